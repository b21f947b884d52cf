/*
 * Shows a paged, pull-to-refresh grid of welfare items below a header that holds the user's gold
 * count and a scrolling news line. The first onCreateView inflates and binds the layout once, then
 * addHeadView wires up the grid and getDetail requests the current page. NewWelfarePresenter runs
 * that request on HttpBuilder's executor and hands the reply to getNewWelfareIndexCallBack, which
 * ends the refresh, fills the header and appends items to the shared data list. Pulling down
 * resets to page 1 and clears the list; pulling up asks for the next page. One instance is shared
 * through a static field, which onDestroy clears.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.CartListInfoPresenter;
import com.app.http.service.presenter.NewWelfarePresenter;
import com.avoscloud.chat.entity.NewIndexWelfareEntity;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshHeaderGridView;
import com.base.pulltorefresh.view.RefreshHeaderGridView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CartDataInfo;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.tt.BuyCarActivity;
import com.veldarel.hjy.tt.IntegralJiLuActivity;
import com.veldarel.hjy.tt.MyGoldActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WelfareDetailActivity;
import com.veldarel.hjy.view.AlwaysMarqueeTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentWelfareNew extends BaseFragment implements CartListInfoPresenter.ICartListInfoData,NewWelfarePresenter.INewWelfarenIndexView,PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener,View.OnClickListener{
	private View rootView;
	@Bind(R.id.welfare_gridview)
	PullToRefreshHeaderGridView pullToRefreshHeaderGridView;
	/**
	 * The inner grid of pullToRefreshHeaderGridView, set in init; the header view, the adapter and
	 * the item listener all go on this one.
	 */
	RefreshHeaderGridView headerGridView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared field only if it still points to this fragment, so a newer instance
		// stored there is kept.
		if (newFragment == this) {
			newFragment = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (SessionBuilder.getToken() != null) {}
		TrunkApplication.ctx.exitUnusedActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Created on the first getFragmentInstance call with its "name" argument; later names are
	 * ignored until onDestroy sets this back to null.
	 */
	public static FragmentWelfareNew newFragment;
	public static FragmentWelfareNew getFragmentInstance(String name){
		if(null == newFragment){
			newFragment = new FragmentWelfareNew();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			newFragment.setArguments(bundle);
		}
		return newFragment;
	}
	public static FragmentWelfareNew newInstance(String name){
		return getFragmentInstance(name);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The kept view may still sit in an old container, and a view can have only one parent, so
		// it is detached before being returned.
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_welfarenew, null);
			ButterKnife.bind(this,rootView);
			// activity must be set before init, since addHeadView inflates the header with it and
			// builds the adapter with it.
			activity = getActivity();
			init();
		}
		return rootView;
	}
	public void init(){
		// headerGridView must be set before addHeadView, which adds the header and the adapter to
		// it.
		headerGridView = pullToRefreshHeaderGridView.getRefreshableView();
		addHeadView();
	}
	TextView tv_mygold_count;
	View view_gold_count;
	View view_get_gold;
	AlwaysMarqueeTextView tv_news;
	private void addHeadView(){
		View view = LayoutInflater.from(activity).inflate(R.layout.welfarenew_head,null);
		tv_mygold_count= (TextView) ButterKnife.findById(view,R.id.tv_mygold_count);
		view_gold_count= ButterKnife.findById(view,R.id.view_gold_count);
		view_get_gold= ButterKnife.findById(view,R.id.view_get_gold);
		tv_news= (AlwaysMarqueeTextView) ButterKnife.findById(view,R.id.tv_news);
		// BOTH enables pull-down and pull-up, which arrive in onPullDownToRefresh and
		// onPullUpToRefresh.
		pullToRefreshHeaderGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshHeaderGridView.setOnRefreshListener(this);
		// The adapter wraps the same data list that the callback appends to, so
		// notifyDataSetChanged is enough to show new items.
		adapter = new WelfareListAdapter(activity,data);
		headerGridView.addHeaderView(view);
		headerGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		headerGridView.setOnItemClickListener(this);
		view_gold_count.setOnClickListener(this);
		view_get_gold.setOnClickListener(this);
		// The first load runs here with pageIndex still at 1.
		getDetail();
	}
	@Override
	protected String getFragmentName() {
		return FragmentWelfare.class.getSimpleName();
	}
	@Override
	public void cartListInfoEntity(CartDataInfo model) {
	}
	//	获取详情
	private NewWelfarePresenter welfareNewPresenter;

	Activity activity;
	WelfareListAdapter adapter;
	/**
	 * The page getDetail requests: it starts at 1, is reset by pull-down, is raised by pull-up and
	 * is stepped back after an empty or failed reply, but that step never takes it below 1.
	 */
	private int pageIndex = 1;
	/**
	 * Every item loaded so far across pages; the adapter reads this list directly.
	 */
	ArrayList<WelfareDetailsEntity> data = new ArrayList<>();
	/**
	 * With no network a toast is shown and no request is sent; getNewWelfareIndexCallBack runs with
	 * null, as for a failed request, so the refresh ends and a raised page steps back.
	 */
	public void getDetail(){
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
			getNewWelfareIndexCallBack(null);
		} else {
			// Created on first use and reused for later pages.
			if (welfareNewPresenter == null){
				welfareNewPresenter = new NewWelfarePresenter(this);
			}
			WelfareEntity model = new WelfareEntity();
			model.setAction(HttpAction.WELFARE_INDEX);
			// Requests whatever pageIndex holds; the pull handlers change it before calling
			// getDetail.
			model.setPage(pageIndex);
			HttpBuilder.executorService.execute(welfareNewPresenter.getHttpRunnable(activity,model));
		}
	}
	@Override
	public void getNewWelfareIndexCallBack(NewIndexWelfareEntity newIndexWelfareEntity) {
		// Ends the refresh spinner on every reply, failed ones included.
		if (pullToRefreshHeaderGridView != null){
			pullToRefreshHeaderGridView.onRefreshComplete();
		}
		// Example: a pull-up moves pageIndex from 2 to 3; if page 3 comes back with an empty res,
		// it drops back to 2, so the next pull-up asks for page 3 again.
		if ((newIndexWelfareEntity == null || newIndexWelfareEntity.res == null
				|| newIndexWelfareEntity.res.isEmpty()) && pageIndex > 1) {
			pageIndex--;
		}
		if (newIndexWelfareEntity != null){
			// Shows the credit number followed by the 金币 suffix.
			tv_mygold_count.setText(newIndexWelfareEntity.credit+"金币");
			ArrayList<String> news = newIndexWelfareEntity.news;

			// The news line is replaced only when the reply has news items; an empty or null list
			// keeps the previous text.
			if (news != null && news.size() > 0){
				// newStr is reused across replies, so it is emptied before joining.
				newStr.setLength(0);
				for (int i = 0; i < news.size(); i++) {
					String item = news.get(i);
					// Every item after the first is preceded by five spaces, so [a, b] becomes "a
					// b".
					if (i != 0){
						newStr.append("     "+item);
					}else{
						newStr.append(""+item);
					}
				}
				tv_news.setText(newStr);
				tv_news.setFocusable(true);
			}

			ArrayList<WelfareDetailsEntity> model = newIndexWelfareEntity.res;
			// Items are appended, never replaced; onPullDownToRefresh clears the list before a
			// fresh first page.
			if (model != null && model.size() > 0){
				data.addAll(model);
				adapter.notifyDataSetChanged();
			}

		}

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
		// The reset and clear happen before the request, so page 1 replaces the list instead of
		// being added to it.
		pageIndex = 1;
		if (data != null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getDetail();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageIndex advances before the request; an empty or failed reply steps it back.
		pageIndex++;
		getDetail();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header row takes positions 0 and 1 and opens nothing.
		if (position < 2) {
			return;
		}
		Bundle bundle = new Bundle();
		// The data index is the position minus 2, so position 5 opens data.get(3).
		bundle.putLong("welfare_id",data.get(position-2).getId());
		gotoActivity(WelfareDetailActivity.class,bundle);
	}
	/**
	 * Builds item views from dataList, which is the fragment's data list handed in by addHeadView.
	 */
	class WelfareListAdapter extends AppBaseAdapter<WelfareDetailsEntity> {

		public WelfareListAdapter(Activity context, List<WelfareDetailsEntity> dataList) {
			super(context, dataList);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// 每次都重新创建条目视图，不复用
			if (0 == 0) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.welfarenew_item,null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			WelfareDetailsEntity entity = dataList.get(position);
			viewHolder.tv_pro_name.setText(StringUtils.formatString(entity.getTitle()));
			viewHolder.tv_pro_desc.setText(StringUtils.formatString(entity.getContent()));
			// A credit that is not blank and not "0" shows the gold panel, with the price as an
			// extra in yuan (credit 50 and price 9 show 50 and +9元); otherwise only the money
			// panel shows, with the price.
			if (!StringUtils.isBlank(entity.getCredit()) && !entity.getCredit().equals("0")){
				viewHolder.view_money.setVisibility(View.GONE);
				viewHolder.view_gold.setVisibility(View.VISIBLE);
			viewHolder.tv_pro_price.setText("+"+entity.getPrice()+"元");
			viewHolder.tv_pro_gold.setText(StringUtils.isBlank(entity.getCredit())?"0":entity.getCredit());
			}else {
				viewHolder.view_money.setVisibility(View.VISIBLE);
				viewHolder.view_gold.setVisibility(View.GONE);
				viewHolder.tv_money.setText(""+entity.getPrice());
			}
			ImageUtils.frescoImageDisplay(viewHolder.pro_img,entity.getImg());
			return convertView;
		}
	}
	
	/**
	 * Holds the views of one welfarenew_item row, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		ViewHolder(View view){
			tv_pro_name = (TextView) ButterKnife.findById(view,R.id.tv_pro_name);
			tv_pro_desc = (TextView) ButterKnife.findById(view,R.id.tv_pro_desc);
			view_money = ButterKnife.findById(view,R.id.view_money);
			view_gold = ButterKnife.findById(view,R.id.view_gold);
			tv_pro_price = (TextView) ButterKnife.findById(view,R.id.tv_pro_price);
			tv_pro_gold = (TextView) ButterKnife.findById(view,R.id.tv_pro_gold);
			tv_money = (TextView) ButterKnife.findById(view,R.id.tv_money);
			pro_img = (SimpleDraweeView) ButterKnife.findById(view,R.id.pro_img);
		}
		TextView tv_pro_name,tv_pro_desc,tv_pro_price,tv_pro_gold,tv_money;
		View view_money,view_gold;
		SimpleDraweeView pro_img;
	}
	@Override
	public void onClick(View v) {
		// The gold-count and get-gold header links open their screens only when
		// isGoLogin(getActivity()) returns false.
		switch (v.getId()){
			case R.id.view_gold_count:
				if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(getActivity())){
					gotoActivity(IntegralJiLuActivity.class);
				}
				break;
			case R.id.view_get_gold:
				if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(getActivity())){
					gotoActivity(MyGoldActivity.class);
				}
				break;
		}
	}
	/**
	 * Reused by getNewWelfareIndexCallBack to join the news items into one line.
	 */
	StringBuffer newStr = new StringBuffer();

	/**
	 * Reached through the view binder's debounced listener on shopping_car; opens BuyCarActivity
	 * only when isGoLogin(getActivity()) returns false.
	 */
	@OnClick(R.id.shopping_car)
	public void goShoppingCar(){
		if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(getActivity())){
			gotoActivity(BuyCarActivity.class);
		}
	}

}
