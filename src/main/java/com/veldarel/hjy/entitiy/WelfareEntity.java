/*
 * Holds a welfare overview: an id, two int type codes, a long nowtime, a memo, the item for today
 * and the next item. Today carries an id, start and end times and a needed credit amount, while
 * Next carries only a start time; both add image, title and prices. The outer class has full
 * setters, while the two Serializable nested classes are getter-only.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class WelfareEntity extends BaseEntity {
    private long id;
    private int type;
    private int objType;
    private long nowtime;
    private String memo;
    /**
     * today and next may be null, since nothing here creates them; only the setters or direct
     * filling supply them.
     */
    private Today today;
    private Next next;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getNowtime() {
        return nowtime;
    }

    public void setNowtime(long nowtime) {
        this.nowtime = nowtime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }

    public static class Today implements Serializable {
        private int id;
        private long starttime;
        private long endtime;
        private int needcredit;
        private String img;
        private String title;
        private String marketprice;
        /**
         * price is a float while marketprice is a string, in Next as well.
         */
        private float price;

        public int getId() {
            return id;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getNeedcredit() {
            return needcredit;
        }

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
    }

    /**
     * Next has no id, endtime or credit of its own, only a start time.
     */
    public static class Next implements Serializable {
        private String img;
        private String title;
        private String marketprice;
        private float price;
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

        public long getStarttime() {
            return starttime;
        }
    }
}
