/*
 * Gson model that maps the JSON keys credit, news and res onto public fields, alongside whatever
 * BaseEntity declares.
 */
package com.avoscloud.chat.entity;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Description :  福利单独接口，提示新增用户可用积分
 */
public class NewIndexWelfareEntity extends BaseEntity{


    @SerializedName("credit")
    public String credit;
    @SerializedName("news")
    public ArrayList<String> news;
    @SerializedName("res")
    public ArrayList<WelfareDetailsEntity> res;

}
