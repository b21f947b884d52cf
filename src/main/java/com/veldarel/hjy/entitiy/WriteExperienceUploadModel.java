/*
 * Upload payload for an experience post: image, fid, title, text, money and a list of
 * WriteExperienceRecordModel items.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class WriteExperienceUploadModel extends BaseEntity implements Serializable {

    public WriteExperienceUploadModel() {

    }

    public String post_img;
    public long fid;
    public String title;
    public ArrayList<WriteExperienceRecordModel> record;
    public String text;
    public String money;

    /**
     * Uses a default Gson, so each record nests as an object with content and type keys.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
