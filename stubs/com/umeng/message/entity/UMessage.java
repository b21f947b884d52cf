// Stand-in for Umeng push's UMessage (not the real library): a pushed message; custom holds its
// custom payload.
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
