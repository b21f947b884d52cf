/*
 * Holds one guide page entry mapped by Gson: a title, the current image URL and a nested link
 * object.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 引导页数据实体类
 */
public class GuidePageEntity extends BaseEntity implements Serializable {

    /** 标题 */
    @SerializedName("title")
    public String title;

    @SerializedName("currentImageUrl")
    public String currentImageUrl;


    /** 链接 */
    @SerializedName("href")
    public HrefEntity href;


    /**
     * Serializes the entry, nested link included, with a fresh Gson.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
