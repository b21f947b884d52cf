/*
 * Maps one past effect test read by Gson: its id, date, text, base value, number of tests and peak
 * water value.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class HistoryEffctTestDataEntity extends BaseEntity {

    @SerializedName("id")
    public long id;

    @SerializedName("date")
    public String date;

    @SerializedName("text")
    public String text;

    @SerializedName("skinrun_base")
    public float skinrun_base;

    @SerializedName("test_count")
    public int test_count;

    @SerializedName("max_water")
    public float max_water;

    /**
     * Returns the record as JSON built by a new Gson on each call.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
