/*
 * Shows a pull-to-refresh list of test items under a banner carousel header, and opens a detail
 * screen chosen by each item's or banner's status fields. onCreateView inflates the layout once,
 * then init binds the views and requests page 1, and addHeader attaches the carousel header. The
 * presenter reports each response to allTestModelEntity, which appends rows and builds the
 * carousel once. Pulling down cancels the row timers, clears the rows and restarts at page 1;
 * pulling up asks for the next page. A static field holds the single shared instance and is
 * cleared when that instance is destroyed.
 */
package com.veldarel.hjy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.androiddevelop.cycleviewpager.lib.ADInfo;
import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ViewFactory;
import com.app.http.service.presenter.AllTestModelPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.AllTestingListAdapter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestAdvertizement;
import com.veldarel.hjy.entitiy.AllTestDataList;
import com.veldarel.hjy.entitiy.AllTestModel;
import com.veldarel.hjy.entitiy.AllTestOption;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.tt.AllTestDetailsAppledFailedActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppledSuccessActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppliedActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppliedEndedActivity;
import com.veldarel.hjy.tt.AllTestDetailsFinishedActivity;
import com.veldarel.hjy.tt.AllTestDetailsUnAppliedActivity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LoadingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FragmentAllTesting extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AllTestModelPresenter.IAllTestModelData, AdapterView.OnItemClickListener {

    View rootView;
    /**
     * Built with this fragment as its IAllTestModelData, so responses come back through
     * allTestModelEntity.
     */
    AllTestModelPresenter allTestModelPresenter = new AllTestModelPresenter(this);
    @Bind(R.id.allTestDataList) PullToRefreshListView allTestDataList;
    ArrayList<AllTestModel> allTestModels = new ArrayList<>();
    @Bind(R.id.apply_status_radiogroup) RadioGroup apply_status_radiogroup;
    @Bind(R.id.loading) LoadingProgressBar   loading;
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    AllTestingListAdapter mAdapter;
    /**
     * Page number of the latest request; init and pull-down reset it to 1, so pages count from 1.
     */
    int pageIndex = 0;
    ListView realListView;
    String date = "yyyy-MM-dd HH:mm:ss";

    private CycleViewPager cycleViewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private String tag = FragmentAllTesting.class.getSimpleName() + "";
    /**
     * The response whose bannerlist built the carousel; banner taps index into it.
     */
    AllTestDataList alltestModel;

    /**
     * Maps a carousel tap back to its banner and opens either an article-type screen or a detail
     * screen chosen by judageDetail.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager != null && cycleViewPager.isCycle()) {
                // views starts with a copy of the last banner, so the real banners sit one slot
                // later than in bannerlist. With three banners a, b, c, views is [c, a, b, c, a],
                // and a tap reported at position 2 maps to b at index 1.
                position = position - 1;
                if(alltestModel != null){
                    AllTestAdvertizement allTestAdvertizement = alltestModel.bannerlist.get(position);
                    // A banner without options names nothing to open.
                    if (allTestAdvertizement.options == null) return;
                    if("1".equals(allTestAdvertizement.objtype)){
                        Bundle bundle = new Bundle();
                        long id = 0;
                        try {
                            // When advert_url is not a number, the id stays 0 and the screen still
                            // opens.
                            id = Long.valueOf(allTestAdvertizement.options.advert_url);
                        }catch (Exception e){
                        }
                        bundle.putLong("id",id);
                        // A type matching none of these five opens nothing.
                        if("article".equals(allTestAdvertizement.options.type)){
                            gotoActivity(MzzSubjectArticleActivity.class, bundle);//美周志详情
                        }else if("subject_article".equals(allTestAdvertizement.options.type)){
                            gotoActivity(ArticleSpecialActivity.class, bundle);
                        }else if("subject_goods".equals(allTestAdvertizement.options.type)){
                            gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
                        }else if("subject_bag".equals(allTestAdvertizement.options.type)){
                            gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
                        }else if("vote".equals(allTestAdvertizement.options.type)){
                            gotoActivity(MzzVotesActivity.class,bundle);
                        }
                    }else{
                        DiscoveryTopBannerOptionEntity self = new DiscoveryTopBannerOptionEntity();
                        AllTestOption option = allTestAdvertizement.options;
                        self.advert_url = option.advert_url;
                        self.img_path = option.img_path;
                        int type = 0;
                        try{
                            // A parse failure stops at that line, leaving 0 in type or in the
                            // fields not yet parsed. For example, if crowd_status fails, status is
                            // not parsed either.
                            type = Integer.parseInt(allTestAdvertizement.objtype);
                            self.crowd_status = Integer.parseInt(option.crowd_status);
                            self.status = Integer.parseInt(option.status);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        EasyLog.e(tag + "--------judage-----type^model------" + type + "^" + self.toString());
                        judageDetail(type, self);
                    }

                }

            }
        }

    };
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancels the adapter's timers together with the views they update.
        clearTimer();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this one, so the next getFragmentInstance call
        // builds a fresh fragment.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * 关闭AllTest界面定时器
     */
    public void clearTimer() {
        // Timers are looked up by the keys all_test_timer_0 up to size minus one. A map of size 3
        // cancels _0, _1 and _2 and is then emptied.
        if (mAdapter != null && mAdapter.schedueMap != null) {
            for (int j = 0; j < mAdapter.schedueMap.size(); j++) {
                Timer timer = mAdapter.schedueMap.get("all_test_timer_" + j);
                if (timer != null) {
                    timer.cancel();
                }
            }

            mAdapter.schedueMap.clear();
        }
    }

    /**
     * Requests the WELFARE_INDEX page for the current pageIndex with status 1, and runs it on the
     * shared executor instead of the UI thread.
     */
    private void getDetails() {
        AllTestModel allTestModel = new AllTestModel();
        allTestModel.setAction(HttpAction.WELFARE_INDEX);
        allTestModel.status = "1";
        allTestModel.setPage(pageIndex);
        HttpBuilder.executorService.execute(allTestModelPresenter.getHttpRunnable(activity, allTestModel));

    }

    public static FragmentAllTesting newFragment;

    /**
     * This is a shared single instance. The name argument is stored only on the first call, and
     * later calls return the same fragment unchanged until it is destroyed.
     */
    public static FragmentAllTesting getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentAllTesting();
            Bundle data = new Bundle();
            data.putString("name", name);
            newFragment.setArguments(data);
        }
        return newFragment;
    }

    public static FragmentAllTesting newInstance(String objId) {
        // objId only becomes the name argument if no shared instance exists yet.
        return getFragmentInstance(objId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root view may still be attached to an earlier container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            // Binding, init and the header run only on this first inflation, so reusing the view
            // never adds a second header or sends a second page-1 request.
            rootView = inflater.inflate(R.layout.fragment_all_test_ing, null);
            ButterKnife.bind(this, rootView);
            init();

            //固定顶部内容
            addHeader();
        }
        return rootView;
    }

    void init() {

        // The list stays hidden behind the loading bar until the first response shows it.
        loading.setVisibility(View.VISIBLE);
        apply_status_radiogroup.setVisibility(View.GONE);
        allTestDataList.setVisibility(View.GONE);
        //设置listview样式
        realListView = allTestDataList.getRefreshableView();
        // BOTH enables pull-down (refresh) and pull-up (next page) callbacks.
        allTestDataList.setMode(PullToRefreshBase.Mode.BOTH);
        allTestDataList.setOnRefreshListener(this);

        //初始化 显示数据源
        mAdapter = new AllTestingListAdapter(allTestModels, activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        realListView.setOnItemClickListener(this);
        // The adapter keeps a reference to allTestModels, so clearing and later filling this same
        // list is what changes the rows shown.
        allTestModels.clear();
        pageIndex = 1;
        getDetails();
    }

    @SuppressLint("NewApi")
    private void initialize() {
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try{
            // 列表有下拉刷新头和广告头两个头部
            AllTestModel model =  allTestModels.get(i-2);
            EasyLog.e("allTestModel = "+model);
            if(model != null && model.id != 0) {
                // 0 未申请, 1 申请中, 2 申请通过, 3 申请失败
                Intent intent = null;
                // A crowd_status of 2 takes priority over the application status. For example,
                // crowd_status 1, status 0 and time -5 opens the applied-ended screen, while time
                // 0 or more opens the apply screen.
                if ("2".equals(model.crowd_status)) {
                    //已结束
                    intent = new Intent(getActivity(), AllTestDetailsFinishedActivity.class);
                } else {
                    if ("1".equals(model.status)) {
                        //申请中
                        intent = new Intent(getActivity(), AllTestDetailsAppliedActivity.class);

                    } else if ("2".equals(model.status)) {
                        //申请通过..
                        intent = new Intent(getActivity(), AllTestDetailsAppledSuccessActivity.class);

                    } else if ("3".equals(model.status)) {
                        //申请失败
                        intent = new Intent(getActivity(), AllTestDetailsAppledFailedActivity.class);

                    } else {
                        //未申请

                        if (model.time < 0) {
                            //申请结束..
                            intent = new Intent(getActivity(), AllTestDetailsAppliedEndedActivity.class);

                        } else {
                            //可申请
                            intent = new Intent(getActivity(), AllTestDetailsUnAppliedActivity.class);

                        }
                    }
                }
                intent.putExtra("id", model.id);

                if (intent != null) {
                    getActivity().startActivity(intent);
                }
            }
        }catch (Exception ex){
            EasyLog.e(ex.toString());
        }

    }

    /**
     * 添加一个HeadView
     */
    private void addHeader() {
        // The header is inflated before initialize so the carousel fragment it holds can be found
        // by id.
        View addHeader = LayoutInflater.from(getActivity()).inflate(R.layout.all_test_header, null);
        initialize();
        // After this the list has two header rows, the refresh header and this one, which
        // onItemClick subtracts.
        realListView.addHeaderView(addHeader);
        mAdapter.notifyDataSetChanged();
        }

    boolean isHasAddedHead = false;
    /**
     * Each response's infolist is appended, so a refresh must clear allTestModels first. Banners
     * are built only from the first response that carries any.
     */
    @Override public void allTestModelEntity(AllTestDataList allTestModel) {
        EasyLog.e("all testing back...");
        allTestDataList.onRefreshComplete();
        loading.setVisibility(View.GONE);
        allTestDataList.setVisibility(View.VISIBLE);
        // An empty page after page 1 rolls pageIndex back, so the next pull-up asks for the same
        // page again. For example, an empty page 3 leaves pageIndex at 2, and the next pull-up
        // requests 3.
        if ((allTestModel.infolist == null || allTestModel.infolist.isEmpty()) && pageIndex > 1) {
            pageIndex--;
        }

        // Rows are appended, so pull-up pages accumulate, and pull-down relies on having cleared
        // the list first.
        allTestModels.addAll(allTestModel.infolist);
        mAdapter.notifyDataSetChanged();

        // The body sets isHasAddedHead at its end, so it runs at most once. A response with no
        // banners leaves the carousel unbuilt for a later response.
        while(!isHasAddedHead && allTestModel.bannerlist.size() > 0){
            /**
             * 广告轮播图数据
             * */
            this.alltestModel = allTestModel;
            for(AllTestAdvertizement alls:allTestModel.bannerlist){
                ADInfo ad = new ADInfo();
                if(alls.options!=null){
                    // Concatenating with an empty string turns a null img_path into the text null
                    // rather than a null URL.
                    ad.setUrl(""+alls.options.img_path);
                }else{
                    ad.setUrl("");
                }
                infos.add(ad);
            }
            // The list is padded with the last banner in front and the first banner behind, so a
            // looping pager can wrap from either end.
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size()-1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
            }
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            //设置轮播
            cycleViewPager.setWheel(true);
            // 设置轮播时间
            cycleViewPager.setTime(3000);
            isHasAddedHead = true;
        }
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cancels the timers before clearing the rows, since a fresh page-1 request follows.
        clearTimer();

        if (allTestModels != null) {
            allTestModels.clear();
            mAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        getDetails();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The response appends to the existing rows. An empty page steps pageIndex back in
        // allTestModelEntity.
        pageIndex++;
        getDetails();
    }

    @Override protected String getFragmentName() {
        return getClass().getSimpleName();
    }
}
