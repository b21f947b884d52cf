/*
 * One item of a collected list: ids (id, post_id, uid, fuid, brand_id), an image, praise,
 * favourite and follow flags, the author's profile, skin readings, three water_after values,
 * counts, content, brand and product name and price, an age, a data_type string and a show flag.
 * Only ispraise, isfavorite, isfollow, praise_count and show have setters, and every other field
 * is read-only after filling.
 */
package com.veldarel.hjy.entitiy;

public class CollectEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_.
     */
    private long id;
    private int objtype;
    private long post_id;
    /**
     * uid is an int, while fuid and brand_id are long.
     */
    private int uid;
    private long fuid;
    private long brand_id;
    private String img;
    /**
     * ispraise, isfavorite and isfollow are ints, not booleans, so callers compare them as
     * numbers.
     */
    private int ispraise;
    private int isfavorite;
    private int isfollow;
    private String nickname;
    /**
     * skin is an int here but a String in AttentionEntity.
     */
    private int skin;
    private String regions;
    private String dateline;
    private String headimg;
    private String area;
    /**
     * water, oil and elasticity are floats, and u_water and u_oil are separate floats with no
     * u_elasticity counterpart in this class.
     */
    private float water;
    private float oil;
    private float elasticity;
    private float u_water;
    private float u_oil;
    private int water_after1;
    private int water_after2;
    private int water_after3;
    private int comment_count;
    /**
     * Settable, and apart from BaseEntity's public praise_count_.
     */
    private int praise_count;
    /**
     * This class uses camel-case viewCount, where DetailEntity uses view_count.
     */
    private int viewCount;
    private String content;
    private String brand_name;
    private String product_name;
    private float price;
    private int age;
    /**
     * data_type is a String, and no set of values is checked here.
     */
    private String data_type;
    /**
     * A boolean that starts false, and setShow changes it.
     */
    private boolean show;

    public long getId() {
        return id;
    }

    public int getObjtype() {
        return objtype;
    }

    public long getPost_id() {
        return post_id;
    }

    public int getUid() {
        return uid;
    }

    public long getFuid() {
        return fuid;
    }

    public long getBrand_id() {
        return brand_id;
    }

    public String getImg() {
        return img;
    }

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSkin() {
        return skin;
    }

    public String getRegions() {
        return regions;
    }

    public String getDateline() {
        return dateline;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getArea() {
        return area;
    }

    public float getWater() {
        return water;
    }

    public float getOil() {
        return oil;
    }

    public float getElasticity() {
        return elasticity;
    }

    public float getU_water() {
        return u_water;
    }

    public float getU_oil() {
        return u_oil;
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

    public int getComment_count() {
        return comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getContent() {
        return content;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getPrice() {
        return price;
    }

    public int getAge() {
        return age;
    }

    public String getData_type() {
        return data_type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
