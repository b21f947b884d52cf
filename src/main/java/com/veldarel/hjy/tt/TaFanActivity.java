/*
 * Lists the fans of the user whose uid arrives in the intent extras, requesting type 2 pages
 * through AttentionPresenter on HttpBuilder's executor. onResume and pull-down call getTaFan,
 * which resets to page 1 on a new list, while pull-up asks for the next page. attention turns each
 * reply into a message: rows go in msg.obj, and an empty reply becomes code 272. The handler
 * appends rows, rebuilds the adapter on page 1, ends the refresh and shows a toast when nothing
 * came back.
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
import com.veldarel.hjy.adapter.TaFanAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

public class TaFanActivity extends BaseActivity implements AttentionPresenter.IAttention  {
    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;

    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;
    AttentionPresenter attentionPresenter;
    TaFanAdapter fanAdapter;

    /**
     * Request type sent for fans; TaAttentionActivity sends 1 instead.
     */
    int type = 2;

    ArrayList<AttentionEntity> attentionEntities = new ArrayList<AttentionEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_fan);
        ButterKnife.bind(this);

        attentionPresenter = new AttentionPresenter(this);
        // The list stays hidden until the handler's first reply makes it visible.
        data_listview.setVisibility(View.GONE);
        loading_gif.setVisibility(View.GONE);
        data_listview.setMode(PullToRefreshBase.Mode.BOTH);
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                getTaFan();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                // page moves ahead before the reply arrives, and the handler steps it back if that
                // page turns out empty.
                page = page + 1;
                AttentionEntity model = new AttentionEntity();
                model.setAction(HttpAction.GET_ATTENTION_LIST);
                model.setType(type);
                model.setKeyword("");
                model.setPage(page);
                model.setUid(getIntent().getExtras().getInt("uid"));
                HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, model));
            }
        });
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position = " + position);
                //获取uid
                Bundle bundle = new Bundle();
                // Positions are one above the list index, so position 1 opens entry 0's uid.
                int uid = attentionEntities.get(position - 1).getUid();
                EasyLog.e("uid = " + uid);
                bundle.putInt("uid", attentionEntities.get(position - 1).getUid());
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getTaFan();
    }

    public void getTaFan(){
        page = 1;
        // Clearing the old list and notifying the current adapter empties the shown rows at once.
        // The field then gets a new list, which the handler later wraps in a new adapter because
        // page is 1.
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

    @Override
    protected String getActivityName() {
        return "MyFanActivity";
    }
    /**
     * Shared by the refresh callbacks and the handler. It is 1 after getTaFan and grows by one on
     * each pull-up.
     */
    int page = 1;
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Every reply, with or without data, ends the pull animation, reveals the list and
                // hides the loading animation.
                data_listview.onRefreshComplete();
                data_listview.setVisibility(View.VISIBLE);
                loading_gif.setVisibility(View.GONE);
                if (msg.what == AttentionPresenter.HANDLER_CODE) {
                    attentionEntities.addAll((ArrayList<AttentionEntity>) msg.obj);
                    // On page 1 the list field was replaced by getTaFan, so a new adapter is
                    // needed to show it. Later pages append to the same list that the existing
                    // adapter already holds.
                    if (page == 1 || fanAdapter == null) {
                        fanAdapter = new TaFanAdapter(attentionEntities, TaFanActivity.this);
                        data_listview.setAdapter(fanAdapter);
                    }
                } else if (msg.what == 272) {
                    // An empty first page means no results, and the toast reports that nothing was
                    // found. An empty later page means the end, so page is decremented: an empty
                    // page 3 sets it back to 2, and the next pull-up asks for 3 again.
                    if (page == 1) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有搜索到相关结果").show();
                        loading_gif.setVisibility(View.GONE);
                    }else{
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多了~_~").show();
                        page--;
                    }
                }
                if (fanAdapter != null) {
                    fanAdapter.notifyDataSetChanged();
                }
            }catch (Exception e) {

            }
        }
    };
    @Override
    public void attention(ArrayList<AttentionEntity> modelList) {

        // Null and empty replies both map to code 272, which lets the handler tell the end of the
        // data apart from new rows.
        if (modelList != null && modelList.size() > 0) {

            Message msg = new Message();
            msg.what = AttentionPresenter.HANDLER_CODE;
            msg.obj = modelList;
            handler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 272;
            handler.sendMessage(msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
