package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.PushNumUtil;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.TestListPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyTestAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.MyTestEntity;
import com.veldarel.hjy.entitiy.PushEntity;
import com.veldarel.hjy.entitiy.TestUnReadNumEntity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.MyTestNewsActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinDiscussActivity;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FragmentMyTest extends BaseFragment implements TestListPresenter.IMyTest,
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    private ListView realListView;
    private MyTestAdapter mAdapter;
    private ArrayList<CollectEntity> data = new ArrayList<>();
    private String testType;
    private int page = 1;
    private Handler mHandler = new Handler();
    private int uid;
    @Bind(R.id.no_message)
    ImageView no_message;
    private View headView;

    public static FragmentMyTest newInstance(Bundle bundle) {
        FragmentMyTest f = new FragmentMyTest();
        f.setArguments(bundle);
        return f;
    }


    private void loadData() {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new TestListPresenter(FragmentMyTest.this).get(getActivity(), testType, page, uid);
            }
        });
    }

    private void addHeader(TestUnReadNumEntity unreadmsg) {
        if (unreadmsg != null && unreadmsg.getUnread() > 0) {
            if (realListView.getHeaderViewsCount() > 0 && headView != null) {
                realListView.removeHeaderView(headView);
            }
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.news_come_layout, null);
            View news_come_container = headView.findViewById(R.id.news_come_container);
            CircleImageView news_from_joinerIcon = (CircleImageView) headView.findViewById(R.id.news_from_joinerIcon);
            TextView tvNewsNum = (TextView) headView.findViewById(R.id.tvNewsNum);
            tvNewsNum.setText(unreadmsg.getUnread() + "条新消息");
            ImageLoader.getInstance().displayImage(StringUtils.formatString(unreadmsg.getLast_user_avatar()), news_from_joinerIcon, PhotoUtils.myPicImageOptions);
            news_come_container.setOnClickListener(this);

            realListView.addHeaderView(headView);
        } else {
            if (realListView.getHeaderViewsCount() > 0 && headView != null) {
                realListView.removeHeaderView(headView);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        testType = bundle.getString("TEST_TYPE");
        uid = bundle.getInt("uid");
    }


    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_my_test, null);
            ButterKnife.bind(this, rootView);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshListView.setOnRefreshListener(this);
            realListView = pullToRefreshListView.getRefreshableView();
            mAdapter = new MyTestAdapter(getActivity(), data);
            realListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            realListView.setOnItemClickListener(this);
            loadData();
        }
        return rootView;
    }

    @Override
    protected String getFragmentName() {
        return "我的测试";
    }


    @Override
    public void getMyTestList(final MyTestEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (entity != null) {
                        //检测是否有更新消息，如果有就添加一个新消息条
                        addHeader(entity.getUnreadmsg());

                        if (entity.getData() != null) {
                            if (entity.getData().size() > 0) {
                                if (page == 1) {
                                    data.clear();
                                }
                                data.addAll(entity.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    no_message.setVisibility(View.VISIBLE);
                                } else {
                                    AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多测试数据了").show();
                                }
                            }
                        }
                    }
                    if ((entity == null || entity.getData() == null || entity.getData().isEmpty()) && page > 1) {
                        page--;
                    }
                    changeUnreadNum();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (pullToRefreshListView != null) pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadData();
    }

    private void changeUnreadNum() {
        try {
            PushEntity pushEntity = PushNumUtil.get(SessionBuilder.getToken() + "");
            if (pushEntity != null) {
                pushEntity.setMyTestMessage(0);
                PushNumUtil.save(pushEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_come_container:  //去检查对应的消息列表
                if (realListView.getHeaderViewsCount() > 0 && headView != null) {
                    realListView.removeHeaderView(headView);
                }
                Bundle bundle = new Bundle();
                bundle.putString("test_type", testType);
                gotoActivity(MyTestNewsActivity.class, bundle);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            CollectEntity entity = data.get(position - realListView.getHeaderViewsCount());
            if (testType.equals("skintest")) {
                Bundle b = new Bundle();
                b.putLong("id", entity.getId());
                b.putLong("uid", entity.getUid());
                gotoActivity(SkinDiscussActivity.class, b);
            } else {
                Bundle b = new Bundle();
                b.putLong("id", entity.getId());
                b.putLong("uid", entity.getUid());
                gotoActivity(EffectDiscussActivity.class, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
