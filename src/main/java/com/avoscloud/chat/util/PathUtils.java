package com.avoscloud.chat.util;

import com.app.base.utils.FileUtils;

import java.io.File;

/**
 * Where photos for a post go: the camera's output and the scaled copies that are uploaded.
 */
public class PathUtils {

	/**
	 * The file the camera writes a new photo to.
	 */
	public static String getTmpPath() {
		return FileUtils.getImageStorageDirectory() + File.separator + "tmp";
	}

	public static String getChatFilePath(String id) {
		return FileUtils.getImageStorageDirectory() + File.separator + id;
	}
}
