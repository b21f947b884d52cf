/*
 * One statistics entry used by the area, age and region lists of AllTestDetailsModel, parsed by
 * Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllTestLatitudeBase extends BaseEntity implements Serializable {
    @SerializedName("area")
    public int area;

    @SerializedName("skin_name")
    public String skin_name;

    @SerializedName("skin")
    public int skin;

    /**
     * Parsed as a float, so a JSON string value that is not numeric makes deserialization fail.
     */
    @SerializedName("skinrun_base")
    public float skinrun_base;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
