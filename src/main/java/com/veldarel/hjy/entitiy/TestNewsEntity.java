/*
 * A news item built from public fields: post id, avatar, nickname, content and a long dateline. It
 * implements Serializable.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class TestNewsEntity implements Serializable {
    public long post_id;
    public String headimg;
    public String nickname;
    public String content;
    public long dateline;
}
