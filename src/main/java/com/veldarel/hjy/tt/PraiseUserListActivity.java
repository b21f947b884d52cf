/*
 * Shows a paged list of PraiseJoinEntity rows fetched with the GET_PRAISE_USER action, and opens
 * FanCenterActivity with a row's from_uid when that row is tapped. onCreate reads request
 * parameters from the intent, sets up a list where pull-down reloads page 1 and pull-up asks for
 * the next page, and then loads page 1. getData sends each request on a shared executor.
 * getPriseUserList turns each reply into a handler message, and the handler appends rows, fixes
 * the page counter and scroll position, and stops the spinner. myMessageEntities, mAdapter and
 * pageIndex are shared by all of these steps.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.PraiseUserListPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.PraiseUserListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;

import java.util.ArrayList;

public class PraiseUserListActivity extends BaseActivity implements PraiseUserListPresenter.IPriseUserList {


    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;

    @Bind(R.id.backBtn)
    ImageView backBtn;


    /**
     * Rows shown so far. getData swaps in a new list on page 1, so the adapter may still point at
     * the old list until the handler rebuilds it.
     */
    ArrayList<PraiseJoinEntity> myMessageEntities = new ArrayList<>();
    ListView realListView;


    MyMessageEntity entity;


    PraiseUserListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_user_list_main);
        ButterKnife.bind(this);
        try {
            // Missing extras or a value of another type throws here, and the fallback then
            // requests with type 4 and default fields.
            entity = (MyMessageEntity) getIntent().getExtras().getSerializable("params");
        } catch (Exception e) {
            entity = new MyMessageEntity();
            entity.setType(4);
        }

        praiseUserListPresenter = new PraiseUserListPresenter(this);
        realListView = messageDataList.getRefreshableView();
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new PraiseUserListAdapter(myMessageEntities, PraiseUserListActivity.this);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        messageDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex = 1;
        getData(pageIndex);
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The index is reduced by one, so tapped position 1 reads the first entry; the
                // code takes one row to come before the data rows.
                int fid = myMessageEntities.get(position - 1).getFrom_uid();
                bundle.putInt("uid", fid);
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    PraiseUserListPresenter praiseUserListPresenter;
    /**
     * Last page requested. It goes up before a pull-up request and comes back down in the handler
     * if that request fails.
     */
    int pageIndex = 1;


    /**
     * Every reply stops the refresh spinner. 769 appends the page and rebuilds the adapter over the
     * current list, and any other code shows a failure toast.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The view fields are null after unbind in onDestroy, so replies that arrive late are
            // dropped here.
            if (messageDataList == null)
                return;
            messageDataList.onRefreshComplete();
            if (msg.what == 769) {
                myMessageEntities.addAll((ArrayList<PraiseJoinEntity>) msg.obj);
                // A new adapter is built because a page-1 reload replaced myMessageEntities, and
                // the old adapter would still show the cleared list.
                mAdapter = new PraiseUserListAdapter(myMessageEntities, PraiseUserListActivity.this);
                realListView.setAdapter(mAdapter);
            } else {
                // Undoes the pull-up increment so the next pull-up asks for the same page again;
                // page 1 is never lowered.
                if (pageIndex > 1)
                    pageIndex--;
                AppToast.toastMsgCenter(TrunkApplication.ctx, "获取失败!").show();
            }
            if (pageIndex == 1) {
                realListView.setSelection(1);
            } else {
                // For pageIndex 3 this selects row (3-1)*10+2-1 = 21, just past the first two
                // pages of ten rows.
                realListView.setSelection((pageIndex - 1) * 10 + 2 - 1);
            }
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 获取数据
     */
    void getData(final int page) {

        // The old list is cleared and the change reported before the swap, so the screen empties
        // right away and does not wait for the reply.
        if (page == 1) {
            if (myMessageEntities != null) {
                myMessageEntities.clear();
                mAdapter.notifyDataSetChanged();
            }
            myMessageEntities = new ArrayList<PraiseJoinEntity>();
        }
        // The request is built and sent off the UI thread; type, objtype and post_id come from the
        // entity read in onCreate.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.GET_PRAISE_USER);
                model.setPage(page);
                model.setType(entity.getType());
                model.setObjtype(entity.getObjtype());
                model.setPost_id(entity.getPost_id());
                praiseUserListPresenter.getPriseUserList(TrunkApplication.ctx, model);
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getActivityName() {
        return "MyMessageActivity";
    }


    @Override
    public void getPriseUserList(ArrayList<PraiseJoinEntity> model) {
        EasyLog.e(String.valueOf(model));
        // Any non-null list, even an empty one, is sent as 769. Only null is sent as 768, which
        // the handler treats as a failure.
        if (model != null && model.size() >= 0) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 769;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 768;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
