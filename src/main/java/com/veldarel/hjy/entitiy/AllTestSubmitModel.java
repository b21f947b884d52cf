/*
 * One pair of ints, question and answer, for a questionnaire submission; unlike the classes around
 * it, it does not extend BaseEntity.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

public class AllTestSubmitModel implements Serializable {

    public int question;
    public int answer;


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
