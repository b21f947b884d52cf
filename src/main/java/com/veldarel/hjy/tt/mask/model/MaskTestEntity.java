/*
 * Holds one mask test record that Gson builds from JSON, with each field read from the key in its
 * annotation. toString turns the object back into JSON with a plain Gson. Two Java names differ
 * from their keys: type reads skinrun_type and skinrun_value reads skinrun_base.
 */
package com.veldarel.hjy.tt.mask.model;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskTestEntity extends BaseEntity implements Serializable {

    @SerializedName("id")
    public Long id;

    @SerializedName("skinrun_type")
    public String type;

    @SerializedName("img")
    public String img;

    @SerializedName("title")
    public String title;

    /**
     * A primitive long, so a missing crowd_id leaves 0, while the boxed Long ids stay null.
     */
    @SerializedName("crowd_id")
    public long crowd_id;

    @SerializedName("brand_id")
    public Long brand_id;

    @SerializedName("brand_name")
    public String brand_name;

    @SerializedName("brand_status")
    public String brand_status;

    @SerializedName("product_id")
    public Long product_id;

    @SerializedName("product_name")
    public String product_name;

    @SerializedName("product_status")
    public String product_status;

    @SerializedName("skinrun_base")
    public String skinrun_value;

    @SerializedName("dateline")
    public String dateline;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
