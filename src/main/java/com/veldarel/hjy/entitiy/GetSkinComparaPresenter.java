/*
 * Fetches skin-test comparison data for a given area and time and hands it to a listener. doGet
 * posts a JSON body with action skin_report_diff to the skin-test URL taken from resources and
 * waits for the reply. It then parses the object under data into a SkinComparaEntity and passes it
 * to the callback given at construction. The callback fires exactly once per call, with null on
 * any failure.
 */
package com.veldarel.hjy.entitiy;

import android.content.Context;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取皮肤测试对比数据
 */
public class GetSkinComparaPresenter {
    private IGetSkinCompara iGetSkinCompara;
    public interface IGetSkinCompara{
        void getComparaCallBack(SkinComparaEntity data);
    }

    public GetSkinComparaPresenter(IGetSkinCompara iGetSkinCompara) {
        this.iGetSkinCompara = iGetSkinCompara;
    }
    /**
     * Blocks the calling thread on futureCall.get() until the request finishes, so it belongs off
     * the main thread; the callback then runs on that same thread.
     */
    public void doGet(Context context,String area,String time){
        String url = ResourceUtils.getResourceString(context, R.string.skin_test);
        HashMap<String,String> map = new HashMap<>();
        map.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject json = new JsonObject();
        json.addProperty("action", "skin_report_diff");
        json.addProperty("area",area);
        json.addProperty("time",time);
        Future<Response<String>> futureCall = HttpBuilder.postBuilder(context, url, map, json);
        SkinComparaEntity data;
        try {
            String response = futureCall.get().getResult();
            EasyLog.e("GetLastSkinRecordPresenter", "========获取肌肤测试对比数据返回：" + response);
            // optJSONObject returns null when data is missing or not an object, and the toString
            // call on the next line then throws into the catch.
            JSONObject jsonData = new JSONObject(response).optJSONObject("data");
            data = new Gson().fromJson(jsonData.toString(), SkinComparaEntity.class);

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure ends here, whether network, parsing or a missing "data", so callers
            // must handle null. The success callback runs outside this block, so an exception it
            // throws is not caught here.
            iGetSkinCompara.getComparaCallBack(null);
            return;
        }
        iGetSkinCompara.getComparaCallBack(data);

    }

}
