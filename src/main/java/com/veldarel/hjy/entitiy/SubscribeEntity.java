/*
 * Splits a subscription response into a brands list and a products list, both filled by Gson. Each
 * getter returns null when its key is absent, and the class does not implement Serializable.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscribeEntity {

    @SerializedName("brands")
    private ArrayList<BrandEntity> brands;

    @SerializedName("products")
    private ArrayList<BrandProductEntity> products;


    public ArrayList<BrandEntity> getBrands() {
        return brands;
    }

    public ArrayList<BrandProductEntity> getProducts() {
        return products;
    }

}
