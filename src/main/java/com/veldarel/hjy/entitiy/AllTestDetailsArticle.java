/*
 * One article attached to a trial detail, with id, title, image path, skinrun_base and type,
 * serialized by Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllTestDetailsArticle extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("img_path")
    public String img_path;

    /**
     * Kept as a String here, while AllTestLatitudeBase reads a key of the same name as a float.
     */
    @SerializedName("skinrun_base")
    public String skinrun_base;

    @SerializedName("type")
    public String type;


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
