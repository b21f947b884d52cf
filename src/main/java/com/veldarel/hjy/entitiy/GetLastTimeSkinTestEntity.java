/*
 * Holds the most recent skin test as parsed by Gson: a list of numbers, the tested part and date,
 * real and skin age, skin type and state, advice texts, the water, oil and elasticity readings,
 * temperature, humidity and ultraviolet values, and suggested products. Callers read suggest
 * directly and every other field through its accessors. Some Java names differ from their JSON
 * keys, so a field can be renamed without changing parsing, but its SerializedName value must keep
 * matching the server key.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetLastTimeSkinTestEntity extends BaseEntity implements Serializable{

    /**
     * Boxed Double values keep fractions, and the list stays null when the key is missing.
     */
    @SerializedName("list")
    private ArrayList<Double> list;

    @SerializedName("action")
    private String action;

    @SerializedName("part")
    private String part;

    @SerializedName("date")
    private String date;

    @SerializedName("age")
    private int age;

    @SerializedName("products")
    private ArrayList<ProductDetailEntity> products;

    public ArrayList<ProductDetailEntity> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductDetailEntity> products) {
        this.products = products;
    }

    @SerializedName("skin_age")
    private int skin_age;

    @SerializedName("skin_type")
    private String skin_type;

    @SerializedName("skin_state")
    private String skin_state;

    /**
     * The JSON keys skincare and diet are read into skinAdvice and foodAdvice, which is why the
     * accessors carry the advice names rather than the keys.
     */
    @SerializedName("skincare")
    private String skinAdvice;

    @SerializedName("diet")
    private String foodAdvice;

    /**
     * The readings are ints, so a fractional JSON number such as 42.5 makes Gson fail instead of
     * rounding.
     */
    @SerializedName("water")
    private int water;

    @SerializedName("suggest")
    public SkinSuggest suggest;

    /**
     * range has no SerializedName, so Gson fills it only from a key named range; otherwise it
     * stays null.
     */
    private ArrayList<String> range;

    public ArrayList<String> getRange() {
        return range;
    }

    public void setRange(ArrayList<String> range) {
        this.range = range;
    }

    public String getSkinAdvice() {
        return skinAdvice;
    }

    public void setSkinAdvice(String skinAdvice) {
        this.skinAdvice = skinAdvice;
    }

    public String getFoodAdvice() {
        return foodAdvice;
    }

    public void setFoodAdvice(String foodAdvice) {
        this.foodAdvice = foodAdvice;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
    }

    public int getElasticity() {
        return elasticity;
    }

    public void setElasticity(int elasticity) {
        this.elasticity = elasticity;
    }

    @SerializedName("oil")
    private int oil;

    @SerializedName("elasticity")
    private int elasticity;

    @SerializedName("temperature")
    private int temperature;
    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    @SerializedName("humidity")
    private int humidity;

    @SerializedName("ultraviolet")
    private int ultraviolet;
    public void setUltraviolet(int ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public ArrayList<Double> getList() {
        return list;
    }

    public void setList(ArrayList<Double> list) {
        this.list = list;
    }

    /**
     * Overrides the base type's action accessors so they use this class's own private action
     * field, the one Gson fills from the key action.
     */
    @Override
    public void setAction(String _action) {
        action = _action;
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setPart(String _part) {
        part = _part;
    }

    public String getPart() {
        return part;
    }

    public void setDate(String _date) {
        date = _date;
    }

    public String getDate() {
        return date;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSkin_age() {
        return skin_age;
    }

    public void setSkin_age(int skin_age) {
        this.skin_age = skin_age;
    }

    public String getSkin_type() {
        return skin_type;
    }

    public void setSkin_type(String skin_type) {
        this.skin_type = skin_type;
    }

    public String getSkin_state() {
        return skin_state;
    }

    public void setSkin_state(String skin_state) {
        this.skin_state = skin_state;
    }

    /**
     * Serializes every field with a new Gson on each call, so the nested products and suggest
     * appear in the output too.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
