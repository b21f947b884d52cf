/*
 * Outcome of a trial application: a joined-user count and the list of joined users, both keyed by
 * field name in JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申请试用物品
 *
 */
public class AllTestApplyCallBackJoinUsers extends BaseEntity implements Serializable {
    public int join_count;
    public ArrayList<JoinUsers> joinUsers;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
