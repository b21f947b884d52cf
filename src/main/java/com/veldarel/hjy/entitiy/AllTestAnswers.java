/*
 * One answer choice of a questionnaire item, holding an id, an option string, nested submit pairs
 * and a remark, all serialized by Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTestAnswers extends BaseEntity implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("option")
    public String option;

    /**
     * answers and remark use their field names as JSON keys; answers is null, not empty, when the
     * key is missing.
     */
    public ArrayList<AllTestSubmitModel> answers;

    public String remark;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
