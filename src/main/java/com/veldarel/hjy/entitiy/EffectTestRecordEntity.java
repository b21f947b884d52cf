/*
 * Carries one effect-test record from a JSON list: its id, state, water reading, type and its test
 * time as text.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EffectTestRecordEntity extends BaseEntity implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("teststate")
    public String teststate;

    @SerializedName("water")
    public float water;
    @SerializedName("water_type")
    public String water_type;

    @SerializedName("test_time")
    public String test_time;
    /**
     * isChecked has no SerializedName, so Gson matches it by its own name; it defaults to false.
     */
    public boolean isChecked;
}
