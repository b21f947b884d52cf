/*
 * Umeng's WeChat callback activity, reachable under this package, with no behaviour added.
 */
package com.veldarel.hjy.tt.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
