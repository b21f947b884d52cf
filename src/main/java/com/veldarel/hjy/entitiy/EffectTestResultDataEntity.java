/*
 * Maps one result item from JSON: its id, text, time and name, a base value, the count of tests
 * and the peak water value.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class EffectTestResultDataEntity extends BaseEntity {

    @SerializedName("id")
    public long id;

    @SerializedName("text")
    public String text;

    @SerializedName("time")
    public String time;

    @SerializedName("name")
    public String name;

    @SerializedName("skinrun_base")
    public float skinrun_base;

    @SerializedName("test_count")
    public int test_count;

    @SerializedName("max_water")
    public float max_water;
    /**
     * experience_status is read as a String here, so Gson turns a numeric JSON value into its text
     * form.
     */
    @SerializedName("experience_status")
    public String experience_status;
}
