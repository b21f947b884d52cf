/*
 * Describes one cart line read from JSON: ids, type and status codes, price fields, title, image,
 * credit, quantity, prize and end time. select_status and today_status are client-side flags kept
 * beside the parsed fields, and the rest map to server keys through SerializedName.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartListInfo extends BaseEntity implements Serializable {
/**
   "id":"10",   目前用来作为传递参数 ，值可以随便传
    "cart_id":"10",
   "obj_type": "2",
   "obj_id": 23,
   "obj_sub_id": 12,
   "title":"Tester测试点",
   "marketprice":"120",
   "price": "0.01",
   "goods_count": "1",
   "credit": 10,
   "endtime": "5201454",
   "obj_status": "1",(BOX  有用，标识box过期)
   "prize": "..."，

*/
	@SerializedName("id")
	private long id;
	
	/**
	 * cart_id is an int while id and obj_id are longs, so a cart id beyond the int range makes
	 * parsing fail.
	 */
	@SerializedName("cart_id")
	private int cart_id;
	
	@SerializedName("type")
	private int type;
	
	/**
     * 状态:1、正常,0：下架
     */
	@SerializedName("obj_status")
	private int obj_status;
	
	@SerializedName("obj_id")
	private long obj_id;
	
	@SerializedName("img")
	private String img;

	/**
	 * The sample above quotes numbers such as price, goods_count and endtime; Gson's reader turns
	 * a quoted numeric string into these numeric fields, and a non-numeric string makes parsing
	 * fail.
	 */
	@SerializedName("price")
	private float price;
	
	/**
	 * marketprice stays a String while price is a float, so comparing the two needs a conversion
	 * first.
	 */
	@SerializedName("marketprice")
	public String marketprice;
	
	
	@SerializedName("title")
	private String title;	
	
	/**
	 * Has no annotation, so Gson still fills it if the JSON holds a key select_status; otherwise
	 * it stays 0 until setSelect_status is called, and the same holds for today_status.
	 */
	private int select_status;//非服务器返回
	@SerializedName("obj_type")
	private int obj_type;
	private int today_status;//非服务器返回

    /**
     * credit and goods_count are public and have no accessors, so callers read and write them
     * directly.
     */
    @SerializedName("credit")
  	public int credit;
    
    @SerializedName("goods_count")
 	public int goods_count;
      
	
    @SerializedName("prize")
	private String prize;
    
    @SerializedName("endtime")
	private long endtime;
       
	
	
	
	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getToday_status() {
		return today_status;
	}

	public void setToday_status(int today_status) {
		this.today_status = today_status;
	}

		
	public int getSelect_status() {
		return select_status;
	}

	public void setSelect_status(int select_status) {
		this.select_status = select_status;
	}

	public void setObj_type(int _obj_type) {
		this.obj_type = _obj_type;
	}
	public int getObj_type() {
		return obj_type;
	}

	public long getObj_id() {
		return obj_id;
	}


	public void setEndtime(long _endtime) {
		this.endtime = _endtime;
	}
	public long getEndtime() {
		return endtime;
	}

	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}

	public String getMarketprice() {
		return marketprice;
	}
	
	public void setTitle(String _title) {
		this.title = _title;
	}
	public String getTitle() {
		return title;
	}
	public void setImg(String _img) {
		this.img = _img;
	}
	public String getImg() {
		return img;
	}

}
