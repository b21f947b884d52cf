/*
 * Holds a brand record as Gson reads it: ids, names, logo, homepage, address, description,
 * counters, flags, a category id, related products and more, all private. Only some fields have
 * accessors; the rest are filled by Gson but cannot be read from outside the class. collectedId is
 * marked @Expose, which matters only for a Gson built to honour that annotation. A plain Gson, as
 * used across these entities, maps it under its field name like any other field.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductionBrandDetails extends BaseEntity implements Serializable {

    @SerializedName("bid")
    private long bid;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("homepage")
    private String homepage;
    @SerializedName("address")
    private String address;
    @SerializedName("description")
    private String description;
    @SerializedName("deleted")
    private int deleted;
    @SerializedName("isfavorite")
    private int isfavorite;
    @SerializedName("adduser")
    private int adduser;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("merchantid")
    private int merchantid;
    @SerializedName("status")
    private int status;
    @SerializedName("name_index")
    private String name_index;
    @SerializedName("capacity")
    private int capacity;
    @SerializedName("view_count")
    private int view_count;
    @SerializedName("comment_count")
    private int comment_count;
    @SerializedName("praise_count")
    private long praise_count;
    @SerializedName("img_id")
    private int img_id;
    @SerializedName("brand_createtime")
    private String brand_createtime;
    @SerializedName("brand_enname")
    private String brand_enname;

    /**
     * The accessor names use a capital F, while the key and the field are isfavorite. A search for
     * setIsfavorite or getIsfavorite will not find them.
     */
    public void setIsFavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIsFavorite() {
        return isfavorite;
    }

    /**
     * Fields declared after the accessors are mapped by Gson all the same, because it reads every
     * non-static field whatever its position in the class.
     */
    @SerializedName("catid")
    private long catid;
    @SerializedName("parent_id")
    private long parent_id;
    @SerializedName("favorite_count")
    private int favorite_count;
    @SerializedName("brand_code")
    private String brand_code;
    @SerializedName("gid")
    private long gid;
    /**
     * The key thumbs fills this field, which is exposed as getThumb and setThumb.
     */
    @SerializedName("thumbs")
    private String thumb;
    @SerializedName("joinnum")
    private int joinnum;
    /**
     * This class parses the function key as a float, while ProductionDiscussEntity reads the same
     * key as a string array. JSON that sends an array here makes Gson throw when parsing into this
     * class.
     */
    @SerializedName("function")
    private float function;

    /**
     * Related products come as a list from the related key. The list stays null when the key is
     * absent, and no accessor reads it.
     */
    @SerializedName("related")
    private ArrayList<ProductionRelatedEntity> relatedEntities;

    @Expose
    private int collectedId;

    public void setBid(long bid) {
        this.bid = bid;
    }

    public long getBid() {
        return bid;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * praise_count is a long here, while several other entities in this package hold the same key
     * as a string.
     */
    public void setPraise_count(long praise_count) {
        this.praise_count = praise_count;
    }

    public long getPraise_count() {
        return praise_count;
    }

    /**
     * favorite_count has no setter, so its value comes only from parsing.
     */
    public int getFavorite_count() {
        return favorite_count;
    }
    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }
    public float getFunction() {
        return function;
    }

    public void setFunction(float function) {
        this.function = function;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
