/*
 * One option of a vote, parsed by Gson. vote_count arrives as text, while percent and joined are
 * plain ints that default to zero.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class MzzVotesAnswerEntity extends BaseEntity {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("vote_count")
    public String vote_count;

    @SerializedName("percent")
    public int percent;

    @SerializedName("joined")
    public int joined;
}
