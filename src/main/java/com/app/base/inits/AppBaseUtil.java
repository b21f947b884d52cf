package com.app.base.inits;

import android.os.Environment;

/**
 * The app's folders. They start on external storage; TrunkApplication.initCacheDirretory moves the
 * first three under the internal cache when no SD card is mounted, and creates them.
 */
public class AppBaseUtil {

	private static final String ROOT = "/hjy";

	/** Image loader disk cache. */
	public static String DEFAULT_CACHE_FOLDER = Environment.getExternalStorageDirectory() + getImageCachePath();
	/** Photos the app makes itself (crops, filters, screenshots); see FileUtils.getImageStorageDirectory. */
	public static String DEFAULT_CACHE_FOLDER_ = Environment.getExternalStorageDirectory() + ROOT + "/photos";
	/** Private data files (crash log). */
	public static String DEFAULT_CACHE_PRIVATE = Environment.getExternalStorageDirectory() + getDataPath();
	/** Downloads: app updates and training videos. */
	public static String APK_DOWNLOAD = Environment.getExternalStorageDirectory() + getDownloadPath();

	public static boolean isSdCardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getImageCachePath() {
		return ROOT + "/images";
	}

	public static String getDataPath() {
		return ROOT + "/data";
	}

	public static String getDownloadPath() {
		return ROOT + "/download";
	}
}
