/*
 * Gson model of a welfare item: its identity and title, prices, participation and view counters,
 * level and credit requirements, timing, prize details and share text. Getters and setters cover
 * only part of the fields. There is no toString override here.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareHistoryEntity extends BaseEntity implements Serializable {

	@SerializedName("id")
	private long id;
	
	@SerializedName("title")
	private String title;
	
	@SerializedName("historyid")
	private int historyid;
	
	/**
	 * Price and market price stay strings, so no numeric rounding or formatting happens in this
	 * class.
	 */
	@SerializedName("price")
	private String price;
	
	@SerializedName("marketprice")
	private String marketprice;

    /**
     * Uses a snake_case JSON key like the other counters.
     */
    @SerializedName("person_count")
    private int person_count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
	
	@SerializedName("img")
	private String img;
	
	@SerializedName("content")
	private String content;
	
	@SerializedName("join")
	private int join;
	
	/**
	 * Required level and credit are ints; a missing key leaves 0.
	 */
	@SerializedName("needlevel")
	private int needlevel;
	
	@SerializedName("needcredit")
	private int needcredit;
	
	@SerializedName("use_count")
	private int use_count;
	
	@SerializedName("view_count")
	private int view_count;
	
	@SerializedName("comment_count")
	private int comment_count;
	
	@SerializedName("again_count")
	private int again_count;
	
	@SerializedName("again_status")
	private int again_status;
	
	@SerializedName("again_week_status")
	private int again_week_status;
	
	/**
	 * The only public field, and a String, unlike the int counters around it.
	 */
	@SerializedName("praise_count")
	public String praise_count;
	
	/**
	 * Times held as raw longs; this class does no unit conversion or comparison.
	 */
	@SerializedName("pretime")
	private long pretime;
	
	@SerializedName("starttime")
	private long starttime;
	
	@SerializedName("endtime")
	private long endtime;
	
	@SerializedName("prize_name")
	private String prize_name;
	
	@SerializedName("prizescount")
	private int prizescount;
	
	/**
	 * The end date arrives as a separate string alongside the long endtime.
	 */
	@SerializedName("end_date")
	private String end_date;
	
	@SerializedName("share_content")
	private String share_content;
	
	/**
	 * goods_id is a long while img_id and mobile are ints; values outside int range would not fit
	 * those two.
	 */
	@SerializedName("goods_id")
	private long goods_id;
	
	@SerializedName("img_id")
	private int img_id;
	
	@SerializedName("mobile")
	private int mobile;
	
	public void setId(long _id){
		this.id = _id;
	}
	public long getId(){
		return id;
	}
	public void setTitle(String _title){
		this.title = _title;
	}
	public String getTitle(){
		return title;
	}

	/**
	 * End time has a getter but no setter, so only Gson fills it.
	 */
	public long getEndtime() {
		return endtime;
	}

	public void setStarttime(long _starttime){
		this.starttime = _starttime;
	}
	public long getStarttime(){
		return starttime;
	}
	/**
	 * Market price has a getter but no setter, so only Gson fills it.
	 */
	public String getMarketprice() {
		return marketprice;
	}
	public void setPrice(String _price){
		this.price = _price;
	}
	public String getPrice(){
		return price;
	}
	public void setImg(String _img){
		this.img = _img;
	}
	public String getImg(){
		return img;
	}
	
	public void setContent(String _content){
		this.content = _content;
	}
	public String getContent(){
		return content;
	}
	public void setComment_count(int _comment_count){
		this.comment_count = _comment_count;
	}
	public int getComment_count(){
		return comment_count;
	}
	
	/**
	 * Takes a String to match the field's type, not an int like the other counters.
	 */
	public void setPraise_count(String _praise_count){
		this.praise_count = _praise_count;
	}
	public String getPraise_count(){
		return praise_count;
	}
	public void setView_count(int _view_count){
		this.view_count = _view_count;
	}
	public int getView_count(){
		return view_count;
	}

    /**
     * End date has a getter but no setter, so only Gson fills it.
     */
    public String getEnd_date() {
        return end_date;
    }
    public void setMobile(int _mobile){
		this.mobile = _mobile;
	}
	public int getMobile(){
		return mobile;
	}
    public void setAgain_count(int _again_count){
		this.again_count = _again_count;
	}
	public int getAgain_count(){
		return again_count;
	}
    /**
     * Again status has a setter but no getter.
     */
    public void setAgain_status(int _again_status){
		this.again_status = _again_status;
	}
    /**
     * Again week status has a setter but no getter.
     */
    public void setAgain_week_status(int _again_week_status){
		this.again_week_status = _again_week_status;
	}
}
