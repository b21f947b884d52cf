/*
 * Maps one agent detail record from JSON through Gson. It holds identity and display fields, view
 * and subscription counters, and two nested lists of banner and product entities that Gson fills
 * recursively. Two static constants with the values 0 and 1 sit beside an objectType field, and
 * toString turns the whole record back into JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentDetailEntity extends BaseEntity implements Serializable {
    /**
     * These are static, so Gson neither reads nor writes them; objectType's default of 0 equals
     * TYPE_HEAD.
     */
    public static int TYPE_HEAD = 0;
    public static int TYPE_PRO = 1;
    @Expose
    private int objectType;

    public int getObjectType() {
        return objectType;
    }

    @SerializedName("mid")
    private long mid;

    @SerializedName("logo")
    private String logo;

    @SerializedName("view_count")
    private int view_count;
    @SerializedName("rss_count")
    private int rss_count;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Like rss_count, this has a getter but no setter, so only deserialization fills it; it is
     * null when the key is absent.
     */
    @SerializedName("banner")
    private ArrayList<BannerEntity> banner;

    @SerializedName("product")
    private ArrayList<ProductDetailEntity> product;

    public void setMid(long _mid) {
        this.mid = _mid;
    }

    public long getMid() {
        return mid;
    }

    public void setLogo(String _logo) {
        this.logo = _logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setView_count(int _view_count) {
        this.view_count = _view_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<BannerEntity> getBanner() {
        return banner;
    }

    public void setProduct(ArrayList<ProductDetailEntity> _product) {
        this.product = _product;
    }

    public ArrayList<ProductDetailEntity> getProduct() {
        return product;
    }

    public int getRss_count() {
        return rss_count;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
