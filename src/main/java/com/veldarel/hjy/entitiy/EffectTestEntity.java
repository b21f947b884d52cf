/*
 * Maps one row of the ActiveAndroid table effect_test_info, each field bound to a column of the
 * same name. A row holds a token, a batch id, four time strings, four float water values and an
 * isOutDate int. Callers fill it through the setters and save it through the Model base class.
 * token can be set but has no getter here. Renaming any column annotation changes the schema that
 * saved rows and queries depend on.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "effect_test_info")
public class EffectTestEntity extends Model {
    @Column(name = "token")
    private String token;
    /**
     * The batch id is kept as text, unlike the long batchid in UpLoadEffectResultEntity, so moving
     * a value between the two needs a conversion.
     */
    @Column(name = "batchid")
    private String batchid;
    @Column(name = "time1")
    private String time1;
    @Column(name = "time2")
    private String time2;
    @Column(name = "time3")
    private String time3;
    @Column(name = "time4")
    private String time4;
    /**
     * water1 to water4 are four separate float columns, and any one never set reads 0.0f, the Java
     * default.
     */
    @Column(name = "water1")
    private float water1;
    @Column(name = "water2")
    private float water2;
    @Column(name = "water3")
    private float water3;
    @Column(name = "water4")
    private float water4;
    /**
     * Stored as an int, not a boolean, and this class puts no limit on its values.
     */
    @Column(name = "isOutDate")
    private int isOutDate;

    public void setToken(String token) {
        this.token = token;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public float getWater1() {
        return water1;
    }

    public void setWater1(float water1) {
        this.water1 = water1;
    }

    public float getWater2() {
        return water2;
    }

    public void setWater2(float water2) {
        this.water2 = water2;
    }

    public float getWater3() {
        return water3;
    }

    public void setWater3(float water3) {
        this.water3 = water3;
    }

    public float getWater4() {
        return water4;
    }

    public void setWater4(float water4) {
        this.water4 = water4;
    }

    public int getIsOutDate() {
        return isOutDate;
    }

    public void setIsOutDate(int isOutDate) {
        this.isOutDate = isOutDate;
    }
}
