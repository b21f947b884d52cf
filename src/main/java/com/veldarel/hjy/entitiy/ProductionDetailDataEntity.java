/*
 * Models one record with ids, a name, regions, a head image string, water readings, a date,
 * counters and a follow flag. Gson fills it from the annotated keys and toString prints it back.
 * Accessors appear before the fields they use, which Java allows because fields are members of the
 * whole class. Some parsed values, such as water_before and product_id, have no accessor at all,
 * and isfollow has only a getter.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享的打码 实体类
 */
public class ProductionDetailDataEntity extends BaseEntity implements Serializable {
    @SerializedName("objtype")
    private int objtype;
    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    /**
     * dateline is a long here, unlike the string form in other entities. A JSON value that is not
     * numeric makes Gson fail on this field.
     */
    @SerializedName("dateline")
    private long dateline;

    @SerializedName("headimg")
    private String headimg;
    public void setId(long _id) {
        this.id = _id;
    }
    public long getId() {
        return id;
    }
    public void setUid(long _uid) {
        this.uid = _uid;
    }
    public long getUid() {
        return uid;
    }
    public void setPost_id(long _post_id) {
        this.post_id = _post_id;
    }
    public long getPost_id() {
        return post_id;
    }
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    public void setName(String _name) {
        this.name = _name;
    }
    public String getName() {
        return name;
    }
    @SerializedName("regions")
    private String regions;
    public void setRegions(String _regions) {
        this.regions = _regions;
    }
    public String getRegions() {
        return regions;
    }
    @SerializedName("uid")
    private long uid;
    @SerializedName("post_id")
    private long post_id;
    public void setHeadimg(String _headimg) {
        this.headimg = _headimg;
    }
    public String getHeadimg() {
        return headimg;
    }
    /**
     * water_before is parsed, but unlike the three later readings it has no getter.
     */
    @SerializedName("water_before")
    private float water_before;

    @SerializedName("water_after1")
    private float water_after1;

    @SerializedName("water_after2")
    private float water_after2;

    @SerializedName("water_after3")
    private float water_after3;
    /**
     * The three later readings have getters only, so their values come from parsing. Each is 0.0
     * when its key is absent.
     */
    public float getWater_after1() {
        return water_after1;
    }
    public float getWater_after2() {
        return water_after2;
    }
    public float getWater_after3() {
        return water_after3;
    }
    public void setDateline(long _dateline) {
        this.dateline = _dateline;
    }
    public long getDateline() {
        return dateline;
    }
    @SerializedName("state")
    private int state;
    public void setState(int _state) {
        this.state = _state;
    }
    public int getState() {
        return state;
    }
    @SerializedName("skin")
    private int skin;

    public void setSkin(int _skin) {
        this.skin = _skin;
    }

    public int getSkin() {
        return skin;
    }

    @SerializedName("comment_count")
    private int comment_count;
    public void setComment_count(int _comment_count) {
        this.comment_count = _comment_count;
    }
    public int getComment_count() {
        return comment_count;
    }
    /**
     * praise_count is public and also has accessors, so callers can change it either way. It stays
     * the string that was sent.
     */
    @SerializedName("praise_count")
    public String praise_count;

    public void setPraise_count(String _praise_count) {
        this.praise_count = _praise_count;
    }
    public String getPraise_count() {
        return praise_count;
    }

    @SerializedName("view_count")
    private int view_count;
    public void setView_count(int _view_count) {
        this.view_count = _view_count;
    }
    public int getView_count() {
        return view_count;
    }
    @SerializedName("product_id")
    private long product_id;

    @SerializedName("isfollow")
    private int isfollow;

    /**
     * Returns the isfollow value from the JSON, or 0 when the key is missing.
     */
    public int getIsfollow() {
        return isfollow;
    }
    /**
     * Gson writes each field under its annotated key, so the output uses the same names as the
     * input JSON.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
