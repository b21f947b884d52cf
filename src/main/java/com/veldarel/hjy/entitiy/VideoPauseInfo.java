/*
 * Read-only pair of a nickname and a content string on top of BaseEntity; there are no setters, so
 * values are filled directly on the fields.
 */
package com.veldarel.hjy.entitiy;

public class VideoPauseInfo extends BaseEntity {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
