// Stand-in for Umeng social's UMImage (not the real library): the image of a share, by URL or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	final String url;
	final Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.url = null;
		this.bitmap = bitmap;
	}
}
