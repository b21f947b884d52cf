/*
 * Minimal record of a content string and an int type; toString turns it into JSON through a
 * default Gson, keyed content and type.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class WriteExperienceRecordModel implements Serializable {

    public WriteExperienceRecordModel() {
    }

    public String content;
    public int type;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
