/*
 * Result of a want action on an object: its id, object type and action type, with the wanted count
 * kept as a String, all serialized by Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 想要/闯号
 *
 */
public class AllTestWantTryOrBuy extends BaseEntity implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("objtype")
    public String objtype;

    @SerializedName("type")
    public String type;

    @SerializedName("wanted_count")
    public String wanted_count;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
