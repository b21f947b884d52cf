/*
 * Lists the user's messages with pull-down reload and pull-up paging, and deletes one after a
 * long-press confirmation. getData and delMsg build request entities and run the two presenters on
 * HttpBuilder.executorService; the presenters answer through getMyMessage and delMsg(BaseEntity),
 * which only wrap the result in a Message for handler, so list and adapter changes happen on the
 * main thread. pageIndex holds the last page asked for and is stepped back when a load fails, and
 * pendingDel keeps each entity awaiting deletion under the position sent with its request, so the
 * reply removes that exact object.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.PushNumUtil;
import com.app.http.service.presenter.MyMessageMainPresenter;
import com.app.http.service.presenter.MySysMessageDelPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyMessageAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.DialogBuilder;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.entitiy.PushEntity;
import com.veldarel.hjy.view.RoundedLetterView;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemMessageActivity extends BaseActivity implements MyMessageMainPresenter.IMyMessage,MySysMessageDelPresenter.IMyMessageDel {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;

    MyMessageMainPresenter myMessageMainPresenter;
    MySysMessageDelPresenter mySysMessageDelPresenter;
    RoundedLetterView commentcount, supportcount;
    MyMessageAdapter mAdapter;

    View sys_txt_feedback;

    ListView realListView;//PullToRefreshListView里面的实体ListView
    ArrayList<MyMessageEntity> myMessageEntities = new ArrayList<>();
    HashMap<Integer, MyMessageEntity> pendingDel = new HashMap<>();

    int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        myMessageMainPresenter = new MyMessageMainPresenter(this);
        mySysMessageDelPresenter =new MySysMessageDelPresenter(this);
        // The inner ListView; its item positions count header views, which the long-press handler
        // subtracts.
        realListView = messageDataList.getRefreshableView();
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MyMessageAdapter(myMessageEntities,this);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // A long press asks, then deletes that message.
        realListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                // With one header view, a press on position 3 gives index 2; presses on headers or
                // footers fall outside the list and return false, leaving the long press
                // unconsumed.
                final int index = position - realListView.getHeaderViewsCount();
                if (index < 0 || index >= myMessageEntities.size()) {
                    return false;
                }
                final NiftyDialogBuilder dialog = DialogBuilder.twoBtnDialogBuilder(SystemMessageActivity.this, "确定删除这条消息吗?");
                dialog.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The id is looked up when the user confirms, from whatever list is
                        // current at that moment.
                        delMsg(myMessageEntities.get(index).getId(), index);
                    }
                });
                dialog.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });

        messageDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which getData treats as a full reload.
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; a failed load steps pageIndex back in handler so
                // the same page is asked for again.
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex = 1;
        getData(pageIndex);


    }


    void getData(final int page) {
        // Page 1 starts from a new, empty list, and a new adapter is bound to it at once.
        if (page == 1) {
            if (myMessageEntities != null) {
                myMessageEntities.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            myMessageEntities = new ArrayList<>();
            mAdapter = new MyMessageAdapter(myMessageEntities, this);
            realListView.setAdapter(mAdapter);
        }
        // The request is built and sent off the main thread; page is captured as final so later
        // changes to pageIndex do not alter it.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(0);
                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx, model);
            }
        });
    }


    void delMsg(final int id, final int position) {
        // The entity is remembered before the request, so the reply removes that object even if
        // items have shifted in the meantime.
        pendingDel.put(position, myMessageEntities.get(position));
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.DELETE);
                model.setId(id);
                // handler reads this position back from the reply entity as its key into
                // pendingDel.
                model.setPosition(position);

                mySysMessageDelPresenter.delMsg(TrunkApplication.ctx,model);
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

    /**
     * 修改推送未读消息数
     */
    private void changeUnreadNum() {
        // Resets the stored unread count for messages to 0 under the current session token; a
        // failure is printed and ignored. The empty-string concatenation turns a null token into
        // the text null.
        try {
            PushEntity pushEntity = PushNumUtil.get("" + SessionBuilder.getToken());
            if (pushEntity != null) {
                pushEntity.setMyMessage(0);
                PushNumUtil.save(pushEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void getMyMessage(ArrayList<MyMessageEntity> model) {
        // Any non-null list, empty included, takes the success path; only null reports failure.
        if (model != null && model.size() >= 0) {
            // Message 401 appends, so pages pile up. Page 1 was cleared in getData.
            Message msg = new Message();
            msg.obj = model;
            msg.what = MyMessageMainPresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        }else
        {
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null but handler may still get a late reply, which is
        // why it checks messageDataList before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void delMsg(BaseEntity model) {
        // A null reply posts nothing, so that position's entry stays in pendingDel.
        if(model != null){
            Message msg = new Message();
            msg.obj = model;
            msg.what = MySysMessageDelPresenter.HANDLER_CODE;//我的消息删除
            handler.sendMessage(msg);

        }
    }
    /**
     * dispatchMessage is overridden without calling super, so this handler acts only on the sent
     * messages below and runs no posted Runnables.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (messageDataList != null) {
                    // Every message ends the refresh spinner, delete replies included.
                    messageDataList.onRefreshComplete();
                }
                if (msg.what == MyMessageMainPresenter.HANDLER_CODE) {//请求成功
                    // getData binds a new adapter when it replaces the list object, so the page is
                    // appended here, on the main thread, and the adapter is notified below.
                    myMessageEntities.addAll((ArrayList<MyMessageEntity>) msg.obj);

                    // The comment and praise badges take their counts from the first message only,
                    // and each is shown only when its count is positive and its view exists.
                    if(myMessageEntities.size()>0&&myMessageEntities.get(0)!=null) {
                        if (commentcount != null && myMessageEntities.get(0).getCommentcount() > 0) {
                            commentcount.setVisibility(View.VISIBLE);
                            commentcount.setTitleText(""+myMessageEntities.get(0).getCommentcount());
                        }
                        if (supportcount != null && myMessageEntities.get(0).getPraisecount() > 0) {
                            supportcount.setVisibility(View.VISIBLE);
                            supportcount.setTitleText(""+myMessageEntities.get(0).getPraisecount());
                        }
                    }
                    // Each successful load marks messages as read in the stored push counts.
                    changeUnreadNum();
                }
                else if (msg.what == MyMessageMainPresenter.HANDLER_CODE_FAILED) {//请求失败
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                    // Undoes the pull-up increment; page 1 is never stepped below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                else if (msg.what == MySysMessageDelPresenter.HANDLER_CODE) {//删除结果
                    BaseEntity entity = (BaseEntity) msg.obj;
                    if(isSuccess(entity.getCode()))
                    {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功!").show();
                        // Removes the message that was at the position sent with the delete request.
                        myMessageEntities.remove(pendingDel.remove(entity.getPosition()));
                    }else
                    {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败!").show();
                    }
                }
                // Runs after every message so appended pages and removals both show.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



}
