/*
 * Submits an order payment built from a CommitPayEntity to the add_card endpoint and returns the
 * result to an ICommitPayData callback. The result holds a charge string or code_no, plus share
 * details. HttpRunnable runs iCommitPayData off the main thread, because it blocks on the request.
 * It posts one Message tagged CommitPay_DATA_CODE or CommitPay_DATA_FAIL, and dispatchMessage
 * delivers either to the same callback on the thread of the Handler's Looper.
 */
package com.app.http.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.CommitPayEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitPayPresenter extends Handler {

    public static final int CommitPay_DATA_CODE = 0x00000197;
    public static final int CommitPay_DATA_FAIL = 0x00000199;
    private ICommitPayData iCommitPayData;
    String tag = "CommitPayPresenter";

    public interface ICommitPayData {
        void commitPayEntity(CommitPayEntity data);
    }

    public HttpRunnable getHttpRunnable(Context context, CommitPayEntity model) {
        return new HttpRunnable(context, model);
    }

    public class HttpRunnable implements Runnable {
        public Context context;
        public CommitPayEntity model;

        public HttpRunnable(Context context, CommitPayEntity model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void run() {
            iCommitPayData(context, model);
        }
    }

    public CommitPayPresenter(ICommitPayData iCommitPayData) {
        this.iCommitPayData = iCommitPayData;
    }

    public void iCommitPayData(Context context, CommitPayEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.add_card);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("is_credit", model.getIs_credit());
        jsonBody.addProperty("address_id", model.getAddress_id());
        jsonBody.addProperty("channel", model.getChannel());
        // Gson turns the cart into a JSON string that is sent as a string property, not a nested
        // object, so the server receives it as quoted text.
        jsonBody.addProperty("cart", new Gson().toJson(model.getCart()));
        // A null remark is sent as an empty string; packet_id is taken from the model's hb_id.
        jsonBody.addProperty("remark", model.remark == null ? "" : model.remark);
        jsonBody.addProperty("small_money", model.small_money);
        jsonBody.addProperty("packet_id", model.hb_id);
        EasyLog.e(jsonBody.toString());
        Log.e(tag, "-----------提交支付传参---------------" + jsonBody);
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        CommitPayEntity resultEntity = new CommitPayEntity();
        String charge = null;
        // These are declared outside the try so that a later failure, such as a missing "data"
        // object, still reports the server's code and message. A failure before they are read
        // leaves 0 and "".
        int code = 0;
        String msg = "";
        try {
            String resultString = future.get().getResult();
            EasyLog.e("支付结果返回数据:" + resultString);
            // Each value is read from a fresh parse of the same text; if "data" is missing or not
            // an object, data is null and data.has below throws into the catch.
            JSONObject data = new JSONObject(resultString).optJSONObject("data");
            code = new JSONObject(resultString).optInt("code");
            msg = new JSONObject(resultString).optString("message");
            // A reply with code_no under data fills code_no and leaves charge null; otherwise
            // charge is the JSON text of the data object, so {"data":{"id":"x"}} gives the charge
            // {"id":"x"}.
            if (data.has("code_no")) {
                resultEntity.code_no = data.optInt("code_no");
            } else {
                charge = new JSONObject(resultString).optString("data");
            }
            // If the "share" object is missing, the share fields are left empty and the submit
            // still succeeds with the payment data already read.
            JSONObject shareObj = new JSONObject(resultString).optJSONObject("share");
            if (shareObj == null) {
                shareObj = new JSONObject();
            }
            resultEntity.setCharge(charge);
            resultEntity.setCode(code);
            resultEntity.setMessage(msg);
            resultEntity.packet_id = shareObj.optString("packet_id");
            resultEntity.share_title = shareObj.optString("share_title");
            resultEntity.share_content = shareObj.optString("share_content");
            resultEntity.share_pic = shareObj.optString("share_pic");
            message.what = CommitPay_DATA_CODE;
            message.obj = resultEntity;
            this.sendMessage(message);
        } catch (Exception e) {
            // The failure entity gets empty share fields so it has the same share keys as a
            // success; setCharge is not called here.
            message.what = CommitPay_DATA_FAIL;
            resultEntity.packet_id = "";
            resultEntity.share_title = "";
            resultEntity.share_content = "";
            resultEntity.share_pic = "";
            resultEntity.setCode(code);
            resultEntity.setMessage(msg);
            message.obj = resultEntity;
            this.sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Exceptions from the callback are logged with their stack trace so that the base
            // dispatch still runs.
            if (msg.what == CommitPay_DATA_CODE) {
                iCommitPayData.commitPayEntity((CommitPayEntity) msg.obj);
            } else if (msg.what == CommitPay_DATA_FAIL) {
                iCommitPayData.commitPayEntity((CommitPayEntity) msg.obj);
            }
        } catch (Exception e) {
            Log.e(tag, "commitPayEntity callback failed", e);
        }
        super.dispatchMessage(msg);
    }
}
