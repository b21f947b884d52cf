/*
 * Carries a praise action. PRAISE and CANCEL_PRAISE are string constants for callers, objtype and
 * post_id say what is praised, and praise_count, uid, type and credit hold the other values. No
 * field is annotated, so Gson reads and writes each one under its own field name, and toString
 * prints the instance fields that way.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class PraiseEntity extends BaseEntity implements Serializable {
    public static final String PRAISE = "praise";
    public static final String CANCEL_PRAISE = "cancelpraise";
    //产品赞：0，文章赞：1，帖子赞：2，圈子主题赞：3
    private int objtype;
    private long post_id;


    public String praise_count;
    public long uid;
    public String type;
    public int credit;

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
