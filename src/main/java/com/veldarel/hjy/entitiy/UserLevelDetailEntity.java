/*
 * Gson model for one level entry: its text, a level label and the list of required items for that
 * level.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserLevelDetailEntity extends BaseEntity {
    @SerializedName("scribe")
    public String scribe;
    @SerializedName("lev")
    public String lev;
    @SerializedName("necessary")
    public ArrayList<UserNecessaryEntity> necessary;
}
