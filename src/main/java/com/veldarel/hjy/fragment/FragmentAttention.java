/*
 * Shows a paged pull-to-refresh list of followed content, with a fixed header row that opens the
 * recommended-user screen. loadData builds a request for the shared static page number and runs
 * the presenter's task on the shared executor. The presenter answers through geHomeAttention,
 * which replaces the list on page 1 and appends on later pages. A tap picks a screen from the
 * entry's objtype and remembers the entry's index, so that a later FAN_CENTER_ATTENTION event can
 * update its follow flag. The fragment instance and its root view are cached and reused.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.http.service.presenter.GetHomeAttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.HomeAttentionAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.HomeAttentionEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.CircleActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.HomeRecommentUserActivity;
import com.veldarel.hjy.tt.OfficialDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.TrainDiscussActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 关注
 */
public class FragmentAttention extends BaseFragment implements
        GetHomeAttentionPresenter.IHomeAttention,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,KVO.Observer {
    @Bind(R.id.data_listview)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    @Bind(R.id.ivGoTop)
    View ivGoTop;
    private View rootView;
    private HomeAttentionAdapter mAdapter;
    GetHomeAttentionPresenter mGetHomeAttentionPresenter = new GetHomeAttentionPresenter(
            this);
    /**
     * Static, so every instance shares it and it outlives a recreated view; pull-down sets it to 1
     * and pull-up raises it by one.
     */
    private static int page = 1;// 第一页开始
    private ArrayList<HomeAttentionEntity> data = new ArrayList<HomeAttentionEntity>();
    /**
     * Formats only the last-updated label shown on pull-down.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
            Locale.CHINA);
    private ListView realListView;

    public static FragmentAttention newInstance(String name) {
        return getFragmentInstance(name);
    }

    public static FragmentAttention attentionFragment;

    /**
     * The first call creates and stores the instance, and later calls return it and ignore their
     * name. Nothing in this class sets the field back to null.
     */
    public static FragmentAttention getFragmentInstance(String name) {
        if (attentionFragment == null) {
            attentionFragment = new FragmentAttention();
            Bundle args = new Bundle();
            args.putString("name", name);
            attentionFragment.setArguments(args);
        }
        return attentionFragment;
    }

    public FragmentAttention() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a cached root is detached from its old container
        // before reuse. Returning early also skips rebinding and init, so the list, the adapter
        // and any loaded data are kept and no second load starts.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.home_attention_fragment, null);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * The header is added before setAdapter, which older ListView versions require. loadData runs
     * last, after the adapter and listeners are in place to receive its result.
     */
    void init() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        realListView = pullToRefreshListView.getRefreshableView();
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        mAdapter = new HomeAttentionAdapter(activity, data);
        addHeaderView();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        realListView.setOnItemClickListener(this);
        realListView.setOnScrollListener(this);
        loadData();
    }
    private void addHeaderView(){
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.attention_head,null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(HomeRecommentUserActivity.class);
            }
        });
        realListView.addHeaderView(headView);
    }
    /**
     * Scrolls to list position 0, the top header row. Any exception is printed and ignored.
     */
    @OnClick(R.id.ivGoTop)
    public void goToTop(){
        try {
            realListView.setSelection(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The request is built here on the calling thread, so it carries the page value current at the
     * moment of the call.
     */
    private void loadData() {
        HomeAttentionEntity homeAttentionEntity = new HomeAttentionEntity();
        homeAttentionEntity.setPage(page);
        HttpBuilder.executorService.execute(mGetHomeAttentionPresenter
                .getHttpRunnable(TrunkApplication.ctx, homeAttentionEntity));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is emptied at once so the old entries vanish while page 1 loads;
        // geHomeAttention clears again on page 1 before adding.
        page = 1;
        if (data != null) {
            data.clear();
            mAdapter.notifyDataSetChanged();
        }
        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "最后更新时间:" + label);
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request, so after pages 1 to 3 are loaded a pull-up asks
        // for page 4.
        page++;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    /**
     * A non-empty result on page 1 replaces the list; on any later page it is appended. For
     * example, 10 items on page 1 and then 10 on page 2 leave 20. An empty result leaves the list
     * unchanged and shows a no-more-data toast. The finally block runs even when the body throws,
     * for example on a null model, so the refresh spinner stops and the loading GIF is hidden.
     */
    @Override
    public void geHomeAttention(ArrayList<HomeAttentionEntity> model) {
        try {
            if (model.size() > 0) {
                if (page == 1 && data != null) {
                    data.clear();
                }
                data.addAll(model);
                mAdapter.notifyDataSetChanged();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多数据了~")
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
            loading_gif.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getFragmentName() {
        return "关注";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is shifted by 2 to index data; for example, position 2 maps to
        // data[0]. Taps on the first two rows give a negative index, data.get throws, and the
        // catch swallows it.
        position=position-2;
        try {
        	// Saved so that onEvent can change the entry the user opened.
        	this.position=position;
            if (position < data.size()) {
                HomeAttentionEntity entity = data.get(position);
                EasyLog.e("BaseFragmentActivity","objtype:"+entity.getObjtype());
                // Each branch compares objtype with a constant. The face-mask and dynamic branches
                // parse the string uid as a long and the fallback parses it as an int; a
                // non-numeric uid throws and is caught.
                if (entity.getObjtype() == HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION) {
                    gotoActivity(CircleActivity.class);
                } else if (entity.getObjtype() == HttpBuilder.OBJTYPE_FACE_MASK) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", entity.getPost_id());
                    bundle.putLong("uid", Long.valueOf(entity.getUid()));
                    gotoActivity(EffectDiscussActivity.class, bundle);
                } else if (entity.getObjtype() == HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", entity.getPost_id());
                    bundle.putLong("uid", Long.valueOf(entity.getUid()));
                    long groupid = entity.getGroupid();
                    // Posts from the merchant or brand-merchant groups open the official
                    // discussion screen; all other groups open the show screen.
                    if (groupid == UserInfoEntity.USER_TYPEID.MERCHANT.getValue()
                            || groupid == UserInfoEntity.USER_TYPEID.BRAND_MERCHANT.getValue()) {
                        gotoActivity(OfficialDiscussActivity.class, bundle);
                    } else {
                        gotoActivity(ShowDiscussActivity.class, bundle);
                    }
                } else if (entity.getObjtype() == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", entity.getPost_id());
                    bundle.putInt("hasimg", entity.getHasimg());
                    gotoActivity(TrainDiscussActivity.class, bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", Integer.parseInt(entity.getUid()));
                    gotoActivity(FanCenterActivity.class, bundle);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getLastVisiblePosition counts the header rows as well, so the button appears once list
        // position 8 or a later one is on screen.
        if (view.getLastVisiblePosition()>=8){
            ivGoTop.setVisibility(View.VISIBLE);
        }else{
            ivGoTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * For FAN_CENTER_ATTENTION, the first argument is cast and unboxed to the new follow flag and
     * written to the remembered entry. A missing or non-Integer argument throws and is caught.
     */
    @Override
    public void onEvent(String eventName, Object... objects) {
        try {
            if(eventName.equals("FAN_CENTER_ATTENTION")){

                int isfollow=(int)objects[0];
                if (position<data.size()){
                    data.get(position).setIsfollow(isfollow);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Index into data of the last tapped entry. It is 0 until a tap sets it.
     */
    private int position;
}
