/*
 * Full detail of one post: ids, a nested DetailUserEntity, title, text, image and thumbnail,
 * dateline and area, the linked brand and product with their statuses, price, praise, comment and
 * view counts, follow flag, group, praising users, an event link, skin readings, three water_after
 * values, a nested SkinTrainEntity and a show flag. Only show has a setter, and every other field
 * is read through getters.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class DetailEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_.
     */
    private long id;
    /**
     * uid is kept apart from user, and nothing here keeps the two in step.
     */
    private long uid;
    private DetailUserEntity user;
    private String title;
    private String content;
    private String img;
    /**
     * thumb and img are independent strings, and neither is derived from the other.
     */
    private String thumb;
    private String dateline;
    private String area;
    /**
     * brandid and productid have no underscore, unlike brand_name and product_name.
     */
    private long brandid;
    private String brand_name;
    private int brand_status;
    private long productid;
    private String product_name;
    private int product_status;
    private float price;
    private int praise_count;
    /**
     * There is no setter here, unlike ActionCommentEntity's praise_status.
     */
    private int praise_status;
    private int comment_count;
    private int view_count;
    private int isfollow;
    private long groupid;
    /**
     * getPraiseuser returns this list itself, not a copy, and returns null until filled.
     */
    private ArrayList<Praiseuser> praiseuser;
    private String event_url;
    private float u_water;
    private float u_oil;
    /**
     * Unlike CollectEntity, this class also keeps u_elasticity.
     */
    private float u_elasticity;
    private int water_after1;
    private int water_after2;
    private int water_after3;
    /**
     * train is null until filled.
     */
    private SkinTrainEntity train;
    /**
     * Starts false, and is the only field with a setter.
     */
    private boolean show;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public DetailUserEntity getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDateline() {
        return dateline;
    }

    public String getArea() {
        return area;
    }

    public long getBrandid() {
        return brandid;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public int getBrand_status() {
        return brand_status;
    }

    public long getProductid() {
        return productid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getProduct_status() {
        return product_status;
    }

    public float getPrice() {
        return price;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getPraise_status() {
        return praise_status;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public long getGroupid() {
        return groupid;
    }

    public ArrayList<Praiseuser> getPraiseuser() {
        return praiseuser;
    }

    public String getEvent_url() {
        return event_url;
    }

    public float getU_water() {
        return u_water;
    }

    public float getU_oil() {
        return u_oil;
    }

    public float getU_elasticity() {
        return u_elasticity;
    }

    public int getWater_after1() {
        return water_after1;
    }

    public int getWater_after2() {
        return water_after2;
    }

    public int getWater_after3() {
        return water_after3;
    }

    public SkinTrainEntity getTrain() {
        return train;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
