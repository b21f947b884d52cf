/*
 * One comment on a post: its own, post and parent ids, the author's id, nickname, avatar and
 * group, integral, time, text and images, praise, comment and support counts, and its replies. It
 * extends BaseEntity, so code and message come along.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class ActionCommentEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_: getId reads this field, and getId_ reads the inherited one.
     */
    private long id;
    private long post_id;
    private long parent_id;
    private long from_uid;
    private String from_nick;
    private String from_headimg;
    private long groupid;
    private int integral;
    private String create_time;
    private String content;
    private String img;
    /**
     * img_smalls and praise_count are public with no accessors, and praise_count is kept apart
     * from BaseEntity's praise_count_.
     */
    public ArrayList<String> img_smalls;
    public int praise_count;
    /**
     * praise_status can be changed through its setter, while comment_count and support_count have
     * only getters.
     */
    private int praise_status;
    private int comment_count;
    private int support_count;
    private int isRefresh;
    /**
     * getReplys hands out this list itself, not a copy, and the list is null until set.
     */
    private ArrayList<ActionReplayEntity> replys;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPost_id() {
        return post_id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public long getFrom_uid() {
        return from_uid;
    }

    public String getFrom_nick() {
        return from_nick;
    }

    public String getFrom_headimg() {
        return from_headimg;
    }

    public long getGroupid() {
        return groupid;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getPraise_status() {
        return praise_status;
    }

    public void setPraise_status(int praise_status) {
        this.praise_status = praise_status;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getSupport_count() {
        return support_count;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    public ArrayList<ActionReplayEntity> getReplys() {
        return replys;
    }

    public void setReplys(ArrayList<ActionReplayEntity> replys) {
        this.replys = replys;
    }
}
