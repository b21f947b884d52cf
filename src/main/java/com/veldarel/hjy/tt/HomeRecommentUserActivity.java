/*
 * Shows a pull-to-refresh list of recommended users, loaded page by page from the server. getData
 * builds the request on HttpBuilder's executor and hands it to the presenter, which reports back
 * through attention(). attention() wraps the result in a Message for the handler, which clears
 * attentionEntities on page 1, appends new rows and steps the page counter back when a later page
 * comes back empty. Tapping a row opens that user's fan page, and the search header opens the
 * search screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.HomeRecommendAttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.HomeRecommendUserAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

public class HomeRecommentUserActivity extends BaseActivity implements HomeRecommendAttentionPresenter.IAttention{

    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;

    /**
     * Page last requested, where 1 means reload from the start. Pull-up raises it, and the handler
     * lowers it again when that page returns nothing.
     */
    int page = 1;
    HomeRecommendAttentionPresenter homeRecommendAttentionPresenter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same instance.
     */
    ArrayList<AttentionEntity> attentionEntities = new ArrayList<>();

    HomeRecommendUserAdapter homeRecommendAttentionAdapter;

    View search_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recomment_user);
        ButterKnife.bind(this);
        homeRecommendAttentionPresenter = new HomeRecommendAttentionPresenter(this);
        loading_gif.setVisibility(View.GONE);
        data_listview.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        addHeader();
        homeRecommendAttentionAdapter = new HomeRecommendUserAdapter(attentionEntities,this);
        data_listview.setAdapter(homeRecommendAttentionAdapter);
        homeRecommendAttentionAdapter.notifyDataSetChanged();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        data_listview.setMode(PullToRefreshBase.Mode.BOTH);
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are the refresh header and the search header
                if (position>=2){
                    try {
                        EasyLog.e("position = "+position);
                        //跳到粉丝页面
                        Bundle bundle = new Bundle();
                        // Example: position 5 maps to entity 3. A failed lookup is caught and the
                        // tap does nothing.
                        int fid = attentionEntities.get(position-2).getFid();
                        EasyLog.e("fid = "+fid);
                        // The fan page receives the row's fid under the key "uid".
                        bundle.putInt("uid", attentionEntities.get(position-2).getFid());
                        gotoActivity(FanCenterActivity.class, bundle);
                    }catch (Exception e){

                    }
                }
            }
        });
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old rows stay visible until the page-1 response arrives and the handler
                // clears them.
                page = 1;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested up front, and the handler undoes the increment if
                // that page is empty.
                page = page + 1;
                getData(page);
            }
        });
    }

    void addHeader(){
        View headerView = LayoutInflater.from(TrunkApplication.ctx).inflate(R.layout.listview_search_header, null);
        search_layout = headerView.findViewById(R.id.search_layout);
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_layout();
            }
        });
        // This header is the second of the two leading rows that item positions are offset by.
        data_listview.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * The parameter shadows the field, so the runnable sends the page value from the time of the
     * call. The presenter call runs on the shared executor, not on the UI thread.
     */
    void getData(final int page){
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                final AttentionEntity model = new AttentionEntity();
                model.setAction(HttpAction.HOME_RECOMMEND);
                model.setType(1);
                model.setKeyword("");
                model.setPage(page);
                model.setUid(SessionBuilder.getUid());
                homeRecommendAttentionPresenter.attention(TrunkApplication.ctx, model);
            }
        });
    }


    @Override
    public void onResume(){
        super.onResume();
        // Every resume, including a return from the fan or search page, reloads from page 1 and
        // drops any later pages.
        page = 1;
        getData(page);

    }

    @OnClick(R.id.backBtn)
    public void backBtn(){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void search_layout() {
        gotoActivity(HomeRecommendSearchResult.class);
    }

    @Override
    protected String getActivityName() {
        return "HomeRecommentUserActivity";
    }

    @Override
    public void attention(ArrayList<AttentionEntity> modelList) {
        // A non-empty result is sent as code 265 carrying the list. A null or empty result is sent
        // as code 25 with no payload.
        if (modelList!=null&&modelList.size()>0){
            Message msg = new Message();
            msg.what = 265;
            msg.obj = modelList;
            handler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 25;
            handler.sendMessage(msg);
        }
    }

    /**
     * The handler is created with the activity on the main thread, so dispatchMessage runs there
     * and can update the views and the adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // A page-1 response always replaces the list, so an empty first page leaves the
                // list empty.
                if (page == 1) {
                    if (attentionEntities != null) {
                        attentionEntities.clear();
                        homeRecommendAttentionAdapter.notifyDataSetChanged();
                    }
                }
                // The refresh indicator stops for both result codes.
                data_listview.onRefreshComplete();
                if (msg.what==265){//有更新
                    attentionEntities.addAll((ArrayList<AttentionEntity>)msg.obj);
                    homeRecommendAttentionAdapter.notifyDataSetChanged();
                }else if (msg.what==25){//无更多
                    // Example: a pull-up moves page from 3 to 4, and page 4 is empty. The toast
                    // shows and page goes back to 3, so the next pull-up asks for page 4 again.
                    if (page>1){
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_more_msg).show();
                        page--;
                    }

                }
            }catch (Exception e){

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
