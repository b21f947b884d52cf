/*
 * A joined-user entry that mixes public fields (id, head_img, remark, answers) with private ones
 * that have getters only.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class JoinUsers extends BaseEntity {
    public long id;
    private int uid;
    private String nickname;
    private String headimg;
    /**
     * This field is separate from headimg, and getHeadimg reads only headimg.
     */
    public String head_img;
    private String dateline;
    public String remark;
    public ArrayList<String> answers;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getDateline() {
        return dateline;
    }
}
