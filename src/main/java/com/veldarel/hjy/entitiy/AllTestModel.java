/*
 * List-item form of a skin-care trial notice, mapped field by field from JSON by Gson and printed
 * back as JSON. It shares many keys with AllTestDetailsModel, but here skin and user_level are
 * read as int and the money bounds as float.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 美肤通告
 *
 */
public class AllTestModel extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("catid")
    public long catid;

    @SerializedName("function_id")
    public long function_id;

    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public long time;

    /**
     * Because this field is numeric, a missing key leaves 0 rather than null, so absence and a
     * real zero look the same; the same holds for every int, long and float field here.
     */
    @SerializedName("skin")
    public int skin;

    @SerializedName("min_age")
    public String min_age;

    @SerializedName("max_age")
    public String max_age;

    @SerializedName("status")
    public String status;

    @SerializedName("crowd_status")
    public String crowd_status;

    @SerializedName("only_reviewer")
    public String only_reviewer;

    @SerializedName("failure_reason")
    public String failure_reason;

    @SerializedName("region_code")
    public String region_code;

    @SerializedName("user_level")
    public int user_level;

    @SerializedName("min_money")
    public float min_money;

    @SerializedName("max_money")
    public float max_money;

    @SerializedName("banner_img")
    public String banner_img;

    @SerializedName("test_count")
    public String test_count;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
