/*
 * Gson record for the apply-permission response: an id, an advert image, position and URL, and a
 * status string.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllTestIsAllowedToApply extends BaseEntity implements Serializable {
    //是否允许申请
    @SerializedName("id")
    public long id;

    @SerializedName("img_path")
    public String img_path;

    @SerializedName("advert_position")
    public String advert_position;

    @SerializedName("advert_url")
    public String advert_url;

    /**
     * Kept as a String, so callers compare text values rather than numbers; it is null when the
     * key is missing.
     */
    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
