/*
 * Maps a product to the ActiveAndroid table product_info and also implements Serializable, so the
 * same object can be saved as a row or passed whole through Java serialization. Each field binds
 * to a column of the same name. productId is its own column, separate from the Model row id, and
 * nothing here stops two rows from sharing a productId. catid is public with no accessors, time
 * and token can be set but not read, and netImage can be read but not set.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "product_info")
public class ProductEntity extends Model implements Serializable {
    @Column(name = "productId")
    private long productId;
    @Column(name = "productName")
    private String productName;
    @Column(name = "brandId")
    private long brandId;
    @Column(name = "brandName")
    private String brandName;
    /**
     * A public column field, written directly yet saved like every other column.
     */
    @Column(name = "catid")
    public long catid;
    /**
     * A double here, whereas PublishShowEntity keeps price as a String.
     */
    @Column(name = "price")
    private double price;
    @Column(name = "localImage")
    private String localImage;
    /**
     * Getter only, so its value comes from a loaded row rather than from any setter in this class.
     */
    @Column(name = "netImage")
    private String netImage;
    @Column(name = "time")
    private String time;
    @Column(name = "token")
    private String token;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getNetImage() {
        return netImage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
