/*
 * Three int counters for praise, comment and sys, each 0 until filled and exposed through getters
 * only.
 */
package com.veldarel.hjy.entitiy;

public class MyMsgNewEntity extends BaseEntity {
    private int praisecount;
    private int commentcount;
    private int syscount;

    public int getPraisecount() {
        return praisecount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getSyscount() {
        return syscount;
    }
}
