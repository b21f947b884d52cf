/*
 * Lists the user's messages of type 2 in pages with pull-to-refresh in both directions. getData
 * runs a MyMessageMainPresenter request on HttpBuilder's executor; getMyMessage posts the list and
 * its size, or a failure code, to handler, which appends, rebuilds the adapter, undoes an empty or
 * failed page step and scrolls. Here pageIndex is an instance field, not shared.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.MyMessageMainPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyMessageSupportAdapter_;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

public class FragmentMyMsgSupport extends BaseFragment implements MyMessageMainPresenter.IMyMessage{
    @Bind(R.id.head_view)
     View head_view;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;
    Activity activity;
    MyMessageSupportAdapter_ mAdapter;

    MyMessageMainPresenter myMessageMainPresenter;

    ArrayList<MyMessageEntity> myMessageEntities=new ArrayList<>();

    /**
     * Shared instance from getFragmentInstance, cleared in onDestroy only when it is this
     * fragment.
     */
    public static FragmentMyMsgSupport newFragment;
    ListView realListView;


    int pageIndex=1;

    /**
     * The name argument applies only when the shared instance is first created.
     */
    public static FragmentMyMsgSupport getFragmentInstance(String name) {
        if (newFragment == null) {
        	newFragment = new FragmentMyMsgSupport();
            Bundle b = new Bundle();
            b.putString("name", name);
            newFragment.setArguments(b);
        }
        return newFragment;
    }
    public static FragmentMyMsgSupport newInstance(String name) {
        return getFragmentInstance(name);
    }
    @Override
    protected String getFragmentName() {
        return "FragmentMyMsgSupport";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        myMessageMainPresenter =new MyMessageMainPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message_support_main,null);
        ButterKnife.bind(this,view);
        head_view.setVisibility(View.GONE);
        realListView = messageDataList.getRefreshableView();
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter=new MyMessageSupportAdapter_(myMessageEntities,activity);
        realListView.setAdapter(mAdapter);
        messageDataList.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex=1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; an empty or failed page steps it back.
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex=1;
        getData(pageIndex);
        return view;
    }


    /**
     * For page 1 the list is emptied and replaced before the request, so a pull-down shows an
     * empty list until the reply; other pages append to the current list.
     */
    void getData(final int page){
        if (page==1 ){
            if (myMessageEntities!=null)
                myMessageEntities.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            myMessageEntities=new ArrayList<>();
        }
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(2);
                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx,model);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getMyMessage(ArrayList<MyMessageEntity> model) {
        EasyLog.e(String.valueOf(model));
        // size() is never negative, so any non-null list, even an empty one, goes out as success
        // with arg1 0; only null counts as failure.
        if(model != null && model.size()>=0){
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE;
            msg.obj = model;
            msg.arg1 = model.size();
            handler.sendMessage(msg);
        }
        else{
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }
    }


    // 401: messages loaded, anything else: load failed
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

            // Any exception inside is caught and dropped, leaving the list as it was.
            try {
                messageDataList.onRefreshComplete();
                if(msg.what == MyMessageMainPresenter.HANDLER_CODE){
                    // Appends to whichever list is current, which after a page-1 reset is the new
                    // empty one.
                    myMessageEntities.addAll((ArrayList<MyMessageEntity>) msg.obj);
                    mAdapter=new MyMessageSupportAdapter_(myMessageEntities,activity);
                    realListView.setAdapter(mAdapter);
                }else{
                    AppToast.toastMsgCenter(TrunkApplication.ctx,"获取消息失败!").show();

                }
                // A failure message keeps arg1 at 0. Example: pull-up from 2 requests 3, and an
                // empty or failed reply sets pageIndex back to 2.
                if ((msg.what != MyMessageMainPresenter.HANDLER_CODE || msg.arg1 == 0) && pageIndex > 1)
                    pageIndex--;
                // Page 1 selects position 1; later pages select 10*(pageIndex-1)+1, so pageIndex 3
                // selects position 21.
                if (pageIndex==1)
                    realListView.setSelection(1);
                else
                    realListView.setSelection((10*(pageIndex-1)+2)-1);
                if(mAdapter!=null)
                mAdapter.notifyDataSetChanged();
            }catch (Exception e){


            }

        }
    };
    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields; the shared instance is dropped only if it still points
        // here.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (newFragment == this)
            newFragment = null;
    }
}
