/*
 * Shows the details of a failed test application: the failure reason above a list whose header
 * carries the product details. onCreate builds the header, works out the record id from the intent
 * and requests the details through a presenter on HttpBuilder.executorService.
 * allTestDetailsModelEntity then fills the header, sets the status text and color, and adds one
 * gallery item per article. The header's tap handlers read id and gid, which come from the intent
 * and the response.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AllTestDetailsModelPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.AllTestApplyRecordsListAdapter;
import com.veldarel.hjy.adapter.JoinUsersPicsDataListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestDetailsArticle;
import com.veldarel.hjy.entitiy.AllTestDetailsModel;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AllTestDetailsAppledFailedActivity extends
		BaseFragmentActivity implements AllTestDetailsModelPresenter.IAllTestDetailsModelData {

	private ListView realListView;
	@Bind(R.id.all_test_applied_listview)
	PullToRefreshListView all_test_applied_listview;
	private AllTestApplyRecordsListAdapter mAdapter;

	TextView all_test_status, test_command, pro_name_txt, age_arrange,
			area_arrange, skin_type, min_value, max_value, all_account,
			join_count;
	SimpleDraweeView img, img_demo;
	View pro_details_layout_enter, join_user_pic_main_layout, join_count_layout;
	GridView join_user_pic;
	/**
	 * id stays -1 when the intent yields no usable value; gid stays 0 until a details response
	 * sets it.
	 */
	long id, gid;
	LayoutInflater layoutInflater;
	LinearLayout gallery_img_layout;
	ArrayList<Praiseuser> joinUserList = new ArrayList<>();
	JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
	AllTestDetailsModelPresenter allTestDetailsModelPresenter = new AllTestDetailsModelPresenter(
			this);
	@Bind(R.id.fail_reason)
	TextView fail_reason;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_test_apply_fail_details);
		ButterKnife.bind(this);
		layoutInflater = LayoutInflater.from(this);

		// Pulling is switched off for this list, and no refresh listener is set.
		all_test_applied_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		realListView = all_test_applied_listview.getRefreshableView();
		mAdapter = new AllTestApplyRecordsListAdapter(data, this);
		// addHead must run after layoutInflater, realListView and mAdapter are set, because it
		// uses all three. It must also run before setAdapter, because older Android versions
		// reject addHeaderView once an adapter is set.
		addHead();
		realListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		loadingDialog(getResources().getString(R.string.hardLoading));
		// The id may come as a long extra or, when that returns the -1 default, as a string in the
		// extras. For example, a string "42" parses to 42, while a value that cannot be parsed
		// leaves id at -1, and getAllTestDetails then closes the screen.
		id = getIntent().getLongExtra("id", -1);
		if (id == -1) {
			Bundle bun = getIntent().getExtras();
			EasyLog.e("BaseFragmentActivity", "========BUNDLE:"
					+ bun.toString());
			try {
				id = Long.parseLong(bun.getString("id"));
			} catch (Exception e) {

				e.printStackTrace();
				EasyLog.e("BaseFragmentActivity", "========Exception:"
						+ e.toString());
			}

		}
		getAllTestDetails();
	}

	/**
	 * With no usable id the screen finishes and shows a toast; otherwise it sends an ACTION_DETAIL
	 * request for id, and the result comes back through allTestDetailsModelEntity.
	 */
	public void getAllTestDetails() {
		if (id == -1) {
			finish();
			AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
		} else {
			EasyLog.e("详情id = " + id);
			AllTestDetailsModel model = new AllTestDetailsModel();
			model.setAction(HttpAction.ACTION_DETAIL);
			model.id = id;
			HttpBuilder.executorService
					.execute(allTestDetailsModelPresenter
							.getHttpRunnable(TrunkApplication.ctx, model));
		}
	}

	/**
	 * Inflates the shared details header and keeps its views for allTestDetailsModelEntity to
	 * fill. It hides the article and join-user picture sections. Taps on the product block and on
	 * the join count open the product-details screen and the join-user list screen with the
	 * current id.
	 */
	private void addHead() {
		View headView = layoutInflater.inflate(
				R.layout.all_test_details_common_header, null);

		pro_details_layout_enter = ButterKnife.findById(headView,
				R.id.pro_details_layout_enter);
		age_arrange = ButterKnife.findById(headView, R.id.age_arrange);
		area_arrange = ButterKnife.findById(headView, R.id.area_arrange);
		skin_type = ButterKnife.findById(headView, R.id.skin_type);
		gallery_img_layout = ButterKnife.findById(headView,
				R.id.gallery_img_layout);
		all_test_status = ButterKnife.findById(headView, R.id.all_test_status);
		all_test_status.setTextColor(0xfff02f66);
		min_value = ButterKnife.findById(headView, R.id.min_value);
		max_value = ButterKnife.findById(headView, R.id.max_value);
		all_account = ButterKnife.findById(headView, R.id.all_account);
		test_command = ButterKnife.findById(headView, R.id.test_command);
		pro_name_txt = ButterKnife.findById(headView, R.id.pro_name_txt);
		test_command = ButterKnife.findById(headView, R.id.test_command);
		ButterKnife.findById(headView, R.id.all_test_article_layout)
				.setVisibility(View.GONE);
		img = ButterKnife.findById(headView, R.id.img);
		img_demo = ButterKnife.findById(headView, R.id.img_demo);

		pro_details_layout_enter = ButterKnife.findById(headView,
				R.id.pro_details_layout_enter);
		// gid is read when the tap happens, so a tap before the response arrives passes 0.
		pro_details_layout_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("id", id);
				bundle.putLong("gid", gid);
				gotoActivity(AllTestProductionDetailsActivity.class, bundle);
			}
		});
		join_user_pic_main_layout = ButterKnife.findById(headView,
				R.id.join_user_pic_main_layout);
		join_user_pic_main_layout.setVisibility(View.GONE);
		join_user_pic = ButterKnife.findById(headView, R.id.join_user_pic);
		join_count_layout = ButterKnife.findById(headView,
				R.id.join_count_layout);
		join_count = ButterKnife.findById(headView, R.id.join_count);

		// A transparent selector removes the grid's default pressed highlight.
		join_user_pic.setSelector(new ColorDrawable(0));
		joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(
				joinUserList, this);
		join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
		joinUsersPicsDataListAdapter.notifyDataSetChanged();
		join_count_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("id", id);
				gotoActivity(AllTestApplyJoinUserListActivity.class, bundle);
			}
		});
		realListView.addHeaderView(headView);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void allTestDetailsModelEntity(final AllTestDetailsModel model) {

		// Closes the loading dialog opened in onCreate before any field of the model is read.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// When both ages are "0", the no_age text is shown; otherwise a range is shown, so "18"
		// and "30" give "18-30" followed by the unit suffix.
		if (model.min_age.equals(model.max_age)
				&& model.min_age.equals("0")) {
			age_arrange
					.setText(getResources().getString(R.string.no_age));
		} else
			age_arrange.setText(StringUtils.formatString(model.min_age + "-"
					+ model.max_age + "岁"));
		fail_reason.setText("" + StringUtils.formatString(model.failure_reason));
		area_arrange.setText(StringUtils.getAreaLimited(model.region_code));
		skin_type.setText(StringUtils
				.formatString(SessionBuilder.getSkinTypeByKey(""
						+ model.skin)));
		// With time left and status "0", the remaining time is shown. With time left and any other
		// status, the status text is shown, in one color for "1" or "2" and another otherwise.
		// With no time left, the status text gets a third color.
		if (model.time > 0) {
			if ("0".equals(model.status)) {
				all_test_status
						.setText(StringUtils.getLeftTime(model.time));
				all_test_status.setTextColor(0xff703e31);
			} else {
				all_test_status.setText(StringUtils
						.getAllTestStatus(model.status));
				if ("1".equals(model.status) || "2".equals(model.status)) {
					all_test_status.setTextColor(0xff00a388);
				} else
					all_test_status.setTextColor(0xfff02f66);
			}
		} else if (model.time <= 0) {
			all_test_status.setText(StringUtils
					.getAllTestStatus(model.status));
			all_test_status.setTextColor(0xff139475);
		}
		min_value.setText("" + model.min_money);
		max_value.setText("" + model.max_money);
		all_account.setText(model.test_count + "份");
		pro_name_txt.setText("" + model.name);
		test_command.setText("" + model.content);
		ImageUtils.frescoImageDisplay(img, model.banner_img);
		ImageUtils.frescoImageDisplay(img_demo, model.test_img);

		// Opens the image browser with test_big_img passed as both path and url, fading between
		// the screens.
		img_demo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(AllTestDetailsAppledFailedActivity.this,
						ImageBrower_2_Activity.class);
				it.putExtra("path", model.test_big_img);
				it.putExtra("url", model.test_big_img);
				startActivity(it);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
		// Kept so the header's product-details tap can pass it on.
		gid = model.gid;
		// Adds one gallery item per article, and none when article is null; every item except the
		// last gets 20 px of right padding to space them apart.
		for (int i = 0; model.article != null && i < model.article.size(); i++) {
			final AllTestDetailsArticle article = model.article.get(i);
			String path = article.img_path;

			View view = layoutInflater.inflate(
					R.layout.all_test_article_img_item, null);

			final SimpleDraweeView imageview = ButterKnife.findById(view,
					R.id.img);
			final TextView action_index = ButterKnife.findById(view,
					R.id.action_index);
			if (i != model.article.size() - 1)
				view.setPadding(0, 0, 20, 0);
			action_index.setText("" + article.title);
			ImageUtils.frescoImageDisplay(imageview, path);
			gallery_img_layout.addView(view);

			// A tap opens the article's detail through judageDetail, with the article id carried
			// in the entity's advert_url.
			imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
					entity.advert_url = "" + article.id;
					judageDetail(HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION,
							entity);
				}
			});
		}
	}

	@OnClick(R.id.first_button)
	public void first_button() {
		finish();
	}

	@Override
	protected String getActivityName() {
		return getClass().getSimpleName();
	}

	/**
	 * Opens product details with id and gid, but does nothing while either is 0, for example
	 * before a response has set gid.
	 */
	public void onClick() {
		if (gid == 0 || id == 0)
			return;
		Bundle bundle = new Bundle();
		bundle.putLong("id", id);
		bundle.putLong("gid", gid);
		gotoActivity(AllTestProductionDetailsActivity.class, bundle);
	}

	private ArrayList<JoinUsers> data = new ArrayList<JoinUsers>();
}
