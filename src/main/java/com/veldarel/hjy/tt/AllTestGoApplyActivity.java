/*
 * Shows a test application form. On creation it requests the question list for the id passed in
 * the intent and builds one numbered RadioGroup per question, recording each chosen answer in
 * qaHashmap. Submit posts the answers together with the typed reason. Both network calls run on
 * HttpBuilder.executorService and report back through the presenter callbacks. A successful save
 * opens a share dialog, a successful share sends the share-back request, and a successful
 * share-back closes this screen and opens the success screen.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AllTestFAQDataPresenter;
import com.app.http.service.presenter.AllTestFAQSubmitPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAnswers;
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.AllTestFAQData;
import com.veldarel.hjy.entitiy.AllTestSubmitModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申请填写页面
 */
public class AllTestGoApplyActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, AllTestFAQDataPresenter.IAllTestFAQDataData , AllTestFAQSubmitPresenter.IAllTestAnswersData{

    /**
     * Created in onCreate and reused to inflate every question row and answer button.
     */
    LayoutInflater layoutInflater;

    /**
     * Both presenters take this activity as their callback, so replies arrive in
     * allTestFAQDataEntity and allTestFAQDataSubmitEntity.
     */
    AllTestFAQDataPresenter allTestFAQDataPresenter = new AllTestFAQDataPresenter(this);

    @Bind(R.id.paper_layout)
    LinearLayout paper_layout;

    AllTestFAQSubmitPresenter allTestFAQSubmitPresenter = new AllTestFAQSubmitPresenter(this);

    @Bind(R.id.inputContent)
    EditText inputContent;
    @Bind(R.id.content_change_txt)
    TextView content_change_txt;

    /**
     * Test id from the intent extra, left at -1 if none was passed. It is sent with the question
     * request and, cast to int, with the save.
     */
    long id = -1;
    /**
     * Optional details passed in. Without them popupShare does nothing, so no share dialog opens
     * and shareBack is never sent.
     */
    AllTestDetailsModel detailsModel;

    /**
     *  问题, 回答
     */
    HashMap<Integer, Integer> qaHashmap = new HashMap<>();

    /**问题的总数*/
    int questions_size = 0;
    /**申请理由 最大字符*/
    int max_size = 300 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the bound views exist before init
        // touches inputContent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_test_go_apply_layout);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        id = getIntent().getLongExtra("id", -1);
        try {
            // A missing or wrongly typed extra leaves detailsModel null instead of stopping the
            // screen.
            detailsModel = (AllTestDetailsModel) getIntent().getSerializableExtra("details");
        }catch (Exception e){}
        init();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    public void init() {
        // The loading dialog stays up until allTestFAQDataEntity dismisses it.
        loadingDialog(getResources().getString(R.string.hardLoading));
        getAllTestFAQ();

        inputContent.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The counter shows start+after over max_size and is left unchanged when that sum
                // passes max_size; typing one character after 10 characters gives start 10, after
                // 1, so "11/300".
                if ((start+after)<= max_size){
                    content_change_txt.setText((start+after)+"/"+max_size);
                }
            }
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     *  获取test question
     *
     */
    public void getAllTestFAQ() {
        // The request runs on the shared executor and the list comes back through
        // allTestFAQDataEntity.
        AllTestFAQData requestParam = new AllTestFAQData();
        requestParam.setAction(HttpAction.USETEST_GET_QUESTIONS);
        requestParam.id = id;
        HttpBuilder.executorService.execute(allTestFAQDataPresenter.getHttpRunnable(this, requestParam));
    }

    /**
     *  提交 test question
     */
    public void submitAllTestFAQ() {
        // Blocks submit unless there is at least one answer and no fewer answers than loaded
        // questions; with 5 questions and 4 answered, 5 > 4 shows the toast.
        if (qaHashmap.size() <= 0 || questions_size > qaHashmap.size()) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请填写完整").show();
            return;
        }
        // Only a completely empty reason is rejected; text of spaces passes.
        if ("".equals(inputContent.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入申请理由").show();
            return;
        }
        loadingDialog("努力提交中...");
        AllTestAnswers requestParam = new AllTestAnswers();
        requestParam.setAction(HttpAction.SAVE_APPLY);
        requestParam.id = (int) id;
        requestParam.remark = inputContent.getText().toString();
        // One entry per answered question, in HashMap iteration order rather than on-screen
        // numbering.
        ArrayList<AllTestSubmitModel> answers = new ArrayList<>(qaHashmap.size());
        for (Integer key : qaHashmap.keySet()) {
            AllTestSubmitModel allTestSubmitModel = new AllTestSubmitModel();
            allTestSubmitModel.question = key;
            allTestSubmitModel.answer = qaHashmap.get(key);
            answers.add(allTestSubmitModel);
        }
        requestParam.answers = answers;
        HttpBuilder.executorService.execute(allTestFAQSubmitPresenter.getHttpRunnable(this, requestParam));
    }

