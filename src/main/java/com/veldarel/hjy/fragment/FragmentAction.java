/*
 * Shows a daily welfare item with a countdown, plus a history list that loads by page. onResume
 * submits an index request on HttpBuilder's executor. The presenter callbacks welfareIndex and
 * welfareHistory wrap their results in Messages for dataHandler, which fills the header views,
 * sets the static clock fields and restarts the one-second runnable. The runnable moves nowtime
 * forward from the server time instead of reading the device clock, and switches the header
 * between the not-started and running layouts. Clock, credit and state flags are static, so every
 * instance shares them.
 */
package com.veldarel.hjy.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.WelfareHistoryPresenter;
import com.app.http.service.presenter.WelfarePresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.Pm9DataListAdapter;
import com.veldarel.hjy.adapter.WelfareHistoryAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.Pm9HistoryDataEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.veldarel.hjy.entitiy.WelfareHistoryEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WelfareDetailActivity;
import com.veldarel.hjy.tt.WelfareHelpActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentAction extends BaseFragment implements WelfarePresenter.IWelfareIndexView, WelfareHistoryPresenter.IWelfareHistory {
    /**
     * Server clock in milliseconds. It is set from each index response and then moved forward 1000
     * per tick by runnable.
     */
    static long nowtime = 0;
    /**
     * End of today's item in milliseconds, taken from the response and used for the remaining-time
     * countdown once the item has begun.
     */
    static long endTime = 0;
    static int count = 1;
    /**
     * Credit that getCredit2 must reach before a click opens the detail page. It stays 0 until a
     * response with a today item arrives.
     */
    static int needcredit = 0;
    /**
     * Set to true by runnable while inside the running window; clicks on welfare_img require it.
     */
    static boolean isBegin = false;

    static boolean isDetails = false;
    ListView realListView;
    ImageView welfare_img;
    ImageView next_welfare_img;
    TextView welfare_txt_status, welfare_title, current_price, real_price, next_pre_time, next_current_price, next_real_price, next_welfare_title;
    TextView hour, minute, second;

    WelfarePresenter welfarePresenter;

    WelfareHistoryPresenter welfareHistoryPresenter;
    View be_start, get_in, begining, pre_start;
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;
    @Bind(R.id.welfareHelp)
    ImageView welfareHelp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters get this fragment as their callback view. They must exist before
        // onResume calls getDetails and before a pull-up calls getHistory.
        welfarePresenter = new WelfarePresenter(this);
        welfareHistoryPresenter = new WelfareHistoryPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume. The new response sets nowtime again, replacing whatever
        // value the local tick had reached.
        getDetails();

        TrunkApplication.ctx.exitUnusedActivity();//关闭无用的Activity
    }

    /**
     * 获取福利详情
     */
    void getDetails() {

        // The request runs on the executor. View changes reach the header only through the Message
        // that welfareIndex posts to dataHandler.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_INDEX);
                welfarePresenter.welfareIndex(activity, model);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown. runnable posts itself again only while isEnd is false, so the
        // pending tick finds the flag set and ends the chain.
        isEnd = true;
    }

    static public FragmentAction newFragment;//静态fragment 避免view加载重复

    /**
     * Returns a single cached instance. name is stored only when the instance is first created;
     * later names are ignored.
     */
    public static FragmentAction getFragmentInstance(String name) {//获取实例
        if (newFragment == null) {
            newFragment = new FragmentAction();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    /**
     * Delegates, so it returns the same shared instance.
     */
    public static FragmentAction newInstance(String name) {//获取实例
        return getFragmentInstance(name);
    }

    //=======================================
    String begin_time = "10:00:00";//开始时间
    String end_time = "00:00:00";//结束时间
    String date = "yyyy-MM-dd HH:mm:ss";

    Date now = new Date();

    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The trailing space matters: formatYMD output plus begin_time forms a full "yyyy-MM-dd
     * HH:mm:ss" string that formatAll can parse.
     */
    SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd ");
    SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
    /**
     * Only MM and dd are date fields here. The rest of the pattern, including 10:00, is printed as
     * written.
     */
    SimpleDateFormat next_pre_format = new SimpleDateFormat("MM月dd日 10:00开始");

    Pm9DataListAdapter mAdapter;
    ArrayList<Pm9HistoryDataEntity> pm9DataEntity = new ArrayList<Pm9HistoryDataEntity>();


    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_activity, null);
        ButterKnife.bind(this, view);

        // The inner ListView; the header and mAdapter are attached to it directly.
        realListView = welfareDataList.getRefreshableView();
        //设置模式上拉加载
        welfareDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapter = new Pm9DataListAdapter(pm9DataEntity, activity);


        realListView.setAdapter(mAdapter);
        addHeadView();

        mAdapter.notifyDataSetChanged();
        ArrayList<WelfareHistoryEntity> list = new ArrayList<WelfareHistoryEntity>(0);
        welfareHistoryEntities.addAll(list);


        historyAdapter = new WelfareHistoryAdapter(welfareHistoryEntities, getActivity());
        // historyAdapter wraps welfareHistoryEntities, which dataHandler appends to on message
        // 304.
        welfareDataList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        //设置下拉加载和上拉加载的监听
        welfareDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Each pull-up requests the next page. The refresh indicator is cleared in
                // dataHandler, which calls onRefreshComplete for every message.
                getHistory();


            }


        });


        return view;
    }

    public void getHistory() {

        // Incremented before the request is built, so the first call asks for page 1. pageIndex
        // counts pages requested, not pages received.
        pageIndex++;


        WelfareHistoryEntity model = new WelfareHistoryEntity();
        model.setAction(HttpAction.WELFARE_HiSTORY);
        model.setPage(pageIndex);

        // The result comes back through welfareHistory.
        welfareHistoryPresenter.welfareIndex(TrunkApplication.ctx, model);


    }

    /**
     * 0 means no history page has been requested yet; dataHandler uses this to request the first
     * page once.
     */
    int pageIndex = 0;


    void addHeadView() {

        // The header is inflated in each onCreateView and added to realListView. The views found
        // in it are the ones runnable and dataHandler update.
        View view = LayoutInflater.from(activity).inflate(R.layout.welfare_head, null);
        welfare_img = ButterKnife.findById(view, R.id.welfare_img);
        welfare_txt_status = ButterKnife.findById(view, R.id.welfare_txt_status);
        pre_start = ButterKnife.findById(view, R.id.pre_start);//未开始layout
        begining = ButterKnife.findById(view, R.id.begining);//开始中layout
        be_start = ButterKnife.findById(view, R.id.be_start);//已开始未开始layout
        get_in = ButterKnife.findById(view, R.id.get_in);//立即抽奖layout
        hour = ButterKnife.findById(view, R.id.hour);
        minute = ButterKnife.findById(view, R.id.minute);
        second = ButterKnife.findById(view, R.id.seconds);
        welfare_title = ButterKnife.findById(view, R.id.welfare_title);
        current_price = ButterKnife.findById(view, R.id.current_price);
        real_price = ButterKnife.findById(view, R.id.real_price);
        next_welfare_img = ButterKnife.findById(view, R.id.next_welfare_img);
        next_welfare_title = ButterKnife.findById(view, R.id.next_welfare_title);
        next_pre_time = ButterKnife.findById(view, R.id.next_pre_time);
        next_current_price = ButterKnife.findById(view, R.id.next_current_price);
        next_real_price = ButterKnife.findById(view, R.id.next_real_price);
        next_real_price.getPaint().setAntiAlias(true);//抗锯齿
        next_real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        real_price.getPaint().setAntiAlias(true);//抗锯齿
        real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        realListView.addHeaderView(view);

        get_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes ahead only when isGoLogin returns false.
                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                    if (SessionBuilder.getUserInfo().getCredit2() >= needcredit) {
                        Bundle bundle = new Bundle();
                        // If clicked before any index response, an empty entity is made. The
                        // handler then returns if the entity has no today item.
                        if (entity == null) {
                            entity = new WelfareEntity();

                        }
                        if (entity.getToday() == null) {
                            return;
                        }
                        // The detail page receives the whole entity, with its id set to today's
                        // id.
                        entity.setId(entity.getToday().getId());
                        bundle.putSerializable("details", entity);
                        gotoActivity(WelfareDetailActivity.class, bundle);
                    } else {
                        // memo is either the default text or the memo from the last index
                        // response.
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "" + memo).show();
                    }
                }
            }
        });
        welfare_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                    // Unlike get_in, this also needs isBegin, so it works only inside the running
                    // window.
                    if (SessionBuilder.getUserInfo().getCredit2() >= needcredit && isBegin) {
                        Bundle bundle = new Bundle();
                        if (entity == null) {
                            entity = new WelfareEntity();
                        }
                        if (entity.getToday() == null) {
                            return;
                        }
                        entity.setId(entity.getToday().getId());
                        bundle.putSerializable("details", entity);
                        gotoActivity(WelfareDetailActivity.class, bundle);
                    } else if (SessionBuilder.getUserInfo().getCredit2() < needcredit) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "" + memo).show();
                    } else if (isBegin == false) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "活动尚未开始,请稍后.....").show();
                    }
                }
            }
        });


    }

    @OnClick(R.id.welfareHelp)
    public void welfareHelp() {
        gotoActivity(WelfareHelpActivity.class);
    }

    /**
     * Default message, replaced by getMemo from each index response.
     */
    String memo = "等级不够，赶紧参加活动赚积分吧~";

    /**
     * 是否停止倒计时
     */
    protected boolean isEnd;
    /**
     * Uses the looper of the thread that constructs the fragment; runnable, posted on it, updates
     * the header views.
     */
    Handler timeHandler = new Handler();
    long startTime = 0;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            try {
                if (!isEnd) {
                    nowtime += 1000;
                    Date now = new Date(nowtime);
                    String now_str = formatYMD.format(now);
                    String tonight_time_str = now_str + begin_time;
                    Date tonight_date = formatAll.parse(tonight_time_str);
                    // Seconds between nowtime and today's begin_time: negative before the start,
                    // positive after it.
                    long left_time = (now.getTime() - tonight_date.getTime()) / 1000;
                    //获取开始与当前的差值  未开始
                    if (left_time < 0) {
                        begining.setVisibility(View.GONE);
                        pre_start.setVisibility(View.VISIBLE);//未开始layout
                        be_start.setVisibility(View.VISIBLE);//已开始未开始layout
                        get_in.setVisibility(View.GONE);//立即抽奖layout

                        // Example: at 08:30:15, left_time is -5385. -5385/3600 = -1; -5385%3600 =
                        // -1785, and /60 gives -29; -1785%60 = -45. Math.abs turns these into
                        // 01:29:45.
                        int hour_ = (int) Math.abs(left_time / 3600);
                        int minute_ = (int) Math.abs((left_time % 3600) / 60);
                        int sec_ = (int) Math.abs(((left_time % 3600) % 60));
                        hour.setText("" + (hour_ < 10 ? ("0" + hour_) : hour_));
                        minute.setText("" + (minute_ < 10 ? ("0" + minute_) : minute_));
                        second.setText("" + (sec_ < 10 ? ("0" + sec_) : sec_));
                        if ("00".equals(hour.getText().toString()) && "00".equals(minute.getText().toString()) && "01".equals(second.getText().toString())) {
                            isEnd = false;
                            isBegin = false;
                        }
                    } else if (left_time <= 0 && left_time != 1) {
                        //刚好到开始时间，不做处理
                    } else if (left_time > 0 && left_time < 50400) {
                        //获取结束与当前的差值
                        get_in.setVisibility(View.VISIBLE);//立即抽奖layout
                        be_start.setVisibility(View.GONE);//已开始未开始layout
                        welfare_txt_status.setText("距离结束");
                        // Negative until endTime, so Math.abs gives the time left. Example: 90 s
                        // before the end gives -90, shown as 00:01:30.
                        long ing_time = (now.getTime() - endTime) / 1000;
                        int hour_ = (int) Math.abs(ing_time / 3600);
                        int minute_ = (int) Math.abs((ing_time % 3600) / 60);
                        int sec_ = (int) Math.abs(((ing_time % 3600) % 60));
                        hour.setText("" + (hour_ < 10 ? ("0" + hour_) : hour_));
                        minute.setText("" + (minute_ < 10 ? ("0" + minute_) : minute_));
                        second.setText("" + (sec_ < 10 ? ("0" + sec_) : sec_));
                        isBegin = true;
                    } else if (left_time >= 50400) {
                        welfare_txt_status.setText("距离开始");
                        isEnd = false;
                        isBegin = false;
                    }
                    // The repost sits inside the !isEnd check and after every step above. An
                    // exception thrown above skips it and ends the chain until dataHandler
                    // restarts it.
                    timeHandler.postDelayed(runnable, 1000);//每秒刷新
                }

            } catch (Exception e) {
                EasyLog.e("exception " + e.toString());
            }
        }
    };

    WelfareEntity entity;
    ArrayList<WelfareHistoryEntity> welfareHistoryEntities = new ArrayList<WelfareHistoryEntity>();
    WelfareHistoryAdapter historyAdapter;
    /**
     * Overrides dispatchMessage, so every message lands here, including 3 and 313. Only 1 and 304
     * change data, but every message first ends the pull refresh.
     */
    Handler dataHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            try {
                // Null until onCreateView has bound the views.
                if (welfareDataList != null) {
                    welfareDataList.onRefreshComplete();
                }
                if (msg.what == 1) {
                    entity = (WelfareEntity) msg.obj;

                    // The response gives seconds; multiplying by 1000L makes it milliseconds in
                    // long arithmetic.
                    nowtime = entity.getNowtime() * 1000L;
                    memo = entity.getMemo();
                    EasyLog.e(formatAll.format(new Date(nowtime)));
                    WelfareEntity.Today today = entity.getToday();
                    WelfareEntity.Next next = entity.getNext();


                    if (today != null) {

                        startTime = today.getStarttime() * 1000L;
                        endTime = today.getEndtime() * 1000L;
                        // Read by both click handlers in the header.
                        needcredit = today.getNeedcredit();
                        ImageLoader.getInstance().displayImage(StringUtils.formatString(today.getImg()), welfare_img, PhotoUtils.articleImageOptions);
                        welfare_title.setText(StringUtils.formatString(today.getTitle()));
                        real_price.setText("￥" + today.getMarketprice());
                        current_price.setText("￥" + today.getPrice());
                    }

                    if (next != null) {

                        ImageLoader.getInstance().displayImage(StringUtils.formatString(next.getImg()), next_welfare_img, PhotoUtils.articleImageOptions);
                        next_welfare_title.setText(StringUtils.formatString(next.getTitle()));


                        next_real_price.setText("￥" + next.getMarketprice());
                        next_current_price.setText("￥" + next.getPrice());
                        next_pre_time.setText("" + next_pre_format.format(new Date(next.getStarttime() * 1000L)));

                    }
                    isEnd = false;
                    isDetails = true;
                    // Pending ticks are removed before posting, so repeated responses keep a
                    // single chain. Two chains would move nowtime forward twice each second.
                    timeHandler.removeCallbacks(runnable);
                    timeHandler.postDelayed(runnable, 1000);
                    // Only the first successful response requests history page 1; later responses
                    // leave the list as it is.
                    if (pageIndex == 0) {
                        getHistory();
                    }
                }
                else if (msg.what == 304) {


                    ArrayList<WelfareHistoryEntity> list = (ArrayList<WelfareHistoryEntity>) msg.obj;


                    welfareHistoryEntities.addAll(list);
                    historyAdapter.notifyDataSetChanged();
                    EasyLog.e("msg.obj.size is ==== " + list.size());
                    // Clears the list object passed in by the presenter once its items have been
                    // copied.
                    list.clear();
                }


            } catch (Exception e) {

            }
        }
    };


    @Override
    protected String getFragmentName() {
        return "FragmentAction";
    }
    @Override
    public void welfareIndex(WelfareEntity model) {
        // On success, message 1 carries the entity. Otherwise message 3 goes out with no payload,
        // and dataHandler only completes the refresh for it.
        if (model != null && isSuccess(model.getCode())) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = 1;
            dataHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 3;
            dataHandler.sendMessage(msg);
        }
    }


    @Override
    public void welfareHistory(ArrayList<WelfareHistoryEntity> list) {
        // A null or empty page posts 313 with no payload; pageIndex has already been incremented
        // by getHistory.
        if (list != null&&list.size()>0) {
            Message msg = new Message();
            msg.obj = list;
            msg.what = 304;
            dataHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 313;
            dataHandler.sendMessage(msg);
        }



    }


}
