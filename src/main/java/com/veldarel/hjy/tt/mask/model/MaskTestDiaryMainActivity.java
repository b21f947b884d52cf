/*
 * Shows a paged list of test diary entries for one category, which is passed in as the "catid"
 * extra. onCreate binds the views, attaches an adapter over dataSource and requests page 1.
 * Pulling down resets to page 1 and clears the list; pulling up requests the next page. Each
 * request builds a query entity from catid and pageIndex and runs the presenter's runnable on the
 * shared executor. Results come back through maskTestDiaryEntityEntity, which appends them and
 * ends the refresh animation.
 */
package com.veldarel.hjy.tt.mask.model;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

public class MaskTestDiaryMainActivity extends BaseActivity implements
        MaskTestDiaryEntityPresenter.IMaskTestDiaryEntityData,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.mask_test_data_list)
    PullToRefreshListView mask_test_data_list;

    MaskTestDiaryEntityPresenter maskTestDiaryEntityPresenter = new MaskTestDiaryEntityPresenter(this);

    /**
     * Given to the adapter at creation and only cleared or appended to in place, so rows from
     * every fetched page build up in the order the results arrive.
     */
    ArrayList<MaskTestDiaryEntity> dataSource = new ArrayList<>(0);

    MaskTestDiaryEntityAdapter adapter;

    /**
     * A 1-based page number sent with each request; for example, after two pull-ups from the start
     * it is 3.
     */
    int pageIndex = 1;

    long catid;

    ListView realListView;

    @Override
    protected String getActivityName() {
        return "测试笔记列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_test_diary_main);
        ButterKnife.bind(this);
        // Stays 0 when the extras have no "catid" key.
        catid = getIntent().getExtras().getLong("catid",0);
        mask_test_data_list.setOnRefreshListener(this);
        adapter = new MaskTestDiaryEntityAdapter(this, dataSource);
        realListView = mask_test_data_list.getRefreshableView();
        mask_test_data_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initDataSource();
    }

    private void initDataSource() {
        MaskTestDiaryEntity model = new MaskTestDiaryEntity();
        model.setAction(HttpAction.GET_TEST_LIST);
        model.catid = catid;
        // Every request from this screen sends type 1.
        model.type = 1;
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(maskTestDiaryEntityPresenter.getHttpRunnable(TrunkApplication.ctx,
                model));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        // Clearing before the request stops page 1 from being appended after the old rows.
        if (dataSource != null) {
            dataSource.clear();
            adapter.notifyDataSetChanged();
        }
        initDataSource();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, so each pull-up asks for the page after the last one
        // requested, even if that page came back empty.
        pageIndex++;
        initDataSource();
    }

    @Override
    public void maskTestDiaryEntityEntity(ArrayList<MaskTestDiaryEntity> model) {
        try {
            if (model != null) {
                dataSource.addAll(model);
                adapter.notifyDataSetChanged();
            }
        } finally {
            // Runs in finally so the refresh indicator stops even when model is null or the append
            // throws.
            if (mask_test_data_list != null) {
                mask_test_data_list.onRefreshComplete();
            }
        }
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
