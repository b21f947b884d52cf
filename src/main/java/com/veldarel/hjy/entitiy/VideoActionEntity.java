/*
 * Gson model of a video play action: play URL, length, required play count, seconds already played
 * and video index.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoActionEntity extends BaseEntity implements Serializable{

    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("videoLength")
    private int videoLength;
    @SerializedName("needPlayCount")
    private int needPlayCount;
    @SerializedName("hadPlaySeconds")
    private int hadPlaySeconds;
    @SerializedName("videoIndex")
    private int videoIndex;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
