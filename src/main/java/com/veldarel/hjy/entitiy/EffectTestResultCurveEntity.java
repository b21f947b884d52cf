/*
 * Maps a whole curve response: its status code and message, the peak water value with its time,
 * and the records listed under the JSON key data.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectTestResultCurveEntity{

    @SerializedName("action")
    public String action;

    @SerializedName("max_time")
    public String max_time;

    @SerializedName("max_water")
    public float max_water;

    @SerializedName("code")
    public int code;

    @SerializedName("id")
    public long id;

    @SerializedName("message")
    public String message;

    @SerializedName("experience_status")
    public int experience_status;

    @SerializedName("content")
    public String content;
    /**
     * Starts as an empty list, so a response without data gives no records rather than null; an
     * explicit JSON null still sets it to null.
     */
    @SerializedName("data")
    public ArrayList<EffectTestRecordEntity> records = new ArrayList<>();

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
