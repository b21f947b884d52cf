/*
 * Maps one past skin test: its id, date and area, skin value and age, test type, and the water,
 * oil, elasticity, temperature and humidity readings.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class HistoryTestDataEntity extends BaseEntity {

    @SerializedName("id")
    public long id;

    @SerializedName("date")
    public String date;

    @SerializedName("area")
    public String area;

    @SerializedName("skin_value")
    public float skin_value;

    @SerializedName("skin_age")
    public int skin_age;

    @SerializedName("test_type")
    public int test_type;

    @SerializedName("water")
    public float water;

    @SerializedName("oil")
    public float oil;

    @SerializedName("elasticity")
    public float elasticity;

    /**
     * ultraviolet is kept as a String while the other readings are floats, so Gson takes it as
     * text.
     */
    @SerializedName("ultraviolet")
    public String ultraviolet;

    @SerializedName("temperature")
    public float temperature;

    @SerializedName("humidity")
    public float humidity;

    /**
     * Produces JSON of all fields through a new Gson.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
