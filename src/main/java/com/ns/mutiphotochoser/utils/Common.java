/*
 * Static helpers for image capture and picking. captureImage builds a timestamped file path under
 * external storage, keeps its Uri in a shared static field and starts the camera for a result.
 * getPickImagePathUri later hands back that same Uri, so it should be read after the capture
 * returns and before another capture replaces it. Other helpers encode a bitmap as Base64 JPEG,
 * open the gallery picker and set the ringer mode.
 */
package com.ns.mutiphotochoser.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class Common {
	public static final String APP_FB_PREFS = "LoginWithFb";
	static final String TOKEN = "access_token";
	static final String EXPIRES = "expires_in";
	public static final String LOGIN_EMAIL = "LOGIN_EMAIL";
	public static final String LOGIN_FIRST_NAME = "LOGIN_FIRST_NAME";
	public static final String LOGIN_LAST_NAME = "LOGIN_LAST_NAME";
	static SharedPreferences prefs;
	static SharedPreferences preferences;
	static final String[] PERMISSIONS = new String[] {
			"publish_stream" };
	public static String prefranceDate;
	public static String prefrenceTime;
	public final static String IMAGE_DIRECTORY_NAME = "CommonDirectory";

	static KeyguardManager keyguardManager;
	static KeyguardManager.KeyguardLock lock;
	static boolean isNetworkEnabled = false;
	static boolean isGPSEnabled = false;
	static double latitude;
	static double longitude;
	static Location location;
	static LocationManager locationManager;

	// to use capture image from camera
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	/**
	 * Shared by captureImage and getPickImagePathUri. It is null before any capture and is set
	 * back to null when creating the file fails.
	 */
	private static Uri fileUri; // file url to store image/video

	/**
	 * mContext must be an Activity, since it is cast to one to start the camera for a result.
	 */
	public static void captureImage(final Context mContext,
			final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE, final String camera) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// setting fileuri
		fileUri = Common.getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		// If the storage directory can't be created, no intent is sent, so the calling activity
		// gets no result for this request code.
		if (fileUri == null) {
			return;
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		// camera must be non-null or equalsIgnoreCase throws. Any value other than "Front" or
		// "Back", in any case, sends no facing extra and leaves the choice to the camera app.
		if (camera.equalsIgnoreCase("Front")) {

			intent.putExtra("android.intent.extras.CAMERA_FACING",
					Camera.CameraInfo.CAMERA_FACING_FRONT);
		} else if (camera.equalsIgnoreCase("Back")) {

			intent.putExtra("android.intent.extras.CAMERA_FACING",
					Camera.CameraInfo.CAMERA_FACING_BACK);
		}
		Log.e("file path ", fileUri.getPath());
		((Activity) mContext).startActivityForResult(intent,
				CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Returns the Uri of the last file captureImage prepared, not a gallery pick. It is null
	 * before any capture.
	 */
	public static Uri getPickImagePathUri() {
		return fileUri;
	}

	public static String createBase64(Bitmap mBitmap) {
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. Base64.DEFAULT also wraps the output with line
		// breaks.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
		// Base64 Convert
		return Base64.encodeToString(baos1.toByteArray(), Base64.DEFAULT);

	}

	/**
	 * Opens the gallery to pick one image; the result comes back to the activity under requestCode.
	 */
	public static void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sets the phone's ringer mode, e.g. AudioManager.RINGER_MODE_SILENT.
	 */
	public static void chooseProfile(Context context, int ringerMode) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
	}

	private static Calendar dateTime = Calendar.getInstance();

	public static Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);

	}

	/**
	 * Only the directory is created here. The returned File is just a path for the camera app to
	 * write to.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(),
				IMAGE_DIRECTORY_NAME);
		// This location works best if you want the created images to be
		// shared
		// between applications and persist after your app has been
		// uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// Names carry a timestamp at one-second resolution, so two calls within the same second
		// yield the same path. A type other than 1 or 2 gives null.
		if (type == MEDIA_TYPE_IMAGE) {

			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	private static final long MIN_CLICK_INTERVAL = 2000;

	private static String[] suffix = new String[] { "", "k", "m", "b", "t" };
	private static int MAX_LENGTH = 5;
}
