/*
 * Shows a full-screen popup, anchored at the bottom, that lists the readings of one effect test
 * and offers a button to write or view the related experience. show stores the activity, id and
 * title, and then builds the layout. initViews sends the network request through loadDetail before
 * the PopupWindow itself exists, and the window appears only after HttpBuilder.POPUP_DELAY. The
 * presenter gets this object as its IEffectTestResultCurve listener, so
 * effectTestResultCurveEntityCallBack fills the list through EffectTestRecordAdapter, stores
 * experience_status and may show the write-experience guide. onClick reads experience_status to
 * pick which activity to open.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.EffectTestResultCurvePresenter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.EffectTestResultCurveEntity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WriteExperienceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PopupEffectTestHistotyDetailWindow implements View.OnClickListener,EffectTestResultCurvePresenter.IEffectTestResultCurve{
    private PopupWindow					  popupWindow;
    private Activity                      context;
    
    private View						  first_button;
    private TextView                      title_name;
    private ListView					  listView;
    private TextView                      view_writeexprience;
    EffectTestResultCurvePresenter effectTestResultCurvePresenter;
    EffectTestRecordAdapter adapter;
    
    /**
     * Title shown in title_name; show must set it before initViews reads it.
     */
    String tittle;
    long id;
    /**
     * Stays zero until the result callback sets it, so a tap on view_writeexprience before data
     * arrives takes the write path.
     */
    private int experience_status;
    /**
     * Content view of the host activity, used as the anchor for showAtLocation.
     */
    private View activityView;
    PopupGuideOfWriteExperience popupGuideOfWriteExperience;
    
    public PopupEffectTestHistotyDetailWindow(){
    }
    /**
     * Must run on a thread with a Looper, since new Handler() binds to the calling thread's
     * looper. id and tittle are assigned before initViews because initViews shows the title and
     * loadDetail sends id. The presenter is created once and reused by later calls.
     */
    public void show(Activity context,long id,String tittle) {
        this.context = context;
        this.id = id;
        this.tittle = tittle;
        if(effectTestResultCurvePresenter==null){
            effectTestResultCurvePresenter = new EffectTestResultCurvePresenter(this);
        }
	
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        // The popup is sized to the window's visible display frame, so it covers the area the
        // activity can draw in rather than the whole screen.
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int width = outRect.width();
        int height = outRect.height();
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_effecttest_history_detail, null);
        initViews(view);
        
        this.popupWindow = new PopupWindow(view, width, height);
        // Focusable, so the popup takes key input, including back, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // The show is delayed and is skipped if the activity is finishing by then, so no window is
        // added to an activity that is closing.
        new Handler().postDelayed(new Runnable() {
            @Override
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
    	first_button = ButterKnife.findById(view, R.id.first_button);
    	title_name = (TextView)ButterKnife.findById(view, R.id.title_name);
    	listView = (ListView)ButterKnife.findById(view, R.id.listView);
    	view_writeexprience = (TextView)ButterKnife.findById(view, R.id.view_writeexprience);
    	
    	title_name.setText(StringUtils.formatString(tittle));
    	
    	loadDetail();
    	
    	first_button.setOnClickListener(this);
    	view_writeexprience.setOnClickListener(this);
    }
    
    /**
     * Builds a RESULT_CURVE request for the current id and hands the presenter's runnable to
     * HttpBuilder.executorService; the result comes back through
     * effectTestResultCurveEntityCallBack.
     */
    private void loadDetail(){
    	EffectTestResultCurveEntity effectTestResultCurveEntity = new EffectTestResultCurveEntity();
    	effectTestResultCurveEntity.action = HttpAction.RESULT_CURVE;
    	effectTestResultCurveEntity.id = id;
        HttpBuilder.executorService.execute(effectTestResultCurvePresenter.getHttpRunnable(TrunkApplication.ctx, effectTestResultCurveEntity));
    }
    
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.first_button:
			destroy();
			break;
		case R.id.view_writeexprience:
			if(experience_status==0){
				Bundle bundle = new Bundle();
				bundle.putLong("bag_id", id);
				bundle.putLong("id", id);
				bundle.putString("from", "PopupEffectTestHistotyDetailWindow");
				// On the write path, only the BaseFragmentActivity branch closes this popup after
				// navigating.
				if (context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) context;
					activity.gotoActivity(WriteExperienceActivity.class, bundle);
				} else if (context instanceof BaseFragmentActivity) {
					BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) context;
					baseFragmentActivity.gotoActivity(WriteExperienceActivity.class, bundle);
					destroy();
				}
			}else{
				Bundle bundle = new Bundle();			
				bundle.putLong("id", id);
				if (context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) context;
					activity.gotoActivity(NewEffectTestDiscussActivity.class, bundle);
				} else if (context instanceof BaseFragmentActivity) {
					BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) context;
					baseFragmentActivity.gotoActivity(NewEffectTestDiscussActivity.class, bundle);
				}
			}
			break;
		}
	}
    
	@Override
	public void effectTestResultCurveEntityCallBack(EffectTestResultCurveEntity effectTestResultCurveEntity) {
		if(effectTestResultCurveEntity!=null){
			ArrayList<EffectTestRecordEntity> list = effectTestResultCurveEntity.records;
			if(list!=null&&list.size()>0){
				adapter = new EffectTestRecordAdapter(context, list);
				listView.setAdapter(adapter);
			}
			experience_status = effectTestResultCurveEntity.experience_status;
			view_writeexprience.setText(experience_status==0?"写心得":"查看心得");
			
			// The write-experience guide is shown only while experience_status is 0 and the stored
			// flag popup_guide_of_write_experience is not 1. The guide instance is created once
			// and reused.
			if(experience_status==0){
				AppGuideEntity appGuideEntity = SessionBuilder.getInstance(TrunkApplication.ctx).getAppGuide();
				if(appGuideEntity.popup_guide_of_write_experience!=1){
					if(popupGuideOfWriteExperience==null){
						popupGuideOfWriteExperience = new PopupGuideOfWriteExperience();
					}
	            	popupGuideOfWriteExperience.show(context);
				}
			}
		}
	}

    /**
     * Binds records to effect_test_new_item rows. Row 0 is handled apart from the rest: it shows
     * use_before_layout, a fixed time of 00:00:00 and a default status text when none is given.
     */
    public class EffectTestRecordAdapter extends AppBaseAdapter<EffectTestRecordEntity> {
    	SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");  
    	
        public EffectTestRecordAdapter(Activity context, List<EffectTestRecordEntity> data) {
            super(context, data);
        }
        
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	Holder holder;
        	EffectTestRecordEntity e = dataList.get(position);
        	
            if (convertView == null) {
            	convertView = layoutInflater.inflate(R.layout.effect_test_new_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Position 0 shows use_before_layout and position 1 shows use_after_layout; every
            // later row hides both.
            if (position == 0){
            	holder.use_before_layout.setVisibility(View.VISIBLE);
            	holder.use_after_layout.setVisibility(View.GONE);
            }else if (position == 1) {
            	holder.use_after_layout.setVisibility(View.VISIBLE);
            	holder.use_before_layout.setVisibility(View.GONE);
			}else {
            	holder.use_after_layout.setVisibility(View.GONE);
            	holder.use_before_layout.setVisibility(View.GONE);
			}
            
            // From position 1 on, the background alternates: odd rows use black_ph and even rows
            // use font_blue_black, while row 0 is forced to black_ph. For example, positions 0, 1,
            // 2 and 3 give black_ph, black_ph, font_blue_black and black_ph.
            if(position == 0){
            	holder.view_test_bg.setBackgroundColor(activity.getResources().getColor(R.color.black_ph));
            }else{
                holder.view_test_bg.setBackgroundColor(activity.getResources().getColor(position%2==0?R.color.font_blue_black:R.color.black_ph));
            }
            
            // water is formatted to one decimal place with a percent sign, so 12.34 becomes 12.3%.
            // String.format uses the default locale, so the decimal separator can be a comma.
            holder.effect_test_value.setText(String.format("%1.1f", e.water)+"%");
            // Row 0 gets a fixed time and falls back to the base_value string resource when
            // teststate is blank. Other rows show test_time as it is and pass teststate through
            // StringUtils.formatString.
            if( position == 0 ){
            	holder.effect_test_time.setText("00:00:00");
            	holder.effect_test_value_status.setText(StringUtils.isBlank(e.teststate)?ResourceUtils.getResourceString(activity, R.string.base_value):e.teststate);
            } else if( position > 0 ){
            	holder.effect_test_time.setText( ( e.test_time ) + "" );
            	holder.effect_test_value_status.setText(StringUtils.formatString(e.teststate));
            }
            
            return convertView;
        }
        
        /**
         * Holds the row's child views and is stored as the convertView tag, so recycled rows skip
         * the findById lookups.
         */
        class Holder{            
        	//是否为使用前    营养值静态 
        	View use_before_layout;
        	View use_after_layout;
        	View view_test_bg;
        	//时间
        	TextView effect_test_time;
        	//营养含量
        	TextView effect_test_value;
        	//营养含量状态
        	TextView effect_test_value_status;

            public Holder(View view){
            	use_before_layout = ButterKnife.findById(view, R.id.use_before_layout);
            	use_after_layout = ButterKnife.findById(view, R.id.use_after_layout);
            	view_test_bg = ButterKnife.findById(view, R.id.view_test_bg);
            	effect_test_time = (TextView)ButterKnife.findById(view, R.id.effect_test_time);
            	effect_test_value = (TextView)ButterKnife.findById(view, R.id.effect_test_value);
            	effect_test_value_status = (TextView)ButterKnife.findById(view, R.id.effect_test_value_status);
            }
        }
    }
}
