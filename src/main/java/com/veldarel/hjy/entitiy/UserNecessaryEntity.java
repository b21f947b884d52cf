/*
 * Gson model of one requirement: a description and an int done flag.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class UserNecessaryEntity extends BaseEntity {
    @SerializedName("desc")
    public String desc;
    @SerializedName("done")
    public int done;
    /**
     * Explicitly starts done at 0.
     */
    public UserNecessaryEntity() {
        done = 0;
    }
}
