/*
 * Shows the user's toiletry bags in a paged pull-to-refresh list, with an empty-state view when
 * the list is empty. loadDetail sends a page request on a background executor, and
 * getMyToiletryBagEntityDataCallBack merges the result into the data list that the adapter
 * renders. pageIndex is shared state: pull-down, restart and a successful delete set it to 1, and
 * pull-up raises it. A long press confirms and sends a delete whose callback reloads page 1, and a
 * tap opens a detail popup for the row.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;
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
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DelMyToiletryBagPresenter;
import com.app.http.service.presenter.GetMyToiletryBagEntityPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.view.popuwindow.MyToiletryBagDetailPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的化妆包
 * 
 */
public class MyToiletryBagActivity extends BaseActivity implements
		GetMyToiletryBagEntityPresenter.IGetMyToiletryBagEntityData,
		PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemLongClickListener,
		DelMyToiletryBagPresenter.IDelMyToiletryBag,
		AdapterView.OnItemClickListener {
	@Bind(R.id.pull_list_view)
	PullToRefreshListView pull_list_view;
	@Bind(R.id.no_data_layout)
	View no_data_layout;
	private MyToiletryBagDetailPopuWindow myToiletryBagDetailPopuWindow;

	Activity context;
	GetMyToiletryBagEntityPresenter getMyToiletryBagEntityPresenter;
	ListView listView;
	MyToiletryBagAdapter adapter;
	/**
	 * Page to request next; it starts at 0, which loadDetail treats as page 1.
	 */
	private int pageIndex;
	/**
	 * This is the list the adapter is built with, so each change here is followed by
	 * notifyDataSetChanged.
	 */
	private List<MyToiletryBagEntity> data = new ArrayList<MyToiletryBagEntity>();
	private DelMyToiletryBagPresenter delMyToiletryBagPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_toiletry_bag);
		// Binding must precede initView, which reads pull_list_view.
		ButterKnife.bind(this);
		// initView must run first, because loadDetail calls notifyDataSetChanged on the adapter it
		// creates.
		initView();
		loadDetail();
	}

	/**
	 * For page 1 (or an unset page) empties the list before requesting, so the call replaces
	 * the list; later pages are appended to it.
	 */
	private void loadDetail() {
		if (pageIndex <= 1) {
			pageIndex = 1;
			if (data != null) {
				data.clear();
				adapter.notifyDataSetChanged();
			}
		}
		// Without a network no request is sent, so no callback arrives to update the empty
		// view; the refresh indicator is hidden and a raised page stepped back here.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			pull_list_view.onRefreshComplete();
			if (pageIndex > 1)
				pageIndex--;
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network)
					.show();
		} else {
			if (getMyToiletryBagEntityPresenter == null)
				getMyToiletryBagEntityPresenter = new GetMyToiletryBagEntityPresenter(
						this);
			MyToiletryBagEntity model = new MyToiletryBagEntity();
			model.setAction(HttpAction.MY_TOILETRY);
			model.setPage(pageIndex);
			// The request runs off the UI thread, and its result comes back through
			// getMyToiletryBagEntityDataCallBack.
			HttpBuilder.executorService
					.execute(getMyToiletryBagEntityPresenter.getHttpRunnable(
							context, model));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this activity rebuilds the list from the first page.
		pageIndex = 1;
		loadDetail();
	}

	private void initView() {

		listView = pull_list_view.getRefreshableView();
		adapter = new MyToiletryBagAdapter(context, data);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pull_list_view.setOnRefreshListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected String getActivityName() {
		return "MyToiletryBagActivity";
	}

	@Override
	public void getMyToiletryBagEntityDataCallBack(
			ArrayList<MyToiletryBagEntity> model) {
		// Page 1 replaces the list, and later pages are appended. For example, with 10 rows shown,
		// a page 2 answer of 10 items leaves 20 rows.
		if (pageIndex == 1)
			data.clear();
		pull_list_view.onRefreshComplete();
		if (null != model) {
			data.addAll(model);
			adapter.notifyDataSetChanged();
		}
		// The empty view depends on the whole list, not on this page, so an empty page 3 keeps the
		// list visible.
		if (data.size() == 0) {
			no_data_layout.setVisibility(View.VISIBLE);
			pull_list_view.setVisibility(View.GONE);
		} else {
			no_data_layout.setVisibility(View.GONE);
			pull_list_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull-down header with the current time, formatted by the inherited format.
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最后更新时间:" + label);
		pageIndex = 1;
		loadDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If there is no network, loadDetail steps this back so the same page is asked for again.
		pageIndex++;
		loadDetail();
	}

	class MyToiletryBagAdapter extends AppBaseAdapter<MyToiletryBagEntity> {


		public MyToiletryBagAdapter(Activity context,
				List<MyToiletryBagEntity> dataList) {
			super(context, dataList);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A row is inflated only when no recycled view is given. Its Holder is kept in the tag
			// so that later reuse skips the findById lookups.
			if (convertView == null) {

				convertView = layoutInflater.inflate(
						R.layout.my_toiletrybag_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MyToiletryBagEntity entity = dataList.get(position);
			ImageUtils.frescoImageDisplay(holder.iv_good_thums, entity.img);
			holder.tv_goods_title.setText("[名称]"
					+ StringUtils.formatString(entity.product_name));
			holder.tv_use_count.setText("已测：" + entity.use_count + "次");
			holder.tv_use_day.setText("已使用：" + entity.use_day + "天");
			return convertView;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		final NiftyDialogBuilder dia = DialogBuilder.twoBtnDialogBuilder(
				context, "您确定要删除此化妆包吗？");
		dia.setButton1Click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();
				if (delMyToiletryBagPresenter == null) {
					delMyToiletryBagPresenter = new DelMyToiletryBagPresenter(
							MyToiletryBagActivity.this);
				}
				// list position is offset by the pull-to-refresh header
				MyToiletryBagEntity entity = data.get(position - 1);
				// The row's own entity is sent as the request model, marked with the delete
				// action.
				entity.setAction("deltoiletrybag");
				HttpBuilder.executorService
						.execute(delMyToiletryBagPresenter.getHttpRunnable(
								context, entity));
			}
		});
		dia.setButton2Click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dia.dismiss();
			}
		});
		dia.show();
		return true;
	}

	@Override
	public void delMyToiletryBagCallBack(BaseEntity myCartEntity) {
		// On success the list is reloaded from page 1 so the removed row disappears. On failure
		// the server's message is shown.
		if (isSuccess(myCartEntity.getCode())) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功！").show();
			pageIndex = 1;
			loadDetail();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败，"+myCartEntity.getMessage()).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (myToiletryBagDetailPopuWindow == null)
			myToiletryBagDetailPopuWindow = new MyToiletryBagDetailPopuWindow();
		// As with deletion, the header row shifts positions by one, so tapping position 1 opens
		// data index 0.
		myToiletryBagDetailPopuWindow.show(context, data.get(position - 1));
	}

	/**
	 * Caches the four subviews of a row layout.
	 */
	static class Holder {
		SimpleDraweeView iv_good_thums;
		TextView tv_goods_title;
		TextView tv_use_count;
		TextView tv_use_day;
		Holder(View view){
			iv_good_thums = ButterKnife.findById(view, R.id.iv_good_thums);
			tv_goods_title = ButterKnife.findById(view, R.id.tv_goods_title);
			tv_use_count = ButterKnife.findById(view, R.id.tv_use_count);
			tv_use_day = ButterKnife.findById(view, R.id.tv_use_day);
		}
	}
	
	/**
	 * Closes the screen from the first button.
	 */
	@OnClick(R.id.first_button)
	public void close(){
		finish();
	}
	
	@OnClick(R.id.second_button)
	public void addToiletryBag(){
		gotoActivity(AddMyToiletryBagActivity.class);
	}
	/**
	 * Tapping the empty-state view opens the same add screen as the second button.
	 */
	@OnClick(R.id.no_data_layout)
	public void addToiletryBag_(){
		gotoActivity(AddMyToiletryBagActivity.class);
	}
}
