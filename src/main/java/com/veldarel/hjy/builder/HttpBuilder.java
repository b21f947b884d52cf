/*
 * Builds signed JSON POST requests with the Ion library and holds the app's server addresses and
 * share-type codes. postBuilder first shows a main-thread toast if there is no network. It then
 * fills the URL template with client type, version and a timestamp, and signs those values with
 * md5 over a key from SessionBuilder.getAPPKey. Next it adds headers through getMultimapBuilder
 * and loaderHead and the body through loaderBody, then returns the pending response future.
 * Several URL fields read TrunkApplication and the session while the class loads, so their values
 * are fixed at that moment.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.app.base.utils.EasyLog;
import com.app.base.utils.SystemTool;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class HttpBuilder {
    public static int SUCCESS = 512;
    public static int FAIL = 1024;
    /**
     * Shared cached thread pool that other classes use for background work, such as the delete in
     * SessionBuilder.isEffectTesting.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    public static int LISTVIEW_EFFECT = 1;
    public static int TIME_OUT = 30000;
    public static int ERROR_444 = 444;
    public static int POPUP_DELAY = 500;

    /**
     * Read from the app.base.url system property once at class load, with the given default as
     * fallback; later fields concatenate it, so changing the property afterwards does not change
     * them.
     */
    public static String APP_BASE_URL = System.getProperty("app.base.url", "http://v33.api.app-service.example");
    public static String APP_DOWN = APP_BASE_URL + "/h5/invite?uid=";
    public static String ABOUT_US = APP_BASE_URL + "/h5/help/about";
    public static String PM9_INTRODUCE = APP_BASE_URL + "/h5/help/pm9";
    public static String FUNCTION_TEST = APP_BASE_URL + "/h5/help/effect";
    public static String purphase_device_url = "http://w1.app-service.example/shop/mobile/category.php?c_id=1";
    public static String skinrun_use_help = "http://www.app-service.example/mobile/help.html";

    //shareInfo 分享训练数据
    public static String TRAIN_SHOW_SHARE = APP_BASE_URL + "/h5/share/index?id=%s&objtype=%s";
    public static String TRAIN_SHARE = APP_BASE_URL + "/h5/train/shareTrain?id=";//分享单个类型
    public static String MY_TRAIN_SHARE = APP_BASE_URL + "/h5/train/shareDays?post_id=";//分享连续训练天数
    public static String PURCHASE_DEVICE_NEW = APP_BASE_URL + "/h5/event/";// 购买单品
    public static String SKINRUN_VALUE_SHARE = APP_BASE_URL + "/H5/share/ShareToiletry?version=%s&id=%s";// 分享价值
    public static String HB_SHARE = "http://w1.app-service.example/redpacket/index?id=%s&fromuid=%s";// 好友分享红包页面
    public static String ACTIVITY_SHARE = APP_BASE_URL + "/content/share?id="; //文章分享
    public static String PM9_SHARE = APP_BASE_URL + "/pm9?action=share&id="; // 分享pm9功效
    public static String WELFARE_HELP = APP_BASE_URL + "/h5/help/welfare"; // 福利活动介绍
    public static String WELFARE_SHARE = APP_BASE_URL + "/h5/welfare/share?id="; // 福利活动分享
    public static String SHOW_AND_EFFECT_SHARE = APP_BASE_URL + "/h5/share?id="; // 秀的H5分享
    /**
     * Relative paths like this one lack APP_BASE_URL and get the version appended at class load,
     * so TrunkApplication's instance must already exist when this class is first touched.
     */
    public static String SYSTEM_COIN = "/h5/appview/coin?version=" + TrunkApplication.getInstance().getAppVersionName();// 皮币积分全攻略
    /**
     * The uid is captured once at class load; if SessionBuilder.getInstance has not run yet,
     * getUid's preferences are null, the lookup fails inside its try and the uid is 0, and a later
     * login does not update this string.
     */
    public static String EXPERIENCE_EXPLAIN = "/h5/appview/experience?version=" + TrunkApplication.getInstance().getAppVersionName() + "&uid=" + SessionBuilder.getUid();// 用户等级说明
    public static String CHANGE_EXPLAIN = "/h5/appview/remainintroduction?version=" + TrunkApplication.getInstance().getAppVersionName();// 抵换券说明
    public static String RED_PACKETS = "/h5/appview/redpacketrule?version=" + TrunkApplication.getInstance().getAppVersionName();// 红包规则说明
    public static String TIPOFF_EXPLAIN = "/h5/help/revelation?client=2"; // 实话爆料介绍
    public static String ALL_TEST_SHARE = APP_BASE_URL + "/h5/appview/crowdtest?id=%s&uid=%s"; // 全民肤测分享链接
    /**
     * Has a %s slot for the token ahead of the fixed client and version parameters.
     */
    public static String CHANGE_TIXIAN = "/member/withdrawals/applymoney?token=%s&client=2&version=" + TrunkApplication.getInstance().getAppVersionName(); //提现使用说明

    public static String TIPOFF_SHARE = "/h5/appview/revelation?id="; // 实话爆料分享链接

    public static String MZZ_SHARE = "/h5/bagshare?id=%s&type=%s"; // 面膜分享链接

    // 邀请好友链接
    public static String INVITE_FRIENDS = "http://w1.app-service.example/invite?token=";


    // MessageEntity的objtype
    public static int OBJTYPE_ARTICLE_AND_ACTION = 1;//文章
    public static int OBJTYPE_TEST_SKIN = 2; //测试皮肤
    public static int OBJTYPE_FACE_MASK = 3;//美面膜
    public static int OBJTYPE_DYNAMIC_AND_SHOW = 4;//动态
    public static int OBJTYPE_WELFARE = 5;  // 福利
    public static int OBJTYPE_PM9 = 6; // pm9
    /**
     * Holds 6, the same value as OBJTYPE_PM9, so a comparison against either constant matches
     * both.
     */
    public static int OBJTYPE_PRODETAL = 6;//生活用品
    public static int OBJTYPE_SHARE_BRAND = 7;//品牌分享
    public static int OBJTYPE_SHARE_TRAIN = 9;//分享21天训练
    public static int OBJTYPE_SHARE_TRAIN_ = 90;//分享7/14/21天训练
    public static int OBJTYPE_EFFECT_NEW = 10;//美特使效果新分享
    public static int OBJTYPE_ALLTEST = 11;//全民肤测分享
    public static int OBJTYPE_ALLTEST_ = 110;//分享全民肤测有钱花
    public static int OBJTYPE_TIPOFF = 12;  // 实话爆料 － 全民肤测分享
    public static int OBJTYPE_HREF = 99;  // 跳转链接

    /**
     * headerMap must be non-null, because the sign header is put into it before
     * getMultimapBuilder's null check, and the caller's map keeps that entry afterwards; jsonBody
     * may be null, and then no body is set.
     */
    public static Future<Response<String>> postBuilder(Context context, String urlString, HashMap<String, String> headerMap, JsonObject jsonBody) {
        // This only shows a toast when offline; the request below is still built and returned.
        checkNetWork(context);

        TrunkApplication.getInstance().getChannel(); // 获取渠道
        long time = System.currentTimeMillis(); // 获取时间
        // The first four %s slots receive "2", the version name, the millisecond time and "0". For
        // example, "/a?c=%s&v=%s&t=%s&x=%s" with version 1.0 and time 1000 becomes
        // "/a?c=2&v=1.0&t=1000&x=0". Fewer slots ignore the extra arguments, while more than four
        // throw.
        urlString = String.format(urlString, "2", TrunkApplication.getInstance().getAppVersionName(), time + "", "0");
        // The sign hashes version + "2" + time + the key derived from that same time and version,
        // so it stays tied to the values just written into the URL.
        String signString = md5(TrunkApplication.getInstance().getAppVersionName() + "2"
                + time + SessionBuilder.getAPPKey(time + "", TrunkApplication.getInstance().getAppVersionName()));

        headerMap.put("sign", signString); //添加sign
        EasyLog.e("urlString = " + urlString);
        EasyLog.e("signString = " + signString);
        LoadBuilder<Builders.Any.B> loaderBuilder = Ion.with(context);
        // The address is APP_BASE_URL plus the formatted path, so urlString must be a relative
        // path.
        Builders.Any.B loadB = loaderBuilder.load("POST", APP_BASE_URL + urlString);
        loadB.noCache();

        EasyLog.e("POST " + APP_BASE_URL + urlString);

        Multimap multimapHeader = getMultimapBuilder(headerMap);
        loaderHead(multimapHeader,loadB);
        loaderBody(jsonBody,loadB);

        // Returns at once; the Future completes later with the body as text plus response details
        // such as headers.
        return loadB.asString().withResponse();
    }

    /**
     * Posting through a main-looper Handler lets this be called from any thread; the passed
     * context only supplies the message string.
     */
    public static void checkNetWork(final Context context) {
        if (!SystemTool.checkNet(context)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, context.getString(R.string.network_connect_error)).show();
                }
            });
        }

    }


    /**
     * Content-Type application/json is added first, then each map entry in HashMap order. Multimap
     * keeps repeated names, so a caller's own Content-Type is added alongside rather than
     * replacing it. A null map gives only the JSON header.
     */
    public static Multimap getMultimapBuilder(HashMap<String, String> headerMap) {
        Multimap multimapHeader = new Multimap();
        multimapHeader.add("Content-Type","application/json");
        if (headerMap != null) {
            Set<String> set = headerMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                multimapHeader.add(key, headerMap.get(key));
            }
        }
        return multimapHeader;
    }

    public static void loaderHead(Multimap multimapHeader,Builders.Any.B loadB){
        for (NameValuePair nameValuePair : multimapHeader) {
            loadB.addHeader(nameValuePair.getName(), nameValuePair.getValue());
        }
    }

    public static void loaderBody(JsonObject jsonBody,Builders.Any.B loadB) {
        if (jsonBody != null) {
            loadB.setJsonObjectBody(jsonBody);
        }
    }


    /**
     * Base64 of the string's bytes in the platform default charset, without line breaks; null
     * gives "". Example: "ab" becomes "YWI=".
     */
    public static String getBase64(String str) {
        String result = "";
        if (str == null) {
            return result;
        }
        EasyLog.e("Base64----" + Base64.encodeToString(str.getBytes(), Base64.NO_WRAP));
        result = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        return result;
    }


    /**
     * MD5摘要
     * @param sourceStr 要计算摘要的字符串
     * @return 十六进制的摘要字符串
     */
    public static String md5(String sourceStr) {
        // A null input is hashed as the text "null" instead of throwing.
        if (sourceStr == null) sourceStr = "null";
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Bytes are signed, so negatives are moved into 0–255, and values below 16 get a
                // leading zero to keep two hex digits each. Example: byte -1 becomes 255, "ff";
                // byte 10 becomes "0a"; the 16-byte digest gives 32 characters.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (Exception e) {
        }
        // If MD5 is unavailable the exception is swallowed and "" is returned.
        return result;
    }

}
