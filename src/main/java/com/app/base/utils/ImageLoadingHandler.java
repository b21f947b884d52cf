/*
 * Serves as a Universal Image Loader listener that puts the loaded bitmap into one fixed
 * ImageView. On a null bitmap or a failed load, it asks the loader to show a drawable resource in
 * that view instead, using PhotoUtils.myPicImageOptions.
 */
package com.app.base.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingHandler implements ImageLoadingListener{

	/**
	 * The target for every callback; the view argument passed to the callbacks is not used.
	 */
	private ImageView imageView;
	
	
	public ImageLoadingHandler(ImageView imageView) {
		super();
		this.imageView = imageView;
	}

	/**
	 * A cancelled load leaves the view unchanged.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view ,Bitmap bitmap) {
		// The bitmap is set even when null, which clears the view before the fallback image is
		// requested.
		imageView.setImageBitmap(bitmap);
		if(bitmap == null){
			// fallback drawable resource when nothing was decoded
			ImageLoader.getInstance().displayImage("drawable://2130837792",imageView,PhotoUtils.myPicImageOptions);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// default drawable resource shown on load failure
		ImageLoader.getInstance().displayImage("drawable://2130837799",imageView,PhotoUtils.myPicImageOptions);
	}

	/**
	 * Starting a load changes nothing, so the previous image stays until completion or failure.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
