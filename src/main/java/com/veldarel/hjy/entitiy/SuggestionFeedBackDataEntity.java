/*
 * A feedback entry holding content, a dateline string and an isNetWork int.
 */
package com.veldarel.hjy.entitiy;

public class SuggestionFeedBackDataEntity extends BaseEntity {
    private String content;
    private String dateline;
    /**
     * Has a setter but no getter, and is 0 until set.
     */
    private int isNetWork;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setIsNetWork(int isNetWork) {
        this.isNetWork = isNetWork;
    }
}
