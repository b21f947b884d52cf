/*
 * Shows the allmoney total and a paged list of money log entries. onCreate adds a header holding
 * the total and three buttons, attaches MyChangeLogsAdapter over data, then loadData sends a
 * CHANGE_MONEY request for pageIndex on HttpBuilder.executorService. The presenter replies through
 * getMyChangeEntityDataCallBack, which sets the total and appends the logs, clearing them first on
 * page 1. Pull-down resets pageIndex to 1 and pull-up advances it before reloading. The header
 * buttons either finish the activity or open ChangeExplainActivity with an explanation or
 * withdrawal URL.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.GetMyChangeEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ChangeLogsEntity;
import com.veldarel.hjy.entitiy.ChangeMoneyEntity;
import com.veldarel.hjy.view.popuwindow.ChangeExplainPopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyChangeActivity extends BaseActivity implements GetMyChangeEntityPresenter.IGetMyChangeEntityData,
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    TextView tv_change_num;
    View first_button;
    View second_button;
    View view_tx;
    GetMyChangeEntityPresenter getMyChangeEntityPresenter;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView pull_list_view;
    ListView listView;

    /**
     * The page loadData requests. The pull callbacks move it, and the data callback rolls back an
     * advance that returned nothing.
     */
    private int pageIndex = 1;
    ArrayList<ChangeLogsEntity> data = new ArrayList<>();
    MyChangeLogsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change);
        ButterKnife.bind(this);
        getMyChangeEntityPresenter = new GetMyChangeEntityPresenter(this);
        // initHeadView must run before loadData, so that adapter and tv_change_num exist when the
        // reply arrives.
        initHeadView();
        loadData();
    }

    private void loadData() {
        ChangeMoneyEntity model = new ChangeMoneyEntity();
        model.setAction(HttpAction.CHANGE_MONEY);
        model.setPage(pageIndex);
        // The request runs on the shared executor, and its result comes back through
        // getMyChangeEntityDataCallBack.
        HttpBuilder.executorService.execute(getMyChangeEntityPresenter.getHttpRunnable(MyChangeActivity.this, model));
    }

    ChangeExplainPopWindow popWindow;

    private void initHeadView() {
        listView = pull_list_view.getRefreshableView();
        View inflate = LayoutInflater.from(MyChangeActivity.this).inflate(R.layout.activity_my_change_head, null);
        tv_change_num = (TextView) ButterKnife.findById(inflate, R.id.tv_change_num);
        first_button = ButterKnife.findById(inflate, R.id.first_button);
        second_button = ButterKnife.findById(inflate, R.id.second_button);
        view_tx = ButterKnife.findById(inflate, R.id.view_tx);
        first_button.setOnClickListener(this);
        second_button.setOnClickListener(this);
        view_tx.setOnClickListener(this);
        // The header is added to the inner ListView before the adapter is set, the order ListView
        // needs on older Android versions.
        listView.addHeaderView(inflate);
        adapter = new MyChangeLogsAdapter(MyChangeActivity.this, data);
        pull_list_view.setAdapter(adapter);
        pull_list_view.setOnRefreshListener(this);
    }

    @Override
    protected String getActivityName() {
        return "MyChangeActivity";
    }

    @Override
    public void getMyChangeEntityDataCallBack(ChangeMoneyEntity model) {
        // The pull animation ends whether or not data came back.
        pull_list_view.onRefreshComplete();
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            data.clear();
        }
        if (model != null) {
            tv_change_num.setText("" + model.allmoney);
            data.addAll(model.moneylogs);
            adapter.notifyDataSetChanged();
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_button:
                finish();
                break;
            case R.id.second_button:
                final String href = HttpBuilder.APP_BASE_URL + HttpBuilder.CHANGE_EXPLAIN;
                Intent explainIntent = new Intent(MyChangeActivity.this, ChangeExplainActivity.class);
                explainIntent.putExtra("href", href);
                startActivity(explainIntent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.view_tx:
                // The session token is formatted into CHANGE_TIXIAN and then prefixed with
                // APP_BASE_URL. The "" + turns a null token into the text "null".
                final String getMoneyHref = HttpBuilder.APP_BASE_URL + String.format(HttpBuilder.CHANGE_TIXIAN, "" + SessionBuilder.getToken()); // 提现链接地址
                Intent getMoneyIntent = new Intent(MyChangeActivity.this, ChangeExplainActivity.class);
                getMoneyIntent.putExtra("href", getMoneyHref);
                startActivity(getMoneyIntent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String date = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "最后更新时间：" + date);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before loading, so the request asks for the next page.
        pageIndex++;
        loadData();
    }

    /**
     * List adapter for the money log rows. ListView keeps the header outside the adapter, so
     * positions index dataList directly.
     */
    class MyChangeLogsAdapter extends AppBaseAdapter<ChangeLogsEntity> {
        public MyChangeLogsAdapter(Activity activity, List<ChangeLogsEntity> dataList) {
            super(activity, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Holder pattern: a new row inflates the layout and stores its views in a tag, and a
            // recycled row reuses that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.change_log_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ChangeLogsEntity entity = dataList.get(position);
            holder.tv_reason.setText(" 订单编号：" + StringUtils.formatString(entity.remark));
            // Zero or positive amounts mark tv_num as selected and negative ones as unselected, so
            // a state-based style can tell them apart: 5 is selected, -3 is not.
            if (entity.money >= 0) {
                holder.tv_num.setSelected(true);
            } else {
                holder.tv_num.setSelected(false);
            }
            holder.tv_num.setText(StringUtils.formatString(entity.money + ""));
            holder.tv_date.setText(StringUtils.formatString(entity.dateline));
            return convertView;
        }

        class Holder {
            TextView tv_reason;
            TextView tv_num;
            TextView tv_date;

            Holder(View convertView) {
                tv_reason = (TextView) ButterKnife.findById(convertView, R.id.tv_reason);
                tv_num = (TextView) ButterKnife.findById(convertView, R.id.tv_num);
                tv_date = (TextView) ButterKnife.findById(convertView, R.id.tv_date);
            }
        }
    }
}
