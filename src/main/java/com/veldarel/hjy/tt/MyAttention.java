/*
 * Shows the users that a given user follows and opens a user's card when a row is tapped. onResume
 * resets the list and queues a request through AttentionPresenter on HttpBuilder's executor. The
 * presenter reports back through attention(), which appends the results and posts a message. The
 * handler then rebuilds the adapter and chooses between showing the list and the empty-state
 * image. The uid to query comes from the launching intent's extras.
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
import com.veldarel.hjy.adapter.FanAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

public class MyAttention extends BaseActivity implements AttentionPresenter.IAttention {


    /**
     * This is the page number sent with each request, and it is reset to 1 every time the screen
     * resumes.
     */
    int page = 1;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.add_attention)
    ImageView add_attention;
    @Bind(R.id.search_layout)
    View search_layout;
    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;
    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    @Bind(R.id.no_message)
    ImageView no_message;

    ArrayList<AttentionEntity> attentionEntities = new ArrayList<AttentionEntity>();
    FanAdapter attentionAdapter;
    AttentionPresenter attentionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        attentionPresenter = new AttentionPresenter(this);
        loading_gif.setVisibility(View.GONE);
        data_listview.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off, so the only reload is the one in onResume.
        data_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position = "+position);

                //点击查看用户名片
                Bundle bundle = new Bundle();
                // List positions sit one above the entity index, so position 1 reads
                // attentionEntities[0]. That entity's fid is passed as uid to the fan card screen.
                int fid = attentionEntities.get(position-1).getFid();
                EasyLog.e("fid = "+fid);
                bundle.putInt("uid", attentionEntities.get(position-1).getFid());
                gotoActivity(FanCenterActivity.class,bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        page = 1;
        // Clearing and replacing the list before each fetch stops attention()'s addAll from
        // appending a second copy of the rows when the screen resumes again.
        if (attentionEntities != null) attentionEntities.clear();
        attentionEntities = new ArrayList<AttentionEntity>();
        AttentionEntity model = new AttentionEntity();
        model.setAction(HttpAction.GET_ATTENTION_LIST);
        model.setType(1);
        model.setKeyword("");
        model.setPage(page);
        // This requires the intent to carry extras with a uid, because getExtras() returns null
        // when none were attached and this call would then throw.
        model.setUid(getIntent().getExtras().getInt("uid"));
        // The request runs on the shared executor rather than blocking the UI thread.
        HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @OnClick(R.id.add_attention)
    public void add_attention() {
        gotoActivity(HomeRecommentUserActivity.class);
    }

    @Override
    public void onBackPressed() {
        finish();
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
        if (modelList != null && modelList.size() >= 0) {
            attentionEntities.addAll(modelList);
            Message msg = new Message();
            msg.what = AttentionPresenter.HANDLER_CODE;
            // Views are touched only in the handler, which runs on the thread that created the
            // activity, so a callback from the executor thread can still update the UI.
            handler.sendMessage(msg);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == AttentionPresenter.HANDLER_CODE) {
                    // An empty result hides the list and the search area and shows no_message;
                    // otherwise the list and the search area are shown. The loading animation is
                    // hidden in both cases.
                    if (attentionEntities.size() <= 0) {
                        no_message.setVisibility(View.VISIBLE);
                        data_listview.setVisibility(View.GONE);
                        search_layout.setVisibility(View.GONE);
                        loading_gif.setVisibility(View.GONE);
                    } else {
                        no_message.setVisibility(View.GONE);
                        data_listview.setVisibility(View.VISIBLE);
                        search_layout.setVisibility(View.VISIBLE);
                        loading_gif.setVisibility(View.GONE);
                    }
                    // Each message builds a new adapter over the whole list, so the screen shows
                    // every row gathered since the last reset.
                    attentionAdapter = new FanAdapter(attentionEntities,MyAttention.this);
                    data_listview.setAdapter(attentionAdapter);

                    attentionAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
