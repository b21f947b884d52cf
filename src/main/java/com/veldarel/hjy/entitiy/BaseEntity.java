package com.veldarel.hjy.entitiy;

import java.io.Serializable;

/**
 * Reply code and message, plus the request fields that presenters send. Values that end in "_"
 * are filled by hand, never by Gson, so no subclass key clashes with them; action is kept the same
 * way, which lets a subclass map its own "action" key.
 */
public class BaseEntity implements Serializable {
    private int code;
    private String message;
    private String action_;
    private int page;
    private int position;
    private int credit_;
    private long id_;
    public int objtype_;
    public String commentContent;
    public int status_;
    public int praise_count_;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action_;
    }

    public void setAction(String action) {
        this.action_ = action;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCredit_() {
        return credit_;
    }

    public void setCredit_(int credit_) {
        this.credit_ = credit_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }
}
