package com.app.base.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

	/**
	 * Shows a picture from a URL (http, file://, res://) through Fresco; null shows nothing.
	 */
	public static void frescoImageDisplay(SimpleDraweeView view, String url) {
		view.setImageURI(url == null ? null : Uri.parse(url));
	}

	/**
	 * As above, decoded down to about width x height, for large local photos.
	 */
	public static void frescoImageDisplay(SimpleDraweeView view, String url, int width, int height) {
		if (url == null) {
			view.setImageURI(null);
			return;
		}
		view.setController(Fresco.newDraweeControllerBuilder()
				.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
						.setResizeOptions(new ResizeOptions(width, height)).build())
				.setOldController(view.getController())
				.build());
	}

	/**
	 * Saves the bitmap as a JPEG named by the time into dir (created when missing) and returns its
	 * path; recycle frees the bitmap afterwards.
	 */
	public static String saveToFile(String dir, boolean recycle, Bitmap bitmap) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		if (recycle) {
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}
}
