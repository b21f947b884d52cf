/*
 * Describes one course day of a skin training plan as delivered in JSON, including its
 * SkinTrainVideoInfo items under the video key. Gson fills the annotated fields. galleryStatus and
 * skinTrainEntity have no annotation, so Gson matches them by their own field names when such keys
 * appear; otherwise galleryStatus stays 0 until a caller sets it. Many counts and flags are kept
 * as Strings, so Gson accepts them whether they arrive as JSON numbers or quoted text. toString
 * writes everything back out as JSON, nested videos included.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SkinTrainWeeksCourse extends BaseEntity implements Serializable {

    /**
     * id : 1
     * tid : 1
     * uid : 1
     * dateline : 1457324861
     * course_name : 课程名称
     * day_number : 3
     * course_content : 课程内容
     * img : CN2f329d63e74f4156cefe65450598c757
     * zip_url : http://xxx.example/zipid
     * share_img : http://xxx.example/imgid
     * total_duration : 32
     * praise_count : 2
     * comment_count : 1
     * favorite_count : 1
     * deleted : 0
     * status : 1
     * total_video : 3
     * img_id : sdsdsffdfsd12dd
     * video : []
     */

    @SerializedName("id")
    private long id;
    @SerializedName("tid")
    private long tid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("course_name")
    private String course_name;
    /**
     * Gson stores a JSON number in a String field as its text, so "day_number": 3 becomes "3".
     * Code that needs arithmetic has to parse it first.
     */
    @SerializedName("day_number")
    private String day_number;
    @SerializedName("course_content")
    private String course_content;
    @SerializedName("img")
    private String img;
    @SerializedName("zip_url")
    private String zip_url;
    @SerializedName("share_img")
    private String share_img;
    /**
     * Unlike most counts here this is a long, so a quoted non-numeric value makes the parse fail
     * instead of being kept as text.
     */
    @SerializedName("total_duration")
    private long total_duration;
    @SerializedName("praise_count")
    private String praise_count;
    @SerializedName("comment_count")
    private String comment_count;
    @SerializedName("favorite_count")
    private String favorite_count;
    @SerializedName("deleted")
    private String deleted;
    @SerializedName("status")
    private String status;
    @SerializedName("total_video")
    private String total_video;
    @SerializedName("img_id")
    private String img_id;
    @SerializedName("is_lastday")
    private String is_lastday;
    /**
     * Null when the response has no video key; an empty JSON array gives an empty list.
     */
    @SerializedName("video")
    private ArrayList<SkinTrainVideoInfo> videoList;

    /**
     * Carries no annotation, so Gson reads it only from a key spelled skinTrainEntity, and
     * toString writes it out when it is not null.
     */
    private SkinTrainEntity skinTrainEntity;

    //0 未阅览过，1已阅览。
    private int galleryStatus;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this entity and in its toString output.
     */
    public ArrayList<SkinTrainVideoInfo> getVideoList() {
        return videoList;
    }

    public int getGalleryStatus() {
        return galleryStatus;
    }

    public void setGalleryStatus(int galleryStatus) {
        this.galleryStatus = galleryStatus;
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

    public String getCourse_name() {
        return course_name;
    }

    public String getDay_number() {
        return day_number;
    }

    public void setImg(String _img) {
        this.img = _img;
    }

    public String getImg() {
        return this.img;
    }

    public void setPraise_count(String _praise_count) {
        this.praise_count = _praise_count;
    }

    public String getPraise_count() {
        return this.praise_count;
    }

    public void setComment_count(String _comment_count) {
        this.comment_count = _comment_count;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public long getTotal_duration() {
        return total_duration;
    }

    public void setUid(String _uid) {
        this.uid = _uid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setDateline(String _dateline) {
        this.dateline = _dateline;
    }

    public String getDateline() {
        return this.dateline;
    }

    public void setCourse_content(String _course_content) {
        this.course_content = _course_content;
    }

    public String getCourse_content() {
        return this.course_content;
    }

    public void setStatus(String _status) {
        this.status = _status;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call, so the output always reflects the current field
        // values, including any galleryStatus set after parsing.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
