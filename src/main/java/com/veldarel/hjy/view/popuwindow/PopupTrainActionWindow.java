/*
 * Shows a full-window introduction for one training action. It combines the video image, name,
 * tools flag and body area from SkinTrainVideoInfo with the cycle, principle, suitable group and
 * attention notes from SkinTrainEntity. show inflates the layout, binds views in initViews, loads
 * the image through ImageUtils, fills the texts and posts the display to run after
 * HttpBuilder.POPUP_DELAY. Tapping the close view dismisses the popup, then updateAppGuide clears
 * the stored references, so a later show must rebuild everything.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PopupTrainActionWindow implements View.OnClickListener {
    private View activityView;
    private PopupWindow popupWindow;
    private Activity context;
    ImageView popup_guide_brand_collect_img;
    LinearLayout difficult_layout;
    SimpleDraweeView img;
    TextView course_name;
    View train_intro_close_collect;
    TextView course_content;
    TextView train_area;
    TextView tools;

    TextView train_cycle;
    TextView train_principle;
    TextView train_sutiable;
    TextView other_attention;

    public void show(Activity context, SkinTrainVideoInfo model, SkinTrainEntity skinTrainEntity) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_train_action_introduce_show, null);
        // initViews must run before the image and texts are set, because those views are null
        // until bound. It also reads context, which is assigned above.
        initViews(view);
        ImageUtils.frescoImageDisplay(img, model.getVideo_img());
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The texts below are set in this same call, before the posted runnable can run on this
        // thread's Looper, so the popup appears with its fields already filled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context.isFinishing()) {
                    return;
                }
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
        // 动作名称
        course_name.setText(StringUtils.formatString(model.getVideo_name()));
        // A tools value of "1" is shown as 有 (has tools); any other value, such as "0", is shown
        // as 无.
        tools.setText("美容工具:" + ("1".equals(StringUtils.formatString(model.getTools())) ? "有" : "无"));
        train_area.setText("部位:" + StringUtils.getAreaByNum(StringUtils.formatString(model.getArea())));
        // For example, a cycle of 21 is displayed as 训练周期:21天.
        train_cycle.setText("训练周期:" + skinTrainEntity.getTrain_cycle() + "天");
        train_principle.setText("保养原则:" + skinTrainEntity.getPrinciple());
        train_sutiable.setText("适用人群:" + skinTrainEntity.getSuitable());
        String attention = skinTrainEntity.getAttention();
        // Appending "" makes a null attention display as the text null.
        other_attention.setText(attention + "");
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        img = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
        train_intro_close_collect = ButterKnife.findById(view, R.id.train_intro_close_collect);
        train_intro_close_collect.setOnClickListener(this);
        course_name = (TextView) ButterKnife.findById(view, R.id.course_name);
        course_content = (TextView) ButterKnife.findById(view, R.id.course_content);
        difficult_layout = (LinearLayout) ButterKnife.findById(view, R.id.difficult_layout);

        train_cycle = (TextView) ButterKnife.findById(view, R.id.train_cycle);
        train_principle = (TextView) ButterKnife.findById(view, R.id.train_principle);
        train_sutiable = (TextView) ButterKnife.findById(view, R.id.train_sutiable);
        other_attention = (TextView) ButterKnife.findById(view, R.id.other_attention);
        tools = (TextView) ButterKnife.findById(view, R.id.tools);
        train_area = (TextView) ButterKnife.findById(view, R.id.train_area);
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics out = new DisplayMetrics();
        defaultDisplay.getMetrics(out);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // The image spans the full display width at 0.7 of that in height. On a 1080-pixel-wide
        // display it becomes 1080x756.
        lp.width = out.widthPixels;
        lp.height = (int) (out.widthPixels * 0.7f);
        img.setLayoutParams(lp);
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
     * Drops the references to the popup, the anchor view, the guide image and the activity after
     * closing. A later dismiss then sees null and does nothing until show runs again.
     */
    public void updateAppGuide() {
        View view = null;
        popup_guide_brand_collect_img = null;
        activityView = view;
        popupWindow = null;
        context = null;
        popupWindow = null;
    }
}
