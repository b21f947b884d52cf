/*
 * Gathers one effect upload: a batch id, replace and step ints, float water, oil and elasticity,
 * double lng and lat, OS, device and app details, an appid, brand and product ids, and an image
 * string. Every field has a setter, but appid, brandid, productid and img have no getters, so code
 * reading the entity cannot see them through accessors. Location is stored as doubles here, while
 * UpLoadSkinResultEntity keeps lng and lat as Strings.
 */
package com.veldarel.hjy.entitiy;

public class UpLoadEffectResultEntity extends BaseEntity {
    /**
     * A long here but a String in EffectTestEntity, so a conversion is needed, for example
     * Long.parseLong("42") gives 42.
     */
    private long batchid;
    /**
     * replace and step are plain ints, 0 until set, and no range is checked.
     */
    private int replace;
    private int step;
    private float water;
    private float oil;
    private float elasticity;
    /**
     * 0.0 until set, so an entity whose location was never filled reports lng and lat as 0.0 and
     * 0.0.
     */
    private double lng;
    private double lat;
    private String os;
    private String os_version;
    private String device_info;
    private String app_version;
    private String appid;
    private long brandid;
    private long productid;
    private String img;

    public long getBatchid() {
        return batchid;
    }

    public void setBatchid(long batchid) {
        this.batchid = batchid;
    }

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getOil() {
        return oil;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public float getElasticity() {
        return elasticity;
    }

    public void setElasticity(float elasticity) {
        this.elasticity = elasticity;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBrandid(long brandid) {
        this.brandid = brandid;
    }

    public void setProductid(long productid) {
        this.productid = productid;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
