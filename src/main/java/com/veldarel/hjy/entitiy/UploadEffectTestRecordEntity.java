/*
 * Gson-mapped record of one uploaded test result: an image path, text content, a water type and
 * amount, a test state, a test time and an id. Each JSON key matches its field name through
 * @SerializedName, and the fields are public as well as reachable through getters and setters.
 * Unlike most of its neighbours it does not extend BaseEntity; it only implements Serializable.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadEffectTestRecordEntity implements Serializable {

    @SerializedName("img_path")
    public String img_path;
    @SerializedName("content")
    public String content;
    @SerializedName("water_type")
    public String water_type;
    /**
     * Test state and test time stay raw strings; this class never parses or checks them.
     */
    @SerializedName("teststate")
    public String teststate;
    @SerializedName("test_time")
    public String test_time;
    /**
     * A primitive float, so a JSON reply without water leaves 0.0 rather than null.
     */
    @SerializedName("water")
    public float water;
    /**
     * A primitive long, so an absent id reads as 0.
     */
    @SerializedName("id")
    public long id;

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWater_type() {
        return water_type;
    }

    public void setWater_type(String water_type) {
        this.water_type = water_type;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTeststate() {
        return teststate;
    }

    public void setTeststate(String teststate) {
        this.teststate = teststate;
    }
}