    public void shareBack(int id) {
        // Sends SHARE_BACK with the saved id through the submit presenter, so its reply also lands
        // in allTestFAQDataSubmitEntity.
        AllTestAnswers requestParam = new AllTestAnswers();
        requestParam.setAction(HttpAction.SHARE_BACK);
        requestParam.id = id;
        HttpBuilder.executorService.execute(allTestFAQSubmitPresenter.getHttpRunnable(this, requestParam));
    }

    @OnClick(R.id.submit_faq_layout)
    public void submit_faq_layout() {
        submitAllTestFAQ();
    }

    @Override
    public void allTestFAQDataEntity(ArrayList<AllTestFAQData> model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (model != null) {
            questions_size = model.size();
        }
        // Rows are numbered from 1 in list order, so the third question reads "3.".
        int count = 1;
        for(AllTestFAQData entity : model) {
            LinearLayout paper_item_view = (LinearLayout) layoutInflater.inflate(R.layout.activity_all_test_apply_paper_item, null);

            RadioGroup radioGroup = (RadioGroup) ButterKnife.findById(paper_item_view, R.id.paper_answer_select);
            // The question id becomes the group's view id, which is how onCheckedChanged maps a
            // choice back to its question; the int cast means that int is what gets submitted.
            radioGroup.setId((int)entity.id);
            radioGroup.setOnCheckedChangeListener(this);
            //题目文本
            TextView paper_question_txt = (TextView) ButterKnife.findById(paper_item_view, R.id.paper_question_txt);
            paper_question_txt.setText(count + "." + StringUtils.formatString(entity.question));
            count++;
            for(AllTestAnswers answer : entity.answers) {
                // Each answer button gets a 10dp top margin plus 12dp horizontal and 5dp vertical
                // padding, converted to pixels for the screen density.
                RadioGroup.LayoutParams  params = new RadioGroup.LayoutParams (RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                //为组件添加margin值，方便设置两个RadioButton之间的距离
                params.topMargin=DensityUtil.dip2px(this,10);
                RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.activity_all_test_apply_paper_select_tem, null);
                int padding = DensityUtil.dip2px(this,5);
                int padding_ = DensityUtil.dip2px(this,12);
                radioButton.setPadding(padding_,padding,padding_,padding);
                // The answer id becomes the button's view id, so the group's checked id is the
                // answer sent on submit.
                radioButton.setId(answer.id);
                radioButton.setSingleLine(true);
                radioButton.setText(StringUtils.formatString(answer.option));
                radioButton.setLayoutParams(params);
                radioGroup.addView(radioButton);
            }
            paper_layout.addView(paper_item_view);
        }
    }



    @Override
    public void allTestFAQDataSubmitEntity(AllTestAnswers model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // One callback serves both requests, so the action echoed in the reply decides which
        // branch runs.
        if (HttpAction.SHARE_BACK.equals(model.getAction())) {
            //点击分享
            EasyLog.e("["+ model+"]");
            if (model!=null&&isSuccess(model.getCode())){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "恭喜您,分享成功").show();
                finish();
                gotoActivity(AllTestApplySuccessActivity.class);
            }else{
                AppToast.toastMsgCenter(TrunkApplication.ctx, "分享失败").show();
            }
        }
        if (HttpAction.SAVE_APPLY.equals(model.getAction())){
            //提交申请
            EasyLog.e("["+ model+"]");
            if (model!=null&&isSuccess(model.getCode())){
                // The id from the save reply, not the intent id, is what shareBack later sends.
                final int id = model.id;
                // This dialog is closed by the share-back reply or by the share failure callback.
                loadingDialog("分享中...");
                EasyLog.e("去分享");
                popupShare(id);
            }else{
                AppToast.toastMsgCenter(TrunkApplication.ctx, "提交申请失败").show();
            }
        }
    }

    private void popupShare(final int id) {
        try{
            if(detailsModel != null){
                // The share link is formatted from the details id and the current user id.
                String logoUrl = String.format(HttpBuilder.ALL_TEST_SHARE,detailsModel.id, SessionBuilder.getUid()+"");
                EasyLog.e("众测申请分享 url = "+logoUrl);
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(AllTestGoApplyActivity.this, detailsModel.share_content+"",detailsModel.share_content+"", logoUrl, logo, detailsModel.banner_img, new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        shareBack(id);
                    }
                    @Override
                    public void onFaile() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            AppToast.toastMsgCenter(TrunkApplication.ctx, "小主,需要分享成功后才能申请众测哦~").show();
                        }
                    }
                });
                PhotoUtils.recycle(logo);
            }
        }catch (Exception e){}
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from the group rather than from the i argument. A new choice in the
        // same group overwrites that question's entry, so each question counts once toward the
        // submit check.
        int rb = radioGroup.getCheckedRadioButtonId();
        qaHashmap.put(radioGroup.getId(), rb);
        EasyLog.e("qaHashmap = " + qaHashmap);
    }

    /**
     * 返回键
     */
    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }

    /**
     * ButterKnife action that checks every RadioButton it is applied to.
     */
    static final ButterKnife.Action<RadioButton> CHECKED = new ButterKnife.Action<RadioButton>() {
        @Override
        public void apply(RadioButton parent, int index) {
            parent.setChecked(true);
        }
    };
}
