/*
 * Gathers app-wide constants: integer codes, tag strings and timer lengths, plus mutable public
 * statics (test score, beat rate, user token) that any class can read or overwrite as shared
 * state.
 */
package com.veldarel.hjy.constant;

public class HomeTag {

	public static final String FACE_MARK = "effecttest";

	/**
	 * 测试分数
	 */
	public static int testScore = 0;
	/**
	 * 击败率
	 */
	public static int testPreDiff = 0;

	public static final long PRAISE_DURATION = 1000;

	public static final int M1 = 1;
	public static final int M2 = 2;
	public static final int M3 = 3;
	public static final int M4 = 4;

	public static final String CHART = "charts";
	public static final String SKIN_TEST = "skintest";

	public static final String HAND = "hand";
	public static final String FACE = "face";

	/**
	 * Milliseconds, computed as minutes times 60 times 1000; e.g. 15 minutes is 900000.
	 */
	public static final long MianMoing = 15 * 60 * 1000;
	public static final long YanShiBuShui = 75 * 60 * 1000;
	public static final long JiShiBuShui = 20 * 60 * 1000;
	public static final long ChiXuBuShui = 45 * 60 * 1000;

	public static final long keep_water_time = 60 * 60 * 1000;

	public static final long sock_water_time = 5 * 60 * 1000;

	/**
	 * Ten hours is 36000000 ms, computed in int arithmetic, which it still fits before widening to
	 * long.
	 */
	public static final long long_keep_water_time = 10 * 60 * 60 * 1000;

	public static final int experienceDescrip = 0; // 我的体验

	public static final int goldDescrip = 1; // 金币

	public static final int producer = 0; // 生产商
	public static final int beautyParlor = 1; // 美容美体
	public static final int category = 2;// 分类

	public static final int MY_TEST = 257;

	public static final int MY_SUBSCRIB = 258;

	public static final int TA_TEST = 259;

	public static final int MY_INTEGRAL = 260;

	public static final int PHOTO_PUBLIS_SHOW = 272;

	public static final int PHOTO_SKIN_TEST = 273;

	/**
	 * Shares 273 with PHOTO_SKIN_TEST, as EFFECT_GO shares 275 with PHOTO_EFFECT_TEST, so neither
	 * pair can be told apart by value.
	 */
	public static final int SKIN_GO = 273;

	public static final int EFFECT_GO = 275;

	public static final int PHOTO_EFFECT_TEST = 275;

	public static final int RESULT_IMG_CODE = 118;
	/**
	 * 普通的
	 */
	public static final int EFFECT_TEST_TIME = 10 * 60 * 60; // 单位s

	public static String userToken = "";

}
