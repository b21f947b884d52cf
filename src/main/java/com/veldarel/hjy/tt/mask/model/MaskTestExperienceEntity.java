/*
 * Holds one experience post that Gson builds from its JSON keys. The counts arrive as strings, and
 * both ids are boxed, so missing ids stay null.
 */
package com.veldarel.hjy.tt.mask.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskTestExperienceEntity implements Serializable {

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("praise_count")
    public String praise_count;

    @SerializedName("comment_count")
    public String comment_count;

    @SerializedName("fid")
    public Long fid;

    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("dateline")
    public String dateline;

}
