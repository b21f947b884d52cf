/*
 * Maps a skin test result: real and skin age, skin values with a comparison value and one named
 * plus, a content text and recommended products.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetResultEntity extends BaseEntity {


    @SerializedName("age")
    public int age;

    @SerializedName("skin_age")
    public  int skin_age;

    @SerializedName("skin_value")
    public float skin_value;

    @SerializedName("skin_value_vs")
    public float skin_value_vs;

    @SerializedName("st_skin_value")
    public float st_skin_value;

    @SerializedName("plus")
    public float plus;

    @SerializedName("content")
    public String content;

    /**
     * Starts empty, so a reply without product gives an empty list rather than null.
     */
    @SerializedName("product")
    public ArrayList<ProductDetailEntity> product = new ArrayList<>();
}
