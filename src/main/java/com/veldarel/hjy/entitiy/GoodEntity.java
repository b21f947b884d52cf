/*
 * A read-only view of an ordered good: its order id, title, thumbnail string, item count, float
 * price and a credit value.
 */
package com.veldarel.hjy.entitiy;

public class GoodEntity extends BaseEntity {
    private long order_id;
    private String title;
    private String thumbs;
    private int goods_count;
    private float price;
    /**
     * credit is a String, unlike the numeric price, so any arithmetic on it needs a parse first.
     */
    private String credit;

    public long getOrder_id() {
        return order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public float getPrice() {
        return price;
    }

    public String getCredit() {
        return credit;
    }
}
