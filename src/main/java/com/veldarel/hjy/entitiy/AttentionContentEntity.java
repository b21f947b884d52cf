/*
 * A read-only content item: dateline, praise and comment counts, title, image, text, and three
 * water_after values, every field exposed by getter only.
 */
package com.veldarel.hjy.entitiy;

public class AttentionContentEntity extends BaseEntity {
    /**
     * dateline is kept as a String, not a number.
     */
    private String dateline;
    private int praise_count;
    private int comment_count;
    private String title;
    private String img;
    private String content;
    /**
     * Three separate ints, each staying 0 when never filled.
     */
    private int water_after1;
    private int water_after2;
    private int water_after3;

    public String getDateline() {
        return dateline;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public int getWater_after1() {
        return water_after1;
    }

    public int getWater_after2() {
        return water_after2;
    }

    public int getWater_after3() {
        return water_after3;
    }
}
