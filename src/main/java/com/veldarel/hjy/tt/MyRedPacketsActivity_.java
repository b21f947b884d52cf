/*
 * Shows the red packets passed in with the intent as a single-choice list and returns the chosen
 * one to the calling screen. onCreate copies the packets into data, marks the one matching
 * packet_id as chosen and shows either the list or the empty text. Each packet carries a status: 0
 * is not selectable, 1 is selectable and 2 is chosen. Clicks go through onItemClick and sel, which
 * rewrite these statuses, and the adapter repaints rows from them. backResult puts the last chosen
 * packet, or null, in the result and finishes; it is reached by choosing a packet, the back key or
 * the title bar button.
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
import com.app.http.service.presenter.GetCarListEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.CarListEntity;
import com.veldarel.hjy.entitiy.RedPacketsEntity;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketsActivity_ extends BaseActivity implements AdapterView.OnItemClickListener,GetCarListEntityPresenter.IGetCarListEntityData {

	@Bind(R.id.redpackets_list_view)
	PullToRefreshListView pullToRefreshListView;
	@Bind(R.id.no_redpackets)
	TextView no_redpackets;
	
	ListView listView;
	List<RedPacketsEntity> data = new ArrayList<RedPacketsEntity>();
	GetCarListEntityPresenter getCarListEntityPresenter;
	CarListEntity carListEntity = new CarListEntity();
	MyRedPacketsAdapter myRedPacketsAdapter;
	Long packet_id;// 选中的红包id

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_packets);
		ButterKnife.bind(this);

		getCarListEntityPresenter = new GetCarListEntityPresenter(this);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		myRedPacketsAdapter = new MyRedPacketsAdapter(this, data);

		// The screen must be started with extras. packet_id falls back to -1 when absent, and the
		// packet whose id matches it is marked chosen (status 2), so a previous choice shows as
		// selected.
		carListEntity = (CarListEntity) getIntent().getExtras().getSerializable("carListEntity");
		packet_id = getIntent().getExtras().getLong("packet_id", -1l);
		if (carListEntity != null) {
			for (RedPacketsEntity e : carListEntity.returns) {
				if (e.id == packet_id) {
					e.status = 2;
				}
			}
			data.addAll(carListEntity.returns);
		}
		// Shows the empty-state text instead of the list when no packets arrived, which includes
		// the case where carListEntity is null.
		if (data.size() > 0) {
			no_redpackets.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		} else {
			no_redpackets.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
		}

		pullToRefreshListView.setAdapter(myRedPacketsAdapter);
		pullToRefreshListView.setOnItemClickListener(this);
		myRedPacketsAdapter.notifyDataSetChanged();
	}

	private void loadData() {
		CarListEntity model = new CarListEntity();
		model.setAction(HttpAction.GET_CAR_LIST);
		model.type = 2;
		model.ids.add(465l);
		model.ids.add(465l);
		model.ids.add(463l);
		HttpBuilder.executorService.execute(getCarListEntityPresenter
				.getHttpRunnable(this, model));
	}

	@Override
	protected String getActivityName() {
		return "MyRedPacketsActivity_";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one greater than the data index, so one is subtracted. Rows with
		// status 0 ignore clicks.
		RedPacketsEntity e = data.get(position - 1);
		if (e.status != 0) {
			sel(position - 1);
			myRedPacketsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Toggles the clicked row between 1 and 2 and resets every other selectable row to 1, leaving
	 * status 0 rows alone, so at most one row is chosen. Example: statuses [1,2,0] and a click on
	 * index 0 give [2,1,0]; a row is now chosen, so backResult returns it at once. A click on
	 * index 1 instead gives [1,1,0]; nothing is chosen and the screen stays open.
	 */
	private void sel(int position) {
		for (int i = 0; i < data.size(); i++) {
			if (i == position) {
				if (data.get(i).status == 1) data.get(i).status = 2;
				else data.get(i).status = 1;
			} else {
				if (data.get(i).status != 0) data.get(i).status = 1;
				else data.get(i).status = 0;
			}
		}

		boolean isHasSelected = false;
		for (RedPacketsEntity e : data) if (e.status == 2) isHasSelected = true;
		if (isHasSelected) backResult();
	}

	@Override
	public void getCarListEntityDataCallBack(CarListEntity model) {
		data.addAll(model.returns);
		myRedPacketsAdapter.notifyDataSetChanged();
		if (data.size() > 0) {
			no_redpackets.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
		} else {
			no_redpackets.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
		}
	}

	/**
	 * backBtn
	 */
	@OnClick(R.id.first_button)
	public void done() {
		backResult();
	}

	@Override
	public void onBackPressed() {
		backResult();
		super.onBackPressed();
	}

	/**
	 * Picks the last row with status 2, or null when there is none. It puts that row under the key
	 * RedPacketsEntity with RESULT_OK and closes the screen, so callers get RESULT_OK even when
	 * nothing is chosen.
	 */
	void backResult() {
		RedPacketsEntity e = null;
		for (RedPacketsEntity r : data) if (r.status == 2) e = r;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("RedPacketsEntity", e);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.second_button)
	public void explain() {
		// Opens ChangeExplainActivity on the red packet explanation page with a slide-from-bottom
		// transition. The page address, built from the base URL plus the path, is passed as the
		// href extra.
		String href = HttpBuilder.APP_BASE_URL + HttpBuilder.RED_PACKETS;
		Intent in = new Intent(this, ChangeExplainActivity.class);
		in.putExtra("href", href);
		startActivity(in);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	/**
	 * Renders each row from its packet's status. Status 0 gets fixed grey text and an unselected
	 * background, while statuses 2 and 1 go through selectItem with the flag true or false.
	 */
	class MyRedPacketsAdapter extends AppBaseAdapter<RedPacketsEntity> {

		/**
		 * Assigned in getView before selectItem runs. selectItem styles whichever row this holder
		 * was last set to, so it must only be called from getView after the holder is assigned.
		 */
		Holder holder = null;

		public MyRedPacketsAdapter(Activity activity, List<RedPacketsEntity> dataList) {
			super(activity, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.redpackets_layout_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			RedPacketsEntity entity = dataList.get(position);
			if (entity.status == 0) {// 不可选
				holder.bg_view.setSelected(false);
				holder.dollar.setTextColor(Color.parseColor("#b2b2b2"));
				holder.tv_money_num.setTextColor(Color.parseColor("#b2b2b2"));
				holder.divider.setTextColor(Color.parseColor("#b2b2b2"));
				holder.rule_date.setTextColor(Color.parseColor("#b2b2b2"));
				holder.rule_num.setTextColor(Color.parseColor("#b2b2b2"));
			} else if (entity.status == 2) selectItem(true);
			else if (entity.status == 1) selectItem(false);

			// Joins textRule with newlines, so ["a", "b"] becomes the two-line text "a\nb"; an
			// empty list leaves the text empty.
			holder.tv_money_num.setText(StringUtils.formatString(entity.money + ""));

			String content = "";
			for (int i = 0; i < entity.textRule.size(); i++) {
				String str = entity.textRule.get(i);
				if (i == 0) content += str;
				else content += ("\n" + str);
			}
			holder.rule_num.setText(content);
			return convertView;
		}

		/**
		 * Builds color state lists from XML color resources and applies them, then sets every row
		 * view's selected state to flag so those lists show their selected or normal color. If a
		 * list cannot be built, that group's colors are left as they were.
		 */
		private void selectItem(boolean flag) {

			if (holder != null) {
				ColorStateList money_color = null;
				XmlResourceParser lParser = null;
				try {
					lParser = getResources().getXml(R.color.white_redmei);
					money_color = ColorStateList.createFromXml(getResources(), lParser);
				} catch (Exception e) {
				} finally {
					// The parser is closed in finally so it is released whether or not building
					// the color list succeeded.
					if (lParser != null) lParser.close();
				}
				if (money_color != null) {
					holder.dollar.setTextColor(money_color);
					holder.tv_money_num.setTextColor(money_color);
				}

				ColorStateList c_divider = null;
				ColorStateList c_rule = null;
				XmlResourceParser lParser_s = null;
				XmlResourceParser lParser_s2 = null;
				try {
					lParser_s = getResources().getXml(R.color.white_gray);
					lParser_s2 = getResources().getXml(R.color.white_black);
					c_divider = ColorStateList.createFromXml(getResources(), lParser_s);
					c_rule = ColorStateList.createFromXml(getResources(), lParser_s2);
				} catch (Exception e) {
				} finally {
					if (lParser_s != null) lParser_s.close();
					if (lParser_s2 != null) lParser_s2.close();
				}
				// Both lists are required before either is applied, so the divider and rule colors
				// always change together.
				if (c_divider != null && c_rule != null) {
					holder.divider.setTextColor(c_divider);
					holder.rule_num.setTextColor(c_rule);
					holder.rule_date.setTextColor(c_rule);
				}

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
	 * Caches the six row views, looked up once per inflated row, so recycled rows skip the
	 * lookups.
	 */
	class Holder {
		View bg_view;
		TextView dollar, tv_money_num;
		TextView divider;
		TextView rule_num, rule_date;

		Holder(View view) {
			bg_view = ButterKnife.findById(view, R.id.bg_view);
			dollar = ButterKnife.findById(view, R.id.dollar);
			divider = ButterKnife.findById(view, R.id.divider);
			tv_money_num = ButterKnife.findById(view, R.id.tv_money_num);
			rule_num = ButterKnife.findById(view, R.id.rule_num);
			rule_date = ButterKnife.findById(view, R.id.rule_date);
		}
	}

}
