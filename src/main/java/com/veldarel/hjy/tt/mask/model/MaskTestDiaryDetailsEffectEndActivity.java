/*
 * Shows the latest skin test result for a mask product. The product entity and record id arrive as
 * intent extras, and the presenter runs a request for the last test result on a worker thread. The
 * presenter's Handler then calls back on the main thread with the parsed entity. The callback
 * animates the score ring and number, fills the description and colours the type badge by its
 * code. The action row opens either the write-experience screen or the discussion screen,
 * depending on the isWriteExperience extra.
 */
package com.veldarel.hjy.tt.mask.model;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WriteExperienceActivity;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.veldarel.hjy.view.popuwindow.PopupGuideOfTestedWindow;
import com.veldarel.hjy.view.popuwindow.PopupSkinRunBaseValueExplainWindow;

public class MaskTestDiaryDetailsEffectEndActivity extends BaseActivity implements MaskTestDiaryDetailsEntityPresenter.IMaskTestDiaryDetailsEntityData {

    @Bind(R.id.title_name)
    public TextView title_name;
    @Bind(R.id.skinvalue_mpc)
    MagicProgressCircle skinvalue_mpc;
    @Bind(R.id.suitable_value_txt)
    TextView suitable_value_txt;
    @Bind(R.id.suitable_value)
    AnimTextView suitable_value;
    @Bind(R.id.type)
    RelativeLayout type;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.view_base_value)
    View view_base_value;
    @Bind(R.id.tv_writeexprenice)
    TextView tv_writeexprenice;


    /**
     * Created during activity construction, which happens on the main thread, so the presenter's
     * Handler is bound to the main Looper and its callback can touch views.
     */
    MaskTestDiaryDetailsEntityPresenter maskTestDiaryDetailsEntityPresenter = new MaskTestDiaryDetailsEntityPresenter(this);
    private EffectTestNewEntity entity;
    /**
     * Sent as the request page and checked in the callback; it stays 1 in this class, so the
     * result block in the callback always runs.
     */
    int pageIndex = 1;
    private String from = null;
    PopupGuideOfTestedWindow popupGuideOfTestedWindow;
    PopupSkinRunBaseValueExplainWindow popupSkinRunBaseValueExplainWindow;
    /**
     * 0 means no experience has been written yet; any other value switches both the button label
     * and the click target.
     */
    private int isWriteExperience = 0;
    private Long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_effecttestend);
        // The view fields are null until this call fills them, so it must precede every use of
        // them below.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entity = (EffectTestNewEntity) bundle.getSerializable("EffectTestNewEntity");
            // getLong yields 0 when the id extra is absent.
            id = bundle.getLong("id");
            isWriteExperience = bundle.getInt("isWriteExperience", 0);
        }
        if (entity != null) {
            title_name.setText(StringUtils.formatString(entity.getBrand_name()) + StringUtils.formatString(entity.getPro_name()));
        }
        tv_writeexprenice.setText(isWriteExperience == 0 ? "写心得" : "查看心得");
        initHead();
        initDataSource();
    }

    /**
     * Builds the GET_LAST_TEST request from the product entity's hzb id and catid and runs it on
     * the shared executor, because the presenter blocks while waiting for the network response. It
     * reads entity unconditionally, so the EffectTestNewEntity extra must be present.
     */
    private void initDataSource() {
        MaskTestDiaryDetailsEntity model = new MaskTestDiaryDetailsEntity();
        model.setAction(HttpAction.GET_LAST_TEST);
        model.id = entity.getHzb_id();
        model.catid = entity.catid;
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(maskTestDiaryDetailsEntityPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    public void initHead() {
        view_base_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explanation popup is created on the first tap and reused afterwards.
                if (popupSkinRunBaseValueExplainWindow == null) {
                    popupSkinRunBaseValueExplainWindow = new PopupSkinRunBaseValueExplainWindow();
                }
                popupSkinRunBaseValueExplainWindow.show(MaskTestDiaryDetailsEffectEndActivity.this);
            }
        });
    }

    @Override
    public void maskTestDiaryDetailsEntityEntity(MaskTestDiaryDetailsEntity model) {
        // The tested-guide popup is shown on every result delivery for as long as the session's
        // guide flag for it is not 1.
        AppGuideEntity app_guide = SessionBuilder.getInstance(this).getAppGuide();
        if (app_guide.popup_guide_of_tested != 1) {
            if (popupGuideOfTestedWindow == null) {
                popupGuideOfTestedWindow = new PopupGuideOfTestedWindow();
            }
            popupGuideOfTestedWindow.show(this);
        }
        if (pageIndex == 1) {
            float skinrunValue = 0f;
            // A null or unparsable skin value becomes 0, so a failed request, which delivers an
            // empty entity, animates both indicators to zero.
            if (model.skinrun_value != null) {
                try {
                    skinrunValue = Float.valueOf(model.skinrun_value);
                } catch (NumberFormatException e) {
                    skinrunValue = 0f;
                }
            }
            // The ring takes a fraction while the number takes the raw value, hence the division
            // by 10. For example, a skin value of "7.5" animates percent from 0 to 0.75 over one
            // second and score from 0 to 7.5 over 1.5 seconds.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(skinvalue_mpc, "percent", 0f, skinrunValue / 10);
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.start();
            objectAnimator = ObjectAnimator.ofFloat(suitable_value, "score", 0f, skinrunValue);
            objectAnimator.setDuration(1500);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.start();
            content.setText(model.introduce_content);
            // The type code picks the badge background and label. "1", "2" and "0" each have their
            // own, and any other value, including null, falls through to the green default. Only
            // the "0" branch also changes the label's text colour.
            if ("1".equals(model.type)) {
                type.setBackground(getResources().getDrawable(R.drawable.corners_red));
                suitable_value_txt.setText("慎用");
            } else if ("2".equals(model.type)) {
                type.setBackground(getResources().getDrawable(R.drawable.corners_blue));
                suitable_value_txt.setText("合适");
            } else if ("0".equals(model.type)) {
                type.setBackgroundColor(getResources().getColor(R.color.color_bg_apply_normal));
                suitable_value_txt.setText("未测试");
                suitable_value_txt.setTextColor(getResources().getColor(R.color.color__apply_text_normal));
            } else {
                type.setBackground(getResources().getDrawable(R.drawable.corners_green));
                suitable_value_txt.setText("推荐");
            }
        }

    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }

    @OnClick(R.id.go_test_layout)
    public void go_test_layout() {
        // With no experience written yet, the write screen receives the record id, the product's
        // hzb id as bag_id, its catid, the entity and a from tag naming this activity. Otherwise
        // the discussion screen gets only the record id.
        if (isWriteExperience == 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            bundle.putLong("bag_id", entity.getHzb_id());
            bundle.putLong("catid", entity.catid);
            bundle.putString("from", "MaskTestDiaryDetailsEffectEndActivity");
            bundle.putSerializable("EffectTestNewEntity", entity);
            gotoActivityAndFinishActivity(WriteExperienceActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            gotoActivity(NewEffectTestDiscussActivity.class, bundle);
        }
    }

    @Override
    protected String getActivityName() {
        return "测试笔记详情";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
