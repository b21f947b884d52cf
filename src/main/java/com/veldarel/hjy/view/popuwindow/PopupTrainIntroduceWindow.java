/*
 * Shows a delayed full-window popup that describes a training course: its name and content, a row
 * of radio buttons checked up to the course's difficulty, and labelled lines for tools, cycle in
 * days, principle, suitable group and attention notes. show builds the view and schedules its
 * display, then fills in the texts in the same call, so the data is in place before the popup
 * appears. Tapping the close view dismisses the popup and then clears the held references. After
 * that, dismiss has nothing to act on until show runs again.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;

public class PopupTrainIntroduceWindow implements View.OnClickListener {

    private View activityView;
    private Activity context;
    private PopupWindow popupWindow;
    View train_intro_close_collect;
    TextView course_name;
    TextView course_content;
    LinearLayout difficult_layout;
    TextView train_cycle;
    TextView train_principle;
    TextView train_sutiable;
    TextView other_attention;
    TextView tools;
    ImageView popup_guide_brand_collect_img;


    public void show(Activity context, SkinTrainEntity course) {


        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);

        View view = layoutInflater.inflate(R.layout.popup_train_introduce_show, null);

        initViews(view);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The runnable reads host, the activity captured at scheduling time, not the context
        // field, so clearing that field later does not change which activity is checked.
        final Activity host = context;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (host.isFinishing()) {
                    return;
                }
                popupWindow.showAtLocation(activityView,
                        Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
        // These views are filled after the show is scheduled but still within this call, well
        // before the delayed runnable runs.
        course_name.setText(StringUtils.formatString(course.getTrain_name()));
        course_content.setText(StringUtils.formatString(course.getContent()));


        // Each child of difficult_layout is cast to RadioButton, and the first getDifficulty()
        // children are checked. For example, difficulty 3 with five children checks indices 0 to 2
        // and unchecks 3 and 4, while zero or less unchecks all of them. Any exception, such as a
        // child that is not a RadioButton, is swallowed and the remaining buttons keep their
        // state.
        try {
            for (int i = 0; i < difficult_layout.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) difficult_layout.getChildAt(i);
                if (i < course.getDifficulty()) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }

        } catch (Exception e) {
        }

        // Each line is a fixed label prefix followed by the raw value; string concatenation turns
        // a null object into the text null.
        tools.setText("美容工具:" + course.getTools());
        // The cycle value gets a day-unit suffix after it.
        train_cycle.setText("训练周期:" + course.getTrain_cycle() + "天");

        train_principle.setText("保养原则:" + course.getPrinciple());

        train_sutiable.setText("适用人群:" + course.getSuitable());

        // Appending an empty string converts the value to text, and a null result shows as null.
        other_attention.setText(course.getAttention() + "");


    }


    /**
     * Does nothing once updateAppGuide has set popupWindow to null.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
    }


    /**
     * Binds each field by id from the inflated layout; only the close view gets a click listener.
     */
    private void initViews(View view) {

        train_intro_close_collect = ButterKnife.findById(view, R.id.train_intro_close_collect);


        course_name = ButterKnife.findById(view, R.id.course_name);
        course_content = ButterKnife.findById(view, R.id.course_content);
        difficult_layout = ButterKnife.findById(view, R.id.difficult_layout);
        train_cycle = ButterKnife.findById(view, R.id.train_cycle);
        train_principle = ButterKnife.findById(view, R.id.train_principle);
        train_sutiable = ButterKnife.findById(view, R.id.train_sutiable);
        other_attention = ButterKnife.findById(view, R.id.other_attention);
        tools = ButterKnife.findById(view, R.id.tools);

        train_intro_close_collect.setOnClickListener(this);



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_intro_close_collect:
                dismiss();
                updateAppGuide();
                break;

            default:
                break;
        }
    }

    /**
     * Drops the references to the activity, its content view and the popup; onClick calls dismiss
     * before this, so the popup is already off screen.
     */
    public void updateAppGuide() {
        popup_guide_brand_collect_img = null;
        activityView = null;
        popupWindow = null;
        context = null;
        popupWindow = null;

    }

}
