/*
 * Holds the summary shown for an effect test, all read by Gson: three averaged water values each
 * with a text, a base value, the user id, a content string, a timestamp and the share fields.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EffectTestShowEntity implements Serializable {

    /**
     * Values and texts pair by their numeric suffix, so avg_water1 goes with text1.
     */
    @SerializedName("avg_water1")
    public float avg_water1;

    @SerializedName("text1")
    public String text1;

    @SerializedName("avg_water2")
    public float avg_water2;

    @SerializedName("text2")
    public String text2;

    @SerializedName("avg_water3")
    public float avg_water3;

    @SerializedName("text3")
    public String text3;

    @SerializedName("skinrun_base")
    public float skinrun_base;

    @SerializedName("uid")
    public long uid;

    @SerializedName("content")
    public String content;

    @SerializedName("dateline")
    public long dateline;

    @SerializedName("share_title")
    public String share_title;

    @SerializedName("share_content")
    public String share_content;

    @SerializedName("thumb")
    public String thumb;
}
