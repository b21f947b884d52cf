/*
 * Reads an unread count from JSON, together with the last sender's id and avatar. Only the count
 * and the avatar have getters, and the class is not Serializable.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class TestUnReadNumEntity {

    /**
     * unread : 47
     */

    @com.google.gson.annotations.SerializedName("unread")
    private int unread;

    @SerializedName("last_uid")
    private long last_uid;

    @SerializedName("last_user_avatar")
    private String last_user_avatar;

    public int getUnread() {
        return unread;
    }

    public String getLast_user_avatar() {
        return last_user_avatar;
    }
}
