/*
 * Contract for putting either a bitmap or a drawable resource into an ImageView.
 */
package com.app.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    public void display(Bitmap bitmap, ImageView imageAwareImpl);

    public void display(int resource, ImageView imageAwareImpl);
}
