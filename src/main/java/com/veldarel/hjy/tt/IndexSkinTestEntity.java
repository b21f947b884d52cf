/*
 * Skin test result mapped by Gson; each field is read as a string from the JSON key of the same
 * name, alongside whatever BaseEntity holds.
 */
package com.veldarel.hjy.tt;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 皮肤检测实体类
 *
 */
public class IndexSkinTestEntity extends BaseEntity {
    @SerializedName("skin_value")
    public String skin_value;

    @SerializedName("st_skin_value")
    public String st_skin_value;

    @SerializedName("area")
    public String area;

    @SerializedName("age")
    public String age;

    @SerializedName("skin_age")
    public String skin_age;

    @SerializedName("skin_value_vs")
    public String skin_value_vs;

    @SerializedName("time_long")
    public String time_long;//时间

}
