/*
 * Shows a paged, pull-to-refresh list of the friends the user invited. onCreate binds the views,
 * attaches an adapter over dataSource and requests page 1. Each request runs on
 * HttpBuilder.executorService through the presenter, which posts the parsed list back to
 * inviteFriendItemEntity on the thread that built the presenter. Pull-down resets to page 1 and
 * empties the list before fetching; pull-up fetches the next page, and its results are appended.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/**
 * 我邀请的好友列表
 */
public class InvitedFriendOfMineActivity extends BaseActivity implements InvitedFriendPresenter.IInviteFriendItemEntityData,PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.my_invite_friend_list_view)
    PullToRefreshListView my_invite_friend_list_view;
    @Bind(R.id.head_title)
    TextView head_title;
    ListView realListView;
    InviteFriendItemAdapter adapter;
    /**
     * Page number sent with the next request; it starts at 1 and only pull-down resets it.
     */
    int pageIndex = 1;
    InvitedFriendPresenter invitedFriendPresenter ;
    ArrayList<InviteFriendItemEntity> dataSource ;

    public InvitedFriendOfMineActivity() {
        // Built in the constructor, so the presenter's Handler binds to the thread that creates
        // the activity, and results are delivered there.
        this.invitedFriendPresenter = new InvitedFriendPresenter(this);
        // Created here so it already exists when onCreate hands it to the adapter.
        this.dataSource = new ArrayList<InviteFriendItemEntity>(0);
    }

    @Override
    protected String getActivityName() {
        return "我邀请的好友";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_friend_of_mine);
        ButterKnife.bind(this);
        head_title.setText("我邀请的好友");
        realListView = my_invite_friend_list_view.getRefreshableView();
        my_invite_friend_list_view.setOnRefreshListener(this);
        adapter = new InviteFriendItemAdapter(this,dataSource);
        my_invite_friend_list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        init();
    }

    private void init() {
        InviteFriendItemEntity model = new InviteFriendItemEntity();
        model.setAction(HttpAction.GET_INVITE);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(invitedFriendPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing before the fetch keeps the fresh page-1 results from being appended after the
        // old rows.
        pageIndex = 1;
        if(dataSource!=null){
            dataSource.clear();
            adapter.notifyDataSetChanged();
        }
        init();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageIndex is not decremented when a page comes back empty or fails, so repeated pulls
        // keep advancing.
        pageIndex ++ ;
        init();
    }

    @Override
    public void inviteFriendItemEntity(ArrayList<InviteFriendItemEntity> model) {
        // Stops the refresh indicator on every callback, success or failure; the null check covers
        // a callback that arrives after onDestroy has unbound the views.
        if(my_invite_friend_list_view!=null){
            my_invite_friend_list_view.onRefreshComplete();
        }
        // Empty or failed pages add nothing, so the rows already shown stay as they are.
        if(model!=null && model.size()>0){
            dataSource.addAll(model);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.first_button)
    public void first_button(){
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
