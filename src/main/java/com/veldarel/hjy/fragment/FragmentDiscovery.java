/*
 * Drives a discovery screen. One home request fills a looping top banner, three middle image
 * tiles, a row of recommended users and the first page of a two-column staggered feed, and later
 * feed pages come from a separate paged request. onCreateView inflates and binds the layout once,
 * then init wires pull-to-refresh and load-more and sends the first home request. Both callbacks
 * update the adapter according to the static page counter: page 1 replaces the feed and higher
 * pages append. Clicks on banners, tiles and feed items route by type either to an article screen
 * with an id or to judageDetail.
 */
package com.veldarel.hjy.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.androiddevelop.cycleviewpager.lib.ADInfo;
import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.ViewFactory;
import com.app.http.service.presenter.HomeDiscoveryJxdtPresenter;
import com.app.http.service.presenter.NewGetHomeDiscoveryPresenter;
import com.base.gifview.GifMovieView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.HomeDiscoveryJxdtAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAdvertizement;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.HomeDiscoveryJxdt;
import com.veldarel.hjy.entitiy.NewHomeDiscoveryEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.MeiZhuangZhiActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TrainVideoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FragmentDiscovery extends BaseFragment implements HomeDiscoveryJxdtPresenter.IHomeDiscoveryJxdtData,
        NewGetHomeDiscoveryPresenter.INewGetHomeDiscoveryData {


    /**
     * Kept across onCreateView calls so the inflated and bound layout is reused instead of being
     * inflated again.
     */
    public View rootView;

    /**
     * Shared instance returned by getFragmentInstance; it is cleared in onDestroy only when it
     * still points at the fragment being destroyed.
     */
    public static FragmentDiscovery discoveryFragment = null;

    @Bind(R.id.pull_to_refresh_root)
    SwipeRefreshLayout pullToRefreshScrollView;
    @Bind(R.id.grid_view)
    RecyclerView grid_view;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    @Bind(R.id.ivGoTop)
    View ivGoTop;
    @Bind(R.id.middle_ivbig)
    SimpleDraweeView middle_ivbig;
    @Bind(R.id.middle_iv1)
    SimpleDraweeView middle_iv1;
    @Bind(R.id.middle_iv2)
    SimpleDraweeView middle_iv2;
    @Bind(R.id.ll_recommend_user)
    LinearLayout ll_recommend_user;
    @Bind(R.id.recommed_view)
    HorizontalScrollView recommed_view;

    /**
     * Both presenters are given this fragment, which implements their data interfaces, so each
     * response comes back to the matching callback method below.
     */
    HomeDiscoveryJxdtPresenter homeDiscoveryJxdtPresenter = new HomeDiscoveryJxdtPresenter(this);

    NewGetHomeDiscoveryPresenter newGetHomeDiscoveryPresenter = new NewGetHomeDiscoveryPresenter(this);

    /**
     * Delegates to getFragmentInstance, so repeated calls return the same fragment for as long as
     * it lives.
     */
    public static FragmentDiscovery newInstance(String name) {
        return getFragmentInstance(name);
    }

    /**
     * The instance is created once and shared until it is destroyed. The name argument is stored
     * only on that first call, and later names are ignored.
     */
    public static FragmentDiscovery getFragmentInstance(String name) {
        if (discoveryFragment == null) {
            discoveryFragment = new FragmentDiscovery();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            // The arguments are set right after construction, before the fragment can be attached,
            // which setArguments requires.
            discoveryFragment.setArguments(bundle);
        }
        return discoveryFragment;
    }

    @OnClick(R.id.iv_mzz)
    public void goMzz() {
        // The click is wired by the view binder, so it reaches this method through the debounced
        // listener.
        gotoActivity(MeiZhuangZhiActivity.class);
    }

    @OnClick(R.id.iv_vedio)
    public void goVedio() {
        gotoActivity(TrainVideoActivity.class);
    }

    LayoutInflater layoutInflater;

    /**
     * Stays null until init runs, and both callbacks use it without a null check.
     */
    private HomeDiscoveryJxdtAdapter mAdapter;
    /**
     * The initial backing list handed to the adapter; later pages reach it through setNewData or
     * addData.
     */
    private ArrayList<HomeDiscoveryJxdt> data = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the registered shared instance clears the static field, so destroying some other
        // instance leaves the live one in place.
        if (discoveryFragment == this) {
            discoveryFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view may still be attached to its old parent, and it is
        // detached first because a view that already has a parent cannot be added to the new
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Binding and init run only on this first inflation, so listeners are attached and the
            // first request is sent once per cached view.
            rootView = inflater.inflate(R.layout.home_discovery_fragment, null);
            ButterKnife.bind(this, rootView);
            layoutInflater = LayoutInflater.from(getActivity());
            init();
        }


        return rootView;
    }

    /**
     * Static, so every instance of the class shares one counter and it survives the fragment being
     * recreated. The value 1 means the first page: callbacks replace the feed when page is 1 and
     * append otherwise.
     */
    private static int page = 0;

    /*
    精选动态
     */
    @Override
    public void homeDiscoveryJxdtEntity(ArrayList<HomeDiscoveryJxdt> e) {

        // The swipe spinner and the loading animation are stopped whether or not any items came
        // back.
        if (null != pullToRefreshScrollView) {
            pullToRefreshScrollView.setRefreshing(false);
        }
        loading_gif.setVisibility(View.GONE);

        // A non-empty first page replaces the adapter content and a non-empty later page is
        // appended and ends the load-more spinner. An empty first page marks load-more as failed,
        // and an empty later page marks the end of the list; for example, page 3 with zero items
        // calls loadMoreEnd.
        if (e != null && e.size() > 0) {
            if (1 == page) {
                mAdapter.setNewData(e);
            } else {
                mAdapter.addData(e);
                mAdapter.loadMoreComplete();
            }
        } else {
            if (1 == page) {
                mAdapter.loadMoreFail();
            } else {
                mAdapter.loadMoreEnd();
            }

        }
    }

    void init() {
        // Two columns scrolling vertically, with cells that can differ in height.
        grid_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new HomeDiscoveryJxdtAdapter(data);
        grid_view.setAdapter(mAdapter);
        // Pull-to-refresh resets page to 1 and reruns the full home request, so banners, tiles,
        // users and the first feed page all reload.
        pullToRefreshScrollView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request, so the first load-more after a refresh
                // asks the feed-only request for page 2.
                page++;
                loadJxdt();
            }
        });
        grid_view.addOnItemTouchListener(new ClickHandler());
        // Set before the first load so that the home callback replaces the feed rather than
        // appending to it.
        page = 1;
        loadData();
    }

    @OnClick(R.id.ivGoTop)
    public void goToTop() {
    }


    /**
     * 初始化图片轮播
     */
    private CycleViewPager cycleViewPager;
    private ArrayList<DiscoveryTopBannerEntity> top_banners;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * In looping mode the pager holds one extra image before the real ones (see initialize), so
     * the code maps click position p to top_banners entry p - 1; for example, position 1 opens the
     * first banner.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

            if (cycleViewPager != null) {
                if (cycleViewPager.isCycle()) {
                    DiscoveryTopBannerEntity e = top_banners.get(position - 1);
                    // For objtype 1 the id is parsed from option.advert_url after trimming, so "
                    // 42 " gives 42. A missing or non-numeric value leaves the id at 0, and 0
                    // shows a toast instead of navigating.
                    if (1 == e.objtype) {
                        Bundle bundle = new Bundle();
                        Long id = 0l;
                        try {
                            if (e.option != null && e.option.advert_url != null)
                                id = Long.valueOf(e.option.advert_url.trim());
                        } catch (Exception ee) {
                            EasyLog.e("" + ee.toString());
                        }
                        bundle.putLong("id", id);
                        if (id == 0l) {
                            AppToast.toastMsgCenter(TrunkApplication.ctx, "ID无法识别").show();
                        } else {
                            // The target screen is chosen by option.type, and a type matching none
                            // of these five strings does nothing.
                            if ("article".equals(e.option.type)) {
                                gotoActivity(MzzSubjectArticleActivity.class, bundle);
                            } else if ("subject_article".equals(e.option.type)) {
                                gotoActivity(ArticleSpecialActivity.class, bundle);
                            } else if ("subject_goods".equals(e.option.type)) {
                                gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
                            } else if ("subject_bag".equals(e.option.type)) {
                                gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
                            } else if ("vote".equals(e.option.type)) {
                                gotoActivity(MzzVotesActivity.class, bundle);
                            }
                        }
                    } else {
                        // The share-train and all-test types are replaced by their underscore
                        // variants before the hand-off, and the change is written into the banner
                        // entity itself.
                        if (e.objtype == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                            e.objtype = HttpBuilder.OBJTYPE_SHARE_TRAIN_;
                        } else if (e.objtype == HttpBuilder.OBJTYPE_ALLTEST) {
                            e.objtype = HttpBuilder.OBJTYPE_ALLTEST_;
                        }
                        judageDetail(e.objtype, e.option);
                    }
                }

            }
        }

    };

    @SuppressLint("NewApi")
    private void initialize(ArrayList<DiscoveryTopBannerEntity> models2) {
        // Kept so that banner clicks can find the entity behind a pager position.
        this.top_banners = models2;
        // The pager is a fragment found by id through the activity's framework fragment manager,
        // so this depends on the activity hosting it.
        cycleViewPager = (CycleViewPager) getActivity()
                .getFragmentManager().findFragmentById(R.id.discovery_cycle_pageview);
        if (infos.size() > 0) {
            infos.clear();
        }

        // One ADInfo per banner, carrying its image URL. infos is cleared first so a refresh does
        // not pile up entries.
        for (int i = 0; i < top_banners.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(top_banners.get(i).option.img_path);
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.clear();
        // views ends with n + 2 images: the last banner, then all n in order, then the first
        // banner again, so the looping pager can wrap. For example, banners A, B, C give C, A, B,
        // C, A. This needs at least one banner, which the caller checks.
        views.add(ViewFactory.getImageView(getActivity(),
                infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

        cycleViewPager.setCycle(true);
        // 在加载数据前设置是否循环
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播时间
        cycleViewPager.setTime(3000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    /**
     * The home request runnable from the presenter is submitted to HttpBuilder's shared executor
     * instead of being run inline.
     */
    private void loadData() {
        BaseEntity entity = new BaseEntity();
        entity.setAction(HttpAction.HOME_DISOVERY);
        HttpBuilder.executorService.execute(newGetHomeDiscoveryPresenter.getHttpRunnable(getActivity(), entity));
    }

    /**
     * Requests only the feed, for the current page value, using the application context.
     */
    public void loadJxdt() {
        EasyLog.e("=========================ssssddddddbbbb================page=" + page);
        HomeDiscoveryJxdt model = new HomeDiscoveryJxdt();
        model.setAction("jxdt");
        model.setPage(page);
        HttpBuilder.executorService.execute(homeDiscoveryJxdtPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void getNewGetHomeDiscoveryDataCallBack(NewHomeDiscoveryEntity model) {

        // Counted only for the log line below.
        int jxdt_size = 0;
        if (model != null) {
            if (model.jxdts != null && model.jxdts.size() != 0) {
                jxdt_size = model.jxdts.size();
            }
        }
        EasyLog.e("=========================ssssddddddbbbb================page=" + page + ",jxdt.size=" + jxdt_size);
        // The loading animation is swapped for the feed and the refresh spinner is stopped before
        // any null check on the model, so even an empty response ends the loading state.
        loading_gif.setVisibility(View.GONE);
        grid_view.setVisibility(View.VISIBLE);
        if (null != pullToRefreshScrollView) {
            pullToRefreshScrollView.setRefreshing(false);
        }
        if (model != null) {
            ArrayList<DiscoveryTopBannerEntity> models2 = model.top_banners;
            ArrayList<DiscoveryTopBannerEntity> models3 = model.middle_banners;
            ArrayList<AllTestAdvertizement> models4 = model.navigation;
            ArrayList<HomeDiscoveryJxdt> models5 = model.jxdts;
            //初始化轮播
            if (models2 != null && models2.size() > 0) {
                initialize(models2);
            }

            //轮播下面图片
            if (models3 != null && models3.size() > 0) {
                initMiddleBanner(models3);
            }

            //添加精选动态数据
            if (models5 != null && models5.size() > 0) {
                // Uses the same page-based replace, append, fail or end logic as
                // homeDiscoveryJxdtEntity.
                if (1 == page) {
                    mAdapter.setNewData(models5);
                } else {
                    mAdapter.addData(models5);
                    mAdapter.loadMoreComplete();
                }
            } else {
                if (1 == page) {
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            //推荐用户
            ArrayList<UserInfoEntity> models6 = model.users;
            // A null user list leaves the row untouched. Otherwise the row is hidden when the list
            // is empty, or cleared and rebuilt from scratch so a refresh does not duplicate users.
            if (models6 != null) {
                recommed_view.setVisibility(models6.size() > 0 ? View.VISIBLE : View.GONE);
                ll_recommend_user.removeAllViews();
                int i = 0;
                for (final UserInfoEntity item : models6) {
                    EasyLog.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + models6.size() + "~~~~~" + i);
                    i++;
                    // Each user gets one inflated user_item showing avatar, group badge and
                    // nickname, and a tap opens that user's fan center.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_item, null);
                    SimpleDraweeView master_pic = ButterKnife.findById(view, R.id.master_pic);
                    SimpleDraweeView usertype = ButterKnife.findById(view, R.id.usertype);
                    TextView tv_nickname = ButterKnife.findById(view, R.id.tv_nickname);
                    ImageUtils.frescoImageDisplay(master_pic, item.getHeadimg());
                    int userTypeId = getUserTypeId(item.getGroupid());
                    usertype.setImageURI(Uri.parse("res:///" + userTypeId));
                    tv_nickname.setText(StringUtils.formatString(item.getNickname()));
                    ll_recommend_user.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // uid is narrowed to int for the extra.
                            bundle.putInt("uid", (int) item.uid);
                            gotoActivity(FanCenterActivity.class, bundle);
                        }
                    });
                }
            }
        }
    }

    /**
     * 轮播下面图片
     *
     * @param middle_banners
     */
    private void initMiddleBanner(final ArrayList<DiscoveryTopBannerEntity> middle_banners) {
        // One listener is shared by the three tiles. The view id picks banner index 0, 1 or 2, and
        // each case checks the list size, so with fewer than three banners the extra tiles do
        // nothing when clicked.
        View.OnClickListener ocl = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.middle_ivbig:
                        if (middle_banners.size() > 0) {
                            DiscoveryTopBannerEntity e = middle_banners.get(0);
                            if (e.objtype == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                                e.objtype = HttpBuilder.OBJTYPE_SHARE_TRAIN_;
                            } else if (e.objtype == HttpBuilder.OBJTYPE_ALLTEST) {
                                e.objtype = HttpBuilder.OBJTYPE_ALLTEST_;
                            }
                            judageDetail(e.objtype, e.option);
                        }
                        break;
                    case R.id.middle_iv1:
                        if (middle_banners.size() > 1) {
                            DiscoveryTopBannerEntity e = middle_banners.get(1);
                            if (e.objtype == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                                e.objtype = HttpBuilder.OBJTYPE_SHARE_TRAIN_;
                            } else if (e.objtype == HttpBuilder.OBJTYPE_ALLTEST) {
                                e.objtype = HttpBuilder.OBJTYPE_ALLTEST_;
                            }
                            judageDetail(e.objtype, e.option);
                        }
                        break;
                    case R.id.middle_iv2:
                        if (middle_banners.size() > 2) {
                            DiscoveryTopBannerEntity e = middle_banners.get(2);
                            if (e.objtype == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                                e.objtype = HttpBuilder.OBJTYPE_SHARE_TRAIN_;
                            } else if (e.objtype == HttpBuilder.OBJTYPE_ALLTEST) {
                                e.objtype = HttpBuilder.OBJTYPE_ALLTEST_;
                            }
                            judageDetail(e.objtype, e.option);
                        }
                        break;
                }
            }
        };

        // Tiles beyond the list size keep whatever image they showed before.
        if (middle_banners.size() > 0) {
            ImageUtils.frescoImageDisplay(middle_ivbig,
                    middle_banners.get(0).option.img_path);
        }
        if (middle_banners.size() > 1) {
            ImageUtils.frescoImageDisplay(middle_iv1,
                    middle_banners.get(1).option.img_path);
        }
        if (middle_banners.size() > 2) {
            ImageUtils.frescoImageDisplay(middle_iv2,
                    middle_banners.get(2).option.img_path);
        }
        // Listeners are attached to all three tiles whatever the banner count; the size checks
        // inside the listener decide whether a tap acts.
        middle_ivbig.setOnClickListener(ocl);
        middle_iv1.setOnClickListener(ocl);
        middle_iv2.setOnClickListener(ocl);
    }

    /**
     * Handles clicks on child views inside feed cells, as registered on the grid in init.
     */
    class ClickHandler extends OnItemChildClickListener {

        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Log.e("hohou", "--------------" + position);
            List<HomeDiscoveryJxdt> data = adapter.getData();
            // The position is checked against the adapter's current data, so a position that no
            // longer maps to an item is ignored.
            if (position >= 0 && position < data.size()) {
                HomeDiscoveryJxdt jxdt = data.get(position);
                // Type 1 is an article: its id goes into the bundle and the screen is chosen by
                // article_type. Any other type puts the id as text into advert_url on a new option
                // entity and passes it to judageDetail with the item's own type.
                if (1 == jxdt.type) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", Long.valueOf(jxdt.id));
                    if ("article".equals(jxdt.article_type)) {
                        gotoActivity(MzzSubjectArticleActivity.class, bundle);
                    } else if ("subject_article".equals(jxdt.article_type)) {
                        gotoActivity(ArticleSpecialActivity.class, bundle);
                    } else if ("subject_goods".equals(jxdt.article_type)) {
                        gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
                    } else if ("subject_bag".equals(jxdt.article_type)) {
                        gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
                    } else if ("vote".equals(jxdt.article_type)) {
                        gotoActivity(MzzVotesActivity.class, bundle);
                    }
                } else {
                    DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
                    entity.advert_url = "" + jxdt.getId();
                    judageDetail(jxdt.getType(), entity);
                }
            }
        }
    }

}
