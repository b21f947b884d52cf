/*
 * Public-field record of one product put into a toiletry bag, mapped from JSON by Gson and printed
 * back as JSON by toString.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 洗漱包数据
 *
 */

public class AllTestAddToiletryBag extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("product_id")
    public long product_id;

    @SerializedName("brand_id")
    public long brand_id;

    @SerializedName("product_name")
    public String product_name;

    @SerializedName("brand_name")
    public String brand_name;

    @SerializedName("img")
    public String img;

    public long catid;

    public long crowd_id;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
