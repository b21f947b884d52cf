/*
 * Defines the string keys that identify events; the class only holds constants and does not send
 * or receive events itself.
 */
package com.app.base.utils;

/**
 * @Description: 事件常量表
 *
 */ 
public class KVOEvents {

	/**
	 * Each value is spelled exactly like its constant's name, so a key seen at runtime maps
	 * straight back to its constant.
	 */
	public static final String SKIN_TEST_RESULT = "SKIN_TEST_RESULT";

	// timer
	public static final String COMPLETE_ACTION = "COMPLETE_ACTION";

	// 拍照
	public static final String SKIN_SHOT_SCREEN = "SKIN_SHOT_SCREEN";
	public static final String PHPTO_ACTION_COMPLETE = "PHPTO_ACTION_COMPLETE";
	// 特效拍照
	public static final String EFFECT_SHOT_SCREEN = "EFFECT_SHOT_SCREEN";
	// 添加产品
	public static final String ADD_PRODUCT = "ADD_PRODUCT";

	public static final String TEST_RESULT = "TEST_RESULT";
	// 蓝牙设备改变状态
	public static final String BLUETOOTH_DEVICE_CHANGE = "BLUETOOTH_DEVICE_CHANGE";
	// 皮肤检测设备连接状态
	public static final String BLUETOOTH_DEVICE_CONNECT = "BLUETOOTH_DEVICE_CONNECT";
	//推送
	public static final String GET_PUSH_NUM = "GET_PUSH_NUM";

	public static final String FAN_CENTER_ATTENTION = "FAN_CENTER_ATTENTION";

 	public static final String UP_LOAD_SHOW = "UP_LOAD_SHOW";

	/**
	 * This value and DEVICE_CONNECT_STATE are different strings, so they name two separate events
	 * even though both concern the device state.
	 */
	public static final String SKINTEST_DEVICE_STATE_CHANGED = "SKINTEST_DEVICE_STATE_CHANGED";
	/*
	 *皮肤检测设备连接状态
	 */
	public static final String DEVICE_CONNECT_STATE = "DEVICE_CONNECT_STATE";

}
