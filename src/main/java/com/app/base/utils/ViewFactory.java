package com.app.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {

	/**
	 * A banner page: an image view filling its page, loading the picture at url.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView, PhotoUtils.articleImageOptions);
		return imageView;
	}
}
