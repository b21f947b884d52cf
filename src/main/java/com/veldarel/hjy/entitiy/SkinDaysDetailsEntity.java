/*
 * Holds one day of a skin training course that Gson parses: course text, media links, counters,
 * progress and sharing data, plus the lists of videos and joined users. train_name and
 * skinTrainEntity have no SerializedName. Gson still matches them by field name, and setters let
 * callers attach a name and a SkinTrainEntity to the day. Several counters and flags arrive as
 * Strings and must be parsed before any arithmetic.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SkinDaysDetailsEntity extends BaseEntity implements Serializable {
	@SerializedName("id")
	private long id;
	@SerializedName("tid")
	private long tid;
	/**
	 * With no annotation, Gson binds this to a key named train_name if the JSON has one; otherwise
	 * it stays null until setTrain_name is called.
	 */
	private String train_name;
	@SerializedName("img")
	private String img;
	@SerializedName("zip_url")
	private String zip_url;
	@SerializedName("course_days")
	private String course_days;
	@SerializedName("course_name")
	private String course_name;
	@SerializedName("course_content")
	private String course_content;
	@SerializedName("total_times")
	private String total_times;
	@SerializedName("total_video")
	private String total_video;

	@SerializedName("is_join")
	private int is_join;// 是否加入计划，0_否，1_是
	/**
	 * These counters are Strings, and Gson accepts a JSON number or string for them. Callers must
	 * parse them before doing math, and an empty or non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	@SerializedName("praise_count")
	private String praise_count;// 点赞数
	@SerializedName("comment_count")
	private String comment_count;// 评论数
	@SerializedName("favorite_count")
	private String favorite_count;//收藏数
	@SerializedName("is_lastday")
	private int is_lastday;
	@SerializedName("day_number")
	private int day_number;
	/**
	 * 0表示可做，1表示不可以做
	 */
	@SerializedName("status")
	private String status;
	@SerializedName("complete_day")
	private int complete_day;// 已完成天数
	/**
	 * Read through getTotal_duration as a long; a missing key leaves it at 0.
	 */
	@SerializedName("total_duration")//视屏总时长
	private long total_duration;
	// 培训
	@SerializedName("join_count")
	private int join_count;
	/**
	 * This list and videoList stay null, not empty, when their keys are missing, so getJoinPic and
	 * getVideoList can return null.
	 */
	@SerializedName("joinPic")
	private ArrayList<JoinUsers> joinPic;
	@SerializedName("train_status")
	private String train_status;

	@SerializedName("uid")
	private String uid;
	@SerializedName("share_id")
	private String share_id;
	@SerializedName("dateline")
	private String dateline;
	@SerializedName("share_content")
	private String share_content;
	@SerializedName("share_img")
	private String share_img;
	/**
	 * 0表示不可以分享，1表示可以分享
	 */
	@SerializedName("deleted")
	private String deleted;
	@SerializedName("action_total_sum")
	private String action_total_sum;
	@SerializedName("action_introduce")
	private String action_introduce;
	@SerializedName("current_title")
	private String current_title;

	@SerializedName("join_users")
	private String join_users;// 示例图

	private int galleryStatus;// 0，但前要显示的是图片，1标识当前要显示的是视频

	@SerializedName("video")
	private ArrayList<SkinTrainVideoInfo> videoList;

	/**
	 * Not bound by a SerializedName; setSkinTrainEntity attaches a SkinTrainEntity to this day,
	 * and because that class is Serializable, Java serialization of the day carries it along.
	 */
	private SkinTrainEntity skinTrainEntity;

	public SkinTrainEntity getSkinTrainEntity() {
		return skinTrainEntity;
	}

	public void setSkinTrainEntity(SkinTrainEntity skinTrainEntity) {
		this.skinTrainEntity = skinTrainEntity;
	}

	public String getTrain_name() {
		return train_name;
	}

	public void setTrain_name(String train_name) {
		this.train_name = train_name;
	}

	public int getComplete_day() {
		return complete_day;
	}

	public int getJoin_count() {
		return join_count;
	}

	public ArrayList<JoinUsers> getJoinPic() {
		return joinPic;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getDay_number() {
		return day_number;
	}

	public int getIs_lastday() {
		return is_lastday;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public long getTotal_duration() {
		return total_duration;
	}

	public String getTotal_video() {
		return total_video;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getCourse_content() {
		return course_content;
	}

	public void setCourse_content(String course_content) {
		this.course_content = course_content;
	}

	/**
	 * Returns the raw string, so compare it with equals("0") rather than ==.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getZip_url() {
		return zip_url;
	}

	public ArrayList<SkinTrainVideoInfo> getVideoList() {
		return videoList;
	}

	public void setId(long _id) {
		this.id = _id;
	}

	public long getId() {
		return this.id;
	}

	public void setIs_join(int _is_join) {
		this.is_join = _is_join;
	}

	public int getIs_join() {
		return this.is_join;
	}

	public String getCourse_name() {
		return course_name;
	}

}
