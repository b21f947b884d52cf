/*
 * Nested option object of an AllTestAdvertizement, holding a link, image, status, title, type,
 * navigation flag and crowd status, all as Strings.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllTestOption extends BaseEntity implements Serializable {
    @SerializedName("advert_url")
    public String advert_url;

    @SerializedName("img_path")
    public String img_path;

    @SerializedName("status")
    public String status;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

    /**
     * This is a String flag, not a boolean, so Gson keeps whatever text, number or boolean the
     * server sends as text; it is null when absent.
     */
    @SerializedName("is_navigation")
    public String is_navigation;

    @SerializedName("crowd_status")
    public String crowd_status;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
