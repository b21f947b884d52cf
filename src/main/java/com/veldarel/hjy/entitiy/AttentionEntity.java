/*
 * One followed entry: a keyword and type, uid and fid, the follow time, the user's nickname, skin,
 * regions, group, index, follow flag, avatar, credit and a muttual string. Only keyword, type,
 * uid, fid, isfollow and muttual have setters.
 */
package com.veldarel.hjy.entitiy;

public class AttentionEntity extends BaseEntity {
    private String keyword;
    private int type;
    /**
     * uid and fid are int here, whereas ActionReplayEntity keeps user ids as long.
     */
    private int uid;
    private int fid;
    private String attention_time;
    private String nickname;
    /**
     * skin is a String here but an int in CollectEntity and DetailUserEntity.
     */
    private String skin;
    private String regions;
    private long groupid;
    private String index;
    private int isfollow;
    private String headimg;
    /**
     * getCredit reads this field, while BaseEntity's credit_ is separate and read by getCredit_.
     */
    private int credit;
    private String muttual;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getAttention_time() {
        return attention_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSkin() {
        return skin;
    }

    public String getRegions() {
        return regions;
    }

    public long getGroupid() {
        return groupid;
    }

    public String getIndex() {
        return index;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getCredit() {
        return credit;
    }

    public String getMuttual() {
        return muttual;
    }

    public void setMuttual(String muttual) {
        this.muttual = muttual;
    }
}
