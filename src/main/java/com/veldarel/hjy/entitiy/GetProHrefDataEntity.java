/*
 * Maps a product purchase link: the price, source, buy URL, name and image URL read from JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class GetProHrefDataEntity   extends BaseEntity {
    @SerializedName("price")
    public float price;

    @SerializedName("source")
    public String source;

    @SerializedName("buyurl")
    public String buyurl;

    @SerializedName("name")
    public String name;

    @SerializedName("imgurl")
    public String imgurl;

    /**
     * reason, id, url and orderpic have no SerializedName, so Gson matches them by field name.
     */
    public String reason;
    public long id;

    public String url;
    public String orderpic;
}
