/*
 * Deletes, off the main thread, the entries directly inside the two image cache folders, the APK
 * download folder and the private cache folder named by AppBaseUtil. Only direct children are
 * touched; a non-empty subfolder stays, because File.delete does not remove it and its result is
 * ignored.
 */
package com.app.base.utils;

import android.os.AsyncTask;

import com.app.base.inits.AppBaseUtil;

import java.io.File;

/**
 * Clears four folders in a fixed order. If any folder is missing, listFiles returns null and that
 * folder is skipped, so the folders after it are still cleared.
 */
public class CleanImageTask extends AsyncTask<Void, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			File mFilePath = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
			File[] imFiles = mFilePath.listFiles();
			for (int i = 0; imFiles != null && i < imFiles.length; i++) {
				imFiles[i].delete();
			}
			File mFilePath_ = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
			File[] imFiles_ = mFilePath_.listFiles();
			for (int i = 0; imFiles_ != null && i < imFiles_.length; i++) {
				imFiles_[i].delete();
			}

			File mDownloadPath = new File(AppBaseUtil.APK_DOWNLOAD);
			File[] downloadFiles = mDownloadPath.listFiles();
			for (int i = 0; downloadFiles != null && i < downloadFiles.length; i++) {
				downloadFiles[i].delete();
			}

			File mDataPath = new File(AppBaseUtil.DEFAULT_CACHE_PRIVATE);
			File[] imFilesData = mDataPath.listFiles();
			for (int i = 0; imFilesData != null && i < imFilesData.length; i++) {
				imFilesData[i].delete();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
