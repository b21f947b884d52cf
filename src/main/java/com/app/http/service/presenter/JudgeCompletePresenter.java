/*
 * Asks the server whether the signed-in user's profile is complete and reports one int status to a
 * callback. doJudge blocks on the HTTP future, so it belongs on a worker thread, and it calls
 * judgeCallBack on that same thread.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.util.Log;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class JudgeCompletePresenter {
    String TAG = "JudgeCompletePresenter";
    private IJudgeComplete iJudgeComplete;
    public interface IJudgeComplete{
        void judgeCallBack(int code);
    }
    public JudgeCompletePresenter(IJudgeComplete iJudgeComplete){
        this.iJudgeComplete = iJudgeComplete;
    }

    /**
     * 判断资料是否完善
     * @param context
     */
    public void doJudge(Context context){
    int status;
    try{
        String url = ResourceUtils.getResourceString(context,R.string.judge_complete);
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization","Token "+SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action","getperfect");
        Log.e(TAG,"==========判断是否完善资料参数："+jsonBody.toString());
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        String resultString = future.get().getResult();
        JSONObject jsonObject = new JSONObject(resultString);
        Log.e(TAG,"==========判断是否完善资料返回："+resultString);
        // With code 200 the status comes from data.status, and a missing status reads as 0 through
        // optInt; for example {"code":200,"data":{"status":0}} yields 0, while {"code":401} yields
        // 1.
        if(jsonObject.optInt("code") == 200){
            JSONObject data = jsonObject.optJSONObject("data");

            status = data.optInt("status");
        }else{
            status = 1;
        }


    }catch (Exception e){
        e.printStackTrace();
        // Any failure falls back to status 1, including a 200 reply without a data object, where
        // data is null and the next call throws.
        status = 1;
    }
    iJudgeComplete.judgeCallBack(status);
    }
}
