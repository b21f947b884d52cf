/*
 * Holds a welfareId and a nested Data with four bound-account entries: Mobile, QQ, Weibo and
 * Weixin. Each is an empty Account subclass, so all four read status and nickname the same way.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class BindStatusEntity extends BaseEntity {
    private String welfareId;
    private Data data;

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    /**
     * getData, and each of the four getters on Data, return null for any part never filled.
     */
    public Data getData() {
        return data;
    }

    /**
     * Data and Account implement Serializable so that serializing a BindStatusEntity with data set
     * does not throw NotSerializableException.
     */
    public static class Data implements Serializable {
        private Mobile mobile;
        private QQ qq;
        private Weibo weibo;
        private Weixin weixin;

        public Mobile getMobile() {
            return mobile;
        }

        public QQ getQq() {
            return qq;
        }

        public Weibo getWeibo() {
            return weibo;
        }

        public Weixin getWeixin() {
            return weixin;
        }
    }

    /** One bound account as the server answers it: bound or not, and its nickname. */
    public static class Account implements Serializable {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class Mobile extends Account {
    }

    public static class QQ extends Account {
    }

    public static class Weibo extends Account {
    }

    public static class Weixin extends Account {
    }
}
