package com.app.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.view.View;

import com.app.album.ImageSizeUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Photo helpers and the image loader's set-up and display options.
 */
public class PhotoUtils {

	/** Avatars and small pictures. */
	public static DisplayImageOptions myPicImageOptions = options();
	/** Article pictures. */
	public static DisplayImageOptions articleImageOptions = options();
	/** Activity banners. */
	public static DisplayImageOptions activityImageOptions = options();

	private static DisplayImageOptions options() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static ImageLoaderConfiguration getImageLoaderConfig(Context context, File cacheDir) {
		return new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * The rotation that the photo's EXIF orientation asks for: 0, 90, 180 or 270.
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Draws the view with its tags into a picture saved under fileName; returns its path, or null.
	 */
	public static String getScreenShotWithTag(View view, String fileName) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			String path = FileUtils.savaBitmap(fileName, bitmap, 100);
			recycle(bitmap);
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The photo scaled down by halves while both sides stay at least 800 px, as JPEG in Base64; ""
	 * when it cannot be read.
	 */
	public static String bitmapToString(String path) {
		Bitmap bitmap = decodeSampled(path, 800);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
		recycle(bitmap);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap getImageThumbnail(String path, int width, int height) {
		Bitmap bitmap = decodeSampled(path, Math.max(width, height));
		return bitmap == null ? null
				: ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * Writes the photo at src to dest as JPEG, scaled down by halves while both sides stay at least
	 * 1280 px.
	 */
	public static void compressImage(String src, String dest) {
		Bitmap bitmap = decodeSampled(src, 1280);
		if (bitmap == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			EasyLog.e("compressImage " + e);
		}
		recycle(bitmap);
	}

	private static Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, maxSide, maxSide);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
