/*
 * Builds the expert application form, fetches the list of expert types in the background to fill
 * the spinner, and on submit checks the form and posts it. The types field keeps the fetched list
 * so that submit can map a spinner position back to the entity whose value is sent. The spinner
 * labels are built from that same list in the same order. Both requests run on
 * HttpBuilder.executorService and answer through the two presenter callbacks.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.ApplyExpertPresenter;
import com.app.http.service.presenter.GetExpertTypePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ApplyExpertEntity;

import java.util.ArrayList;

/**
 * The application to become an expert: the kind of expert, offered by the server, and the
 * applicant's name, job, region and mobile number.
 */
public class ApplyForExpertActivity extends BaseActivity implements GetExpertTypePresenter.IGetExpertTypes,
        ApplyExpertPresenter.IApplyExpertData {

    Spinner expert_type;
    EditText username;
    EditText job;
    EditText region;
    EditText mobile;
    /**
     * Starts empty so submit never reads a null list. getExpertTypeCallBack replaces it whole, and
     * its order must match the spinner rows.
     */
    ArrayList<ApplyExpertEntity> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_for_expert);
        expert_type = ButterKnife.findById(this, R.id.expert_type);
        username = ButterKnife.findById(this, R.id.username);
        job = ButterKnife.findById(this, R.id.job);
        region = ButterKnife.findById(this, R.id.region);
        mobile = ButterKnife.findById(this, R.id.mobile);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The type request carries only its action; the answer arrives in getExpertTypeCallBack.
        ApplyExpertEntity model = new ApplyExpertEntity();
        model.setAction(HttpAction.EXPERT_TYPE);
        HttpBuilder.executorService.execute(new GetExpertTypePresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void getExpertTypeCallBack(ArrayList<ApplyExpertEntity> applyExpertEntity) {
        types = applyExpertEntity;
        ArrayList<String> names = new ArrayList<>();
        for (ApplyExpertEntity type : types) {
            // Each name passes through formatString before it is shown and keeps the same index as
            // its entity in types.
            names.add(StringUtils.formatString(type.getName()));
        }
        expert_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    void submit() {
        // The spinner gives a negative position when it has no items, for example before the type
        // list arrives or when the list is empty. The check below turns that case away.
        int position = expert_type.getSelectedItemPosition();
        // Only a selected type, a non-blank name and a number that isMobile accepts are required;
        // job and region may be blank.
        if (position < 0 || StringUtils.isBlank(username.getText().toString()) || !StringUtils.isMobile(mobile.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请选择类型并填写姓名和正确的手机号!").show();
            return;
        }
        loadingDialog("正在提交...");
        ApplyExpertEntity model = new ApplyExpertEntity();
        model.setAction(HttpAction.APPLY_EXPERT);
        // The position indexes types directly: the third spinner row sends
        // types.get(2).getValue().
        model.setType(types.get(position).getValue());
        model.setUsername(username.getText().toString());
        model.setJob(job.getText().toString());
        model.setRegion(region.getText().toString());
        model.setMobile(mobile.getText().toString());
        HttpBuilder.executorService.execute(new ApplyExpertPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void applyExpertEntityCallBack(ApplyExpertEntity entity) {
        // The loading dialog opened in submit is closed on every outcome before the result is
        // judged.
        dialogDismiss();
        // A null entity counts as a failure. Only a success code closes the activity.
        if (entity != null && isSuccess(entity.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "申请已提交").show();
            finish();
        } else {
            // The server message follows the failure text, or nothing when there is no entity.
            AppToast.toastMsgCenter(TrunkApplication.ctx, "申请失败 " + (entity == null ? "" : StringUtils.formatString(entity.getMessage()))).show();
        }
    }

    @Override
    protected String getActivityName() {
        return "ApplyForExpertActivity";
    }
}
