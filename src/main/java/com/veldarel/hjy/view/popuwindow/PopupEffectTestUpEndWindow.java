/*
 * Shows a full-screen popup with a message, an amount and two actions. One action opens the app
 * store page for this app; the other reports back through the IKnow callback passed to show. Both
 * strings go through StringUtils.formatString before display. Neither tap closes the popup, so
 * closing is left to the caller through dismiss or destroy, for example from IKnow.sure.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;

public class PopupEffectTestUpEndWindow implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Activity context;
    private View activityView;
    String text;
    String money;
    /**
     * Callback run when view_ikonw is tapped; it must be non-null by then.
     */
    IKnow iKnow;
    
    TextView tv_text;
    TextView tv_money_num;
    View  view_hp;
    View  view_ikonw;
    
    public PopupEffectTestUpEndWindow(){
    }
    /**
     * text, money and iKnow are stored before initViews so the labels are filled as the view is
     * built. The window is shown after HttpBuilder.POPUP_DELAY unless the activity is finishing by
     * then, and new Handler() needs a Looper on the calling thread.
     */
    public void show(Activity context,IKnow iKnow,String text,String money){
        this.context = context;
        this.text = text;
        this.money = money;
        this.iKnow = iKnow;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int width = outRect.width();
        int height = outRect.height();
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_effecttest_upend_show,null);
        initViews(view);
        this.popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
            	if (context.isFinishing()) return;
            	popupWindow.showAtLocation(activityView, Gravity.BOTTOM,0,0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }
    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
    public void destroy(){
        dismiss();
    }
    private void initViews(View view) {
    	view_hp = ButterKnife.findById(view, R.id.view_hp);
    	view_ikonw = ButterKnife.findById(view, R.id.view_ikonw);
    	tv_text = (TextView)ButterKnife.findById(view, R.id.tv_text);
    	tv_money_num = (TextView)ButterKnife.findById(view, R.id.tv_money_num);
    	
    	tv_text.setText(StringUtils.formatString(text));
    	tv_money_num.setText(StringUtils.formatString(money));
    	
    	view_hp.setOnClickListener(this);
    	view_ikonw.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_hp:
            Uri Uri_market = Uri.parse("market://details?id=" + context.getPackageName());  
            Intent i2 = new Intent(Intent.ACTION_VIEW, Uri_market);  
            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            try {
                context.startActivity(i2);
            } catch (ActivityNotFoundException e) {
                // no app store available to handle the intent
            }
			break;
		case R.id.view_ikonw:
			iKnow.sure();
			break;
		}
	}
    
	/**
	 * Implemented by the caller to react to the confirm tap.
	 */
	public interface IKnow {
		public void sure();
	}
	
}
