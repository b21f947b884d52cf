package com.app.base.utils;

import com.app.base.inits.BaseFragment;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Text for display: null becomes "".
	 */
	public static String formatString(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static int length(String value) {
		return value == null ? 0 : value.length();
	}

	/**
	 * Mainland mobile number: 11 digits starting with 1 and 3 to 9.
	 */
	public static boolean isMobile(String value) {
		return value != null && MOBILE.matcher(value.trim()).matches();
	}

	/**
	 * Rounds a price to cents, half up: 12.345 gives 12.35.
	 */
	public static float getPrice(float price) {
		return new BigDecimal(Float.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * A number without a trailing zero fraction ("3.0" gives "3", "4.50" gives "4.5"); other text as
	 * it is.
	 */
	public static String formatFloat(String value) {
		try {
			return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
		} catch (Exception e) {
			return formatString(value);
		}
	}

	/**
	 * Full-width characters to half-width ones, the ideographic space to a plain space.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Time since a moment given as "yyyy-MM-dd HH:mm:ss" text, or as epoch seconds or
	 * milliseconds in digits. Text that is neither is returned as it is.
	 */
	public static String humanmizeTime(String time) {
		if (isBlank(time)) {
			return "";
		}
		String t = time.trim();
		try {
			if (t.matches("\\d+")) {
				long value = Long.parseLong(t);
				return humanmizeMillsTime(t.length() > 11 ? value : value * 1000);
			}
			return humanmizeMillsTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t).getTime());
		} catch (Exception e) {
			return t;
		}
	}

	public static String humanmizeTimeSeconds(long seconds) {
		return humanmizeMillsTime(seconds * 1000);
	}

	public static String getStringTime(long seconds) {
		return humanmizeTimeSeconds(seconds);
	}

	/**
	 * "刚刚" under a minute, then minutes, hours and days ago; from 30 days on, the date.
	 */
	public static String humanmizeMillsTime(long millis) {
		long diff = (System.currentTimeMillis() - millis) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		} else if (diff < 30 * 24 * 3600) {
			return diff / (24 * 3600) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
	}

	/**
	 * Seconds left as "HH:mm:ss", with the days in front when there are any: 93784 gives
	 * "1天02:03:04".
	 */
	public static String getLeftTime(long seconds) {
		long days = seconds / (24 * 3600);
		String clock = TimeUtils.getLeftTime(seconds % (24 * 3600));
		return days > 0 ? days + "天" + clock : clock;
	}

	/**
	 * Crowd-test apply status: 0 not applied, 1 applying, 2 accepted, 3 refused.
	 */
	public static String getAllTestStatus(String status) {
		if ("0".equals(status)) {
			return "未申请";
		} else if ("1".equals(status)) {
			return "申请中";
		} else if ("2".equals(status)) {
			return "申请通过";
		} else if ("3".equals(status)) {
			return "申请失败";
		}
		return "";
	}

	/**
	 * Region codes, comma separated, as province names; none or "0" means no limit.
	 */
	public static String getAreaLimited(String regionCode) {
		if (isBlank(regionCode) || "0".equals(regionCode.trim())) {
			return "不限";
		}
		StringBuilder names = new StringBuilder();
		for (String code : regionCode.split(",")) {
			String name = TrunkApplication.mProvinceMap_.get(code.trim());
			if (name != null) {
				names.append(names.length() > 0 ? "、" : "").append(name);
			}
		}
		return names.length() > 0 ? names.toString() : "不限";
	}

	/**
	 * Skin-test area code as shown: the parts that FragmentTest names.
	 */
	public static String getShowPart(String area) {
		if ("U".equalsIgnoreCase(area)) {
			return "U区";
		} else if ("T".equalsIgnoreCase(area)) {
			return "T区";
		} else if ("E".equalsIgnoreCase(area)) {
			return "眼周";
		} else if ("B".equalsIgnoreCase(area)) {
			return "手背";
		}
		return "";
	}

	/**
	 * Part number (FragmentTest's 1 to 5) as its name; other text as it is.
	 */
	public static String getAreaByNum(String num) {
		String[] names = {"U区", "T区", "眼周", "手心", "手背"};
		try {
			return names[Integer.parseInt(num.trim()) - 1];
		} catch (Exception e) {
			return formatString(num);
		}
	}

	public static String getSkinType(String key) {
		return SessionBuilder.getSkinTypeByKey(key);
	}

	public static int getLevel(int credit) {
		return BaseFragment.getLevel(credit);
	}

	/**
	 * Seconds as whole minutes, rounded up: 61 gives "2分钟".
	 */
	public static String convertMinutes(long seconds) {
		return (seconds + 59) / 60 + "分钟";
	}
}
