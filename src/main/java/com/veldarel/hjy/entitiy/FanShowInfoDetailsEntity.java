/*
 * Holds a profile response made of a uid and a nested Data that groups a User record and a Num
 * block of four counters. Data, User and Num implement Serializable, so the whole nested object
 * can go through Java serialization. Data has no setter, and User and Num offer only getters, so
 * outside code can read these objects but cannot change them.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class FanShowInfoDetailsEntity extends BaseEntity {
    private int uid;
    /**
     * Null until assigned, so a call chain such as getData().getUser() needs a null check first.
     */
    private Data data;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private User user;
        private Num num;

        public User getUser() {
            return user;
        }

        public Num getNum() {
            return num;
        }
    }

    public static class User implements Serializable {
        private int id;
        private String nickname;
        private String headimg;
        /**
         * groupid is a long while id is an int, so the two cannot be assigned to each other
         * without a cast.
         */
        private long groupid;
        private String groupname;
        private int gender;
        private int credit2;
        private int skin;
        /**
         * isfollow is an int flag rather than a boolean.
         */
        private int isfollow;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public long getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public int getGender() {
            return gender;
        }

        public int getCredit2() {
            return credit2;
        }

        public int getSkin() {
            return skin;
        }

        public int getIsfollow() {
            return isfollow;
        }
    }

    /**
     * Four int counters, each 0 when the value was never filled.
     */
    public static class Num implements Serializable {
        private int follows;
        private int fans;
        private int tests;
        private int shows;

        public int getFollows() {
            return follows;
        }

        public int getFans() {
            return fans;
        }

        public int getTests() {
            return tests;
        }

        public int getShows() {
            return shows;
        }
    }
}
