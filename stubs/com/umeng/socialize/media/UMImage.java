// Stand-in for Umeng social's UMImage (not the real library): the image of a share, by URL or bitmap;
// the share goes nowhere, so neither is kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, Bitmap bitmap) {
	}
}
