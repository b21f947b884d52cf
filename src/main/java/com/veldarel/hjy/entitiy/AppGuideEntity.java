/*
 * Integer flags for in-app guide popups and feature switches, filled from JSON by Gson and printed
 * back by toString. Five popup flags are public fields keyed by their own names; the rest are
 * private annotated fields reached through getters and setters. Two home-discovery switches start
 * at 1 and every other flag starts at 0. The class has an implicit no-argument constructor, so
 * Gson runs these initializers, and a key missing from the JSON keeps its starting value.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppGuideEntity implements Serializable {

    public int popup_guide_of_test_mask;//美肤通告口罩试用仪弹层引导
    public int popup_guide_of_test_mask_home;//美肤通告口罩试用仪弹层引导
    public int popup_guide_of_tested;//美肤通告被申请试用后下次打开弹层引导
    public int popup_guide_of_test_home;//美肤通告主页弹层引导
    public int popup_guide_of_write_experience;//美肤通告 去填写试用体验 条目弹层

    @SerializedName("standard_new")
    private int standard_new;
    @SerializedName("skin_type")
    private int skin_type;

    @SerializedName("uv")
    private int uv;
    @SerializedName("hum")
    private int hum;
    @SerializedName("temp")
    private int temp;
    @SerializedName("skin_comment")
    private int skin_comment;

    @SerializedName("is_update_nickname")
    private int is_update_nickname;
    @SerializedName("start_img")
    private int start_img;
    /**
     * Starts at 1, as does homediscovery_tipoff. Given JSON holding only homediscovery_mzz set to
     * 1, both stay 1, homediscovery_mzz becomes 1 and every other flag stays 0.
     */
    @SerializedName("homediscovery_alltest")
    private int homediscovery_alltest = 1;
    @SerializedName("homediscovery_tipoff")
    private int homediscovery_tipoff = 1;

    @SerializedName("homediscovery_mzz")
    private int homediscovery_mzz;
    @SerializedName("mzz_jx")
    private int mzz_jx;
    /**
     * standard and standard_new are separate keys with separate accessors, so setting one does not
     * change the other.
     */
    @SerializedName("standard")
    private int standard;
    @SerializedName("hand_comment")
    private int hand_comment;


    public int getMzz_jx() {
        return mzz_jx;
    }

    public void setMzz_jx(int mzz_jx) {
        this.mzz_jx = mzz_jx;
    }

    public int getHomediscovery_mzz() {
        return homediscovery_mzz;
    }

    public void setHomediscovery_mzz(int homediscovery_mzz) {
        this.homediscovery_mzz = homediscovery_mzz;
    }

    public int getHomediscovery_tipoff() {
        return homediscovery_tipoff;
    }

    public void setHomediscovery_tipoff(int homediscovery_tipoff) {
        this.homediscovery_tipoff = homediscovery_tipoff;
    }

    public int getHomediscovery_alltest() {
        return homediscovery_alltest;
    }

    public void setHomediscovery_alltest(int homediscovery_alltest) {
        this.homediscovery_alltest = homediscovery_alltest;
    }


    public int getSkin_comment() {
        return skin_comment;
    }

    public void setSkin_comment(int skin_comment) {
        this.skin_comment = skin_comment;
    }

    public int getHand_comment() {
        return hand_comment;
    }

    public void setHand_comment(int hand_comment) {
        this.hand_comment = hand_comment;
    }


    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getSkin_type() {
        return skin_type;
    }

    public void setSkin_type(int skin_type) {
        this.skin_type = skin_type;
    }


    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public int getStandard_new() {
        return standard_new;
    }

    public void setStandard_new(int standard_new) {
        this.standard_new = standard_new;
    }

    public int getStart_img() {
        return start_img;
    }

    public void setStart_img(int start_img) {
        this.start_img = start_img;
    }

    public int getIs_update_nickname() {
        return is_update_nickname;
    }

    public void setIs_update_nickname(int is_update_nickname) {
        this.is_update_nickname = is_update_nickname;
    }


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
