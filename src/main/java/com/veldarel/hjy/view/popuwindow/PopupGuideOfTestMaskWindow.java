/*
 * Shows a full-screen guide overlay from the popup_guide_of_test_mask layout, anchored at the
 * bottom of the host activity's content view after HttpBuilder.POPUP_DELAY, and closes it when
 * root_view is tapped. Closing saves popup_guide_of_test_mask = 1 in the session's app guide, so
 * callers can check the flag before showing the guide again.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.tt.R;

public class PopupGuideOfTestMaskWindow implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Activity    mActivity;
    private View		activityView;
    View root_view;
    
    public PopupGuideOfTestMaskWindow(){		
    }
    
    /**
     * Must run on a thread with a Looper, since new Handler() binds to it. The popup fills the
     * visible display frame and is focusable.
     */
    public void show (Activity act) {
        this.mActivity = act;
        
        activityView = act.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect outRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int width = outRect.width();
        int height = outRect.height();
        
        View view = LayoutInflater.from(act).inflate(R.layout.popup_guide_of_test_mask, null);
		initViews(view);
        
        this.popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // If the activity starts finishing during the delay, the window is never shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
            	if (act.isFinishing()) return;
            	popupWindow.showAtLocation(activityView, Gravity.BOTTOM,0,0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }
    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
    /**
     * Saves the flag, then closes the window; it needs mActivity from an earlier show.
     */
    public void destroy(){
    	updateAppGuide();
        dismiss();
    }
    
	private void initViews(View view) {
		root_view = ButterKnife.findById(view, R.id.root_view);
    	
    	root_view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_view:
			destroy();
			break;
		}
	}
	
	/**
	 * Read-modify-write on the stored guide record that changes only popup_guide_of_test_mask.
	 */
	public void updateAppGuide(){
		AppGuideEntity appGuideEntity = SessionBuilder.getInstance(mActivity).getAppGuide();
		appGuideEntity.popup_guide_of_test_mask =1;
		SessionBuilder.getInstance(mActivity).updateAppGuide(appGuideEntity);
	}
}
