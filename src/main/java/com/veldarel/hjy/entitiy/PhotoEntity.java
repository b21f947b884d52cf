/*
 * Describes an image by its int id, its path and its rotation, plus a Uri that is set afterwards.
 */
package com.veldarel.hjy.entitiy;

import android.net.Uri;

public class PhotoEntity extends BaseEntity {
    private int imageId;
    private String imagePath;
    private int rotate;
    private Uri picUri;

    public String getImagePath() {
        return imagePath;
    }

    public void setPicUri(Uri picUri) {
        this.picUri = picUri;
    }

    /**
     * This is the only constructor, so every caller must supply all three values. picUri stays
     * null until setPicUri is called.
     */
    public PhotoEntity(int imageId, String imagePath, int rotate) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.rotate = rotate;
    }
}
