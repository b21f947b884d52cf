/*
 * Lists the days of a training course, with each row showing a title, duration, cover image and a
 * collapsible strip of action-video thumbnails. Tapping a row's action_type area runs
 * GalleryItemClick, which rewrites galleryStatus across dataList so that at most one row is
 * expanded, then redraws the list. getView shows or hides each strip from that flag. Thumbnails
 * are rebuilt on every bind, and tapping one opens PopupTrainActionWindow with that video and the
 * course given to the constructor.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.entitiy.SkinTrainWeeksCourse;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.PopupTrainActionWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SkinTrainCourseDetailsAdapter extends AppBaseAdapter<SkinTrainWeeksCourse>{

	
	public SkinTrainCourseDetailsAdapter(
			ArrayList<SkinTrainWeeksCourse> data, Activity context,SkinTrainEntity course) {
		super(context, data);
		this.course = course;
		
	}
	/**
	 * May be null, in which case a thumbnail tap shows a please-wait toast instead of the popup.
	 * The null check runs at click time, so setting this field later takes effect for rows already
	 * shown.
	 */
	public SkinTrainEntity course;
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SkinTrainWeeksCourse entity = dataList.get(position);
		ArrayList<SkinTrainVideoInfo> videoList = entity.getVideoList();
		
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.skintrainentity_course_details_adapter_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
            holder = (ViewHolder) convertView.getTag();
        }
		holder.action_type.setOnClickListener(new GalleryItemClick(position));
		// Day number and course name form the title; for example, day 3 of a course named "Neck"
		// gives "第3天:Neck".
		holder.train_type.setText("第"+entity.getDay_number()+"天:"+entity.getCourse_name());
		holder.train_time.setText(StringUtils.convertMinutes(entity.getTotal_duration()));
		EasyLog.e(StringUtils.humanmizeMillsTime(entity.getTotal_duration()));
		// The empty-string prefix turns a null image path into "null" before it reaches
		// ImageLoader.
		ImageLoader.getInstance().displayImage(""+entity.getImg(), holder.img, PhotoUtils.articleImageOptions);
		//内容加载
		if(entity.getGalleryStatus()==0){
			holder.gallery_layout.setVisibility(View.GONE);
		}else{
			holder.gallery_layout.setVisibility(View.VISIBLE);
		}
		//加载列表
		holder.gallery_img_layout.removeAllViews();//先清除一下
		// videoList must not be null, and an empty list leaves the strip empty. Each video gets
		// its own inflated item view, added in list order.
		for (final SkinTrainVideoInfo video : videoList) {
			String path = video.getVideo_img();
			View view  = layoutInflater.inflate(R.layout.skintrainentity_course_details_action_grid_adapter_item, null);
			SimpleDraweeView imageview = (SimpleDraweeView)ButterKnife.findById(view, R.id.img);
			TextView action_index = (TextView)ButterKnife.findById(view, R.id.action_index);
			imageview.setAdjustViewBounds(true);
			// The 20-pixel right padding spaces neighbouring thumbnails apart in the strip.
			view.setPadding(0,0,20,0);
			action_index.setText(""+video.getVideo_name());
			ImageUtils.frescoImageDisplay(imageview,path);
			holder.gallery_img_layout.addView(view);
			imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(course!=null){
						new PopupTrainActionWindow().show(activity,video,course);//这里才是显示
					}else {
						AppToast.toastMsgCenter(TrunkApplication.ctx, "数据没加载完全,请稍后！").show();
					}
				}
			});
		}
		return convertView;
	}
	class ViewHolder {
		ImageView img;
		TextView train_type;
		TextView train_name;
		TextView train_details;
		TextView train_time;
		View action_type;
		View gallery_layout;
		GridView action_gridview;
		LinearLayout gallery_img_layout;
		public ViewHolder(View convertView) {
			img = ButterKnife.findById(convertView,R.id.img);
			train_type = ButterKnife.findById(convertView,R.id.train_type);
			train_name = ButterKnife.findById(convertView,R.id.train_name);
			train_details = ButterKnife.findById(convertView,R.id.train_details);
			train_time = ButterKnife.findById(convertView,R.id.train_time);
			action_type = ButterKnife.findById(convertView,R.id.action_type);
			gallery_layout = ButterKnife.findById(convertView,R.id.gallery_layout);
			action_gridview = ButterKnife.findById(convertView,R.id.action_gridview);
			gallery_img_layout = ButterKnife.findById(convertView, R.id.gallery_img_layout);
		}
	}
	
	/**
	 * Works as an accordion. The tapped row flips between 1 and 0, with any value other than 1
	 * becoming 1, and every other row is set to 0. For example, statuses [0,1,0] with a tap on row
	 * 2 become [0,0,1], and a second tap on row 2 gives [0,0,0].
	 */
	class GalleryItemClick implements View.OnClickListener{
		private int position;
		
		public GalleryItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			for(int i= 0;i<dataList.size();i++){
				if(i==position){
					if(1==dataList.get(i).getGalleryStatus()){
						dataList.get(i).setGalleryStatus(0);
					}else{
						dataList.get(i).setGalleryStatus(1);
					}
				}else{
					dataList.get(i).setGalleryStatus(0);
				}
			}
			notifyDataSetChanged();
		}
		
	}
}
