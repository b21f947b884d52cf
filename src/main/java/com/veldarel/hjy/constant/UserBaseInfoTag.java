/*
 * Holds five skin type labels in a non-final public static array.
 */
package com.veldarel.hjy.constant;

public class UserBaseInfoTag {

	// skin
	public static final String[] SKIN_ARRAY = new String[] { "干性肤质",
			"油性肤质", "中性肤质", "混合性肤质", "敏感性肤质" };
}
