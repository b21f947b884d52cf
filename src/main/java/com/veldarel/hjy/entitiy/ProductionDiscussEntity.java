/*
 * Gathers data for a product's discussion: basic product fields from the JSON, plus lists of
 * region, area and age bases, user comments and ingredients. Those lists have no annotation, so
 * Gson fills them only from keys that match their exact field names. They start empty when the
 * object is built with new. article is annotated and stays null when its key is absent.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductionDiscussEntity extends BaseEntity implements Serializable {
    @SerializedName("gid")
    public int gid;

    @SerializedName("name")
    public String name;

    @SerializedName("thumbs")
    public String thumb;

    @SerializedName("price")
    public float price;

    /**
     * function must arrive as a JSON array of strings. A single string value instead makes Gson
     * fail on this field.
     */
    @SerializedName("function")
    public String[] functions;

    /**
     * The status and count fields stay strings, so callers compare them as text, for example
     * against "1", not as numbers.
     */
    @SerializedName("wanted_status")
    public String  wanted_status; // 想用 1 想 用 0

    @SerializedName("try_status")
    public String try_status;  //试过 1 未试用 0
    @SerializedName("wanted_count")
    public String wanted_count;
    @SerializedName("try_count")
    public String try_count;
    @SerializedName("favorite_count")
    public String favorite_count;
    @SerializedName("praise_count")
    public String praise_count;
    @SerializedName("comment_count")
    public String comment_count;
    @SerializedName("buy_url")
    public String buy_url;
    @SerializedName("bid")
    public int bid;
    public ArrayList<AllTestLatitudeBase> regionBase = new ArrayList<AllTestLatitudeBase>();
    public ArrayList<AllTestLatitudeBase> areaBase= new ArrayList<AllTestLatitudeBase>();
    public ArrayList<AllTestLatitudeBase> ageBase= new ArrayList<AllTestLatitudeBase>();

    @SerializedName("article")
    public ArrayList<AllTestDetailsArticle>  article;

    public ArrayList<AllTestUserComments> allTestUserCommentses = new ArrayList<AllTestUserComments>();
    public ArrayList<AllTestProIngredient> allTestProIngredients = new ArrayList<AllTestProIngredient>();

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
