/*
 * Describes a welfare item together with its winners. A Detail gives the item's image, title,
 * prices, status and start time. A list of Prizeuser gives each winner's profile fields, uid and
 * welfare code. Both nested classes are getter-only and Serializable, so they can be put into an
 * Intent or Bundle on their own.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;
import java.util.ArrayList;

public class WelfareAwardListEntity extends BaseEntity {
    private Detail detail;
    /**
     * Stays null unless filled from outside, since nothing here creates the list, so callers must
     * check before iterating.
     */
    private ArrayList<Prizeuser> prizeuser;

    public Detail getDetail() {
        return detail;
    }

    public ArrayList<Prizeuser> getPrizeuser() {
        return prizeuser;
    }

    public static class Detail implements Serializable {
        private String img;
        private String title;
        /**
         * marketprice is text while price is a float, so the two are read and formatted
         * differently.
         */
        private String marketprice;
        private float price;
        private int status;
        private long starttime;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public float getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public long getStarttime() {
            return starttime;
        }
    }

    public static class Prizeuser implements Serializable {
        private String headimg;
        private String nickname;
        private String province;
        private String skin;
        private int uid;
        private String welfare_code;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince() {
            return province;
        }

        public String getSkin() {
            return skin;
        }

        public int getUid() {
            return uid;
        }

        public String getWelfare_code() {
            return welfare_code;
        }
    }
}
