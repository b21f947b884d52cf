/*
 * Holds three Strings that Gson binds from annotated keys, and seven unannotated fields (ids, a
 * day number, and last-video and last-day flags) that are set through setters. toString renders
 * all of them as JSON. It does not extend BaseEntity.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinTrainInfoData implements Serializable {

	/**
	 * The JSON key action feeds finish_count, not action_; the two stay apart because Gson writes
	 * action_ under its own name.
	 */
	@SerializedName("action")
	private String finish_count;
	@SerializedName("total")
	private String total;
	@SerializedName("day")
	private String day;
	private long vid;
	private int day_number;
	private int is_lastvideo;
	private long did;
	private int is_lastday;
	private long tid;
	private String action_;

	public String getAction_() {
		return action_;
	}

	public void setAction_(String action_) {
		this.action_ = action_;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public long getDid() {
		return did;
	}

	public void setDid(long did) {
		this.did = did;
	}

	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public int getDay_number() {
		return day_number;
	}

	public void setDay_number(int day_number) {
		this.day_number = day_number;
	}

	public int getIs_lastvideo() {
		return is_lastvideo;
	}

	public void setIs_lastvideo(int is_lastvideo) {
		this.is_lastvideo = is_lastvideo;
	}

	public int getIs_lastday() {
		return is_lastday;
	}

	public void setIs_lastday(int is_lastday) {
		this.is_lastday = is_lastday;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getFinish_count() {
		return finish_count;
	}

	public void setFinish_count(String finish_count) {
		this.finish_count = finish_count;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * Unannotated fields are written under their Java names, such as vid and is_lastday, while the
	 * first three use the keys action, total and day.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
