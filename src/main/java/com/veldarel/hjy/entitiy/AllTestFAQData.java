/*
 * One questionnaire question with its list of AllTestAnswers choices, read and printed as JSON
 * through Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTestFAQData extends BaseEntity implements Serializable {
    //获取问卷
    @SerializedName("id")
    public long id;

    @SerializedName("question")
    public String question;

    /**
     * Null rather than empty when the server omits the answers key.
     */
    @SerializedName("answers")
    public ArrayList<AllTestAnswers> answers;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
