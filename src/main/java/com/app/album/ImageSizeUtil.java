package com.app.album;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/**
	 * The size to decode for a view: its laid-out size, else its layout size, else its maximum,
	 * else the screen's.
	 */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		size.width = pick(imageView.getWidth(), lp == null ? 0 : lp.width, imageView.getMaxWidth(), metrics.widthPixels);
		size.height = pick(imageView.getHeight(), lp == null ? 0 : lp.height, imageView.getMaxHeight(), metrics.heightPixels);
		return size;
	}

	private static int pick(int laidOut, int layout, int max, int screen) {
		if (laidOut > 0) {
			return laidOut;
		}
		if (layout > 0) {
			return layout;
		}
		if (max > 0 && max < Integer.MAX_VALUE) {
			return max;
		}
		return screen;
	}

	/**
	 * The largest power of two that keeps the decoded image at least the requested size: a
	 * 4000x3000 image for 1000x1000 gives 2.
	 */
	public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
