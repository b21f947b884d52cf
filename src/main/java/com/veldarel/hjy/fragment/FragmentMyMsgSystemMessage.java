/*
 * Shows a paged list of system messages with pull-to-refresh, load-more and long-press delete. A
 * list or delete request is built as a MyMessageEntity and handed to a presenter on HttpBuilder's
 * executor. The presenter answers through getMyMessage or delMsg(BaseEntity), which wrap the
 * result in a Message for the handler. The handler then changes myMessageEntities and refreshes
 * the adapter on the handler's thread. pageIndex tracks the last page asked for. A static field
 * keeps one shared instance until that instance is destroyed.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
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
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.RoundedLetterView;

import java.util.ArrayList;

/**
 * Acts as the callback target for both presenters, which are created in onCreate before any
 * request is sent.
 */
public class FragmentMyMsgSystemMessage extends BaseFragment implements MyMessageMainPresenter.IMyMessage, MySysMessageDelPresenter.IMyMessageDel {
    Activity activity;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;

    @Bind(R.id.head_view)
    View head_view;

    ListView realListView;
    RoundedLetterView commentcount;
    RoundedLetterView supportcount;
    MyMessageAdapter mAdapter;
    /**
     * Backs the adapter; page 1 replaces both the list and the adapter, and later pages append to
     * it in the handler.
     */
    ArrayList<MyMessageEntity> myMessageEntities = new ArrayList<>();
    View sys_txt_feedback;
    MyMessageMainPresenter myMessageMainPresenter;
    MySysMessageDelPresenter mySysMessageDelPresenter;
    /**
     * Starts at 1; load-more raises it before the request, and an empty later page lowers it
     * again.
     */
    int pageIndex = 1;
    /**
     * Holds the instance that getFragmentInstance hands out; onDestroy resets it.
     */
    public static FragmentMyMsgSystemMessage newFragment;

    public FragmentMyMsgSystemMessage() {
    }

    /**
     * Only the first call since the last onDestroy creates a fragment and stores the argument
     * under "name"; later calls return the same object and ignore their argument.
     */
    public static FragmentMyMsgSystemMessage getFragmentInstance(String string) {
        if (newFragment == null) {

            newFragment = new FragmentMyMsgSystemMessage();

            Bundle bundle = new Bundle();

            bundle.putString("name", string);

            newFragment.setArguments(bundle);

        }

        return newFragment;

    }


    public static FragmentMyMsgSystemMessage newInstance(String string) {

        return getFragmentInstance(string);
    }

    @Override
    protected String getFragmentName() {
        return "FragmentMyMsgSystemMessage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        myMessageMainPresenter = new MyMessageMainPresenter(this);
        mySysMessageDelPresenter = new MySysMessageDelPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_system_message, null);
        ButterKnife.bind(this, view);
        // The shared layout's header is not used here.
        head_view.setVisibility(View.GONE);

        realListView = messageDataList.getRefreshableView();
        // BOTH turns on pull-down (reload page 1) and pull-up (next page).
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MyMessageAdapter(myMessageEntities, activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // A long press asks, then deletes that message.
        realListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                // List positions count header views, so with one header a long press at position 1
                // maps to message 0.
                final int index = position - realListView.getHeaderViewsCount();
                if (index < 0 || index >= myMessageEntities.size()) {
                    // Out-of-range presses, such as on a header, are not consumed.
                    return false;
                }
                final NiftyDialogBuilder dialog = DialogBuilder.twoBtnDialogBuilder(activity, "确定删除这条消息吗?");
                dialog.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The index was fixed at press time and is carried in the request so the
                        // handler can remove that row when the server confirms.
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
                // A pull-down starts again from the first page.
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next page, which the handler appends.
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex = 1;
        getData(pageIndex);
        return view;
    }

    void getData(final int page) {

        // A first-page load empties the old list, so the old adapter shows nothing. It then gives
        // the list view a fresh list and adapter before the request goes out, so the results fill
        // a new list.
        if (page == 1) {
            if (myMessageEntities != null) {
                myMessageEntities.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            myMessageEntities = new ArrayList<>();
            mAdapter = new MyMessageAdapter(myMessageEntities, activity);
            realListView.setAdapter(mAdapter);
        }

        // The request runs on the shared executor, and its answer arrives through getMyMessage.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {

                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(0);    //0:系统消息
                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx, model);
            }
        });

    }

    /**
     * Sends a delete request for one message, together with its list index, and the answer arrives
     * through delMsg(BaseEntity).
     */
    void delMsg(final int id, final int position) {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.DELETE);
                model.setId(id);
                model.setPosition(position);
                mySysMessageDelPresenter.delMsg(TrunkApplication.ctx, model);
            }
        });
    }

    /**
     * Created in a field initializer, so it runs on the thread that constructed the fragment.
     * Every change to myMessageEntities made after a response happens here. Any exception is
     * printed and swallowed, so a failed step leaves the list as it was.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            try {

                if (messageDataList != null) {
                    // Runs for every message, delete results included, so a pending refresh
                    // indicator always stops.
                    messageDataList.onRefreshComplete();
                }
                if (msg.what == MyMessageMainPresenter.HANDLER_CODE) {
                    // Appends this page's rows, including an empty page, to whatever list the last
                    // first-page load set up.
                    myMessageEntities.addAll((ArrayList<MyMessageEntity>) msg.obj);
                    if (myMessageEntities.size() > 0) {
                        if (myMessageEntities.get(0) != null) {
                            if (myMessageEntities.get(0).getCommentcount() > 0 && commentcount != null) {
                                commentcount.setVisibility(View.VISIBLE);
                                commentcount.setTitleText(myMessageEntities.get(0).getCommentcount() + "");
                            }
                            if (myMessageEntities.get(0).getPraisecount() > 0 && supportcount != null) {
                                supportcount.setVisibility(View.VISIBLE);
                                supportcount.setTitleText(myMessageEntities.get(0).getPraisecount() + "");
                            }
                        }
                    }
                    // Each successful load clears the stored unread count.
                    changeUnreadNum();
                } else if (msg.what == MyMessageMainPresenter.HANDLER_CODE_FAILED) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                } else if (msg.what == MySysMessageDelPresenter.HANDLER_CODE) {

                    BaseEntity entity = (BaseEntity) msg.obj;

                    if (isSuccess(entity.getCode())) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功!").show();
                        // remove(int) drops the row at the index sent with the request.
                        myMessageEntities.remove(entity.getPosition());
                    } else {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败!").show();
                    }

                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

                e.printStackTrace();

            }

        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    private void changeUnreadNum() {
        try {
            // Unread counts are stored per session token; concatenating with "" turns a null token
            // into the string "null" rather than failing.
            PushEntity pushEntity = PushNumUtil.get(SessionBuilder.getToken() + "");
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
        // An empty or missing later page undoes the increment made by pull-up. For example, a
        // pull-up from 2 asks for page 3, gets nothing and drops back to 2, so the next pull-up
        // asks for page 3 again.
        if ((model == null || model.isEmpty()) && pageIndex > 1) {
            pageIndex--;
        }

        if (model != null) {
            if (model.size() >= 0) {
                Message msg = new Message();
                msg.obj = model;
                msg.what = MyMessageMainPresenter.HANDLER_CODE;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static slot only if it points to this fragment, so the next
        // getFragmentInstance builds a new one.
        if (newFragment == this) {
            newFragment = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void delMsg(BaseEntity model) {
        // A null result posts nothing, so no toast appears and the list stays unchanged.
        if (model != null) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = MySysMessageDelPresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        }
    }


}
