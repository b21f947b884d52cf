/*
 * Models one featured item in a list, filled by Gson from the annotated keys and printed back as
 * JSON by toString. id is a primitive long and becomes 0 when its key is missing, while uid,
 * groupid and objid are boxed and stay null.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 美职业前进列表 —— 精选
 */
public class MzzJx extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("uid")
    public Long uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headimg")
    public String headimg;
    @SerializedName("title")
    public String title;
    @SerializedName("groupid")
    public Long groupid;
    @SerializedName("img_path")
    public String img_path;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("objid")
    public Integer objid;
    @SerializedName("type")
    public String type;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
