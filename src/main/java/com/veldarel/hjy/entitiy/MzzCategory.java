/*
 * Holds one category record that Gson fills from the JSON keys named in the annotations, and that
 * toString turns back into JSON. The counts and the subscribe flag are kept as strings, so callers
 * must parse them before doing any arithmetic.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MzzCategory extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("img")
    public String img;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("logo")
    public String logo;
    @SerializedName("issubscribe")
    public String issubscribe;
    @SerializedName("article_count")
    public String article_count;
    @SerializedName("color_count")
    public String color_count;
    @SerializedName("subscribe_count")
    public String subscribe_count;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
