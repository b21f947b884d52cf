/*
 * Shows the user's red packets in a paged pull-to-refresh list, lets one be picked and returns it
 * to the caller. onCreate binds views and calls loadDetail, which runs the presenter request for
 * pageIndex on the shared executor. The callback merges results into data, sorts them from the
 * highest money down and toggles the empty text. Pull-down resets pageIndex to 1, and pull-up
 * increments it before loading again. Row clicks change each entity's status through sel, the
 * adapter reads that status to choose colors, and done returns the status 2 entity as the result.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.GetMyRedPacketsEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.RedPacketsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own presenter callback, item click listener and refresh listener, and
 * onCreate registers all three.
 */
public class MyRedPacketsActivity extends BaseActivity implements GetMyRedPacketsEntityPresenter.IGetMyRedPacketsEntityData ,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{
	@Bind(R.id.redpackets_list_view)
	PullToRefreshListView pullToRefreshListView;
	@Bind(R.id.no_redpackets)
	TextView no_redpackets;
	GetMyRedPacketsEntityPresenter getMyRedPacketsEntityPresenter;
	ListView listView;
	/**
	 * Shared list behind the adapter; it is cleared and refilled in place and never replaced, so
	 * the adapter always sees current rows.
	 */
	List<RedPacketsEntity> data = new ArrayList<RedPacketsEntity>();
	MyRedPacketsAdapter myRedPacketsAdapter;
	/**
	 * Page to request next; the pull gestures set it and loadDetail sends it.
	 */
	private int pageIndex = 1;

	
  @Override  
  protected void onCreate(Bundle savedInstanceState) {  
      super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_my_red_packets);
		ButterKnife.bind(this);
		getMyRedPacketsEntityPresenter = new GetMyRedPacketsEntityPresenter(this);
		listView = pullToRefreshListView.getRefreshableView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		myRedPacketsAdapter = new MyRedPacketsAdapter(this,data);
		pullToRefreshListView.setAdapter(myRedPacketsAdapter);
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);
		loadDetail();
  }  
  
	/**
	 * Without network it shows a toast, steps pageIndex back if a pull-up raised it (3 becomes 2,
	 * 1 stays 1), stops the spinner and sends nothing; otherwise it shows the loading dialog and
	 * queues the presenter's runnable.
	 */
	private void loadDetail() {
		if(!SystemTool.checkNet(TrunkApplication.ctx)){
			AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
			if(pageIndex > 1){
				pageIndex = pageIndex - 1;
			}
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		loadingDialog(getResources().getString(R.string.mytoiletry_bag_loading));
        
        RedPacketsEntity model = new RedPacketsEntity();
		model.setAction(HttpAction.REDPACKETS);
		model.setPage(pageIndex);
		HttpBuilder.executorService.execute(getMyRedPacketsEntityPresenter.getHttpRunnable(this, model));	
	}
	
	@Override
	protected String getActivityName() {
		return "MyRedPacketsActivity";
	}

    @Override
	public void getMyRedPacketsEntityDataCallBack(final ArrayList<RedPacketsEntity> model) {
		pullToRefreshListView.onRefreshComplete();
     	dialogDismiss();
     	
     	if(pageIndex == 1){
     		data.clear();
     	}
     	
		if (model != null) {
			data.addAll(model);
			Collections.sort(data, new Comparator<RedPacketsEntity>() {
				public int compare(RedPacketsEntity entity1, RedPacketsEntity entity2) {
					return entity1.money.compareTo(entity2.money);
				}
			});		
			Collections.reverse(data);
        	myRedPacketsAdapter.notifyDataSetChanged();	        
            
		}
		// An empty list hides the list view and shows the no-packets text instead.
		if(data.size()>0){
			no_redpackets.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		}else{
			no_redpackets.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
		}
	}
    
	
    
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// 1： 黑色可用没选中  2： 选中的状态  0：灰色不可用状态
		RedPacketsEntity entity = data.get(position-1);
		// Rows at status 0 ignore clicks.
		if(entity.status != 0){
    		sel(position-1);
    		myRedPacketsAdapter.notifyDataSetChanged();
    	}
	}

	/**
	 * Toggles the chosen row between 1 and 2 and resets every other non-zero row to 1, so after
	 * this at most one row holds 2; rows at 0 stay 0. For example, statuses [2,1,0] with position
	 * 1 become [1,2,0].
	 */
	private void sel(final int position){		
		for (int i = 0; i < data.size(); i++) {			
			if(i== position){
				if (data.get(i).status == 1) {
					data.get(i).status = 2;
				} else {
					data.get(i).status = 1;
				}
			} else {
				if (data.get(i).status != 0) {
					data.get(i).status = 1;
				} else {
					data.get(i).status = 0;
				}
			}		
		}
	}
	
	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase refreshView) {
		// Stamps the pull header's last-updated label with the current time, then reloads from
		// page 1.
		String date = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间：" + date);	        
        pageIndex = 1;
        loadDetail();
	}

	@Override
	public void onPullUpToRefresh(
			final PullToRefreshBase refreshView) {
		// loadDetail undoes this increment when there is no network.
		pageIndex = pageIndex + 1;
		loadDetail();
	}
    
	//监听确定按钮
	@OnClick(R.id.first_button)
    public void done() {
		// Each row at status 2 sets an OK result carrying that entity; if none is selected, the
		// activity finishes without setting a result.
		for (final RedPacketsEntity item : data) {
			if(item.status == 2){
				final Intent mIntent = new Intent();
				mIntent.putExtra("RedPacketsEntity", item);
				setResult(Activity.RESULT_OK, mIntent);
			}
		}
		finish();
	}
	
   //监听红包说明
	@OnClick(R.id.second_button)
    public void explain() {
		// The explanation page URL is the base URL plus the red-packets path, passed on as the
		// href extra.
		String END_POINT = HttpBuilder.APP_BASE_URL;
		final String href = END_POINT + HttpBuilder.RED_PACKETS;
		final Intent in = new Intent(this, ChangeExplainActivity.class);
        in.putExtra("href", href);
	    startActivity(in);
	    overridePendingTransition(R.anim.push_bottom_in,
	    R.anim.push_bottom_out);
	}
	
	
	/**
	 * Renders each entity: status 0 greys all text, while 2 and 1 go through selectItem as
	 * selected or unselected; then it fills in the amount and the rule lines.
	 */
	class MyRedPacketsAdapter extends AppBaseAdapter<RedPacketsEntity>{
		/**
		 * One holder field is shared across calls; getView sets it before selectItem reads it.
		 */
		Holder holder = null;
		
		
		public MyRedPacketsAdapter(Activity activity, List<RedPacketsEntity> dataList) {
			super(activity, dataList);
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			View mView = convertView;
			// A new row is inflated once and its holder is cached in the tag; recycled rows reuse
			// that holder.
			if (mView == null) {
				mView = LayoutInflater.from(activity).inflate(R.layout.redpackets_layout_item, null);
				holder = new Holder(mView);
				mView.setTag(holder);
			} else {
				holder = (Holder) mView.getTag();
			}
			
			RedPacketsEntity entity = this.dataList.get(position);
		
			
			if(entity.status == 0){			
				holder.bg_view.setSelected(false);
				holder.dollar.setTextColor(Color.parseColor("#b2b2b2"));
				holder.tv_money_num.setTextColor(Color.parseColor("#b2b2b2"));
				holder.divider.setTextColor(Color.parseColor("#b2b2b2"));
				holder.rule_date.setTextColor(Color.parseColor("#b2b2b2"));
				holder.rule_num.setTextColor(Color.parseColor("#b2b2b2"));
				
			}else if(entity.status == 2){
				selectItem(true);
				
			}else if(entity.status == 1){
				selectItem(false);
			}
			
			holder.tv_money_num.setText(StringUtils.formatString(entity.money+""));
			String content = "";
			// Rule strings are joined with a newline between them and none before the first, so
			// [a, b] shows a above b; an empty rule list leaves the text empty.
			for (int i = 0; i < entity.textRule.size(); i++) {
				String str = entity.textRule.get(i);
				if(i==0){
					content = content + str;
				}else{
					content = content +"\n"+str;
				}
			}
			holder.rule_num.setText(content);
			
			
			
			return mView;
		}
		
		/**
		 * Loads color state lists from resources and applies them, then sets every view's selected
		 * flag so those lists pick the selected or normal color; if a load throws, the earlier
		 * colors stay.
		 */
		private void selectItem(final boolean flag){
			ColorStateList font_cl = null;		
			try {
				XmlResourceParser xpp = getResources().getXml(R.color.white_redmei);
				font_cl = ColorStateList.createFromXml(getResources(), xpp);
				xpp.close();
			} catch (Exception e) {
			}
			if(font_cl!=null){
				holder.dollar.setTextColor(font_cl);
				holder.tv_money_num.setTextColor(font_cl);
			}				
			
			ColorStateList font_cl2 = null;
			ColorStateList font_cl3 = null;
			try {
				XmlResourceParser xpp_gray = getResources().getXml(R.color.white_gray);
				XmlResourceParser xpp_black = getResources().getXml(R.color.white_black);
				font_cl2 = ColorStateList.createFromXml(getResources(), xpp_gray);
				font_cl3 = ColorStateList.createFromXml(getResources(), xpp_black);			
				xpp_gray.close();
				xpp_black.close();
			} catch (Exception e) {
			}	
			if(font_cl2!=null&&font_cl3!=null){				
				holder.divider.setTextColor(font_cl2);
				holder.rule_num.setTextColor(font_cl3);
				holder.rule_date.setTextColor(font_cl3);
			}
			
			if(holder!=null){
				holder.bg_view.setSelected(flag);
				holder.dollar.setSelected(flag);
				holder.tv_money_num.setSelected(flag);
				holder.divider.setSelected(flag);
				holder.rule_num.setSelected(flag);
				holder.rule_date.setSelected(flag);
			}
		}
	}
	
	
	/**
	 * Holds a row's views, looked up once when the row is inflated.
	 */
	class Holder {
		View bg_view;
		TextView dollar;
		TextView tv_money_num;
		TextView divider;
		TextView rule_num;
		TextView rule_date;

		Holder(final View view) {
			bg_view = ButterKnife.findById(view, R.id.bg_view);
			dollar = ButterKnife.findById(view, R.id.dollar);
			divider = ButterKnife.findById(view, R.id.divider);
			tv_money_num = ButterKnife.findById(view, R.id.tv_money_num);			
			rule_num = ButterKnife.findById(view, R.id.rule_num);
			rule_date = ButterKnife.findById(view, R.id.rule_date);
		}
	}
	
}
