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

    public Data getData() {
        return data;
    }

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

    public static class Mobile implements Serializable {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class QQ implements Serializable {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class Weibo implements Serializable {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class Weixin implements Serializable {
        private int status;
        private String nickname;

        public int getStatus() {
            return status;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
