// Stand-in for Umeng push's UmengMessageHandler (not the real library): the app subclasses it to
// receive messages handed in through PushAgent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
