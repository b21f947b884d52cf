/*
 * Wraps a result page as three parts, all filled by Gson and read through getters: an id, one
 * object of averaged values and texts, and a list of uploaded test records.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EffectTestResultShowEntity extends BaseEntity implements Serializable {

    /**
     * fid is a boxed Long, so it stays null instead of becoming 0 when the JSON has no fid.
     */
    @SerializedName("fid")
    private Long fid;

    @SerializedName("functions")
    private EffectTestShowEntity functions;

    @SerializedName("data")
    private ArrayList<UploadEffectTestRecordEntity> data = new ArrayList<>();

    public void setFid(Long _fid) {
        fid = _fid;
    }

    public Long getFid() {
        return fid;
    }

    public void setFunctions(EffectTestShowEntity _functions) {
        functions = _functions;
    }

    public EffectTestShowEntity getFunctions() {
        return functions;
    }

    /**
     * Replaces the list reference outright, so passing null makes getData return null.
     */
    public void setData(ArrayList<UploadEffectTestRecordEntity> _data) {
        data = _data;
    }

    public ArrayList<UploadEffectTestRecordEntity> getData() {
        return data;
    }
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
