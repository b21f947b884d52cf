/*
 * Holds the last-test result that Gson parses from the response's data object. SerializedName maps
 * JSON keys onto differently named fields, such as content onto introduce_content, skinrun_base
 * onto skinrun_value and skinrun_type onto type.
 */
package com.veldarel.hjy.tt.mask.model;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MaskTestDiaryDetailsEntity extends BaseEntity implements Serializable {

    @SerializedName("id")
    public Long id;

    @SerializedName("catid")
    public Long catid;

    @SerializedName("title")
    public String title;//品名

    @SerializedName("content")
    public String introduce_content;

    @SerializedName("skinrun_base")
    public String skinrun_value;

    @SerializedName("skinrun_type")
    public String type;//类型

    @SerializedName("test_count")
    public String test_count;//测试次数

    @SerializedName(value = "experience")
    public ArrayList<MaskTestExperienceEntity> maskTestDiaryLists;

    /**
     * Serialises the whole entity, including the experience list, to JSON with a default Gson.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
