/*
 * Maps one skin test result to the ActiveAndroid table skin_result_info, with each field bound to
 * a column of the same name. A row joins the water, oil and elasticity values with st_water and
 * st_oil, text for temperature, humidity and ultraviolet, a comment and skin type, test and user
 * type codes, a test id, location, and OS, device and app details, all tied to a token and a time.
 * Every field has a setter and all except token have a getter, so callers fill a row field by
 * field before saving it through the Model base class. Renaming a column annotation changes the
 * schema that saved rows rely on.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "skin_result_info")
public class UpLoadSkinResultEntity extends Model {
    /**
     * Write-only through this class, since setToken exists but there is no getter.
     */
    @Column(name = "token")
    private String token;
    /**
     * Stored as text, so sorting rows by time follows string order, in which "2" sorts after "10"
     * unless callers use a fixed-width format.
     */
    @Column(name = "time")
    private String time;
    /**
     * An int column that is 0 until set, with no range check.
     */
    @Column(name = "part")
    private int part;
    @Column(name = "area")
    private String area;
    @Column(name = "water")
    private float water;
    @Column(name = "oil")
    private float oil;
    @Column(name = "elasticity")
    private float elasticity;
    /**
     * st_water and st_oil sit beside water and oil, and the class computes nothing from them, so
     * the caller must set any relation between a value and its st_ counterpart.
     */
    @Column(name = "st_water")
    private float st_water;
    @Column(name = "st_oil")
    private float st_oil;
    /**
     * temperature, humidity and ultraviolet are Strings, so numeric comparison needs a parse
     * first, for example Double.parseDouble("25.5") gives 25.5.
     */
    @Column(name = "temperature")
    private String temperature;
    @Column(name = "humidity")
    private String humidity;
    @Column(name = "ultraviolet")
    private String ultraviolet;
    @Column(name = "comment")
    private String comment;
    /**
     * skin_type is a String, whereas test_type and user_type are ints.
     */
    @Column(name = "skin_type")
    private String skin_type;
    @Column(name = "test_type")
    private int test_type;
    @Column(name = "user_type")
    private int user_type;
    @Column(name = "test_id")
    private String test_id;
    /**
     * lng and lat are String columns, unlike the doubles in UpLoadEffectResultEntity, so moving
     * values between the two goes through String.valueOf or Double.parseDouble.
     */
    @Column(name = "lng")
    private String lng;
    @Column(name = "lat")
    private String lat;
    @Column(name = "os")
    private String os;
    @Column(name = "os_version")
    private String os_version;
    @Column(name = "device_info")
    private String device_info;
    @Column(name = "appid")
    private String appid;
    @Column(name = "app_version")
    private String app_version;
    /**
     * Null until setCountry is called, like every other String column here.
     */
    @Column(name = "country")
    private String country;

    public void setToken(String token) {
        this.token = token;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getOil() {
        return oil;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public float getElasticity() {
        return elasticity;
    }

    public void setElasticity(float elasticity) {
        this.elasticity = elasticity;
    }

    public float getSt_water() {
        return st_water;
    }

    public void setSt_water(float st_water) {
        this.st_water = st_water;
    }

    public float getSt_oil() {
        return st_oil;
    }

    public void setSt_oil(float st_oil) {
        this.st_oil = st_oil;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getUltraviolet() {
        return ultraviolet;
    }

    public void setUltraviolet(String ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSkin_type() {
        return skin_type;
    }

    public void setSkin_type(String skin_type) {
        this.skin_type = skin_type;
    }

    public int getTest_type() {
        return test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
