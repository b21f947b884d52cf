/*
 * Shows a full-window payment-success popup with two buttons: one shares an image and a link
 * through UMShareUtil.WXCShareImage, the other closes the popup and opens SkinRunMainActivity.
 * show stores the activity and the CommitPayEntity, wires the buttons, and posts the popup's
 * display to run after HttpBuilder.POPUP_DELAY. onClick sends each tap to circleShare, or to
 * dismiss followed by backToWelfare. Both actions read state that show sets, so show must run
 * first.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.app.base.utils.UMShareUtil;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.CommitPayEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;

public class PopupPaySuccessWindow implements View.OnClickListener {
    public PopupPaySuccessWindow() {
    }

    private View activityView;
    private PopupWindow popupWindow;
    private Activity context;
    View hb_share_to_pals;
    View hb_share_close;
    CommitPayEntity model;

    public void show(Activity context, CommitPayEntity model) {
        this.model = model;
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        // The visible display frame leaves out system bars. For example, a 1080x1920 screen with a
        // 72-pixel status bar gives a 1080x1848 frame, and the popup takes that size.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_pay_success_show, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // If the activity began finishing during the delay, the popup is not attached to
                // it.
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        hb_share_to_pals = ButterKnife.findById(view, R.id.hb_share_to_pals);
        hb_share_close = ButterKnife.findById(view, R.id.hb_share_close);

        hb_share_to_pals.setOnClickListener(this);
        hb_share_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hb_share_close:
                dismiss();
                backToWelfare();
                break;
            case R.id.hb_share_to_pals:
                circleShare();
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the bundled share drawable into a bitmap and shares it with the model's title,
     * content and picture. The link is HttpBuilder.HB_SHARE formatted with the packet id and the
     * session uid as a string. Any exception is caught and dropped, and nothing happens on
     * failure.
     */
    public void circleShare() {
        try {
            Bitmap picSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.hb_share);
            UMShareUtil.getInstance().WXCShareImage(context, model.share_title, model.share_content, String.format(HttpBuilder.HB_SHARE, model.packet_id, SessionBuilder.getUid() + ""), picSrc, model.share_pic, new UMShareUtil.ShareAction() {
                @Override
                public void onSuccess() {
                    try {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "分享成功,恭喜您获取到一个红包,赶紧去看看吧~").show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFaile() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts SkinRunMainActivity with the extras from "main" and index 3, then sets the slide
     * transition, which has to come after startActivity to apply to it. Finishing removes the
     * current activity from the back stack.
     */
    public void backToWelfare() {
        Bundle b = new Bundle();
        b.putString("from", "main");
        b.putInt("index", 3);
        Intent intent = new Intent(context, SkinRunMainActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        context.finish();
    }
}
