/*
 * ActiveAndroid row for one experience record, stored in the write_experience_record table with
 * one column per field. Only content and type carry @SerializedName; Gson maps the other fields by
 * their Java names. Inheriting Model links each row to the database.
 * WriteExperienceEntity.toString filters out the fields inherited from Model.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "write_experience_record")
public class WriteExperienceRecord extends Model implements Serializable {

    @Column(name = "bag_id")
    public int bag_id;
    @Column(name = "post_img")
    public String post_img;
    @Column(name = "post_title")
    public String post_title;
    /**
     * Focus and upload-finished each have a getter and a setter, while the remaining columns are
     * read and written directly.
     */
    @Column(name = "focus")
    public boolean focus;
    @SerializedName("content")
    @Column(name = "content")
    public String content;
    @SerializedName("type")
    @Column(name = "type")
    public int type;

    @Column(name = "water_type")
    public String water_type;
    @Column(name = "uploadUrl")
    public String uploadUrl;
    @Column(name = "water")
    public float water;
    @Column(name = "teststate")
    public String teststate;
    @Column(name = "test_time")
    public String test_time;
    @Column(name = "token")
    public String token;
    /**
     * Stored as its own column, so the checked state is saved with the row.
     */
    @Column(name = "isChecked")
    public boolean isChecked;

    /**
     * A boolean column; new rows start as false until setUploadFinished(true).
     */
    @Column(name = "isUploadFinished")
    public boolean isUploadFinished;

    public boolean isUploadFinished() {
        return isUploadFinished;
    }

    public void setUploadFinished(boolean uploadFinished) {
        isUploadFinished = uploadFinished;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
