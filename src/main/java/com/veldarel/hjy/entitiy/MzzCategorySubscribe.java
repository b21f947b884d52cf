/*
 * Pairs a category id with a follow flag and prints both as JSON. is_follow has no annotation, so
 * Gson uses the field name itself as its key.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MzzCategorySubscribe extends BaseEntity implements Serializable {
    @SerializedName("id")
    public Long id;
    public int is_follow;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
