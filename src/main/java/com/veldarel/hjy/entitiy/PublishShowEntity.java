/*
 * Data for a post being published: id, int type, image, text, brand and good ids, brand and
 * product names, and a price. Every field has both a getter and a setter, and the class puts no
 * constraints on any value.
 */
package com.veldarel.hjy.entitiy;

public class PublishShowEntity extends BaseEntity {
    private long id;
    private int type;
    private String img;
    private String content;
    /**
     * brandid and goodid are plain longs that read 0 when never set.
     */
    private long brandid;
    private long goodid;
    private String brandName;
    private String productName;
    /**
     * A String, unlike the double price in ProductEntity, so a conversion is needed, for example
     * String.valueOf(12.5) gives "12.5".
     */
    private String price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getBrandid() {
        return brandid;
    }

    public void setBrandid(long brandid) {
        this.brandid = brandid;
    }

    public long getGoodid() {
        return goodid;
    }

    public void setGoodid(long goodid) {
        this.goodid = goodid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
