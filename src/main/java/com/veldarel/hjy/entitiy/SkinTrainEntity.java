/*
 * Holds one skin training plan that Gson parses: name, type, cycle, difficulty, texts, image,
 * counters, status flags and the join count. objtype, type and galleryStatus have no
 * SerializedName; Gson still matches them by field name, and callers can set objtype and type. The
 * class implements the raw Comparable, so compareTo takes an Object.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinTrainEntity extends BaseEntity implements Serializable,Comparable {

	@SerializedName("id")
	private long id;
	@SerializedName("train_name")
	private String train_name;
	@SerializedName("train_type")
	private int train_type;
	@SerializedName("train_type_name")
	private String train_type_name;// 类型名
	@SerializedName("train_cycle")
	private int train_cycle;
	@SerializedName("difficulty")
	private int difficulty;
	@SerializedName("suitable")
	private String suitable;
	@SerializedName("area")
	private String area;
	@SerializedName("tools")
	private String tools;
	@SerializedName("content")
	private String content;
	@SerializedName("principle")
	private String principle;
	@SerializedName("attention")
	private String attention;
	@SerializedName("img")
	private String img;
	@SerializedName("img_id")
	private int img_id;
	@SerializedName("view_count")
	private int view_count;
	@SerializedName("status")
	private int status;
	/**
	 * An int here but a String in SkinDaysDetailsEntity, so comparing the two needs a conversion.
	 */
	@SerializedName("uid")
	private int uid;
	@SerializedName("dateline")
	private String dateline;
	@SerializedName("train_class")
	private int train_class;
	@SerializedName("train_status")
	private int train_status;
	@SerializedName("is_join")
	private int is_join;
	@SerializedName("deleted")
	private int deleted;
	/**
	 * A String here, while SkinDaysDetailsEntity keeps join_count as an int; Gson fills it from a
	 * JSON number or string.
	 */
	@SerializedName("join_count")
	private String join_count;

	/**
	 * Bound by field name rather than an annotation, so renaming any of these three fields changes
	 * the JSON keys they read and write.
	 */
	private int objtype;
	private int type;
	private int galleryStatus;

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getPrinciple() {
		return principle;
	}

	public String getJoin_count() {
		return join_count;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getObjtype() {
		return objtype;
	}

	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}

	public String getTrain_type_name() {
		return train_type_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long _id) {
		this.id = _id;
	}

	public long getId() {
		return this.id;
	}

	public void setTrain_name(String _train_name) {
		this.train_name = _train_name;
	}

	public String getTrain_name() {
		return this.train_name;
	}

	public int getTrain_type() {
		return train_type;
	}

	public int getTrain_cycle() {
		return train_cycle;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public String getSuitable() {
		return suitable;
	}

	public void setArea(String _area) {
		this.area = _area;
	}

	public String getArea() {
		return this.area;
	}

	public void setTools(String _tools) {
		this.tools = _tools;
	}

	public String getTools() {
		return this.tools;
	}

	public void setImg(String _img) {
		this.img = _img;
	}

	public String getImg() {
		return this.img;
	}

	public void setView_count(int _view_count) {
		this.view_count = _view_count;
	}

	public int getView_count() {
		return this.view_count;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setUid(int _uid) {
		this.uid = _uid;
	}

	public int getUid() {
		return this.uid;
	}

	public void setDateline(String _dateline) {
		this.dateline = _dateline;
	}

	public String getDateline() {
		return this.dateline;
	}

	public void setContent(String _content) {
		this.content = _content;
	}

	public String getContent() {
		return this.content;
	}

	public int getTrain_status() {
		return train_status;
	}

	/**
	 * The argument is cast to SkinTrainEntity, so comparing against any other type throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		SkinTrainEntity entity=(SkinTrainEntity) another;
		
		return 0;
	}
}
