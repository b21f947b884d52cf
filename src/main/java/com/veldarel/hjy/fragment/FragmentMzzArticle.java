/*
 * Shows a pageable list of content items for one category inside a scrolling container that links
 * an outer scroller with this fragment's inner list. getFragmentInstance hands out a single shared
 * instance, and each call also sets the static category id and resets the static page counter;
 * onDestroy releases the instance. onCreateView binds the views and calls init, which wires the
 * list, the adapter and click handling, then requests page 1 on a background executor. Each
 * response arrives in mzzCategoryContentEntity and is appended to dataList, which the adapter
 * displays, and pulling up requests the next page. Tapping a row opens an activity chosen by the
 * item's type.
 */
package com.veldarel.hjy.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.MzzCategoryContentPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshInnerListView;
import com.veldarel.hjy.adapter.MzzCategoryContentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MzzCategoryContent;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.R;
import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScrollView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.OuterScroller;

import java.util.ArrayList;

public class FragmentMzzArticle extends BaseFragment implements
        InnerScrollerContainer,
        MzzCategoryContentPresenter.IMzzCategoryContentData,AdapterView.OnItemClickListener {

    /**
     * Stores a changed outer scroller or position and re-registers the inner list with it. Before
     * onCreateView the list is null, so registration waits for init, which uses the stored values.
     */
    @Override
    public void setOuterScroller(OuterScroller outerScroller, int myPosition) {
        if (outerScroller != mOuterScroller || myPosition != mIndex) {
            mOuterScroller = outerScroller;
            mIndex = myPosition;
            if (getInnerScroller() != null) {
                this.getInnerScroller().register2Outer(mOuterScroller, mIndex);
            }
        }
    }

    /**
     * Returns null until onCreateView has taken the inner list out of the pull-to-refresh wrapper.
     */
    @Override
    public InnerScroller getInnerScroller() {
        return realListView;
    }

    protected int mIndex;

    protected OuterScroller mOuterScroller;

    protected InnerScrollView mScrollView;

    /**
     * Shared instance returned by getFragmentInstance; onDestroy clears it only when it points to
     * that fragment.
     */
    public  static FragmentMzzArticle newFragment;

    InnerListView realListView;

    @Bind(R.id.category_list_view)
    PullToRefreshInnerListView category_list_view;

    /**
     * Static, so every instance shares one page counter. A value of 1 makes the next getList
     * replace the list instead of appending to it.
     */
    static int pageIndex = 1;

    /**
     * Backing list handed to the adapter in init. Responses are appended here, and it is cleared
     * whenever page 1 is requested.
     */
    ArrayList<MzzCategoryContent> dataList = new ArrayList<MzzCategoryContent>(10);

    MzzCategoryContentPresenter mzzCategoryContentPresenter = new MzzCategoryContentPresenter(this);

    MzzCategoryContentAdapter adapter;

    /**
     * Returns the same shared instance until it is destroyed. Name and id go into the arguments
     * only on first creation; later calls update only the static id and reset the page.
     */
    public static FragmentMzzArticle getFragmentInstance(String name,long id) {
        EasyLog.e("fragment name is "+name+",id is "+id);
        pageIndex = 1;
        FragmentMzzArticle.id = id;
        if(newFragment == null) {
            newFragment = new FragmentMzzArticle();
            Bundle bundle = new Bundle();
            bundle.putString("name",name);
            bundle.putLong("id",id);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentMzzArticle newInstance(String name,long id) {
        return getFragmentInstance(name, id);
    }

    private View rootView;
    /**
     * Category id sent with each request. getFragmentInstance sets it on every call, so a reused
     * instance fetches the id from the latest call.
     */
    static long id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout_category_article, null);
        ButterKnife.bind(this, rootView);
        // The wrapper's refreshable view is the inner list that gets the selector, the divider,
        // the outer-scroller registration and the InnerScroller role.
        realListView = category_list_view.getRefreshableView();
        init();
        return rootView;
    }

    private void init() {
        // A color of 0 is fully transparent, so pressed rows show no highlight, and a divider
        // height of 0 removes row separators.
        realListView.setSelector(new ColorDrawable(0));
        realListView.setDividerHeight(0);
        realListView.register2Outer(mOuterScroller, mIndex);
        // Pulling down does nothing. Pulling up raises the page by one and fetches it, so page 1
        // followed by two pull-ups requests page 3 and appends its items.
        category_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<InnerListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InnerListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InnerListView> refreshView) {
                pageIndex ++;
                getList();
            }
        });
        adapter = new MzzCategoryContentAdapter(getActivity(), dataList);
        category_list_view.setAdapter(adapter);
        category_list_view.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        // Resetting to page 1 before getList makes it clear any earlier rows, so a recreated view
        // starts from an empty list.
        pageIndex = 1;
        getList();
    }

    /**
     * Builds the request from the current page and the static id, with type 1, and runs the
     * presenter's runnable on the shared executor; results come back through
     * mzzCategoryContentEntity.
     */
    void getList(){
        if (pageIndex == 1){
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        EasyLog.e("====================get list =============");
        MzzCategoryContent model = new MzzCategoryContent();
        model.setAction(HttpAction.CATEGORY_DATA);
        model.setPage(pageIndex);
        model.id = id;
        model.type = "1";
        HttpBuilder.executorService.execute(mzzCategoryContentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }


    /**
     * Ends the pull-up spinner if the view is still bound, then appends the new page and refreshes
     * the adapter. An empty page just stops the spinner.
     */
    @Override
    public void mzzCategoryContentEntity(ArrayList<MzzCategoryContent> model) {
        if(category_list_view!=null){
            category_list_view.onRefreshComplete();
        }
        dataList.addAll(model);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the shared reference only if it still points here, so the next getFragmentInstance
     * builds a new fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * The tapped position is shifted down by two before indexing dataList, so position 2 selects
     * the first item. Nothing happens while the list is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int position_ = position - 2;
        if (dataList != null && dataList.size() > 0) {
            MzzCategoryContent entity = dataList.get(position_);
            EasyLog.e(position_+",,,,,"+entity.type+",id = "+entity.id);
            // The item's id goes into the extras under the key id. Types other than the five
            // listed open nothing.
            Bundle bundle = new Bundle();
            bundle.putLong("id",entity.id);
            if("article".equals(entity.type)){
                gotoActivity(MzzSubjectArticleActivity.class,bundle);
            }else if("subject_article".equals(entity.type)){
                gotoActivity(ArticleSpecialActivity.class,bundle);
            }else if ("subject_goods".equals(entity.type)){
                gotoActivity(MzzSubjectGoodsArticleActivity.class,bundle);
            }else if ("subject_bag".equals(entity.type)){
                gotoActivity(MzzSubjectBagArticleActivity.class,bundle);
            }else if ("vote".equals(entity.type)){
                gotoActivity(MzzVotesActivity.class,bundle);
            }
        }
    }
}
