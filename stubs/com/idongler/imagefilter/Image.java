// Stand-in for the imagefilter library (com.idongler.imagefilter), which no registry serves.
// Written from the app's calls: the pixels of a Bitmap as an ARGB array that filters change;
// copyPixelsFromBuffer writes them into a new Bitmap that getImage then returns.
package com.idongler.imagefilter;

import android.graphics.Bitmap;

public class Image {

    private Bitmap result;
    public final int width;
    public final int height;
    /** ARGB pixels, row by row. */
    public int[] colorArray;

    public Image(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        colorArray = new int[width * height];
        bitmap.getPixels(colorArray, 0, width, 0, 0, width, height);
    }

    public void copyPixelsFromBuffer() {
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(colorArray, 0, width, 0, 0, width, height);
    }

    /** The filtered Bitmap; the app asks for it only after copyPixelsFromBuffer. */
    public Bitmap getImage() {
        return result;
    }

    /** Frees the pixel buffer and the filtered Bitmap; the original stays the caller's. */
    public void destroy() {
        colorArray = null;
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }
        result = null;
    }
}
