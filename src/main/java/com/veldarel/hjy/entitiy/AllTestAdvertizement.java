/*
 * Banner advertisement record read by Gson, with a nested option object; toString prints it as
 * JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllTestAdvertizement extends BaseEntity implements Serializable {
    @SerializedName("advert_url")
    public String advert_url;

    @SerializedName("img_path")
    public String img_path;

    @SerializedName("objtype")
    public String objtype;

    /**
     * The JSON key "option" maps to the field named options, so the field can be renamed freely
     * but the annotation value must match the server key.
     */
    @SerializedName("option")
    public AllTestOption options;


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
