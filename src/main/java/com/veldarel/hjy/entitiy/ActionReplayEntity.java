/*
 * One reply: its id, the post and parent ids it sits under, its text, and a from pair and a to
 * pair, each made of a user id and a nickname.
 */
package com.veldarel.hjy.entitiy;

public class ActionReplayEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_, which getId_ reads.
     */
    private long id;
    private long post_id;
    private long parent_id;
    private String content;
    private long from_uid;
    private String from_nick;
    /**
     * to_uid and to_nick are set independently of from_uid and from_nick, and nothing here keeps
     * any pair in step.
     */
    private long to_uid;
    private String to_nick;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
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

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_nick() {
        return from_nick;
    }

    public void setFrom_nick(String from_nick) {
        this.from_nick = from_nick;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_nick() {
        return to_nick;
    }

    public void setTo_nick(String to_nick) {
        this.to_nick = to_nick;
    }
}
