/*
 * Holds three image address strings, originalUrl, img and url, each with a getter and setter. None
 * is derived from another, so each must be set on its own.
 */
package com.veldarel.hjy.entitiy;

public class BaseImageEntity extends BaseEntity {
    private String originalUrl;
    private String img;
    private String url;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
