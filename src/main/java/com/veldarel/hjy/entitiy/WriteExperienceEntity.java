/*
 * Gson model of a written experience post: cover image, content, title, an fid and a list of
 * WriteExperienceRecord entries.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 写体验
 */
public class WriteExperienceEntity extends BaseEntity implements Serializable {
    @SerializedName("post_img")
    public String post_img;
    @SerializedName("post_content")
    public String post_content;
    @SerializedName("title")
    public String title;
    @SerializedName("record")
    public ArrayList<WriteExperienceRecord> record;
    /**
     * A boxed Long, so it is null when the key is absent rather than 0.
     */
    @SerializedName("fid")
    public Long fid;

    /**
     * Builds a Gson that skips every field declared in a com.activeandroid class, such as those
     * each WriteExperienceRecord inherits from Model. As a result only the records' own fields
     * reach the JSON; shouldSkipClass returns false, so no whole class is dropped.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass().getName().startsWith("com.activeandroid.");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        return gson.toJson(this);
    }

}
