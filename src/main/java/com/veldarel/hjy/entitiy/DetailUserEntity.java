/*
 * Author profile nested in DetailEntity: group id and name, avatar, nickname, regions and skin,
 * all read-only. It implements Serializable so that a DetailEntity holding it can be serialized.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class DetailUserEntity implements Serializable {
    private long groupid;
    private String groupname;
    private String headimg;
    private String nickname;
    private String regions;
    private int skin;

    public long getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegions() {
        return regions;
    }

    public int getSkin() {
        return skin;
    }
}
