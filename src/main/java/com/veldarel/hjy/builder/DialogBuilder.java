/*
 * Builds the app's dialogs. Most methods inflate a layout, put the given text into its text view,
 * and configure a NiftyDialogBuilder with no title or message, a fade-in effect and one or two
 * button labels. They return it without showing it, so the caller shows it and attaches button
 * actions. The download progress dialog also publishes its progress bar through a static field, so
 * download code can update the bar while the dialog is attached. The last three methods return
 * KProgressHUD spinners, also not shown.
 */
package com.veldarel.hjy.builder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.veldarel.hjy.tt.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.kaopiz.kprogresshud.KProgressHUD;

public class DialogBuilder {

    /**
     * Set only by downloadProDialogBuilder. It holds the progress bar of the most recently built
     * download dialog, and is cleared when that bar leaves its window.
     */
    public static NumberProgressBar number_progress_bar;

    /**
     * Passes dialog_exit_app by resource id, so its text comes from the layout itself rather than
     * a parameter; button 1 is the OK string, button 2 the cancel string, and touching outside
     * does not close it.
     */
    public static NiftyDialogBuilder exitAppDialogBuilder(Activity activity) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(R.layout.dialog_exit_app, activity).withButton1Text(activity.getResources().getString(R.string.ok_str)).withButton2Text(activity.getResources().getString(R.string.cancel_str));
        return dialogBuilder;
    }

    /**
     * Shows loadingTxt both as the dialog message and in the custom view's text; unlike the other
     * builders it closes on a touch outside, and its single OK button dismisses it by itself.
     */
    public static NiftyDialogBuilder alertDialogBuilder(Activity activity, String loadingTxt) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_alert_dialog,null);
        final TextView txt = (TextView)view.findViewById(R.id.text);
        txt.setText(loadingTxt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(loadingTxt).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(true).setCustomView(view, activity).withButton1Text(activity.getResources().getString(R.string.ok_str)).setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        return dialogBuilder;
    }

    /**
     * Like exitAppDialogBuilder, but the caller's text is placed in the inflated layout; the
     * caller decides what the OK and cancel buttons do.
     */
    public static NiftyDialogBuilder twoBtnDialogBuilder(Activity activity, String txt) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_exit_app, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).
                        withButton1Text(activity.getResources().getString(R.string.ok_str)).
                        withButton2Text(activity.getResources().getString(R.string.cancel_str));
        return dialogBuilder;
    }

    /**
     * Same layout and setup as twoBtnDialogBuilder, with the caller choosing both button labels.
     */
    public static NiftyDialogBuilder twoBtnDialogBuilderWithText(Activity activity, String txt,String btn1Text,String btn2Text) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_exit_app, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).
                        withButton1Text(btn1Text).
                        withButton2Text(btn2Text);
        return dialogBuilder;
    }

    /**
     * One-button form: only button 1 is labeled, with btnTxt.
     */
    public static NiftyDialogBuilder oneBtnDialogBuilder(Activity activity, String txt,String btnTxt) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_exit_app, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).
                        withButton1Text(btnTxt);
        return dialogBuilder;
    }

    /**
     * 选择升级
     * @param activity
     * @param txt
     * @return
     */
    public static NiftyDialogBuilder downloadDialogBuilder(Activity activity,String txt) {
        // Offers an optional upgrade with OK and cancel in the update_dialog_with_two_button
        // layout, the same layout the progress dialog reuses.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.update_dialog_with_two_button, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).withButton1Text(activity.getResources().getString(R.string.ok_str)).withButton2Text(activity.getResources().getString(R.string.cancel_str));
        return dialogBuilder;
    }

    /**
     * 强制升级
     * @param activity
     * @param txt
     * @return
     */
    public static NiftyDialogBuilder downloadDialogBuilderForce(Activity activity,String txt) {
        // Differs from downloadDialogBuilder only in labeling button 1 alone, so no cancel label
        // is offered.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.update_dialog_with_two_button, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).withButton1Text(activity.getResources().getString(R.string.ok_str));
        return dialogBuilder;
    }

    /**
     * 下载进度
     * @param activity
     * @return
     */
    public static NiftyDialogBuilder downloadProDialogBuilder(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.update_dialog_with_two_button, null);
        // The bar found here replaces any earlier one in the static field, even before this dialog
        // is shown.
        number_progress_bar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        number_progress_bar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The bar is published again on attach, so showing the dialog again after a detach
                // makes it reachable once more.
                number_progress_bar = (NumberProgressBar) v;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check means that an older bar leaving its window cannot clear the
                // field after a newer dialog's bar has taken it.
                if (number_progress_bar == v) {
                    number_progress_bar = null;
                }
            }
        });
        final TextView txt_ = (TextView) view.findViewById(R.id.text);

        // The update info saved by UpdateBuilder decides the single button's label: is_force equal
        // to 1 turns it from cancel into OK, and any other value keeps cancel.
        UpdateInfo um = UpdateBuilder.getInstance(TrunkApplication.ctx).getSession();
        String cancel = activity.getResources().getString(R.string.cancel_str);
        if (1 == um.getIs_force()){//强制更新
            cancel = activity.getResources().getString(R.string.ok_str);
        }
        // The shared layout's message text is hidden and its progress bar shown, turning the
        // upgrade layout into a progress view.
        txt_.setVisibility(View.GONE);
        number_progress_bar.setVisibility(View.VISIBLE);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).
                        withButton1Text(cancel);
        return dialogBuilder;
    }


    /**
     * 开始安装  不可取消
     * @param activity
     * @param txt
     * @return
     */
    public static NiftyDialogBuilder installDialogBuilderNoCancel(Activity activity,String txt) {
        // The install prompt has a single install button and does not close on a touch outside.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_exit_app, null);
        final TextView txt_ = (TextView) view.findViewById(R.id.text);
        txt_.setText(txt);
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder.
                withTitle(null).
                withMessage(null).
                withMessageColor("#FFFFFFFF").
                isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.Fadein)
                .setCustomView(view, activity).
                        withButton1Text(activity.getResources().getString(R.string.install_str));
        return dialogBuilder;
    }

    /**
     * Null until downloadProDialogBuilder has run at least once, and again after its dialog closes.
     */
    public static NumberProgressBar getNumberProgressBar() {
            return number_progress_bar;
    }

    /**
     * 加载中
     * @param activity
     * @param loadingTxt
     * @return
     */
    public static NiftyDialogBuilder loadingDialog(Activity activity,String loadingTxt) {
        // This getInstance form also takes dialog_loading_layout; no buttons are set, so the
        // caller must dismiss the dialog when loading ends.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity,R.layout.dialog_loading_layout);
         LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_loading_view,null);

        TextView txt = (TextView) view.findViewById(R.id.loading_text);
        txt.setText(loadingTxt);
        dialogBuilder .
                withTitle(null).
                withMessage(null).
                        withEffect(Effectstype.Fadein).
                        withDuration(100).
                        isCancelableOnTouchOutside(false).setCustomView(view,activity);

        return dialogBuilder;

    }

    /**
     * Returns a spinner with no label; create only prepares the HUD, and the caller shows it.
     */
    public static KProgressHUD loadingKProgressHUDWithIndeterminate(Context context) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    /**
     * Adds loadingTxt as the label and lets the user cancel the spinner.
     */
    public static KProgressHUD loadingKProgressHUDWithIndeterminateAndText(Context context, String loadingTxt) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(loadingTxt)
                .setCancellable(true);
    }

    /**
     * Uses the annular determinate style, so the caller supplies the progress rather than the
     * spinner running endlessly.
     */
    public static KProgressHUD loadingKProgressHUDWithIndeterminateAndAnnular(Context context, String loadingTxt) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(loadingTxt);
    }

}
