package com.app.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class UploadPhotoUtil {

	/**
	 * The photo at path, decoded down toward reqWidth x reqHeight when isScale is set, then
	 * re-encoded as JPEG at falling quality until it is at most maxKb kilobytes; null when it
	 * cannot be read.
	 */
	public static Bitmap getUpLoadImage(String path, int reqWidth, int reqHeight, boolean isScale, int maxKb) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (isScale) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		byte[] data = out.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
