/*
 * Stores one image being prepared for a show post as a row of the ActiveAndroid table
 * show_publish, with one column per field. It keeps several file paths for the same picture
 * (original, compressed, cropped, tagged, filtered, thumbnail), plus an md5 file name and a filter
 * type. Four getters turn a null column into an empty string.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "show_publish")
public class ShowPublishEntity extends Model implements Serializable{
	
	/**
	 * A column of its own, separate from the row id that ActiveAndroid's Model manages.
	 */
	@Column(name = "uuid")
	private long uuid;
	@Column(name = "original_cut_path")
	private String original_cut_path;
	@Column(name = "original_compress_img_path")
	private String original_compress_img_path;
	@Column(name = "original_img_path")
	private String original_img_path;
	@Column(name = "original_tag_cut_path")
	private String original_tag_cut_path;// 带标签的裁剪后的路径
	@Column(name = "thumb_img_path")
	private String thumb_img_path;
	@Column(name = "md5_file_name")
	private String md5_file_name;
	@Column(name = "original_tag_filter_cut_path")
	private String original_tag_filter_cut_path;
	@Column(name = "filter_type")
	private int filter_type;
	
	
	
	
	
	/**
	 * Returns the stored value as is, so unlike the getters below it can return null.
	 */
	public String getOriginal_tag_filter_cut_path() {
		return original_tag_filter_cut_path;
	}

	public void setOriginal_tag_filter_cut_path(String original_tag_filter_cut_path) {
		this.original_tag_filter_cut_path = original_tag_filter_cut_path;
	}

	public int getFilter_type() {
		return filter_type;
	}

	public void setFilter_type(int filter_type) {
		this.filter_type = filter_type;
	}

	/**
	 * Maps null to an empty string so callers can test isEmpty or build paths without a null
	 * check.
	 */
	public String getOriginal_compress_img_path() {
		return original_compress_img_path==null?"":original_compress_img_path;
	}

	public void setOriginal_compress_img_path(String original_compress_img_path) {
		this.original_compress_img_path = original_compress_img_path;
	}

	public String getMd5_file_name() {
		return md5_file_name == null ? "" : md5_file_name;
	}

	public void setMd5_file_name(String md5_file_name) {
		this.md5_file_name = md5_file_name;
	}

	public String getOriginal_img_path() {
		return original_img_path == null ? "" : original_img_path;
	}

	public void setOriginal_img_path(String original_img_path) {
		this.original_img_path = original_img_path;
	}

	public String getOriginal_cut_path() {
		return original_cut_path==null?"":original_cut_path;
	}

	public void setOriginal_cut_path(String original_cut_path) {
		this.original_cut_path = original_cut_path;
	}

	public void setOriginal_tag_cut_path(String original_tag_cut_path) {
		this.original_tag_cut_path = original_tag_cut_path;
	}

	public long getUuid() {
		return uuid;
	}

	public void setUuid(long uuid) {
		this.uuid = uuid;
	}
	
}
