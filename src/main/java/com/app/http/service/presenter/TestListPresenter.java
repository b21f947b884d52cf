/*
 * Loads a page of the user's test records. It picks one of two endpoints from the url argument,
 * posts action "getlist" with page and uid, and maps the whole reply to a MyTestEntity for the
 * IMyTest callback. The call blocks on the calling thread and reaches the callback exactly once,
 * with null on any failure.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.MyTestEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 测试
 */
public class TestListPresenter {

    public static final int HANDLER_CODE = 0x199;
    private IMyTest iMyTest;
    String TAG = "TestListPresenter";

    public TestListPresenter(IMyTest iMyTest) {
        this.iMyTest = iMyTest;
    }

    /**
     * url is a selector, not an address. Only the exact string "skintest" picks my_skin_test, and
     * any other value, null included, picks my_effect_test. The parameter is then overwritten with
     * the resolved address.
     */
    public void get(Context context, String url, int page, int uid) {
        if ("skintest".equals(url)) {
            url = ResourceUtils.getResourceString(context, R.string.my_skin_test);
        } else {
            url = ResourceUtils.getResourceString(context, R.string.my_effect_test);
        }
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "getlist");
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("uid", uid);
        Log.e(TAG, "============我的测试请求参数：" + jsonObject.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonObject);

        MyTestEntity baseEntity_Entity;
        try {
            String result = future.get().getResult();
            Log.e(TAG, "============我的测试返回：" + result);
            JSONObject jsonobject;
            jsonobject = new JSONObject(result);
            // The body is first parsed with org.json, which throws on malformed or non-object text
            // before Gson maps it.
            baseEntity_Entity = new Gson().fromJson(jsonobject.toString(), MyTestEntity.class);
        } catch (Exception e2) {
            e2.printStackTrace();
            // Returns at once so the success call below is skipped and the callback runs once per
            // call.
            iMyTest.getMyTestList(null);
            return;
        }
        iMyTest.getMyTestList(baseEntity_Entity);

    }

    public interface IMyTest {
        public void getMyTestList(MyTestEntity baseEntity_Entity);
    }

}
