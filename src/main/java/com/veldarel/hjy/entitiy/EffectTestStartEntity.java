/*
 * Maps the reply that starts an effect test: an alert time and text, two float values and a list
 * of minute entries.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectTestStartEntity extends BaseEntity{

    @SerializedName("alert_time")
    public long alert_time;

    @SerializedName("alert_content")
    public String alert_content;

    @SerializedName("meiosis")
    public float meiosis;

    @SerializedName("minuend")
    public float minuend;

    /**
     * catid has no SerializedName, so Gson fills it only from a key named catid.
     */
    public long catid;

    @SerializedName("text_minutes")
    public ArrayList<TextMinutesEntity> text_minutes;

}
