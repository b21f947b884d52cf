/*
 * Collects a uid, age, age factor, suggestion and affect texts, and a list of SkinScoreEntity
 * values. The class has setters only, so it takes values in but offers no getter to read them
 * back.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class SkinCurveEntity extends BaseEntity {
    private long uid;
    private int age;
    private int age_factor;
    private String suggestion;
    private String affect;
    /**
     * setU_last7days stores the list reference it is given, so later changes to the caller's list
     * show here too.
     */
    private ArrayList<SkinScoreEntity> u_last7days;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAge_factor(int age_factor) {
        this.age_factor = age_factor;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setAffect(String affect) {
        this.affect = affect;
    }

    public void setU_last7days(ArrayList<SkinScoreEntity> u_last7days) {
        this.u_last7days = u_last7days;
    }
}
