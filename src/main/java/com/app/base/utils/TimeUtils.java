package com.app.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

	/**
	 * The span between two millisecond times, either order, as "HH:mm:ss": 3,725,000 ms gives
	 * "01:02:05".
	 */
	public static String getLeftTime(long from, long to) {
		return getLeftTime(Math.abs(to - from) / 1000);
	}

	/**
	 * Seconds as "HH:mm:ss"; negative values count as positive.
	 */
	public static String getLeftTime(long seconds) {
		seconds = Math.abs(seconds);
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * A "H:m:s" time text padded to "HH:mm:ss"; other text as it is.
	 */
	public static String getRightTime(String time) {
		String[] parts = time.trim().split(":");
		if (parts.length != 3) {
			return time;
		}
		try {
			return getLeftTime(Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	public static String getShowTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(millis);
	}

	/**
	 * Full years from a "yyyy-MM-dd..." birthday to today; 0 when it does not parse.
	 */
	public static int getAge(String birthday) {
		try {
			Calendar birth = Calendar.getInstance();
			birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.trim()));
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
					< birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
				age--;
			}
			return Math.max(age, 0);
		} catch (Exception e) {
			return 0;
		}
	}
}
