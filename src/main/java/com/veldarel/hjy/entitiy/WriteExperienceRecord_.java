/*
 * Holds the same fields as WriteExperienceRecord but extends BaseEntity and has no table or column
 * annotations. Focus and upload-finished keep the same accessor pairs.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class WriteExperienceRecord_ extends BaseEntity {

    public int bag_id;
    @SerializedName("test_time")
    public String test_time;
    @SerializedName("water")
    public float water;
    public String uploadUrl;
    public String token;
    public String post_img;
    public String post_title;
    public boolean focus;
    @SerializedName("water_type")
    public String water_type;
    @SerializedName("teststate")
    public String teststate;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public int type;
    /**
     * A plain boolean, false by default.
     */
    public boolean isUploadFinished;

    public boolean isUploadFinished() {
        return isUploadFinished;
    }

    public void setUploadFinished(boolean uploadFinished) {
        isUploadFinished = uploadFinished;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

}
