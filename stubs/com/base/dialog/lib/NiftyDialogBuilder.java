// Stand-in for the maker's dialog library (com.base.dialog.lib), which no registry serves.
// Written from the app's calls: a real Dialog with an optional title, message, custom view and
// up to two buttons, built in chained calls; its content fades in when it shows.
package com.base.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mCustom;
    private final Button mButton1;
    private final Button mButton2;
    private Effectstype mEffect;
    private int mDuration = 300;

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    /** The maker's version takes its own container layout; this stand-in keeps its built one. */
    public static NiftyDialogBuilder getInstance(Context context, int containerLayout) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(18);
        mTitle.setPadding(pad, pad, pad, 0);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setPadding(pad, pad, pad, pad);
        mCustom = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        mButton1 = new Button(context);
        mButton2 = new Button(context);
        buttons.addView(mButton1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mButton2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(mTitle);
        mRoot.addView(mMessage);
        mRoot.addView(mCustom);
        mRoot.addView(buttons);
        mTitle.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mCustom.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        setContentView(mRoot);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        setText(mTitle, title);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        setText(mMessage, message);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        mEffect = effect;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        setText(mButton1, text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        setText(mButton2, text);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        mButton1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        mButton2.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layoutId, Context context) {
        return setCustomView(LayoutInflater.from(context).inflate(layoutId, mCustom, false), context);
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        mCustom.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustom.addView(view);
        mCustom.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (mEffect == Effectstype.Fadein) {
            mRoot.setAlpha(0f);
            mRoot.animate().alpha(1f).setDuration(mDuration).start();
        }
    }
}
