/*
 * Holds the name of a payment channel, set through setChannel_name and written out by toString,
 * where Gson uses the key channel_name because the field has no annotation.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChannelEntity implements Serializable{


	/**
	 * 支付客户端： 支付宝：alipay 
                    微信 ：wx
                    微信公众号：wx_pub
                    QQ：qq
   UPMP: 银联
		
	 */
	private String channel_name;


	public void setChannel_name(String _channel_name) {
		this.channel_name = _channel_name;
	}

	@Override
	public String toString() {
		  Gson gson=new Gson();
		  return gson.toJson(this); 
	}

	
}
