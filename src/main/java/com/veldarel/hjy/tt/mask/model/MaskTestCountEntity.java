/*
 * Gson model for one mask test history entry; the presenter also reads action, page, catid and
 * type from it to build a request.
 */
package com.veldarel.hjy.tt.mask.model;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaskTestCountEntity extends BaseEntity implements Serializable {

    @SerializedName("id")
    public Long id;
    @SerializedName("fid")
    public Long fid;
    @SerializedName("img")
    public String img;
    /**
     * The JSON key skinrun_base is read into skinrun_value, and time_long into total_time.
     */
    @SerializedName("skinrun_base")
    public String skinrun_value;
    @SerializedName("product_name")
    public String product_name;
    @SerializedName("title")
    public String title;


    @SerializedName("skinrun_type")
    public String skinrun_type;
    @SerializedName("test_time")
    public String test_time;
    @SerializedName("dateline")
    public String[] dateline;
    @SerializedName("time_long")
    public String total_time;
    public int type;

    @SerializedName("objtype")
    public String objtype;
    @SerializedName("objid")
    public String objid;

    /**
     * Declared as Object, so Gson yields a list for a JSON array or a LinkedTreeMap for a JSON
     * object; the presenter flattens either form into title, img, objtype and objid.
     */
    @SerializedName("experience")
    public Object experience;

    public Long catid;

    @SerializedName("brand_name")
    public String brand_name;
    @SerializedName("brand_status")
    public String brand_status;

    public MaskTestCountEntity() {

    }

    class Experience implements Serializable{

    }
}
