/*
 * One activity feed item: ids, a text type and an int objtype, content and images, author avatar,
 * group and nickname, title, and comment, praise and join counts. Setters exist only for id
 * through activity_img; the fields after it, apart from the public uid and commentImgs, are
 * read-only.
 */
package com.veldarel.hjy.entitiy;

import java.util.List;

public class ActivityDataEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_.
     */
    private long id;
    /**
     * type is a String and objtype an int, and each is read and set on its own.
     */
    private String type;
    private int objtype;
    private long post_id;
    private long parent_id;
    private String content;
    private String activity_img;
    /**
     * uid and commentImgs are public with no accessors, and commentImgs is null until assigned.
     */
    public long uid;
    public List<String> commentImgs;
    /**
     * img and activity_img are independent: getImg never falls back to activity_img, nor the
     * reverse.
     */
    private String img;
    private String headimg;
    private long groupid;
    private String nickname;
    private String title;
    /**
     * The counts are ints that stay 0 when never filled.
     */
    private int comment_count;
    private int praise_count;
    private int joincount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getImg() {
        return img;
    }

    public String getHeadimg() {
        return headimg;
    }

    public long getGroupid() {
        return groupid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getJoincount() {
        return joincount;
    }
}
