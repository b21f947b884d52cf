/*
 * Describes a vote with its titles, text, image, date and counters. Its options are a list of
 * answer objects that Gson builds from the option array. The list is null, not empty, when the
 * JSON has no option key.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MzzVotesEntity extends BaseEntity {
    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String title;
    @SerializedName("join_count")
    public String join_count;
    @SerializedName("vote_title")
    public String vote_title;
    @SerializedName("content")
    public String content;
    @SerializedName("img")
    public String img;
    @SerializedName("option")
    public ArrayList<MzzVotesAnswerEntity> option;
    @SerializedName("dateline")
    public String dateline;

    @SerializedName("praise_count")
    public String praise_count;
    @SerializedName("comment_count")
    public String comment_count;

    /**
     * 1:已投票
     */
    @SerializedName("join_status")
    public int join_status;
}
