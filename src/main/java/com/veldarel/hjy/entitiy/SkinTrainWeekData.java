/*
 * Holds one point of a weekly series, which Gson fills from an object with a date string and a
 * float value.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinTrainWeekData extends BaseEntity implements Serializable {

    /**
     * Mapped from the JSON key date, even though the field and its accessors are spelled data.
     */
    @SerializedName("date")
    private String data;

    @SerializedName("value")
    private float value;

    public void setData(String _data) {
        this.data = _data;
    }

    public String getData() {
        return this.data;
    }

    public void setValue(float _value) {
        this.value = _value;
    }

    public float getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
