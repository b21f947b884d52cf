/*
 * Lists the users who joined one training course, page by page, with pull-down to reload and
 * pull-up to load more. onCreate reads tid, attaches the adapter to the shared joinCourseUserList
 * and requests the first page. Each pull sets pageIndex before getUserLists sends a
 * TRAIN_JOIN_LIST request on HttpBuilder's executor. skinTrainCourseJoinList receives each page
 * and turns every JoinUsers into a PraiseJoinEntity row.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainCourseJoinListPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.TrainCourseUserListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;

import java.util.ArrayList;

public class TrainCourseJoinUserListActivity extends BaseActivity implements SkinTrainCourseJoinListPresenter.ITrainCourseJoinListData {

    @Bind(R.id.videoDataList)
    PullToRefreshListView circleDataList;

    SkinTrainCourseJoinListPresenter skinTrainCourseJoinListPresenter;
    TrainCourseUserListAdapter trainCourseUserListAdapter;

    /**
     * Page for the next request. The callback also reads it to decide whether to clear the list,
     * so it must be set before each request.
     */
    int pageIndex = 1;
    long tid = 0L;
    ArrayList<PraiseJoinEntity> joinCourseUserList=new ArrayList<PraiseJoinEntity>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_course_join_users_list);

        ButterKnife.bind(this);

        // This throws if the intent has no extras; a missing tid extra gives 0.
        tid = getIntent().getExtras().getLong("tid", 0L);
        skinTrainCourseJoinListPresenter = new SkinTrainCourseJoinListPresenter(this);
        trainCourseUserListAdapter = new TrainCourseUserListAdapter(joinCourseUserList,this);
        circleDataList.getRefreshableView().setAdapter(trainCourseUserListAdapter);
        trainCourseUserListAdapter.notifyDataSetChanged();

        // 设置上下拉刷新监听
        circleDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getUserLists();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so going from page 2 to 3 makes the next
                // callback append rather than clear.
                pageIndex++;
                getUserLists();
            }
        });

        getUserLists();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getUserLists() {
        SkinTrainEntity model = new SkinTrainEntity();
        model.setAction(HttpAction.TRAIN_JOIN_LIST);
        model.setId(tid);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(skinTrainCourseJoinListPresenter.getHttpRunnable(this, model));
    }

    @Override
    protected String getActivityName() {
        return "TrainCourseJoinUserList";
    }

    // 返回
    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void skinTrainCourseJoinList(ArrayList<JoinUsers> model) {
        try {
            // Runs first, so the pull indicator stops even when the page is empty or processing
            // throws.
            circleDataList.onRefreshComplete();
            // Page 1 means a fresh load. Pulling down after three pages therefore leaves only page
            // 1's users.
            if (pageIndex == 1 && joinCourseUserList != null) {
                joinCourseUserList.clear();
            }
            // An empty page adds nothing and shows the no-more message instead of refreshing the
            // adapter.
            if (pageIndex >= 1 && model.size() > 0) {

                for (JoinUsers joinUsers : model) {
                    PraiseJoinEntity praiseuser = new PraiseJoinEntity();
                    // Only the head image goes through formatString; the other fields are copied
                    // as received, and from_uid takes the joining user's uid.
                    praiseuser.setHeadimg(StringUtils.formatString(joinUsers.getHeadimg()));
                    praiseuser.setDateline(joinUsers.getDateline());
                    praiseuser.setNickname(joinUsers.getNickname());
                    praiseuser.setFrom_uid(joinUsers.getUid());
                    joinCourseUserList.add(praiseuser);
                }
                trainCourseUserListAdapter.notifyDataSetChanged();
            }else{
                AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.noMore)).show();
            }
        }catch (Exception e){
        }
    }
}
