/*
 * Carries one content entry of a category. Gson fills it from the annotated JSON keys and toString
 * prints it back as JSON. The numeric fields are boxed, so a key missing from the JSON leaves its
 * field null rather than zero.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MzzCategoryContent extends BaseEntity implements Serializable {
    @SerializedName("uid")
    public Integer uid;
    @SerializedName("id")
    public Long id;
    @SerializedName("skin")
    public Integer skin;
    @SerializedName("title")
    public String title;
    @SerializedName("short_desc")
    public String short_desc;
    @SerializedName("type")
    public String type;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("headimg")
    public String headimg;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("img_path")
    public String img_path;
    @SerializedName("groupid")
    public Integer groupid;
    /**
     * The JSON key is isfollow but the field is is_follow. Renaming the field changes nothing for
     * parsing, but editing the annotation breaks it.
     */
    @SerializedName("isfollow")
    public Integer is_follow;
    @SerializedName("full_district")
    public String full_district;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
