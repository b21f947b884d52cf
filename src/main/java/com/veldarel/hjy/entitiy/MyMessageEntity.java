package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

/**
 * A message item holding its own id, type and objtype, post and parent ids, comment and praise
 * counts, the sender's fuid, fimg, fgroupid and fnickname, two content strings, a long dateline,
 * an image and the list of praising users. Setters exist only for id, type, objtype, post_id,
 * commentcount and praisecount; every other field has a getter only.
 */
public class MyMessageEntity extends BaseEntity {
    private int id;
    private int type;
    private int objtype;
    /**
     * post_id and parent_id are longs while id is an int, so they cannot be compared or assigned
     * to it without a cast.
     */
    private long post_id;
    private long parent_id;
    private int commentcount;
    private int praisecount;
    private int fuid;
    private String fimg;
    private long fgroupid;
    private String fnickname;
    private String fcontent;
    private String tcontent;
    /**
     * dateline is a long here but a String in Praiseuser, so display code must handle each form on
     * its own.
     */
    private long dateline;
    private String img;
    /**
     * The elements are PraiseJoinEntity, which adds nothing to Praiseuser. The list is null until
     * assigned, and the getter returns the list itself.
     */
    private ArrayList<PraiseJoinEntity> praiseusers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public int getCommentcount() {
        return commentcount;
    }

    /**
     * The count setters overwrite the stored value as given, for example 3 becomes 4 after
     * setCommentcount(4), and they do not check that the value stays non-negative.
     */
    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getFuid() {
        return fuid;
    }

    public String getFimg() {
        return fimg;
    }

    public long getFgroupid() {
        return fgroupid;
    }

    public String getFnickname() {
        return fnickname;
    }

    public String getFcontent() {
        return fcontent;
    }

    public String getTcontent() {
        return tcontent;
    }

    public long getDateline() {
        return dateline;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<PraiseJoinEntity> getPraiseusers() {
        return praiseusers;
    }
}
