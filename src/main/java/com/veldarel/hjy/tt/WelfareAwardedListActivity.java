/*
 * Shows the winners of one welfare item: a header with the item's image, title, prices and status,
 * followed by a list of prize users. onCreate reads the welfare entity and id from the intent,
 * sets up the adapter over pm9DataEntity, and calls addHeadView, which inflates the header and
 * requests the data on a background executor. The presenter returns the result through
 * welfareAward, which posts it to the handler. The handler fills the header, appends users to the
 * shared list and notifies the adapter. Tapping a user row opens that user's fan center.
 */
package com.veldarel.hjy.tt;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.WelfareAwardedPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.WelfareAwardListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.WelfareAwardListEntity;
import com.veldarel.hjy.entitiy.WelfareEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WelfareAwardedListActivity extends BaseActivity implements WelfareAwardedPresenter.IWelfareAwardedView {

    @Bind(R.id.backBtn)
    ImageView backBtn;

    @OnClick(R.id.backBtn)
    public void backBtn() {
        WelfareAwardedListActivity.this.finish();
    }

    //-----header start------
    TextView next_pre_time;
    ImageView next_welfare_img;
    TextView next_welfare_title;
    TextView next_current_price;
    TextView next_real_price;
    //-----header end------
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;
    ListView realListView;
    WelfareAwardListAdapter mAdapter;

    ArrayList<WelfareAwardListEntity.Prizeuser> pm9DataEntity = new ArrayList<>();


    @Bind(R.id.title_name)
    TextView title_name;
    WelfareEntity entity;
    WelfareAwardedPresenter welfareAwardedPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_awarded_user);
        ButterKnife.bind(this);
        // Both values come from the intent's extras bundle, so the intent must carry extras. A
        // welfare.id of -1 means none was passed, and entity is used only in that case.
        entity = (WelfareEntity) getIntent().getExtras().getSerializable("details");
        welfareId= getIntent().getExtras().getInt("welfare.id",-1);
        // The title is replaced only when an explicit id was passed; otherwise the layout's own
        // text stays.
        if(welfareId!=-1){
            title_name.setText("中奖用户");
        }
        welfareAwardedPresenter = new WelfareAwardedPresenter(this);
        realListView = welfareDataList.getRefreshableView();
        // Pull-to-refresh is turned off, so the list shows only what the single request in
        // addHeadView loads.
        welfareDataList.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new WelfareAwardListAdapter(pm9DataEntity, this);
        realListView.setAdapter(mAdapter);
        // addHeadView must run after realListView is assigned, because it adds the header to that
        // list and sets its item listener.
        addHeadView();
        mAdapter.notifyDataSetChanged();
    }

    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat next_pre_format = new SimpleDateFormat("MM月dd日");

    /**
     * dispatchMessage is overridden, so every message reaches this code. Each one first ends the
     * refresh state and finishes by notifying the adapter, and only what 307 means draws anything.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                welfareDataList.onRefreshComplete();
                if (msg.what == 307) {
                    WelfareAwardListEntity model = (WelfareAwardListEntity) msg.obj;
                    WelfareAwardListEntity.Detail detail=model.getDetail();
                    if(detail!=null){
                        ImageLoader.getInstance().displayImage(StringUtils.formatString(detail.getImg()), next_welfare_img, PhotoUtils.articleImageOptions);
                        next_welfare_title.setText(StringUtils.formatString(detail.getTitle()));
                        next_real_price.setText("￥" + detail.getMarketprice());
                        next_current_price.setText("￥" + detail.getPrice());
                        if (detail.getStatus() == 0) {
                            // Multiplying the start time by 1000L makes the product a long, so a
                            // seconds value such as 1500000000 becomes 1500000000000 ms instead of
                            // overflowing an int. Statuses 0, 1 and 2 each add a label after the
                            // date, and any other status shows the date alone.
                            next_pre_time.setText(next_pre_format.format(new Date(detail.getStarttime() * 1000L)) + " 活动已结束");
                        } else if (detail.getStatus() == 1) {
                            next_pre_time.setText(next_pre_format.format(new Date(detail.getStarttime() * 1000L)) + " 活动进行中");
                        } else if (detail.getStatus() == 2) {
                            next_pre_time.setText(next_pre_format.format(new Date(detail.getStarttime() * 1000L)) + " 未开始");
                        } else {
                            next_pre_time.setText("" + next_pre_format.format(new Date(detail.getStarttime() * 1000L)));
                        }
                    }
                    if (model.getPrizeuser() != null && model.getPrizeuser().size() > 0) {
                        // Users are appended to the same list the adapter holds, so the notify
                        // call below is what makes them appear.
                        pm9DataEntity.addAll(model.getPrizeuser());
                    }
                }
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    int pageIndex = 1;
    int welfareId=0;
    void addHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.welfare_awarded_user_head, null);
        next_pre_time = (TextView) ButterKnife.findById(view, R.id.next_pre_time);
        next_welfare_img = (ImageView) ButterKnife.findById(view, R.id.next_welfare_img);
        next_welfare_title = (TextView) ButterKnife.findById(view, R.id.next_welfare_title);
        next_current_price = (TextView) ButterKnife.findById(view, R.id.next_current_price);
        next_real_price = (TextView) ButterKnife.findById(view, R.id.next_real_price);
        next_real_price.getPaint().setAntiAlias(true);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags, including the
        // anti-aliasing just set, and draws a line through the market price.
        next_real_price.getPaint().setFlags(next_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        realListView.addHeaderView(view);
        // The request runs on the shared executor, off the UI thread, and its result comes back
        // through welfareAward.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                WelfareEntity model = new WelfareEntity();
                model.setAction(HttpAction.WELFARE_PRIZE);
                // When no welfare.id was passed, the id of the entity's today item is used and
                // stored back into welfareId.
                if(welfareId==-1){
                   welfareId=entity.getToday().getId();
                   model.setId(welfareId);
                }else{
                    model.setId(welfareId);
                }
                welfareAwardedPresenter.welfareAward(TrunkApplication.ctx, model);
            }
        });
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position == " + position);
                // Positions 0 and 1 are treated as non-user rows, so a tap at position 3 opens the
                // user at index 1 of pm9DataEntity.
                if (position > 1) {
                    Bundle bundle = new Bundle();
                    int fid = pm9DataEntity.get(position - 2).getUid();
                    bundle.putInt("uid", fid);
                    gotoActivity(FanCenterActivity.class, bundle);
                }
            }
        });
    }


    @Override
    protected String getActivityName() {
        return "WelfareAwardedListActivity";
    }

    @Override
    public void welfareAward(WelfareAwardListEntity model) {
        // A null model is sent as message 802. The handler draws nothing for it but still ends
        // refreshing and notifies the adapter.
        if (model != null) {
            Message msg = new Message();
            msg.what = 307;
            msg.obj = model;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 802;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
