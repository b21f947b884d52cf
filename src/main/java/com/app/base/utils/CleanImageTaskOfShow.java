/*
 * Runs a narrower background cleanup than CleanImageTask: in the first image cache folder it
 * removes only files whose path contains cut_, filter_ or tag_, then empties the second image
 * cache folder and the private cache folder, and leaves the APK download folder alone.
 */
package com.app.base.utils;

import android.os.AsyncTask;

import com.app.base.inits.AppBaseUtil;

import java.io.File;

public class CleanImageTaskOfShow extends AsyncTask<Void, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			File mFilePath = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
			File[] imFiles = mFilePath.listFiles();
			for (int i = 0; imFiles != null && i < imFiles.length; i++) {
				// The test is on the whole absolute path, not the bare file name; for example, a
				// path ending in cut_1.jpg is deleted and one ending in photo.jpg is kept.
				if (imFiles[i].getAbsolutePath().indexOf("cut_") != -1
						|| imFiles[i].getAbsolutePath().indexOf("filter_") != -1
						|| imFiles[i].getAbsolutePath().indexOf("tag_") != -1) {
					imFiles[i].delete();
				}

			}
			// A null listing here or below is skipped, and the remaining folders are still cleaned.
			File mFilePath_ = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
			File[] imFiles_ = mFilePath_.listFiles();
			for (int i = 0; imFiles_ != null && i < imFiles_.length; i++) {
				imFiles_[i].delete();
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
