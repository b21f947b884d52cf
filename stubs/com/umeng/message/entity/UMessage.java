// Stand-in for Umeng push's UMessage (not the real library): a pushed message; custom holds its
// custom payload, activity the class name of the page a click on its notification opens, extra
// the strings handed to that page.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
	public String custom;
	public String activity;
	public Map<String, String> extra;
}
