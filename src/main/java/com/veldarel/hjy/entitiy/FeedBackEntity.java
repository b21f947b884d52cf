/*
 * Carries the text of one feedback message through a single content property.
 */
package com.veldarel.hjy.entitiy;

public class FeedBackEntity extends BaseEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
