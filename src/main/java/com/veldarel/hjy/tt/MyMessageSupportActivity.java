/*
 * Shows the user's messages in a paged pull-to-refresh list. onCreate binds views, creates the
 * presenter and adapter, and loads page 1. Pulls reload page 1 or request the next page through
 * getData, which builds a request entity and hands it to the presenter on the shared executor. The
 * presenter answers through getMyMessage, which posts a success or failure message to handler. The
 * handler stops the refresh animation, appends results, sets a new adapter and scrolls based on
 * pageIndex.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.MyMessageMainPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyMessageSupportAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MyMessageEntity;

import java.util.ArrayList;

public class MyMessageSupportActivity extends BaseActivity implements MyMessageMainPresenter.IMyMessage{

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;
    ListView realListView;
    MyMessageSupportAdapter mAdapter ;

    /**
     * Backing list for the adapter; getData puts a new list here on page 1, so the adapter from
     * onCreate keeps the old list until handler builds a new adapter.
     */
    ArrayList<MyMessageEntity> myMessageEntities=new ArrayList<MyMessageEntity>();

    MyMessageMainPresenter myMessageMainPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_support_main);
        ButterKnife.bind(this);

        myMessageMainPresenter=new MyMessageMainPresenter(this);
        realListView = messageDataList.getRefreshableView();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page,
        // through the listener below.
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);

        mAdapter = new MyMessageSupportAdapter(myMessageEntities, this);
        realListView.setAdapter(mAdapter);

        messageDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;

                getData(pageIndex);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = pageIndex + 1;
                getData(pageIndex);
            }
        });
        pageIndex=1;
        getData(pageIndex);
    }


    /**
     * Page last requested; pull-down resets it to 1 and pull-up adds one, and handler reads it to
     * choose the scroll position.
     */
    int pageIndex=1;
    void getData(final int page){
        // On page 1 the shown rows are cleared and the adapter notified first, so old messages
        // vanish before the reply arrives.
        if (page==1){
            if (myMessageEntities!=null){
                myMessageEntities.clear();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
            myMessageEntities=new ArrayList<MyMessageEntity>();
        }

        // The presenter call runs on the shared executor, and its reply comes back through
        // getMyMessage.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model=new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(2);

                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx, model);
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void backBtn(){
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
    public void getMyMessage(ArrayList<MyMessageEntity> model) {
        EasyLog.e(String.valueOf(model));
        if (model==null||model.size()<0){
            Message msg=new Message();
            msg.what=MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }else{
            Message msg=new Message();
            msg.what=MyMessageMainPresenter.HANDLER_CODE;
            msg.obj=model;
            handler.sendMessage(msg);
        }
    }



    /**
     * Built along with the activity, so its messages run on the main thread's looper, where views
     * may be touched.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Ends the pull animation for both success and failure.
                messageDataList.onRefreshComplete();
                if (msg.what == MyMessageMainPresenter.HANDLER_CODE) {
                    // A successful page is appended to the current list, and a fresh adapter is
                    // set on that list.
                    myMessageEntities.addAll((ArrayList<MyMessageEntity>) msg.obj);
                    mAdapter = new MyMessageSupportAdapter(myMessageEntities, MyMessageSupportActivity.this);
                    realListView.setAdapter(mAdapter);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                }
                // Scroll target from pageIndex: page 1 selects row 1, and page 3 gives (3 - 1) *
                // 10 + 2 - 1 = 21.
                if (pageIndex== 1) {

                    realListView.setSelection(1);
                } else {
                    realListView.setSelection((pageIndex - 1) * 10 + 2-1);
                }
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }
        }
    };





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class teardown.
        ButterKnife.unbind(this);
    }
}
