/*
 * Shows a full-screen popup with one line of text and a close control, anchored at the bottom of
 * the host activity's content view after HttpBuilder.POPUP_DELAY. show stores the text before
 * initViews, so the label is filled while the view is built, and a tap on hb_share_close dismisses
 * the window.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;

public class PopupEffectTestTimerWindow implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Activity context;
    private View activityView;
    String text;
    
    View  hb_share_close;
    TextView tv_text;
    
    public PopupEffectTestTimerWindow(){
    }
    /**
     * Needs a Looper on the calling thread for new Handler(). The popup is sized to the window's
     * visible display frame and made focusable, so it takes key input while shown.
     */
    public void show(Activity context,String text){
        this.context = context;
        this.text = text;
        
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int width = outRect.width();
        int height = outRect.height();
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_effecttest_timer_show,null);
        initViews(view);
        this.popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The delayed show is skipped when the activity is finishing, so no window is added to an
        // activity that is closing.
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
    	hb_share_close = ButterKnife.findById(view, R.id.hb_share_close);
    	tv_text = (TextView)ButterKnife.findById(view, R.id.tv_text);
    	
    	// text is shown as given, without the StringUtils.formatString pass that the detail and
    	// up-end popups apply.
    	tv_text.setText(text);
    	
    	hb_share_close.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hb_share_close:
			dismiss();
			break;
		}
	}
}
