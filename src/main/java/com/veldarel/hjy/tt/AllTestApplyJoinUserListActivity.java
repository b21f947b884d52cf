/*
 * Shows a paged, pull-to-refresh list of users who joined a test record, and lets a user who
 * passes the login check post a reply on that record. The record id from the launching intent keys
 * both the list request and the reply. Pages are requested through a presenter that runs on
 * HttpBuilder.executorService, and the rows come back through joinUsersEntity. pageIndex and
 * activityDataEntity hold the paging state: a pull-down and a successful reply both reset them to
 * page 1 and an empty list before fetching again.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.AllTestApplyRecordJoinUsersPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.AllTestApplyRecordsListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.AllTestApplyCallBackJoinUsers;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.imagechooser.listener.OnEditDescriptionListener;

import java.util.ArrayList;

public class AllTestApplyJoinUserListActivity extends BaseActivity  implements
        AllTestApplyRecordJoinUsersPresenter.IJoinUsersData,ActivityPostCommentPresenter.ICommentData {
    private AllTestApplyRecordsListAdapter mAdapter;
    @Bind(R.id.videoDataList)
    PullToRefreshListView circleDataList;
    /**
     * Backing list handed to mAdapter; it is changed in place, so the adapter shows the changes
     * after notifyDataSetChanged.
     */
    private ArrayList<JoinUsers> activityDataEntity = new ArrayList<>();
    /**
     * 1-based page number sent with each request; after the first load, a pull-up asks for page 2
     * and its rows are appended after page 1's.
     */
    int pageIndex = 1;
    /**
     * Record id from the intent extras; it stays -1 when the "id" extra is absent.
     */
    long id = -1;
    AllTestApplyRecordJoinUsersPresenter allTestApplyRecordJoinUsersPresenter = new AllTestApplyRecordJoinUsersPresenter(
            this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_test_apply_join_users_list);
        ButterKnife.bind(this);
        id = getIntent().getExtras().getLong("id",-1);
        mAdapter = new AllTestApplyRecordsListAdapter(
                activityDataEntity, this);
        circleDataList.getRefreshableView()
                .setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        circleDataList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Reset before clearing and fetching again, so the new first page does not
                        // land after stale rows.
                        pageIndex = 1;
                        activityDataEntity.clear();
                        mAdapter.notifyDataSetChanged();
                        getApplyList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        pageIndex++;
                        getApplyList();
                    }
                });
        getApplyList();
    }

    /**
     * Builds a request for the current pageIndex and record id and hands the presenter's runnable
     * to the executor; rows arrive later through joinUsersEntity.
     */
    public void getApplyList() {
        JoinUsers model = new JoinUsers();
        model.setAction(HttpAction.ACTION_APPLYRECORD);
        model.id=id;
        model.setPage(pageIndex);
        HttpBuilder.executorService
                .execute(allTestApplyRecordJoinUsersPresenter
                        .getHttpRunnable(TrunkApplication.ctx, model));
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getActivityName() {
        return "TrainCourseJoinUserList";
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void joinUsersEntity(AllTestApplyCallBackJoinUsers model) {
        // Stops the refresh indicator for either pull direction, then appends rather than
        // replaces, which is why callers clear the list when they want only page 1.
        circleDataList.onRefreshComplete();
        activityDataEntity.addAll(model.joinUsers);
        mAdapter.notifyDataSetChanged();
    }
    private EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
    @OnClick(R.id.send_comment)
    public void editComment() {
        // The popup opens only when isGoLogin returns false; it is created on the first such tap
        // and reused after that.
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
            if (effectTestAddDescriptionPopuWindow == null) {
                effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow();
            }
            effectTestAddDescriptionPopuWindow.show(this, null);
        }
    }
    @Override
    public void setOnEditComentListener(OnEditDescriptionListener listener) {
        // Posts the entered text as a top-level reply (parent id 0) on the record id.
        String editComment = listener.editDescription();
        replay_action(editComment, 0, id);
    }
    private ActivityPostCommentPresenter activityCommentPresenter;
    /**
     * Checks before sending: with no network, or with blank text, it only shows a toast and starts
     * no request or loading dialog. Otherwise it opens the loading dialog, which comment()
     * dismisses, and sends a REPLY request for post_id through a presenter that is created once
     * and reused.
     */
    private void replay_action(final String comment, long parent_id, long post_id) {

        if (activityCommentPresenter == null) {
            activityCommentPresenter =  new ActivityPostCommentPresenter(this);
        }
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,
                    R.string.no_network).show();
        } else if (StringUtils.isBlank(comment)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,
                    "内容不能为空!").show();
        } else {
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(HttpAction.OBJ_TYPE.BUY_IMMEDIATELY.getValue());
            model.setPost_id(post_id);
            model.setParent_id(parent_id);
            model.setContent(comment);
            model.setActivity_img("");
            HttpBuilder.executorService.execute(activityCommentPresenter
                    .getHttpRunnable(TrunkApplication.ctx, model));
        }
    }
    @Override
    public void comment(BaseEntity model) {
        // Dismisses the dialog opened in replay_action whatever the result; a failure code shows
        // nothing and leaves the list as it is.
        dialogDismiss();
        if (isSuccess(model.getCode())) {
            // A credit value of 5 shows IntegralToast with 5, while zero or less shows the plain
            // success toast.
            if( model.getCredit_()>0)
            {
                new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
            }else
            {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            }
            // Restarts paging at page 1 with an empty list and fetches again.
            pageIndex=1;
            activityDataEntity.clear();
            mAdapter.notifyDataSetChanged();
            getApplyList();
        }
    }
}
