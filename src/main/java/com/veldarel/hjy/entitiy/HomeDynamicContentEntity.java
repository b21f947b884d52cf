/*
 * One item of home content, made of a public type field and private fields for text, image, area,
 * three float measurements and a welfare list, each read through a getter.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class HomeDynamicContentEntity extends BaseEntity {
    /**
     * type is public and has no accessors, whereas every other field is read through a getter.
     */
    public String type;
    private String content;
    private String img;
    private String area;
    private float water;
    private float oil;
    private float elasticity;
    /**
     * Null until assigned, and getWelfare returns this same list, so changes a caller makes to it
     * alter the entity.
     */
    private ArrayList<WelfareContentEntity> welfare;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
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

    public ArrayList<WelfareContentEntity> getWelfare() {
        return welfare;
    }
}
