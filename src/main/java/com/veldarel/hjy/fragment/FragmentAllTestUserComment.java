/*
 * Shows user comments for one crowd test, chosen by an id in the arguments, as a two-column grid
 * inside a list that scrolls under an outer header. The outer scroller is handed in through
 * setOuterScroller, and the inner list registers with it there and when the view is created.
 * onCreateView resets paging and requests page 1. Pulling up requests the next page, and
 * allTestUserCommentsEntity appends each result. Tapping a cell turns the comment's type and objid
 * into a banner option for judageDetail.
 */
package com.veldarel.hjy.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.http.service.presenter.AllTestUserCommentsPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshInnerListView;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestUserComments;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.tt.R;
import com.calravo.mhvp.core.InnerListView;
import com.calravo.mhvp.core.InnerScrollView;
import com.calravo.mhvp.core.InnerScroller;
import com.calravo.mhvp.core.InnerScrollerContainer;
import com.calravo.mhvp.core.MagicHeaderUtils;
import com.calravo.mhvp.core.OuterScroller;
import com.calravo.mhvp.core.tabs.GridViewWithHeaderBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FragmentAllTestUserComment extends BaseFragment implements InnerScrollerContainer, AllTestUserCommentsPresenter.IAllTestUserCommentsData{

    /**
     * One shared instance until it is destroyed; a call with another id gets a new one.
     */
    public static FragmentAllTestUserComment newFragment;
    @Bind(R.id.listView)
    PullToRefreshInnerListView circleDataList;
    protected InnerScrollView mScrollView;
    private ArrayList<AllTestUserComments> userComments = new ArrayList<>();
    InnerListView realListView;
    private GridViewWithHeaderBaseAdapter mAdapter;

    /**
     * Page last requested: raised on pull-up, and stepped back in the callback when that page
     * comes back empty.
     */
    int pageIndex=1;
    int begin_index=1;
    @Override
    public void setOuterScroller(OuterScroller outerScroller, int index) {
        if (outerScroller != mOuterScroller || index != mIndex) {
            mOuterScroller = outerScroller;
            mIndex = index;
            if (getInnerScroller() != null) {
                getInnerScroller().register2Outer(mOuterScroller, mIndex);
            }
        }
    }
    @Override
    public InnerScroller getInnerScroller() {
        return realListView;
    }
    /**
     * Null and 0 until setOuterScroller is called.
     */
    protected OuterScroller mOuterScroller;
    protected int mIndex;
    /**
     * Crowd test id sent with every request; stays -1 when the arguments hold no id.
     */
    long id=-1L;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to be set, as getFragmentInstance does.
        if(getArguments().containsKey("id")){
            id=getArguments().getLong("id");
        }
        EasyLog.e("众测id="+id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newFragment == this) {
            newFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static FragmentAllTestUserComment getFragmentInstance(String name, long id){
        // The name plays no part in this check, so the same id with another name returns the
        // stored fragment unchanged.
        if (newFragment == null || newFragment.getArguments().getLong("id") != id){
            newFragment = new FragmentAllTestUserComment();
            Bundle bundle = new Bundle();
            bundle.putString("name",name);
            bundle.putLong("id", id);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentAllTestUserComment newInstance(String name, long id){
        return getFragmentInstance(name, id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates and binds a fresh view, resets the comment list and paging, and
        // requests page 1 again.
        View view = inflater.inflate(R.layout.fragment_list, null);
        ButterKnife.bind(this, view);

        realListView=circleDataList.getRefreshableView();
        // A transparent selector and zero divider height leave no pressed highlight and no lines
        // between grid rows.
        realListView.setSelector(new ColorDrawable(0));
        realListView.setDividerHeight(0);
        // Uses whatever scroller and index are known at this point; setOuterScroller registers
        // again if they change later.
        realListView.register2Outer(mOuterScroller, mIndex);

        pageIndex=1;
        userComments.clear();
        initAdapter();
        // Only pulling from the end is enabled, so onPullUpToRefresh is the handler that loads
        // more.
        circleDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        circleDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<InnerListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InnerListView> refreshView) {
                pageIndex=1;
                userComments.clear();
                getUserComments(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InnerListView> refreshView) {
                // Example: after page 1, a pull-up asks for page 2. If page 2 is empty, the
                // callback sets pageIndex back to 1, so the next pull asks for page 2 again.
                pageIndex++;
                getUserComments(pageIndex);
            }
        });

        getUserComments(pageIndex);

        return view;
    }

    protected void initAdapter() {
        // The adapter reads userComments directly, so appending to that list and calling
        // notifyDataSetChanged updates the grid.
        mAdapter = new GridViewWithHeaderBaseAdapter(getActivity()) {
            @Override
            protected void setPaddingAndMargin(View leftView, View rightView, int colum) {
                super.setPaddingAndMargin(leftView, rightView, colum);
                // Outer edges get 5dp and the sides facing the other column get half that. For
                // example, if 5dp is 10px, the left cell gets 10 left and 5 right, making a 10px
                // gap between columns.
                int _5dp = MagicHeaderUtils.dp2px(getActivity(), 5.0F);
                leftView.setPadding(_5dp, 0, _5dp / 2, 0);
                rightView.setPadding(_5dp / 2, 0, _5dp, 0);
            }

            @Override
            public int getItemCount() {
                return userComments.size();
            }

            @Override
            protected View getItemView(final int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell and inflates only when none is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grid_fragment, null);
                }

                SimpleDraweeView iv_grid_photo = (SimpleDraweeView) convertView.findViewById(R.id.iv);
                TextView tv_grid_name = (TextView) convertView.findViewById(R.id.tv);
                ImageUtils.frescoImageDisplay(iv_grid_photo, getItem(position).img);
                tv_grid_name.setText(getItem(position).content);

                // A new listener is set on every bind, so the captured position matches the row
                // the cell shows now. Returning true consumes every touch event.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_UP:
                                AllTestUserComments userComment = userComments.get(position);
                                int type = 0;
                                // A missing or non-numeric type leaves type at 0.
                                try {
                                    type = Integer.parseInt(userComment.type);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                DiscoveryTopBannerOptionEntity option = new DiscoveryTopBannerOptionEntity();
                                // objid travels in the option's advert_url field.
                                option.advert_url = getItem(position).objid;
                                judageDetail(type, option);

                                break;
                        }
                        return true;
                    }
                });


                return convertView;
            }

            @Override
            public AllTestUserComments getItem(int position) {
                return userComments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

        };

        // Two columns, matching the left and right views padded in setPaddingAndMargin.
        mAdapter.setNumColumns(2);
        circleDataList.setAdapter(mAdapter);
    }

    /**
     * The parameter shadows the pageIndex field; callers pass the field's current value. The
     * result arrives later in allTestUserCommentsEntity.
     */
    private void getUserComments(int pageIndex) {
        AllTestUserComments allTestUserComments = new AllTestUserComments();
        allTestUserComments.setAction(HttpAction.USETEST_ACTION);
        allTestUserComments.id=id;
        allTestUserComments.setPage(pageIndex);
        HttpBuilder.executorService.execute(allTestUserCommentsPresenter.getHttpRunnable(getActivity(), allTestUserComments));
    }

    AllTestUserCommentsPresenter allTestUserCommentsPresenter =new AllTestUserCommentsPresenter(this);

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void allTestUserCommentsEntity(ArrayList<AllTestUserComments> allTestUserCommentses) {
        circleDataList.onRefreshComplete();
        if (allTestUserCommentses.isEmpty() && pageIndex > 1) {
            pageIndex--;
        }
        userComments.addAll(allTestUserCommentses);
        mAdapter.notifyDataSetChanged();
    }
}
