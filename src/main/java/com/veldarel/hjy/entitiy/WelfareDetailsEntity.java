/*
 * Holds the full state of one welfare item: texts and image, price figures, a status, four time
 * values, counters, several repeat statuses, a cart count, the merchant and two lists. Setters
 * exist only for id, status, starttime, dzTime, freeTime, the again_ statuses and count, the
 * image-loaded flag and the merchant, so these can be changed after loading. The other fields are
 * read-only here. The merchant and list element types are declared elsewhere in this package.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class WelfareDetailsEntity extends BaseEntity {
    private int id;
    private String title;
    private String title2;
    private String img;
    private String content;
    /**
     * price is a float, while marketprice, sale_price, free_price and credit are strings, so any
     * arithmetic on the latter needs parsing first.
     */
    private float price;
    private String marketprice;
    private String sale_price;
    private String free_price;
    private String credit;
    private int status;
    /**
     * starttime, endtime, dzTime and freeTime are plain longs whose unit the shown code does not
     * fix.
     */
    private long starttime;
    private long endtime;
    private long dzTime;
    private long freeTime;
    private int buy_count;
    private int free_count;
    private int dz_count;
    /**
     * today_status, again_status, again_count and again_week_status are ints whose values are not
     * interpreted anywhere in this class.
     */
    private int today_status;
    private int again_status;
    private int again_count;
    private int again_week_status;
    /**
     * Held as a string, not a number, although it is a count.
     */
    private String cart_count;
    /**
     * Written only through setIsImgLoad; no getter reads it within this class.
     */
    private boolean isImgLoad;
    private WelfareMerchant merchant;
    /**
     * Both lists stay null unless filled from outside, since nothing here creates them.
     */
    private ArrayList<WelfareFcList> fcLists;
    private ArrayList<WelfareFreeList> freeLists;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public float getPrice() {
        return price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getFree_price() {
        return free_price;
    }

    public String getCredit() {
        return credit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getDzTime() {
        return dzTime;
    }

    public void setDzTime(long dzTime) {
        this.dzTime = dzTime;
    }

    public long getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public int getFree_count() {
        return free_count;
    }

    public int getDz_count() {
        return dz_count;
    }

    public int getToday_status() {
        return today_status;
    }

    public int getAgain_status() {
        return again_status;
    }

    public void setAgain_status(int again_status) {
        this.again_status = again_status;
    }

    public int getAgain_count() {
        return again_count;
    }

    public void setAgain_count(int again_count) {
        this.again_count = again_count;
    }

    public int getAgain_week_status() {
        return again_week_status;
    }

    public void setAgain_week_status(int again_week_status) {
        this.again_week_status = again_week_status;
    }

    public String getCart_count() {
        return cart_count;
    }

    public void setIsImgLoad(boolean isImgLoad) {
        this.isImgLoad = isImgLoad;
    }

    public WelfareMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(WelfareMerchant merchant) {
        this.merchant = merchant;
    }

    public ArrayList<WelfareFcList> getFcLists() {
        return fcLists;
    }

    public ArrayList<WelfareFreeList> getFreeLists() {
        return freeLists;
    }
}
