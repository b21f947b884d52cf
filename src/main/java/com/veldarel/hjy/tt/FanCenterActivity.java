/*
 * Shows another user's profile page: a header with avatar, nickname, level, counts and a follow
 * button, above a paged list of that user's posts. onCreate builds the header and then starts two
 * background requests on HttpBuilder.executorService, one for the profile and one for page 1 of
 * the posts. Replies come back through fansHome, show and addFan, which wrap them in Messages for
 * three Handlers, so the views are updated on the main thread. pageIndex and fanShowEntities are
 * shared between the pull-up listener and the show_data handler, while is_followed_status and
 * currentUid are filled from the profile reply and read by the follow dialog and the header links.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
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
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.FansHomePresenter;
import com.app.http.service.presenter.TaShowDataPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.FanShowAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.FanShowInfoDetailsEntity;
import com.veldarel.hjy.entitiy.TaShowDataEntity;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 功能:他的主页(关注粉丝)
 */
public class FanCenterActivity extends BaseActivity implements FansHomePresenter.IFansHome, AddFanPresenter.IAddFanView, TaShowDataPresenter.IShowData, KVO.Observer {
    /**
     * 1-based number of the last requested page of posts; a pull-up raises it before asking for
     * the next page, and an empty reply past page 1 lowers it back.
     */
    int pageIndex = 1;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;
    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    /**
     * These header views are not bound by ButterKnife; addFanCenterHeader looks them up, and it
     * must run before any profile reply is handled, because the handler writes straight into them.
     */
    View attention_layout;
    View fan_layout;
    View my_test_layout;
    View add_attention;
    CircleImageView user_img;
    TextView nickname;
    ImageView level_img, sex_img;
    TextView score, skin_type, attention, fan, my_test, tv_skin_type;
    TextView is_followed;
    TextView tv_groupname, tv_dtcount;
    ImageView xgtj_iv_usertype;
    FansHomePresenter fansHomePresenter;
    TaShowDataPresenter taShowDataPresenter;
    /**
     * Id of the profiled user as returned in the profile reply, not the intent extra; it stays 0
     * until that reply is handled, so header links tapped earlier pass uid 0.
     */
    public int currentUid;//他人uid
    /**
     * Read by the follow dialog to choose between follow and unfollow; set from the profile reply
     * and again after each successful follow change.
     */
    int is_followed_status;//是否关注(0:未关注;1:已关注)
    /**
     * Backing list for the post adapter; pages are appended in request order on the main thread,
     * and list positions map into it with an offset of two.
     */
    ArrayList<TaShowDataEntity> fanShowEntities = new ArrayList<TaShowDataEntity>(0);
    FanShowAdapter fanShowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy under the same event name that handler_follow
        // fires after a follow change.
        TrunkApplication.ctx.getKvo().registerObserver("FAN_CENTER_ATTENTION", this);
        setContentView(R.layout.mine_fan_info);
        // Binds backBtn, data_listview and loading_gif, so nothing above this line may touch them.
        ButterKnife.bind(this);
        fansHomePresenter = new FansHomePresenter(this);
        taShowDataPresenter = new TaShowDataPresenter(this);
        loading_gif.setVisibility(View.GONE);
        data_listview.setVisibility(View.VISIBLE);
        // The header is added before the profile request below is started, so its views exist by
        // the time the reply arrives.
        data_listview.getRefreshableView().addHeaderView(addFanCenterHeader());
        // Only pulling up from the end triggers a refresh, and that refresh loads the next page.
        data_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        fanShowAdapter = new FanShowAdapter(fanShowEntities, this);
        data_listview.setAdapter(fanShowAdapter);
        fanShowAdapter.notifyDataSetChanged();
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                FanShowInfoDetailsEntity model = new FanShowInfoDetailsEntity();
                model.setAction(HttpAction.HOME);
                // Extras are read on the worker thread; getExtras must not return null, and a
                // missing "uid" key reads as 0.
                model.setUid(getIntent().getExtras().getInt("uid"));
                fansHomePresenter.fansHome(FanCenterActivity.this, model);
            }
        });
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request so the stored value is the page
                // being fetched; if that page comes back empty, the show_data handler undoes the
                // increment.
                pageIndex++;
                getShowDate(pageIndex);
            }
        });
        // Loads page 1 alongside the profile request; the two replies may arrive in either order.
        getShowDate(pageIndex);
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions 0 and 1 are treated as non-data rows, so a tap at position 5 opens
                    // fanShowEntities.get(3), and taps at 0 or 1 do nothing.
                    if (position >= 2 && fanShowEntities.get(position - 2) != null) {
                        TaShowDataEntity entity = fanShowEntities.get(position - 2);
                        // The three type checks are separate ifs; an entry whose objtype matches
                        // none of them opens nothing. Share-train entries pass hasimg instead of
                        // uid.
                        if (entity.getObjtype() == HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", entity.getId());
                            bundle.putLong("uid", entity.getUid());
                            gotoActivity(ShowDiscussActivity.class, bundle);
                        }
                        if (entity.getObjtype() == HttpBuilder.OBJTYPE_FACE_MASK) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", entity.getId());
                            bundle.putLong("uid", entity.getUid());
                            gotoActivity(EffectDiscussActivity.class, bundle);
                        }
                        if (entity.getObjtype() == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", entity.getId());
                            bundle.putInt("hasimg", entity.getHasimg());
                            gotoActivity(TrainDiscussActivity.class, bundle);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Requests one page of the user's posts on the worker pool, and the reply comes back through
     * show(). The uid comes from the intent rather than currentUid, so this can run before the
     * profile reply is handled.
     */
    public void getShowDate(final int page) {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                TaShowDataEntity model = new TaShowDataEntity();
                model.setAction(HttpAction.SHOW_DATA);
                model.setInfo_center_type(1);
                model.setUid(getIntent().getExtras().getInt("uid"));
                model.setPage(page);
                taShowDataPresenter.taShow(TrunkApplication.ctx, model);
            }
        });
    }

    /**
     * Inflates the header with no parent so it can be handed to addHeaderView, caches its child
     * views in fields and wires their clicks before returning it.
     */
    public View addFanCenterHeader() {
        View view = LayoutInflater.from(TrunkApplication.ctx).inflate(R.layout.mine_fan_head, null);
        ButterKnife.bind(view);
        attention_layout = ButterKnife.findById(view, R.id.attention_layout);
        fan_layout = ButterKnife.findById(view, R.id.fan_layout);
        my_test_layout = ButterKnife.findById(view, R.id.my_test_layout);
        add_attention = ButterKnife.findById(view, R.id.add_attention);
        user_img = (CircleImageView) ButterKnife.findById(view, R.id.user_img);
        nickname = (TextView) ButterKnife.findById(view, R.id.nickname);
        level_img = (ImageView) ButterKnife.findById(view, R.id.level_img);
        sex_img = (ImageView) ButterKnife.findById(view, R.id.sex_img);
        score = (TextView) ButterKnife.findById(view, R.id.score);
        skin_type = (TextView) ButterKnife.findById(view, R.id.skin_type);
        attention = (TextView) ButterKnife.findById(view, R.id.attention);
        fan = (TextView) ButterKnife.findById(view, R.id.fan);
        my_test = (TextView) ButterKnife.findById(view, R.id.my_test);
        is_followed = (TextView) ButterKnife.findById(view, R.id.is_followed);
        xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);
        tv_skin_type = (TextView) ButterKnife.findById(view, R.id.tv_skin_type);
        tv_groupname = (TextView) ButterKnife.findById(view, R.id.tv_groupname);
        tv_dtcount = (TextView) ButterKnife.findById(view, R.id.tv_dtcount);
        attention_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyLog.d("attention_layout.......");
                Bundle bundle = new Bundle();
                // Uses currentUid from the profile reply rather than the intent extra.
                bundle.putInt("uid", currentUid);
                gotoActivity(TaAttentionActivity.class, bundle);
            }
        });
        fan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyLog.d("fan_layout.......");
                Bundle bundle = new Bundle();
                bundle.putInt("uid", currentUid);
                gotoActivity(TaFanActivity.class, bundle);
            }
        });
        my_test_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyLog.d("my_test_layout.......");
                Bundle bundle = new Bundle();
                bundle.putInt("uid", currentUid);
                Intent intent = new Intent(FanCenterActivity.this, MyTestActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("FLAG", 257);
                startActivity(intent);
                // Applies a right-to-left slide when the test list opens.
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);

            }
        });
        add_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only when isGoLogin returns false; otherwise the tap does
                // nothing more here.
                if (!SessionBuilder.getInstance(FanCenterActivity.this).isGoLogin(FanCenterActivity.this)) {
                    // The prompt is chosen from is_followed_status at tap time: 1 asks to
                    // unfollow, and any other value asks to follow.
                    final NiftyDialogBuilder dialogBuilder = is_followed_status == 1 ? DialogBuilder.twoBtnDialogBuilder(FanCenterActivity.this, "确定取消关注吗?") : DialogBuilder.twoBtnDialogBuilder(FanCenterActivity.this, "确定关注吗?");
                    dialogBuilder.show();
                    dialogBuilder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                            AttentionEntity model = new AttentionEntity();
                            // The status is read again when the user confirms: 1 sends
                            // CANCEL_FOLLOW, and any other value sends FOLLOW.
                            if (is_followed_status == 1) {
                                model.setAction(HttpAction.CANCEL_FOLLOW);
                            } else {
                                model.setAction(HttpAction.FOLLOW);
                            }
                            model.setFid(currentUid);
                            // A new presenter is made for each confirmation, and its reply comes
                            // back through addFan.
                            AddFanPresenter addFanPresenter = new AddFanPresenter(FanCenterActivity.this);
                            addFanPresenter.addFan(FanCenterActivity.this, model);
                        }
                    });
                    dialogBuilder.setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });
                }
            }
        });
        return view;
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return "FanCenterActivity";
    }

    /**
     * Receives the profile reply from fansHome; this Handler is created along with the activity,
     * so its code runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
        try{
            if (data_listview != null) {
                // The pull indicator is stopped first, so it ends for every message, including one
                // that fails further down.
                data_listview.onRefreshComplete();
            }
            if (FansHomePresenter.HANDLER_CODE == msg.what) {
                FanShowInfoDetailsEntity model = (FanShowInfoDetailsEntity) msg.obj;
                FanShowInfoDetailsEntity.Data data = model.getData();
                if (data != null) {
                    FanShowInfoDetailsEntity.User user = data.getUser();
                    FanShowInfoDetailsEntity.Num num = data.getNum();
                    if (user != null) {
                        // currentUid is taken from the reply and then compared with the logged-in
                        // uid; on one's own profile the follow button is hidden.
                        currentUid = user.getId();
                        if (SessionBuilder.getUid() == currentUid) {
                            add_attention.setVisibility(View.GONE);
                        }
                        is_followed_status = user.getIsfollow();
                        ImageLoader.getInstance().displayImage(StringUtils.formatString(user.getHeadimg()), user_img, PhotoUtils.myPicImageOptions);
                        int userTypeId = BaseFragment.getUserTypeId(user.getGroupid());
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userTypeId));
                        nickname.setText(StringUtils.formatString(user.getNickname()));
                        if (user.getGender() == 1) {
                            ImageLoader.getInstance().displayImage("drawable://2130838181", sex_img);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://2130838179", sex_img);
                        }
                        ImageLoader.getInstance().displayImage("drawable://" + StringUtils.getLevel(user.getCredit2()), level_img);
                        // The skin value is made into a string key before the lookup, and
                        // formatString is applied to the text that comes back.
                        tv_skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(user.getSkin() + "")));
                        // The group name label is shown only when the name contains "专家"; a null
                        // name hides it.
                        if (user.getGroupname() != null && user.getGroupname().contains("专家")) {
                            tv_groupname.setVisibility(View.VISIBLE);
                            tv_groupname.setText(user.getGroupname() + "");
                        } else {
                            tv_groupname.setVisibility(View.GONE);
                        }
                        // The label follows the server's isfollow flag, the same flag stored in
                        // is_followed_status above.
                        if (user.getIsfollow() == 1) {
                            is_followed.setText("已关注");
                        } else {
                            is_followed.setText("关注");
                        }
                    }
                    // The counts are handled apart from user, so a reply that has num but no user
                    // still fills them in.
                    if (num != null) {
                        attention.setText(num.getFollows() + "");
                        fan.setText(num.getFans() + "");
                        my_test.setText(num.getTests() + "");
                        tv_dtcount.setText("全部动态（" + num.getShows() + "）");
                    }
                }
            }}catch (Exception e){}
        }
    };

    /**
     * May run off the main thread; it only forwards the model to handler, tagged with
     * FansHomePresenter.HANDLER_CODE, which is the one code that handler acts on.
     */
    @Override
    public void fansHome(FanShowInfoDetailsEntity model) {
        EasyLog.e("" + model.toString());
        Message msg = new Message();
        msg.obj = model;
        msg.what = FansHomePresenter.HANDLER_CODE;
        handler.sendMessage(msg);
    }

    /**
     * Applies a successful follow change, with the direction taken from the action in the reply:
     * FOLLOW sets the status to 1, and any other action sets it to 0. The new state is then fired
     * as the FAN_CENTER_ATTENTION event with 1 or 0.
     */
    Handler handler_follow = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BaseEntity model = (BaseEntity) msg.obj;
            if (HttpAction.FOLLOW.equals(model.getAction())) {
                is_followed_status = 1;
                is_followed.setText("已关注");
                AppToast.toastMsgCenter(FanCenterActivity.this, "关注成功!").show();
                TrunkApplication.ctx.getKvo().fire("FAN_CENTER_ATTENTION", 1);
            } else {
                is_followed_status = 0;
                is_followed.setText("关注");
                AppToast.toastMsgCenter(FanCenterActivity.this, "已取消关注!").show();
                TrunkApplication.ctx.getKvo().fire("FAN_CENTER_ATTENTION", 0);
            }
        }
    };

    @Override
    public void addFan(final BaseEntity model) {
        // Codes 200 and 201 both count as success, and only then is the state changed, through
        // handler_follow.
        if (model != null && (model.getCode() == 200 || model.getCode() == 201)) {
            Message msg = new Message();
            msg.what = AddFanPresenter.HANDLER_CODE;
            msg.obj = model;
            handler_follow.sendMessage(msg);
        } else {
            // On failure, a follow shows the server's message, while a failed unfollow or a null
            // reply shows the fixed cancel-failed text.
            if (model != null && HttpAction.FOLLOW.equals(model.getAction())) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "" + model.getMessage()).show();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "取消关注失败!").show();
            }
        }

    }

    @Override
    public void show(ArrayList<TaShowDataEntity> model) {
        // Null or empty replies become code 292 and non-empty ones code 291, so show_data can tell
        // new rows from the end of the data.
        if (model != null && model.size() > 0) {
            // Each page is handed to the UI handler, which appends it on the main thread. The
            // list is never cleared, so it holds every page fetched so far.
            Message msg = new Message();
            msg.what = 291;
            msg.obj = model;
            show_data.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 292;
            show_data.sendMessage(msg);
        }
    }

    /**
     * Handles both page outcomes on the main thread and stops the pull indicator for each one.
     */
    Handler show_data = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                if (data_listview != null) {
                    data_listview.onRefreshComplete();
                }
                if (msg.what == 291) {
                    fanShowEntities.addAll((ArrayList<TaShowDataEntity>) msg.obj);
                    // A fresh adapter over the same list is set for each page, and the
                    // setSelection below then moves the view to the new rows.
                    fanShowAdapter = new FanShowAdapter(fanShowEntities, FanCenterActivity.this);
                    data_listview.setAdapter(fanShowAdapter);
                    fanShowAdapter.notifyDataSetChanged();
                    if (pageIndex > 1) {
                        // Counts ten rows per page plus the two leading positions: with pageIndex
                        // 3, the selection goes to (3-1)*10+2 = 22, the first row of page 3.
                        data_listview.getRefreshableView().setSelection(((pageIndex - 1) * 10) + 2);
                    }
                } else if (msg.what == 292) {
                    // An empty page 1 shows nothing; past page 1 the toast appears and pageIndex
                    // steps back, for example from 4 to 3, so the next pull-up asks for page 4
                    // again.
                    if (pageIndex > 1) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多了~").show();
                        pageIndex--;
                    }
                }
                // Runs for both codes; for 292 it is the only refresh of the list.
                if (fanShowAdapter != null) {
                    fanShowAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onEvent(String action, Object... args) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls backBtn, data_listview and loading_gif, so a handler message that
        // arrives later finds data_listview null; the handlers check for that before stopping the
        // refresh.
        ButterKnife.unbind(this);
        // Pairs with the registration in onCreate and uses the same event name.
        TrunkApplication.ctx.getKvo().removeObserver("FAN_CENTER_ATTENTION", this);
    }
}
