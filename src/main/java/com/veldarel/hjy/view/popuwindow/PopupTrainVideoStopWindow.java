/*
 * Shows a delayed full-window popup when training video playback stops. Its nickname and message
 * come from the video's pause info, or, if there is none, from a random one of the preset entries
 * held by TrunkApplication. The caller passes a listener to show. The class registers itself as
 * the popup's dismiss listener and forwards each dismissal to that listener, whether it comes from
 * the close view, from dismiss or from the popup itself. isShowing lets the caller check the
 * popup's state before showing or closing it again.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.entitiy.VideoPauseInfo;
import com.veldarel.hjy.tt.R;

import java.util.Random;

public class PopupTrainVideoStopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private View activityView;
    private Activity context;
    private PopupWindow popupWindow;
    ImageView img;
    TextView nickname;
    TextView content;
    View train_intro_close_collect;
    ImageView popup_guide_brand_collect_img;


    /**
     * Returns true only while a popup exists and is attached. During the POPUP_DELAY wait after
     * show it still returns false.
     */
    public boolean isShowing() {

        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }


    }

    public void show(final Activity context, SkinTrainVideoInfo skinTrainVideoInfo, PopupTrainVideoStopWindowDismissListener popupTrainVideoStopWindowDismissListener) {


        // Stored first so onDismiss can reach it; it must be non-null because onDismiss calls it
        // directly.
        this.popupTrainVideoStopWindowDismissListener = popupTrainVideoStopWindowDismissListener;
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);

        View view = layoutInflater.inflate(R.layout.popup_train_video_stop_show, null);

        initViews(view);
        // Any exception while filling the texts is swallowed, for example a null
        // skinTrainVideoInfo or a preset list too short for the chosen index. The two text views
        // then keep the layout's own text, and the popup is still shown.
        try {
            VideoPauseInfo videoPauseInfo = skinTrainVideoInfo.getVideoPauseInfos();

            if (videoPauseInfo != null) {
                nickname.setText(videoPauseInfo.getNickname());
                content.setText(videoPauseInfo.getContent());
            } else {

                // no pause info for this video: pick one of the preset messages
                Random random = new Random();
                // nextInt(7) yields 0 to 6, so every pick succeeds only if the preset list has at
                // least seven entries. For example, a pick of 6 against a list of five throws and
                // falls into the catch.
                int i = random.nextInt(7);

                VideoPauseInfo videoPause = TrunkApplication.videoPauseInfos.get(i);
                nickname.setText(videoPause.getNickname());
                content.setText(videoPause.getContent());
            }
        } catch (Exception e) {


        }


        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.TrainAnimation);


        // Registered before the popup is shown, so every later dismissal reaches onDismiss.
        popupWindow.setOnDismissListener(this);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!context.isFinishing()) {

                    popupWindow.showAtLocation(activityView,
                            Gravity.BOTTOM, 0, 0);
                }
            }
        },HttpBuilder.POPUP_DELAY);


    }


    /**
     * Only a null popup is guarded here; whether it is on screen is left to PopupWindow.dismiss.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();

    }


    private void initViews(View view) {
        img = (ImageView) ButterKnife.findById(view, R.id.img);
        content = (TextView) ButterKnife.findById(view, R.id.content);
        nickname = (TextView) ButterKnife.findById(view, R.id.nickname);
        train_intro_close_collect = ButterKnife.findById(view, R.id.train_intro_close_collect);
        train_intro_close_collect.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_intro_close_collect:
                // The close view only dismisses; the caller finds out through onDismiss.
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        popupTrainVideoStopWindowDismissListener.dissmissVideoPopup();

    }

    PopupTrainVideoStopWindowDismissListener popupTrainVideoStopWindowDismissListener;

    /**
     * Implemented by the caller of show; its single method runs each time the popup is dismissed.
     */
    public interface PopupTrainVideoStopWindowDismissListener {
        public void dissmissVideoPopup();

    }

}
