/*
 * Shows one day of a skin-care training plan handed in by the caller and lets the user start
 * practising it or leave. onCreate reads a SkinDaysDetailsEntity from the intent extras under
 * course_details, fills the day, duration and video-count labels from it, and keeps it in a field.
 * practice later forwards that same object, under the same key, to TrainPlanPublishActivity.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainWithBeginAndEndPresenter;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;

public class TrainSkinRunPlanActivity extends BaseActivity implements SkinTrainWithBeginAndEndPresenter.ISkinTrainWithBeginAndEnd {

    @Bind(R.id.day_number)
    TextView day_number;

    @Bind(R.id.total_duration)
    TextView total_duration;

    @Bind(R.id.total_video)
    TextView total_video;

    SkinDaysDetailsEntity course_details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_skinrun_plan);
        ButterKnife.bind(this);
        try {
            // If the extras or the entity are missing, the exception is caught, and the labels not
            // yet set keep their layout text.
            course_details = (SkinDaysDetailsEntity) getIntent().getExtras().getSerializable("course_details");
            day_number.setText(course_details.getTrain_name() + "\t" + "保养第" + course_details.getDay_number() + "天");
            // Every occurrence of 分钟 is removed from the converted minute string before it is
            // displayed.
            total_duration.setText(StringUtils.convertMinutes(course_details.getTotal_duration()).replaceAll("分钟", ""));
            total_video.setText("" + course_details.getTotal_video());
        } catch (Exception e) {
        }
    }

    @Override
    protected String getActivityName() {
        return "TrainSkinRunPlanActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void skinTrainWithBeginAndEnd(BaseEntity model) {

    }

    @OnClick(R.id.practice)
    public void practice() {
        Bundle bundle = new Bundle();
        // The entity is passed on under the same course_details key this screen reads. Calling
        // finish after the handoff closes this screen, so going back from the publish screen does
        // not return here.
        bundle.putSerializable("course_details", course_details);
        gotoActivity(TrainPlanPublishActivity.class, bundle);
        finish();
    }


    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }
}
