package com.app.base.facedemo;

import android.content.Context;

import com.app.base.utils.EasyLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji set, read once at start from the asset "emoji": one face a line, as
 * "drawable_name,[tag]", e.g. "face_smile,[微笑]". Text holds a face as its tag.
 */
public class FaceConversionUtil {

	private static FaceConversionUtil instance;

	/** Tag to drawable name, in the asset's order. */
	private final Map<String, String> emojiMap = new LinkedHashMap<String, String>();

	public static FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public void getFileText(Context context) {
		emojiMap.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int comma = line.indexOf(',');
					if (comma > 0) {
						emojiMap.put(line.substring(comma + 1).trim(), line.substring(0, comma).trim());
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			EasyLog.e("emoji " + e);
		}
	}

	public Map<String, String> getEmojiMap() {
		return emojiMap;
	}
}
