/*
 * Holds one sound clip attached to a training video, parsed by Gson from one entry of the video's
 * sound array. It gives the clip's id, name, address and start time.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoundVideoInfo extends BaseEntity implements Serializable {
    @SerializedName("id")
    private long id;//音频ID
    @SerializedName("sound_name")
    private String sound_name;
    @SerializedName("sound_url")
    private String sound_url;//音频地址
    /**
     * Whole units only: because the field is an int, a fractional start value makes the parse
     * fail.
     */
    @SerializedName("start")
    private int start;//开始时间

    public long getId() {

        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSound_url() {
        return sound_url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
