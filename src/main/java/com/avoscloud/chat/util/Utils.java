package com.avoscloud.chat.util;

import java.util.UUID;

public class Utils {

	/**
	 * A new random id, 32 hex digits.
	 */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
