/*
 * One welfare item the user takes part in: an id, an int is_prize flag, image, title, and price,
 * market price and pretime all as strings. Every field is read-only here.
 */
package com.veldarel.hjy.entitiy;

public class WelfareInParticipantEntity extends BaseEntity {
    private int id;
    private int is_prize;
    private String img;
    private String title;
    private String price;
    private String marketprice;
    private String pretime;

    public int getId() {
        return id;
    }

    public int getIs_prize() {
        return is_prize;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getPretime() {
        return pretime;
    }
}
