/*
 * One user's trial comment as parsed by Gson. It holds the author id, nickname, group and avatar,
 * the target object's type and id, and the comment text, image and name.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 试用评论
 *
 */
public class AllTestUserComments extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("groupid")
    public long groupid;

    @SerializedName("headimg")
    public String headimg;

    @SerializedName("uid")
    public long uid;

    @SerializedName("objtype")
    public String objtype;

    @SerializedName("type")
    public String type;

    /**
     * objid is a String while id and uid are longs, so comparing it with a numeric id needs a
     * conversion.
     */
    @SerializedName("objid")
    public String objid;

    @SerializedName("content")
    public String content;

    @SerializedName("img")
    public String img;

    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
