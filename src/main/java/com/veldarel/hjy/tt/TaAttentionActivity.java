/*
 * Shows the list of users that another user follows, for the uid passed in the launching intent's
 * extras. Each onResume resets the list and runs a type 1, page 1 request through
 * AttentionPresenter on HttpBuilder's executor. The presenter reports back through attention,
 * which appends the rows and posts a message so the handler builds a fresh TaFanAdapter over the
 * list. Tapping a row opens FanCenterActivity for that followed user.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.AttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.TaFanAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

/**
 * desc:其他人关注页面
 */
public class TaAttentionActivity extends BaseActivity implements AttentionPresenter.IAttention{
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.search_layout)
    View search_layout;
    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;

    AttentionPresenter attentionPresenter;
    TaFanAdapter attentionAdapter;
    /**
     * Stays at 1 here, because pull-to-refresh is disabled below and no later page is ever
     * requested.
     */
    int page = 1;
    ArrayList<AttentionEntity> attentionEntities = new ArrayList<AttentionEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_attention);
        ButterKnife.bind(this);

        attentionPresenter = new AttentionPresenter(this);

        search_layout.setVisibility(View.GONE);
        loading_gif.setVisibility(View.GONE);
        data_listview.setVisibility(View.VISIBLE);

        data_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position = " + position);
                //获取uid
                Bundle bundle = new Bundle();
                // The tapped position is one above the row's list index, so position 1 reads entry
                // 0. The followed user's fid is passed on under the key uid.
                int fid = attentionEntities.get(position - 1).getFid();
                EasyLog.e("fid = " + fid);
                bundle.putInt("uid", attentionEntities.get(position -1).getFid());
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper. Each data message replaces the adapter with a new one over the current list and
     * attaches it.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == AttentionPresenter.HANDLER_CODE) {
                attentionAdapter = new TaFanAdapter(attentionEntities, TaAttentionActivity.this);
                if (data_listview != null && attentionAdapter != null) {
                data_listview.setAdapter(attentionAdapter);
                attentionAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // The old adapter still holds the previous list, so clearing that list and notifying
        // empties the visible rows. The field is then pointed at a new list, which the coming
        // response will fill.
        if (attentionEntities != null) {
            attentionEntities.clear();
            if (attentionAdapter != null) {
                attentionAdapter.notifyDataSetChanged();
            }
        }
        attentionEntities = new ArrayList<AttentionEntity>();
        AttentionEntity model = new AttentionEntity();
        model.setAction(HttpAction.GET_ATTENTION_LIST);
        model.setType(1);
        model.setKeyword("");
        model.setPage(page);
        // Requires the launching intent to carry extras with an int uid, since getExtras returns
        // null when none were given.
        model.setUid(getIntent().getExtras().getInt("uid"));
            HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @OnClick(R.id.search_layout)
    public void search_layout() {
        gotoActivity(MyAttentionSearchResult.class);
    }

    @Override
    protected String getActivityName() {
        return "MyAttention";
    }

    @Override
    public void attention(ArrayList<AttentionEntity> modelList) {

        // A null or empty result sends no message, so the list stays as onResume left it.
        if (modelList != null && modelList.size() > 0) {

            attentionEntities.addAll(modelList);
            Message msg = new Message();
            msg.what = AttentionPresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
