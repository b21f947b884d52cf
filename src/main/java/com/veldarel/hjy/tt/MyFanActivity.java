/*
 * Shows a paged, pull-to-refresh list of attention entries for the uid passed in the intent
 * extras. onResume and pull-down reset to page 1 and request it, while pull-up increments page and
 * requests the next page. Each request goes through AttentionPresenter on
 * HttpBuilder.executorService. Results reach attention, which appends them to attentionEntities
 * and posts a message; handler then updates visibility, builds or refreshes the adapter, or
 * reports no data. The request builders, the callback and handler all share page and
 * attentionEntities. Tapping a row opens FanCenterActivity for that entry's fid.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.AttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.FanAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

public class MyFanActivity extends BaseActivity implements
        AttentionPresenter.IAttention {

    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;

    @Bind(R.id.no_message)
    ImageView no_message;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;

    FanAdapter fanAdapter;
    AttentionPresenter attentionPresenter;
    /**
     * Sent unchanged as the type of every list request.
     */
    int type = 2;
    ArrayList<AttentionEntity> attentionEntities = new ArrayList<AttentionEntity>();
    /**
     * One-based page counter. Pull-up raises it before the response arrives, and the handler
     * lowers it again when a later page comes back empty. For example, an empty page 3 sets it
     * back to 2, so the next pull-up asks for page 3 again.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fan);
        ButterKnife.bind(this);
        attentionPresenter = new AttentionPresenter(this);
        // The list and the loading animation stay hidden until the first response, and the handler
        // makes the list visible.
        data_listview.setVisibility(View.GONE);
        loading_gif.setVisibility(View.GONE);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        data_listview.setMode(PullToRefreshBase.Mode.BOTH);

        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                page = 1;
                // Clearing the list the adapter currently holds makes the notify show an empty
                // list right away. A new list is then assigned, and the handler puts it into a new
                // adapter because page is 1.
                attentionEntities.clear();
                if (fanAdapter != null) {
                    fanAdapter.notifyDataSetChanged();
                }
                attentionEntities = new ArrayList<AttentionEntity>();
                AttentionEntity model = new AttentionEntity();
                model.setAction(HttpAction.GET_ATTENTION_LIST);
                model.setType(type);
                model.setKeyword("");
                model.setPage(1);
                // getExtras must be non-null here, since a null bundle would throw; a missing
                // "uid" key yields 0.
                model.setUid(getIntent().getExtras().getInt("uid"));
                HttpBuilder.executorService.execute(attentionPresenter
                        .getHttpRunnable(TrunkApplication.ctx, model));
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                // Incremented before the request, so the handler sees the page number that was
                // asked for.
                page++;
                AttentionEntity model = new AttentionEntity();
                model.setAction(HttpAction.GET_ATTENTION_LIST);
                model.setType(type);
                model.setKeyword("");
                model.setPage(page);
                model.setUid(getIntent().getExtras().getInt("uid"));
                HttpBuilder.executorService.execute(attentionPresenter
                        .getHttpRunnable(TrunkApplication.ctx, model));
            }
        });

        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EasyLog.e("position = " + position);
                Bundle bundle = new Bundle();
                // Row positions are offset by one from attentionEntities, so position 1 reads
                // index 0.
                int fid = attentionEntities.get(position - 1).getFid();
                EasyLog.e("fid = " + fid);
                // The tapped entry's fid is passed to the next screen under the key "uid".
                bundle.putInt("uid", attentionEntities.get(position - 1).getFid());
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    /**
     * Runs after onCreate as well as on every return to the screen, so it makes the initial load
     * and also reloads page 1 each time the screen is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        attentionEntities.clear();
        if (fanAdapter != null) {
            fanAdapter.notifyDataSetChanged();
        }
        attentionEntities = new ArrayList<AttentionEntity>();
        AttentionEntity model = new AttentionEntity();
        model.setAction(HttpAction.GET_ATTENTION_LIST);
        model.setType(type);
        model.setKeyword("");
        model.setPage(1);
        model.setUid(getIntent().getExtras().getInt("uid"));
        HttpBuilder.executorService.execute(attentionPresenter
                .getHttpRunnable(TrunkApplication.ctx, model));
    }

    @OnClick({R.id.backBtn})
    public void backBtn() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected String getActivityName() {
        return "MyFanActivity";
    }

    @Override
    public void attention(ArrayList<AttentionEntity> modelList) {
        // A null or empty result posts code 272 instead of HANDLER_CODE and leaves
        // attentionEntities unchanged.
        if (modelList != null && modelList.size() > 0) {
            attentionEntities.addAll(modelList);
            Message msg = new Message();
            msg.what = AttentionPresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            // The handler reads 272 as the no-data case.
            msg.what = 272;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created during activity construction with the no-argument constructor, so messages are
     * delivered on the main looper, where the view work below runs.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Every message, whatever its code, ends the refresh animation, shows the list and
                // hides the loading animation before the branch-specific handling.
                super.dispatchMessage(msg);
                data_listview.onRefreshComplete();
                data_listview.setVisibility(View.VISIBLE);
                loading_gif.setVisibility(View.GONE);
                if (msg.what == AttentionPresenter.HANDLER_CODE) {

                    if (attentionEntities.size() <= 0) {
                        no_message.setVisibility(View.VISIBLE);
                        data_listview.setVisibility(View.GONE);
                        loading_gif.setVisibility(View.GONE);
                    } else {
                        no_message.setVisibility(View.GONE);
                        data_listview.setVisibility(View.VISIBLE);
                        loading_gif.setVisibility(View.GONE);
                    }
                    // A new adapter is built over the whole list when page 1 arrives; later pages
                    // only notify the existing adapter.
                    if (page == 1 || fanAdapter == null) {
                        fanAdapter = new FanAdapter(attentionEntities, MyFanActivity.this);
                        data_listview.setAdapter(fanAdapter);
                    }
                    fanAdapter.notifyDataSetChanged();
                } else if (msg.what == 272) {
                    // An empty first page shows the empty-state image and a toast. An empty later
                    // page only shows a toast and undoes the page++ from the pull-up.
                    if (page == 1) {
                        no_message.setVisibility(View.VISIBLE);
                        data_listview.setVisibility(View.GONE);
                        loading_gif.setVisibility(View.GONE);
                        AppToast.toastMsgCenter(TrunkApplication.ctx,
                                "没有搜索到相关结果").show();
                        loading_gif.setVisibility(View.GONE);
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx,
                                "没有更多了~_~").show();
                        page--;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
