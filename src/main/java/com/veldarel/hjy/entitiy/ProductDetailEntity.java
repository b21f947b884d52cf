/*
 * A product detail made of gid, name, thumbnail, merchant flag, merchant name and event URL. gid,
 * name and thumbs can be set, while the other three can only be read.
 */
package com.veldarel.hjy.entitiy;

public class ProductDetailEntity extends BaseEntity {
    private long gid;
    private String name;
    private String thumbs;
    /**
     * An int flag rather than a boolean, and this class gives no meaning to its values.
     */
    private int is_merchant;
    private String merchant_name;
    /**
     * Null when never filled, so code that opens this URL needs a null check.
     */
    private String event_url;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public int getIs_merchant() {
        return is_merchant;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getEvent_url() {
        return event_url;
    }
}
