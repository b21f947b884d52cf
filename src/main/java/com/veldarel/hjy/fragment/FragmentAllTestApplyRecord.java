/*
 * Shows the apply records for one item id in a list that scrolls together with an outer scroller,
 * with a header holding joined-user avatars and a join count. onCreateView builds the list and
 * header, then getVideoList sends a page request through the presenter on HttpBuilder's shared
 * executor. The reply arrives in joinUsersEntity, which appends the records, updates the count
 * and, on page 1 only, rebuilds the avatar grid. setOuterScroller may run before or after the view
 * exists: the scroller and index are kept in fields, then registered in onCreateView or at once if
 * the list is already there.
 */
package com.veldarel.hjy.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.AllTestApplyRecordJoinUsersPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshInnerListView;
import com.veldarel.hjy.adapter.AllTestApplyRecordsListAdapter;
import com.veldarel.hjy.adapter.JoinUsersPicsDataListAdapter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestApplyCallBackJoinUsers;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.tt.R;
import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScrollView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.OuterScroller;

import java.util.ArrayList;

public class FragmentAllTestApplyRecord extends BaseFragment implements InnerScrollerContainer,AllTestApplyRecordJoinUsersPresenter.IJoinUsersData{
    /**
     * Shared instance handed out by getFragmentInstance; it is replaced whenever a call passes an
     * id different from the one in its arguments.
     */
    public static FragmentAllTestApplyRecord newFragment;
    protected OuterScroller mOuterScroller;
    protected int mIndex;
    protected InnerScrollView mScrollView;
    @Bind(R.id.listView) PullToRefreshInnerListView circleDataList;
    private AllTestApplyRecordsListAdapter mAdapter;
    InnerListView realListView;
    GridView join_user_pic;
    TextView join_count;
    View join_count_layout;
    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
    ArrayList<Praiseuser> joinUserList= new ArrayList<>();
    private ArrayList<JoinUsers> applyRecords = new ArrayList<>();
    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(this);
    int pageIndex=1;
    /**
     * Stays -1 until onCreate reads "id" from the arguments; every page request sends this value
     * as the item id.
     */
    long id = -1;
    @Override
    public void setOuterScroller(OuterScroller outerScroller, int index) {
        // Re-registers only when the scroller or index changed. Before onCreateView,
        // getInnerScroller returns null, so the values are just stored and registered later in
        // onCreateView.
        if(outerScroller != mOuterScroller || index != mIndex){
            mOuterScroller = outerScroller;
            mIndex = index;
            if(getInnerScroller()!=null){
                getInnerScroller().register2Outer(mOuterScroller,mIndex);
            }
        }
    }

    @Override
    public InnerScroller getInnerScroller() {

        return realListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set by getFragmentInstance always contain "id"; without that key, id keeps its
        // -1 default.
        if (getArguments().containsKey("id")) {
            id = getArguments().getLong("id");
        }
        EasyLog.e("众测id="+id);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps one static instance. A call with a different id creates a new instance with the given
     * name and id; a call with the same id returns the stored instance.
     */
    public static FragmentAllTestApplyRecord getFragmentInstance(String name,long id){
        if(newFragment==null || newFragment.getArguments().getLong("id")!=id){
            newFragment = new FragmentAllTestApplyRecord();
            Bundle bd=new Bundle();
            bd.putString("name", name);
            bd.putLong("id", id);
            newFragment.setArguments(bd);
        }
        return newFragment;
    }
    public static FragmentAllTestApplyRecord newInstance(String name,long id){
        return getFragmentInstance(name,id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_list,null);
        ButterKnife.bind(this, view);
        realListView = circleDataList.getRefreshableView();
        realListView.setSelector(new ColorDrawable(0));
        realListView.setDividerHeight(0);
        // Uses whatever setOuterScroller has stored so far; a later setOuterScroller call with new
        // values registers again.
        realListView.register2Outer(mOuterScroller, mIndex);
        // Paging and records are reset each time the view is rebuilt, so a recreated view starts
        // over from page 1.
        pageIndex=1;
        applyRecords.clear();
        mAdapter = new AllTestApplyRecordsListAdapter(applyRecords, getActivity());
        // The header is added before setAdapter, which older ListView versions require for header
        // views to appear.
        addHeader();
        realListView.setAdapter(mAdapter);
        // Only pull-up loading of the next page is enabled on this list.
        circleDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapter.notifyDataSetChanged();
        circleDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<InnerListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InnerListView> refreshView) {
                pageIndex=1;
                applyRecords.clear();
                getVideoList(pageIndex);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InnerListView> refreshView) {
                // Advances the field itself, so joinUsersEntity later sees a page above 1 and
                // leaves the avatar grid unchanged.
                pageIndex++;
                getVideoList(pageIndex);
            }
        });
        getVideoList(pageIndex);
        return view;
    }

    void addHeader(){
        View header= LayoutInflater.from(getActivity()).inflate(R.layout.all_test_apply_records_header,null);
        join_user_pic = ButterKnife.findById(header,R.id.join_user_pic);
        join_count_layout = ButterKnife.findById(header,R.id.join_count_layout);
        join_count = ButterKnife.findById(header,R.id.join_count);
        realListView.addHeaderView(header);
        join_user_pic.setSelector(new ColorDrawable(0));
        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList, getActivity());
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();
        join_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * The parameter shadows the pageIndex field. The request carries the apply-record action, the
     * item id and the page; its reply comes back through joinUsersEntity.
     */
    private void getVideoList(int pageIndex){
        JoinUsers joinUsers=new JoinUsers();
        joinUsers.setAction(HttpAction.ACTION_APPLYRECORD);
        joinUsers.id=id;
        joinUsers.setPage(pageIndex);
        HttpBuilder.executorService.execute(allTestApplyRecordJoinUsersPresenter.getHttpRunnable(getActivity(),joinUsers));
    }

    @Override
    protected String getFragmentName() {
        return this.getClass().getSimpleName();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model) {
        circleDataList.onRefreshComplete();
        // Appends, so each loaded page adds to the records; the list is cleared only when paging
        // is reset to page 1.
        applyRecords.addAll(model.joinUsers);
        // A count above 99 shows as "99+": 150 shows "99+", while 42 shows "42".
        if(model.join_count>99){
            join_count.setText("99+");
        }else{
            join_count.setText(model.join_count + "");
        }
        mAdapter.notifyDataSetChanged();
        // Only the first page rebuilds the avatar grid, using the head images of that page's
        // records.
        if(pageIndex==1){
            ArrayList<Praiseuser> tempList = new ArrayList<>();
            for(JoinUsers joinUser : model.joinUsers){
                Praiseuser user = new Praiseuser();
                user.setHeadimg(joinUser.head_img);
                tempList.add(user);
            }
            // The avatar list is cleared and refilled in place rather than replaced, so the grid
            // adapter built in addHeader keeps working on the same list object.
            joinUserList.clear();
            joinUserList.addAll(tempList);
            joinUsersPicsDataListAdapter.notifyDataSetChanged();
        }
    }
}
