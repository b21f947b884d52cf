package com.app.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.app.base.inits.AppBaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * The folder for photos the app makes, created when missing.
	 */
	public static String getImageStorageDirectory() {
		File dir = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Saves the bitmap under fileName in the photo folder, PNG for a ".png" name and JPEG otherwise;
	 * returns its path.
	 */
	public static String savaBitmap(String fileName, Bitmap bitmap, int quality) throws IOException {
		File file = new File(getImageStorageDirectory(), fileName);
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The file's bytes as Base64 for an upload; "" when it cannot be read.
	 */
	public static String getBitmapBase64(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] data = new byte[(int) new File(path).length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The name of the file without folder and extension: "/a/b/photo.jpg" gives "photo".
	 */
	public static String getFileName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
