package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped entry with public fields, serialized back to JSON by toString.
 */
public class TextMinutesEntity implements Serializable {

//    "time": 487, //测试时间
//    "name": "CN92a433c5c2844c733a4398859f440d82@1600", //key值
//    "water_type": "after" //测试类型:   before  被按压 （比憋气还憋气，必死无疑）  after  吸收完成状态(开心)

    @SerializedName("name")
    public String name;

    @SerializedName("water_type")
    public String water_type;

    /**
     * A long; a fractional value under "time" fails to parse.
     */
    @SerializedName("time")
    public long time;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
