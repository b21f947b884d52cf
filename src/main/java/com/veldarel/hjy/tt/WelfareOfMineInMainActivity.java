/*
 * Lists welfare entries page by page in a pull-to-refresh list and opens
 * WelfareAwardedListActivity for a tapped entry. Pulling down resets pageIndex to 1, and pulling
 * up raises it. Each getData call sends a WELFARE_LIST request on the executor through the
 * presenter, whose callback welfareOfMine posts message 97 or 113. The handler, on the main
 * thread, ends the pull animation and then appends the page or steps pageIndex back.
 * welfareInParticipantEntities and mAdapter are shared between getData and the handler, and the
 * adapter must display the same list instance the handler appends to.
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
import com.app.http.service.presenter.WelfareOfMineInMainPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.WelfareInParticipantAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareInParticipantEntity;

import java.util.ArrayList;

public class WelfareOfMineInMainActivity extends BaseActivity implements WelfareOfMineInMainPresenter.IMyWelfareInMain {

    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;

    WelfareInParticipantAdapter mAdapter;

    WelfareOfMineInMainPresenter welfareOfMineInMainPresenter;

    ListView realListView;

    /**
     * The list the adapter displays. getData replaces it on page 1, and the handler appends to
     * whichever instance is current.
     */
    ArrayList<WelfareInParticipantEntity> welfareInParticipantEntities = new ArrayList<WelfareInParticipantEntity>();

    /**
     * The page sent with the next request. It starts at 1, rises on pull-up, and drops back when a
     * later page comes back empty.
     */
    int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_of_mine_in_main);
        ButterKnife.bind(this);
        welfareOfMineInMainPresenter = new WelfareOfMineInMainPresenter(this);
        // Adapter and item clicks go on the inner ListView, not on the pull-to-refresh wrapper.
        realListView = welfareDataList.getRefreshableView();
        // BOTH enables pull-down and pull-up, which drive the two listener methods below.
        welfareDataList.setMode(PullToRefreshBase.Mode.BOTH);
        // This first adapter is replaced right away by getData(1) below, which builds a fresh list
        // and adapter.
        mAdapter = new WelfareInParticipantAdapter(welfareInParticipantEntities, this);
        realListView.setAdapter(mAdapter);

        welfareDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. For example, on page 2 a pull-up asks for
                // 3; if 3 comes back empty, the handler steps back to 2, so the next pull-up asks
                // for 3 again.
                pageIndex++;
                getData(pageIndex);
            }
        });

        pageIndex = 1;
        getData(pageIndex);

        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions are offset by one, so position 1 maps to list index 0 and position 0
                // opens nothing.
                if (position >= 1) {
                    try {
                        Bundle bundle = new Bundle();
                        // An index past the list's end throws, the catch absorbs it, and no screen
                        // opens.
                        int fid = welfareInParticipantEntities.get(position - 1).getId();
                        // The opened screen receives the entry id under the key "welfare.id".
                        bundle.putInt("welfare.id", fid);
                        gotoActivity(WelfareAwardedListActivity.class, bundle);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Page 1 replaces the list with a new instance. Later pages keep it, and the handler appends
     * their results.
     */
    void getData(final int page) {
        if (page == 1) {
            if (welfareInParticipantEntities != null) {
                welfareInParticipantEntities.clear();
            }
            welfareInParticipantEntities = new ArrayList<WelfareInParticipantEntity>();
            mAdapter = new WelfareInParticipantAdapter(welfareInParticipantEntities, this);
            realListView.setAdapter(mAdapter);
        }

        // page is captured as final, so the request uses the value at call time even if pageIndex
        // changes before the runnable runs.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_LIST);
                model.setPage(page);
                welfareOfMineInMainPresenter.welfareOfMine(TrunkApplication.ctx, model);
            }
        });
    }


    /**
     * 返回按钮
     */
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
        return "WelfareOfMineInMainActivity";
    }

    @Override
    public void welfareOfMine(ArrayList<WelfareInParticipantEntity> model) {
        // A non-empty page is posted with message 97, which appends it on the main thread. An
        // empty or null page posts 113, which ends the pull animation and steps a raised page back.
        EasyLog.e(String.valueOf(model));
        if (model != null && model.size() > 0) {
            Message message = new Message();
            message.obj = model;
            message.what = 97;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 113;
            handler.sendMessage(message);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Checked because ButterKnife.unbind in onDestroy nulls this field, and a late
                // message can still arrive.
                if (welfareDataList != null) {
                    welfareDataList.onRefreshComplete();
                }
                if (msg.what == 97) {
                    // getData binds a new adapter when it swaps the list instance on page 1, so
                    // here the page is appended and the adapter only needs a change notice.
                    welfareInParticipantEntities.addAll((ArrayList<WelfareInParticipantEntity>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                } else if (msg.what == 113 && pageIndex > 1) {
                    pageIndex--;
                }

            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
