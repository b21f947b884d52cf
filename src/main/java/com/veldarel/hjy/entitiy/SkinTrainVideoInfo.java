/*
 * Holds one training video as Gson parses it from JSON, with each field filled by reflection from
 * its @SerializedName key. Most fields therefore have only getters, and setters exist just for
 * tools, area, id and tid. Besides the video's name, address, cover, length and reply count, it
 * carries a nested pause object and a list of timed sound clips. toString turns the whole object,
 * nested parts included, back into JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SkinTrainVideoInfo extends BaseEntity implements Serializable {

    /**
     * id : 2
     * tid : 1
     * video_name : 视频名称
     * video_url : 视频地址
     * video_img : 视频封面
     * video_duration : 视频时长
     * replycount : 1
     */

    @SerializedName("id")
    private long id;
    @SerializedName("tid")
    private long tid;
    @SerializedName("did")
    private long did;
    @SerializedName("video_name")
    public String video_name;
    @SerializedName("video_url")
    private String video_url;
    @SerializedName("video_img")
    public String video_img;
    /**
     * Gson reads this key as an int, so a plain or quoted whole number such as 45 or "45" parses,
     * while a fractional value like 45.5 makes the parse fail.
     */
    @SerializedName("video_duration")
    private int video_duration;
    @SerializedName("replycount")
    private int replycount;
    @SerializedName("area")
    private String area;
    @SerializedName("tools")
    private String tools;
    @SerializedName("video_content")
    private String video_content;
    @SerializedName("video_number")
    private int video_number;
    @SerializedName("is_lastvideo")
    private String is_lastvideo;
    /**
     * The JSON key pause holds a single object rather than an array, and it stays null when the
     * response has no pause key.
     */
    @SerializedName("pause")
    private VideoPauseInfo videoPauseInfos;
    /**
     * Each element of the sound array becomes a SoundVideoInfo, and the list stays null when the
     * key is absent. Java serialization of this object also writes these elements, which are
     * Serializable.
     */
    @SerializedName("sound")
    private ArrayList<SoundVideoInfo> soundVideoInfo;

    public VideoPauseInfo getVideoPauseInfos() {
        return videoPauseInfos;
    }

    public ArrayList<SoundVideoInfo> getSoundVideoInfo() {
        return soundVideoInfo;
    }

    public String getTools() {
        return tools;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setId(long _id) {
        this.id = _id;
    }

    public long getId() {
        return this.id;
    }

    public void setTid(long _tid) {
        this.tid = _tid;
    }

    public long getTid() {
        return this.tid;
    }


    public long getDid() {
        return did;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public int getReplycount() {
        return replycount;
    }

    @Override
    public String toString() {
        // A default Gson leaves out null fields, so keys missing from the parsed response are also
        // missing here. The output uses the @SerializedName keys, so the pause object appears
        // under pause and the clips under sound.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
