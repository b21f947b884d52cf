/*
 * Gson model of a user's level: a text, level and sub-level labels, and one detail entry per
 * level.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserLevelEntity extends BaseEntity {
    @SerializedName("scribe")
    public String scribe;
    @SerializedName("detailLevel")
    public ArrayList<UserLevelDetailEntity> detailLevel;
    @SerializedName("level")
    public String level;
    @SerializedName("subLev")
    public String subLev;
}
