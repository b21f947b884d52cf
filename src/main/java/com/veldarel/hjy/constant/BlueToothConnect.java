/*
 * Defines integer connection states 0 to 8 and action strings for Bluetooth connection events;
 * each action string equals its own field name.
 */
package com.veldarel.hjy.constant;

public class BlueToothConnect {

	public static final int STATE_READY = 0;
	public static final int STATE_SCANNING = 1;
	public static final int STATE_SCANFINISHED = 2;
	public static final int STATE_CONNECTING = 3;
	public static final int STATE_CONNECTED = 4;
	public static final int STATE_CONNECTTIMEOUT = 5;
	public static final int STATE_DISCONNECT = 6;
	public static final int STATE_FIND_DEVICE = 7;
	
	/**
	 * Takes 8, after STATE_FIND_DEVICE, so the states stay distinct and consecutive.
	 */
	public static final int STATE_DISCONNECTING = 8;
	
	public final static String ACTION_CONNECTED = "ACTION_CONNECTED";
	public final static String ACTION_WRITEOK = "ACTION_WRITEOK";
	public final static String ACTION_RECVDATA = "ACTION_RECVDATA";
	public final static String ACTION_CONNECTTIMEOUT = "ACTION_CONNECTTIMEOUT";
	public final static String ACTION_DISCONNECTED = "ACTION_DISCONNECTED";

}
