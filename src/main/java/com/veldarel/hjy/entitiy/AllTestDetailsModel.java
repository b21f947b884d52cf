/*
 * Full detail of one trial offer as parsed by Gson. It holds identifiers, eligibility limits such
 * as age, money and user level, counters, images, share text, a nested article list and three
 * lists of AllTestLatitudeBase entries. Most scalar values are kept as Strings, unlike the lighter
 * AllTestModel list item, which reads several of the same keys as int or float.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTestDetailsModel extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("catid")
    public long catid;

    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public long time;

    /**
     * Gson's String adapter accepts JSON numbers as well as strings, so numeric keys such as skin,
     * test_count or join_count still parse into these String fields.
     */
    @SerializedName("skin")
    public String skin;

    @SerializedName("min_age")
    public String min_age;

    @SerializedName("max_age")
    public String max_age;

    @SerializedName("status")
    public String status;

    @SerializedName("crowd_status")
    public String crowd_status;

    @SerializedName("test_count")
    public String test_count;

    @SerializedName("banner_img")
    public String banner_img;

    @SerializedName("only_reviewer")
    public String only_reviewer;

    @SerializedName("failure_reason")
    public String failure_reason;

    @SerializedName("region_code")
    public String region_code;

    @SerializedName("min_money")
    public String min_money;

    @SerializedName("max_money")
    public String max_money;

    @SerializedName("comment_count")
    public String comment_count;

    @SerializedName("join_count")
    public String join_count;

    @SerializedName("content")
    public String content;

    @SerializedName("test_img")
    public String test_img;

    @SerializedName("buy_url")
    public String buy_url;

    @SerializedName("share_content")
    public String share_content;

    @SerializedName("user_level")
    public String user_level;

    @SerializedName("test_big_img")
    public String test_big_img;

    @SerializedName("article")
    public ArrayList<AllTestDetailsArticle> article;

    @SerializedName("gid")
    public long gid;

    public ArrayList<AllTestLatitudeBase> areaBase;// 区域

    public ArrayList<AllTestLatitudeBase> ageBase;// 年龄

    public ArrayList<AllTestLatitudeBase> regionBase;


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
