/*
 * Shows one test category's entries with summary counts, loaded page by page from a server.
 * onCreate reads the category from the intent extras, wires the pull-to-refresh list to the shared
 * dataSource through the adapter, and requests page 1. Requests run on
 * HttpBuilder.executorService; results arrive in maskTestDataEntityEntity, which fills the counts
 * on page 1, appends entries and switches between the list and the empty view. Pulling down resets
 * to page 1 and clears the list, and pulling up fetches the next page. A confirmed long press
 * sends a delete request, and success reloads from page 1.
 */
package com.veldarel.hjy.tt.mask.model;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.DelMyToiletryBagPresenter;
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
import com.veldarel.hjy.tt.AddMyToiletryBagActivity;
import com.veldarel.hjy.tt.EffectTestCategoryEntity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/**
 * 测试栏目对应的所有测试日记的列表界面
 */
public class MaskTestMainActivity extends BaseActivity implements
		MaskTestDataEntityPresenter.IMaskTestDataEntityData,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,
		DelMyToiletryBagPresenter.IDelMyToiletryBag,AdapterView.OnItemLongClickListener {

	/**
	 * These view fields are filled by ButterKnife.bind in onCreate and set back to null by unbind
	 * in onDestroy.
	 */
	@Bind(R.id.head_title)
	TextView head_title;

	@Bind(R.id.test_count)
	TextView test_count;
	@Bind(R.id.test_count_of_mask)
	TextView test_count_of_mask;
	@Bind(R.id.test_diary_count)
	TextView test_diary_count;


	@Bind(R.id.seperate_line)
	View seperate_line;
	@Bind(R.id.no_data_layout)
	View no_data_layout;

	@Bind(R.id.mask_test_data_list)
	PullToRefreshListView mask_test_data_list;

	/**
	 * The ListView wrapped by the pull-to-refresh widget; item click and long-click listeners are
	 * attached to it.
	 */
	ListView realListView;

	/**
	 * Created with this activity as its callback receiver, so results are delivered to
	 * maskTestDataEntityEntity.
	 */
	MaskTestDataEntityPresenter maskTestDataEntityPresenter=new MaskTestDataEntityPresenter(this);
	MaskTestDataEntityAdapter adapter;

	/**
	 * The adapter is given this list, so adding to it or clearing it followed by
	 * notifyDataSetChanged updates the screen.
	 */
	ArrayList<MaskTestEntity> dataSource=new ArrayList<>(0);

	/**
	 * Set from the "category" extra; its id goes into every request and into every screen opened
	 * from here.
	 */
	EffectTestCategoryEntity category;


	/**
	 * Created the first time a delete is confirmed and reused after that.
	 */
	private DelMyToiletryBagPresenter delMyToiletryBagPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mask_test_main);
		ButterKnife.bind(this);


		Bundle bundle = getIntent().getExtras();

		// When extras exist but hold no category, the screen shows a toast and closes; return
		// skips the rest of the setup.
		if (bundle != null) {
			category = (EffectTestCategoryEntity) bundle
					.getSerializable("category");

			if(category==null){
				AppToast.toastMsg(TrunkApplication.ctx, "测试栏目数据异常").show();
				this.finish();
				return;
			}
			String cat_name = category.name;
			// The title is the category name followed by "测试".
			head_title.setText(cat_name+"测试");
		}

		//面膜测试数据
		mask_test_data_list.setOnRefreshListener(this);
		adapter=new MaskTestDataEntityAdapter(this, dataSource);
		realListView= mask_test_data_list.getRefreshableView();
		realListView.setOnItemClickListener(this);
		realListView.setOnItemLongClickListener(this);
		mask_test_data_list.setAdapter(adapter);
		// Mode.BOTH enables both gestures, so both onPullDownToRefresh and onPullUpToRefresh can
		// fire.
		mask_test_data_list.setMode(PullToRefreshBase.Mode.BOTH);

		adapter.notifyDataSetChanged();

		EasyLog.e("init data source...");
		// The first request uses pageIndex 1, its initial value.
		initDataSource();


	}

	/**
	 * Builds the request with the action, the category id and the current page, then queues the
	 * presenter's runnable; it returns at once and the result comes later through the callback.
	 */
	private void initDataSource(){
		MaskTestDataEntity maskTestDataEntity=new MaskTestDataEntity();
		maskTestDataEntity.setAction(HttpAction.GET_TOILETTRYBY_UID);
		maskTestDataEntity.catid=category.id;
		maskTestDataEntity.setPage(pageIndex);
		HttpBuilder.executorService.execute(maskTestDataEntityPresenter.getHttpRunnable(TrunkApplication.ctx, maskTestDataEntity));

	}

	/**
	 * Current 1-based page; 1 means a fresh load, which is the only case that sets the summary
	 * counts.
	 */
	int pageIndex=1;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing before the request keeps the first page from being appended to the old entries.
		pageIndex=1;
		if(dataSource!=null){
			dataSource.clear();
			adapter.notifyDataSetChanged();
		}
		initDataSource();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, after page 1 has loaded, a pull up requests page 2 and its entries are
		// appended after the existing ones.
		pageIndex++;
		initDataSource();
	}

	@Override
	public void maskTestDataEntityEntity(MaskTestDataEntity model) {
		if(mask_test_data_list!=null){
			// Ends the refresh indicator whether or not the response holds any entries.
			mask_test_data_list.onRefreshComplete();
		}

		// test_count is null once unbind has run in onDestroy, so a response arriving after that
		// touches no views.
		if(test_count==null){
			return;
		}

		if(pageIndex==1){
			// A null count is shown as 0, so a null test_count gives "0次".
			test_count.setText((model.test_count==null?0:model.test_count)+"次");
			test_count_of_mask.setText((model.mask_count==null?0:model.mask_count)+"");
			test_diary_count.setText((model.diary_count==null?0:model.diary_count)+"篇");
		}

		if(model.maskTestDataLists!=null){
			dataSource.addAll(model.maskTestDataLists);

			adapter.notifyDataSetChanged();
		}

		// With no entries at all, the list and separator are hidden and the empty layout shows
		// instead.
		if(dataSource.size()==0){
			seperate_line.setVisibility(View.GONE);
			mask_test_data_list.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.VISIBLE);
		}else{
			seperate_line.setVisibility(View.VISIBLE);
			mask_test_data_list.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
		// The list position is one ahead of the dataSource index: position 1 maps to dataSource
		// index 0.
		MaskTestEntity maskTestEntity=dataSource.get(position - 1);
		if(maskTestEntity!=null){
			Bundle bundle=new Bundle();
			bundle.putLong("id_", maskTestEntity.id);
			bundle.putLong("catid", category.id);
			MyToiletryBagEntity toiletryBag=new MyToiletryBagEntity();
			toiletryBag.product_name=maskTestEntity.product_name;
			toiletryBag.id=maskTestEntity.id;
			toiletryBag.brand_id=maskTestEntity.brand_id;
			toiletryBag.brand_name=maskTestEntity.brand_name;
			toiletryBag.img=maskTestEntity.img;
			toiletryBag.crowd_id=maskTestEntity.crowd_id;

			String test_type = category.name;

			// islipstick is 1 only when the category name is "唇膏" and ismask is 1 only for "面膜";
			// any other name sets both to 0.
			toiletryBag.islipstick=(test_type!=null&&test_type.equals("唇膏")?1:0);
			toiletryBag.ismask=(test_type!=null&&test_type.equals("面膜")?1:0);

			toiletryBag.catid=category.id;


			bundle.putSerializable("MyToiletryBagEntity", toiletryBag);
			// The details screen receives the entry id as "id_", the category id as "catid", and
			// the built entity.
			gotoActivity(MaskTestDiaryDetailsMainActivity.class, bundle);
		}

	}

	/**
	 * Asks for confirmation in a two-button dialog, where button 1 deletes and button 2 cancels;
	 * returning true marks the long press as handled.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final NiftyDialogBuilder dia= DialogBuilder.twoBtnDialogBuilder(this, "您确定要删除此化妆包吗？");
		dia.setButton1Click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			dia.dismiss();

		if(delMyToiletryBagPresenter==null){
			delMyToiletryBagPresenter =new DelMyToiletryBagPresenter(MaskTestMainActivity.this);
		}

				// Uses the same one-position offset as onItemClick.
				MaskTestEntity maskTestEntity=dataSource.get(position - 1);
				MyToiletryBagEntity toiletryBag=new MyToiletryBagEntity();
				// When the entry is null, the request is still sent, carrying only the action.
				if(maskTestEntity!=null){
					toiletryBag.product_name=maskTestEntity.product_name;
					toiletryBag.id=maskTestEntity.id;
					toiletryBag.brand_id=maskTestEntity.brand_id;
					toiletryBag.brand_name=maskTestEntity.brand_name;
					toiletryBag.img=maskTestEntity.img;
					toiletryBag.crowd_id=maskTestEntity.crowd_id;

					String test_type = category.name;

					toiletryBag.islipstick=(test_type!=null&&test_type.equals("唇膏")?1:0);
					toiletryBag.ismask=(test_type!=null&&test_type.equals("面膜")?1:0);

					toiletryBag.catid=category.id;
				}
				toiletryBag.setAction("deltoiletrybag");

				// The outcome is delivered to delMyToiletryBagCallBack.
				HttpBuilder.executorService.execute(delMyToiletryBagPresenter.getHttpRunnable(MaskTestMainActivity.this, toiletryBag));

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

	/**
	 * The three summary sections all open MaskTestCountMainActivity with the same category id.
	 */
	@OnClick(R.id.mask_test_count_layout)
	public void mask_test_count_layout(){
		Bundle bundle=new Bundle();
		bundle.putLong("catid", category.id);
		gotoActivity(MaskTestCountMainActivity.class, bundle);
	}

	@OnClick(R.id.test_count_of_mask_layout)
	public void test_count_of_mask_layout(){
		Bundle bundle=new Bundle();
		bundle.putLong("catid", category.id);
		gotoActivity(MaskTestCountMainActivity.class, bundle);
	}


	@OnClick(R.id.mask_test_diary_layout)
	public void mask_test_diary_layout(){
		Bundle bundle=new Bundle();
		bundle.putLong("catid", category.id);
		gotoActivity(MaskTestCountMainActivity.class, bundle);
	}

	@Override
	protected String getActivityName() {
		return "面膜测试主页";
	}

	@OnClick(R.id.first_button)
	 public void first_button(){
		this.finish();

	}


	/**
	 * Opens the screen for adding a product to this category, passing its id as "catid".
	 */
	@OnClick(R.id.add_test_layout)
	public void addTestPro() {
		Bundle bundle=new Bundle();
		bundle.putLong("catid", category.id);
		gotoActivity(AddMyToiletryBagActivity.class, bundle);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	@Override
	protected void onDestroy() {
		// Unbinding nulls the view fields, which is what maskTestDataEntityEntity checks before it
		// updates any views.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@Override
	public void delMyToiletryBagCallBack(BaseEntity model) {

		// On success the list reloads from page 1, in the same way as a pull down; on failure the
		// server's message follows the error text.
		if (isSuccess(model.getCode())) {

			AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功！").show();
			pageIndex=1;
			if(dataSource!=null){
				dataSource.clear();
				adapter.notifyDataSetChanged();
			}
			initDataSource();

		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败，" + model.getMessage()).show();
		}

	}

}
