/*
 * Holds one effect-test result both as an ActiveAndroid row in table effect_result_info and as a
 * Gson-mapped object, so the same instance can be parsed from a server response, saved locally and
 * passed between components through Java serialization. Annotations decide persistence and JSON
 * naming field by field: @Column fields become table columns, @SerializedName fixes the JSON key,
 * and a field lacking either follows that library's default. The class has no logic beyond plain
 * getters and setters, so each value is exactly what the last parse, load or setter call left in
 * it.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extending Model gives each instance ActiveAndroid's own row id and its save, delete and load
 * behaviour; hzb_id is an ordinary column stored beside that id, not the row key itself.
 */
@Table(name = "effect_result_info")
public class EffectTestNewEntity extends Model implements Serializable {
    @SerializedName("hzb_id")
    @Column(name = "hzb_id")
    private long hzb_id;
    @SerializedName("pro_id")
    @Column(name = "pro_id")
    private long pro_id;
    @SerializedName("pro_name")
    @Column(name = "pro_name")
    private String pro_name;
    @SerializedName("brand_id")
    @Column(name = "brand_id")
    private long brand_id;
    @SerializedName("brand_name")
    @Column(name = "brand_name")
    private String brand_name;
    @SerializedName("begin_time")
    @Column(name = "begin_time")
    private long begin_time;
    @SerializedName("end_time")
    @Column(name = "end_time")
    private long end_time;
    @SerializedName("test_time")
    @Column(name = "test_time")
    private long test_time;
    @SerializedName("test_value")
    @Column(name = "test_value")
    private float test_value;
    @SerializedName("test_value_status")
    @Column(name = "test_value_status")
    private String test_value_status;
    @SerializedName("use_status")
    @Column(name = "use_status")
    private int use_status;
    /**
     * The columns from change_img through head_img_url are stored but have no SerializedName, so
     * Gson reads and writes them under their Java field names, which here match the column names.
     */
    @Column(name = "change_img")
    private String change_img;
    @Column(name = "img")
    private String img;
    @Column(name = "img_description")
    private String img_description;
    @Column(name = "description")
    private String description;
    @Column(name = "img_url")
    private String img_url;
    @Column(name = "head_img_url")
    private String head_img_url;
    /**
     * time_str has neither annotation, so ActiveAndroid does not store it and it is null after a
     * load from the table, while Gson still maps it under the key time_str.
     */
    public String time_str;
    @SerializedName("curr_test_count")
    @Column(name = "curr_test_count")
    private int curr_test_count;
    @SerializedName("water_type")
    @Column(name = "water_type")
    public String water_type;
    @Column(name = "value_status")
    public String value_status;
    @Column(name = "test_type")
    private int test_type;
    @Column(name = "crowd_id")
    private long crowd_id;
    /**
     * Set to null explicitly and not stored as a column, so it lives only as long as the object
     * and is filled only by setReTestTime or by Gson under the key reTestTime.
     */
    public String reTestTime = null;
    public String getReTestTime() {
        return reTestTime;
    }
    public void setReTestTime(String reTestTime) {
        this.reTestTime = reTestTime;
    }
    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCurr_test_count() {
        return curr_test_count;
    }

    public void setCurr_test_count(int curr_test_count) {
        this.curr_test_count = curr_test_count;
    }

    /**
     * token is both a JSON key and a column, so a value parsed from the server survives a save and
     * reload.
     */
    @SerializedName("token")
    @Column(name = "token")
    private String token;

    /**
     * catid is a column without a SerializedName, so its JSON key is the field name catid; it
     * stays 0 until something sets it.
     */
    @Column(name = "catid")
    public long catid;
    /**
     * teststate and water_type_name are neither columns nor given JSON names, so a save and reload
     * loses them; only direct assignment or Gson's default field-name matching sets them.
     */
    public String teststate;
    public String water_type_name;
    public int getTest_type() {
        return test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    public long getCrowd_id() {
        return crowd_id;
    }

    public void setCrowd_id(long crowd_id) {
        this.crowd_id = crowd_id;
    }
    public String getValue_status() {
        return value_status;
    }

    public void setValue_status(String value_status) {
        this.value_status = value_status;
    }

    public String getWater_type() {
        return water_type;
    }

    public void setWater_type(String water_type) {
        this.water_type = water_type;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getHzb_id() {
        return hzb_id;
    }

    public void setHzb_id(long hzb_id) {
        this.hzb_id = hzb_id;
    }

    /**
     * The three float readings default to 0 when the response omits them, so a stored 0 cannot be
     * told apart from a missing value.
     */
    @SerializedName("waterValue")
    @Column(name = "waterValue",onUniqueConflict = Column.ConflictAction.IGNORE)
    private float waterValue;
    @SerializedName("oilValue")
    @Column(name = "oilValue")
    private float oilValue;
    @SerializedName("elasticValue")
    @Column(name = "elasticValue")
    private float elasticValue;
    /**
     * islipstick is a public int column read from the JSON key islipstick; callers read it
     * directly because it has no accessor.
     */
    @SerializedName("islipstick")
    @Column(name = "islipstick")
    public int islipstick;

    public float getWaterValue() {
        return waterValue;
    }

    public void setWaterValue(float waterValue) {
        this.waterValue = waterValue;
    }

    public float getOilValue() {
        return oilValue;
    }

    public void setOilValue(float oilValue) {
        this.oilValue = oilValue;
    }

    public float getElasticValue() {
        return elasticValue;
    }

    public void setElasticValue(float elasticValue) {
        this.elasticValue = elasticValue;
    }

    /**
     * These setters assign the argument straight to the field with no checks, and nothing reaches
     * the table until the caller saves the model.
     */
    public void setPro_id(long _pro_id) {
        pro_id = _pro_id;
    }

    public long getPro_id() {
        return pro_id;
    }

    public void setPro_name(String _pro_name) {
        pro_name = _pro_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setBrand_id(long _brand_id) {
        brand_id = _brand_id;
    }

    public long getBrand_id() {
        return brand_id;
    }

    public void setBrand_name(String _brand_name) {
        brand_name = _brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBegin_time(long _begin_time) {
        begin_time = _begin_time;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setEnd_time(long _end_time) {
        end_time = _end_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setTest_time(long _test_time) {
        test_time = _test_time;
    }

    public long getTest_time() {
        return test_time;
    }

    public void setTest_value(float _test_value) {
        test_value = _test_value;
    }

    public float getTest_value() {
        return test_value;
    }

    public void setTest_value_status(String _test_value_status) {
        test_value_status = _test_value_status;
    }

    public String getTest_value_status() {
        return test_value_status;
    }

    public void setUse_status(int _use_status) {
        use_status = _use_status;
    }

    public int getUse_status() {
        return use_status;
    }

    public String getChange_img() {
        return change_img;
    }

    public void setChange_img(String change_img) {
        this.change_img = change_img;
    }

    public String getImg_description() {
        return img_description;
    }

    public void setImg_description(String img_description) {
        this.img_description = img_description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }
}
