/*
 * Pays again for an existing order by posting the order id, channel, credit choice and packet id
 * to the add_card endpoint. It returns a CommitPayEntity holding the charge or code_no and the
 * server's code and message to an ICommitPayData callback. HttpRunnable runs iCommitPayData, which
 * blocks on the request, so it belongs on a worker thread. One Message tagged success or failure
 * is posted, and dispatchMessage delivers either to the same callback on the thread of the
 * Handler's Looper. No cart, address, remark or share data are sent or read.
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
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.json.JSONObject;

public class CommitRePayPresenter extends Handler {

    public static final int CommitPay_DATA_CODE = 0x00000197;
    public static final int CommitPay_DATA_FAIL = 0x00000199;
    private ICommitPayData iCommitPayData;
    String tag = "CommitRePayPresenter";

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

    public CommitRePayPresenter(ICommitPayData iCommitPayData) {
        this.iCommitPayData = iCommitPayData;
    }

    public void iCommitPayData(Context context, CommitPayEntity model) {
        String url = ResourceUtils.getResourceString(context, R.string.add_card);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", model.getAction());
        jsonBody.addProperty("is_credit", model.getIs_credit());
        jsonBody.addProperty("order_id", model.getOrder_id());
        jsonBody.addProperty("channel", model.getChannel());
        // small_money is left out of the body when it is 0 or less, so the server then sees no
        // such key rather than a zero.
        if (model.small_money > 0) {
            jsonBody.addProperty("small_money", model.small_money);
        }
        // packet_id is always sent, taken from the model's hb_id.
        jsonBody.addProperty("packet_id", model.hb_id);
        EasyLog.e(jsonBody.toString());
        Log.e(tag, "-----------提交支付传参---------------" + jsonBody);
        com.koushikdutta.async.future.Future<Response<String>> future = HttpBuilder.postBuilder(context, url, headerMap, jsonBody);
        Message message = new Message();
        CommitPayEntity resultEntity = new CommitPayEntity();
        String charge = null;
        try {
            String resultString = future.get().getResult();
            Log.e(tag, "-----------提交支付返参---------------" + resultString);
            EasyLog.e("支付结果返回数据:" + resultString);
            // If "data" is missing or not an object, data is null and data.has throws; code and
            // message are read only later, so the failure path then reports code 500 whatever the
            // server sent.
            JSONObject data = new JSONObject(resultString).optJSONObject("data");
            // With code_no present charge stays null; otherwise charge is the JSON text of the
            // data object, as in the first-submit presenter.
            if (data.has("code_no")) {
                resultEntity.code_no = data.optInt("code_no");
            } else {
                charge = new JSONObject(resultString).optString("data");
            }
            Log.e(tag, "-----------提交支付返参charge---------------" + charge);
            resultEntity.setCharge(charge);
            resultEntity.setCode(new JSONObject(resultString).optInt("code"));
            resultEntity.setMessage(new JSONObject(resultString).optString("message"));
            message.what = CommitPay_DATA_CODE;
            message.obj = resultEntity;
            this.sendMessage(message);
        } catch (Exception e) {
            // The stack trace is printed into an in-memory buffer so it can be logged as one
            // string, together with whether the error was an IllegalArgumentException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            Log.e(tag, "重新支付参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
            message.what = CommitPay_DATA_FAIL;
            // Failure always reports code 500 with a fixed message and no charge.
            resultEntity.setCode(500);
            resultEntity.setMessage("支付失败");
            message.obj = resultEntity;
            this.sendMessage(message);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (msg.what == CommitPay_DATA_CODE) {
                iCommitPayData.commitPayEntity((CommitPayEntity) msg.obj);
            } else if (msg.what == CommitPay_DATA_FAIL) {
                iCommitPayData.commitPayEntity((CommitPayEntity) msg.obj);
            }
        } catch (Exception e) {
            EasyLog.e("commitPayEntity failed: " + e);

        }
        super.dispatchMessage(msg);
    }
}
