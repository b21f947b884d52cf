/*
 * Pages through the coin log. onCreate loads page one, each pull from the end advances the page
 * field and loads the next page, and results are appended to the logs list that CreditLogAdapter
 * draws from. Requests run on HttpBuilder.executorService with the session token. The presenter
 * answers through getCreditLog, which moves to the UI thread before touching the list. When a page
 * comes back empty or fails, page is stepped back so the next pull retries it.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.iview.IGetCreditLogView;
import com.app.http.service.presenter.GetCreditLogPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GoldCoinsEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coin record, newest first: why coins came or went, how many, and when. Pulling up
 * loads the next page.
 */
public class IntegralJiLuActivity extends BaseActivity implements IGetCreditLogView {

    PullToRefreshListView data_listview;
    /**
     * Shared by reference with the adapter; results are only ever appended to it.
     */
    ArrayList<GoldCoinsEntity> logs = new ArrayList<>();
    CreditLogAdapter adapter;
    GetCreditLogPresenter presenter = new GetCreditLogPresenter(this);
    /**
     * Number of the last page requested; it starts at 1 for the first load.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_jilu);
        ((TextView) ButterKnife.findById(this, R.id.title_text)).setText("金币记录");
        data_listview = ButterKnife.findById(this, R.id.data_listview);
        // Only pulling up from the end is enabled, so onPullDownToRefresh stays empty.
        data_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new CreditLogAdapter(this, logs);
        data_listview.setAdapter(adapter);
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                load(page);
            }
        });
        load(1);
    }

    /**
     * The parameter shadows the field. The runnable captures the value passed in, so a later
     * change to the field does not alter a request already queued.
     */
    void load(final int page) {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                UserInfoEntity model = new UserInfoEntity();
                model.setAction(HttpAction.ACTION_CREDIT_LOG);
                model.setPage(page);
                model.setToken(SessionBuilder.getToken());
                presenter.getCreditLog(TrunkApplication.ctx, model);
            }
        });
    }

    /**
     * Runs on the request's thread; null means the request failed.
     */
    @Override
    public void getCreditLog(final ArrayList<GoldCoinsEntity> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh indicator is stopped first so that it ends even on failure.
                data_listview.onRefreshComplete();
                // An empty or failed page undoes the increment from onPullUpToRefresh. For
                // example, an empty page 3 sets page back to 2, so the next pull asks for 3 again.
                // Page 1 is never lowered.
                if ((result == null || result.isEmpty()) && page > 1) {
                    page--;
                }
                if (result == null) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取失败!").show();
                } else {
                    logs.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected String getActivityName() {
        return "IntegralJiLuActivity";
    }

    static class CreditLogAdapter extends AppBaseAdapter<GoldCoinsEntity> {
        CreditLogAdapter(Activity activity, List<GoldCoinsEntity> dataList) {
            super(activity, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and every view is filled on each call so no old values
                // remain.
                convertView = layoutInflater.inflate(R.layout.change_log_item, null);
            }
            GoldCoinsEntity entity = dataList.get(position);
            TextView tv_num = ButterKnife.findById(convertView, R.id.tv_num);
            ((TextView) ButterKnife.findById(convertView, R.id.tv_reason)).setText(StringUtils.formatString(entity.remark));
            // Zero and positive amounts are marked selected and losses are not, for styling based
            // on the view's state.
            tv_num.setSelected(entity.credit >= 0);
            // Only positive amounts get a plus sign: 5 shows as +5, -3 as -3 and 0 as 0.
            tv_num.setText((entity.credit > 0 ? "+" : "") + entity.credit);
            ((TextView) ButterKnife.findById(convertView, R.id.tv_date)).setText(StringUtils.formatString(entity.dateline));
            return convertView;
        }
    }
}
