/*
 * Holds a user's follow, fan, test and show counts plus an id; the counts have getters only.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserRelativeDataEntity extends BaseEntity implements Serializable {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    private int follows; //关注数
    private int fans;    //粉丝数
    private int tests;    //试验数
    private int shows;    //晒单数

    @Expose
    private int id;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
