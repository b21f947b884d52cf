/*
 * Shows the user's orders in a pull-to-refresh list and fetches them page by page through
 * GetMyOrderEntityPresenter. onResume and pull-down reset the page counter to 1 and clear the list
 * before they request. Pull-up advances the counter and requests the next page. The presenter
 * hands each page back through getMyOrderEntityEntityCallBack, which adds it to data. The data
 * list is passed to the adapter once and afterwards only changed in place, with
 * notifyDataSetChanged after each change.
 */
package com.veldarel.hjy.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.http.service.presenter.GetMyOrderEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.OrderEntity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;
import java.util.Date;

public class MyIndentActivity extends BaseActivity implements GetMyOrderEntityPresenter.IOrderEntityData, PullToRefreshBase.OnRefreshListener2 {

    GetMyOrderEntityPresenter getMyOrderEntityPresenter;
    MyOrderAdapter adapter;
    @Bind(R.id.PullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.tv_no_indent)
    TextView tv_no_indent;
    ListView listView;
    /**
     * This is the page number sent with the next request. It starts at 1, and the callback reads
     * it again to decide whether to replace the list or append to it.
     */
    int pagex = 1;
    ArrayList<OrderEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indent);
        ButterKnife.bind(this);
        getMyOrderEntityPresenter = new GetMyOrderEntityPresenter(this);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new MyOrderAdapter(this, data);
        listView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected String getActivityName() {
        return "MyIndentActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        pagex = 1;
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        getMyOrder();
    }

    @Override
    public void getMyOrderEntityEntityCallBack(ArrayList<OrderEntity> model) {
        // A page-1 result replaces the contents, so a first page does not duplicate earlier rows,
        // while later pages append. Starting from the first page, two pull-ups leave pages 1, 2
        // and 3 in order.
        if (pagex == 1) {
            data.clear();
        }
        data.addAll(model);
        adapter.notifyDataSetChanged();
        // The empty-state text depends on the accumulated list and not only on this page, so an
        // empty later page leaves it hidden.
        if (data.size() <= 0) {
            tv_no_indent.setVisibility(View.VISIBLE);
        } else {
            tv_no_indent.setVisibility(View.GONE);
        }
        if (pullToRefreshListView != null)
            pullToRefreshListView.onRefreshComplete();
    }

    @OnClick(R.id.backBtn)
    public void back() {
        this.finish();
    }

    public void getMyOrder() {
        final OrderEntity model = new OrderEntity();
        model.setAction(HttpAction.MY_ORDER);
        model.setPage(pagex);
        // The request runs on HttpBuilder's shared executor and nothing here waits for it. The
        // result arrives later through the callback.
        HttpBuilder.executorService.execute(getMyOrderEntityPresenter.getHttpRunnable(TrunkApplication.ctx, model));

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The date is formatted with the format inherited from BaseActivity and shown as the pull
        // header's last-updated label.
        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
        pagex = 1;
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        getMyOrder();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The counter is incremented before the request, so it names the page being loaded. From
        // 1, the first pull-up asks for page 2.
        pagex++;
        getMyOrder();
    }
}
