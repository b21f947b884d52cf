/*
 * Shows the user's personal centre: a header filled from the cached session, counts for follows,
 * fans, shows and tests, wallet figures, message badges and a daily sign-in button, plus rows that
 * open other screens. Network calls run on HttpBuilder.executorService or on a private thread. The
 * presenter callbacks only wrap results in Messages for handler or dataHandler, and those handlers
 * update the views. A resume starts a chain: the user-info result rebuilds the session and calls
 * updateCenter, which requests relative counts, and their arrival requests money figures. Sign-in
 * state is checked on each resume that has a token, and on demand through setReCheckSignIn.
 */
package com.veldarel.hjy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PushNumUtil;
import com.app.http.service.iview.IGetUserInfoView;
import com.app.http.service.presenter.GetUserInfoPresenter;
import com.app.http.service.presenter.GetUserMoneyPresenter;
import com.app.http.service.presenter.GetUserRelativePresenter;
import com.app.http.service.presenter.SignCheckedPresenter;
import com.app.http.service.presenter.SignInPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyIndentActivity;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.PushEntity;
import com.veldarel.hjy.entitiy.SignInEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.UserMoneyEntity;
import com.veldarel.hjy.entitiy.UserRelativeDataEntity;
import com.veldarel.hjy.tt.ApplyForExpertActivity;
import com.veldarel.hjy.tt.MyAttention;
import com.veldarel.hjy.tt.MyChangeActivity;
import com.veldarel.hjy.tt.MyCollectActivity_2;
import com.veldarel.hjy.tt.MyFanActivity;
import com.veldarel.hjy.tt.MyGoldActivity;
import com.veldarel.hjy.tt.MyIntegralActivity_New;
import com.veldarel.hjy.tt.MyMessageActivity_;
import com.veldarel.hjy.tt.MyRedPacketsActivity;
import com.veldarel.hjy.tt.MySettingActivity;
import com.veldarel.hjy.tt.MyShowActivity;
import com.veldarel.hjy.tt.MyTestActivity;
import com.veldarel.hjy.tt.MyToiletryBagActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SaveNickNameActivity;
import com.veldarel.hjy.tt.ShippingAddressActivity;
import com.veldarel.hjy.tt.SysSettingActivity;
import com.veldarel.hjy.tt.WelfareOfMineInMainActivity;
import com.veldarel.hjy.tt.YhlWebActivity;
import com.veldarel.hjy.tt.invite.friend.InviteFriendMainActivity;
import com.veldarel.hjy.view.BadgeView;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class FragmentMine extends BaseFragment implements IGetUserInfoView,
        GetUserRelativePresenter.IGetUserRelaticeView, KVO.Observer, SignInPresenter.ISignIn, SignCheckedPresenter.ICheckSignIn, GetUserMoneyPresenter.IGetUserMoneyView {

    /**
     * Holds the one instance that getFragmentInstance hands out. It is static and never reset
     * here, so it outlives any single view of the fragment.
     */
    public static FragmentMine newFragment = null;

    /**
     * Created in different places. The info presenter is made on the worker in onResume or after a
     * successful sign-in, and the relative presenter is made in onStart.
     */
    public GetUserInfoPresenter getUserInfoPresenter;
    public GetUserRelativePresenter getUserRelativePresenter;



    /**
     * Kept across onCreateView calls, so the layout is inflated and bound once and then
     * reattached.
     */
    View rootView;
    SignInPresenter signInPresenter;
    SignCheckedPresenter checkSignInpresenter;
    @Bind(R.id.user_img)
    SimpleDraweeView user_img;

    @Bind(R.id.iv_usertype)
    ImageView iv_usertype;

    @Bind(R.id.level_img)
    ImageView level_img;

    @Bind(R.id.attention)
    TextView attention;

    @Bind(R.id.fan)
    TextView fan;

    @Bind(R.id.show)
    TextView show;

    @Bind(R.id.my_test)
    TextView my_test;

    @Bind(R.id.nickname)
    TextView nickname;

    @Bind(R.id.score)
    TextView score;

    @Bind(R.id.tv_test_count)
    TextView tv_test_count;

    @Bind(R.id.tv_user_info)
    TextView tv_user_info;

    @Bind(R.id.tv_gold)
    TextView tv_gold;

    @Bind(R.id.tv_money_num)
    TextView tv_money_num;

    @Bind(R.id.tv_redpackets_count)
    TextView tv_redpackets_count;

    @Bind(R.id.tv_apply_for_expert)
    TextView tv_apply_for_expert;





    @Bind(R.id.scroll_layout)
    ScrollView scroll_layout;

    /**
     * Snapshot of the session user. It is re-read in onResume, in updateCenter and when message 18
     * arrives, and stays null until a session is found.
     */
    UserInfoEntity entity = null;

    @Bind(R.id.my_message_badge)
    BadgeView my_message_badge;

    @Bind(R.id.my_test_badge)
    BadgeView my_test_badge;


    /**
     * Registers for GET_PUSH_NUM on the application's KVO so onEvent can refresh the badges.
     * onDestroy removes the same registration, keeping the pair balanced.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrunkApplication.ctx.getKvo().registerObserver("GET_PUSH_NUM", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrunkApplication.ctx.getKvo().removeObserver("GET_PUSH_NUM", this);
    }

    /**
     * Lazily creates the shared instance. name goes into the arguments only on the first call, so
     * a later call with a different name returns the existing fragment unchanged.
     */
    public static FragmentMine getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentMine();

            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    /**
     * Alias for getFragmentInstance, so it also returns the shared instance rather than a new one.
     */
    public static FragmentMine newInstance(String name) {
        return getFragmentInstance(name);
    }

    /**
     * Recreates the relative, money, sign-in and sign-check presenters on every start, each with
     * this fragment as its view. updateCenter and message 16 use the first two after onResume's
     * request returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        getUserRelativePresenter = new GetUserRelativePresenter(this);
        getUserMoneyPresenter  = new GetUserMoneyPresenter(this);
        signInPresenter = new SignInPresenter(this);
        checkSignInpresenter = new SignCheckedPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a reused root is detached from the container it was
        // last added to before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent and bound once. Later calls skip bind because the fields
            // already point into this same root.
            rootView = inflater.inflate(R.layout.fragment_layout_mine, null);
            ButterKnife.bind(this, rootView);
        }
        // score is hidden on every creation. updateCenter and signIn also set its text but keep it
        // GONE.
        score.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Runs only when a non-empty token is stored. The check runs on the executor and creates the
     * presenter if onStart has not done so yet. Its answer arrives in checkSignIn(SignInEntity),
     * which posts 368 or 369 to dataHandler.
     */
    private void checkSignIn() {
        if (SessionBuilder.getToken() != null && !"".equals(SessionBuilder.getToken())) {
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (checkSignInpresenter == null) {
                        checkSignInpresenter = new SignCheckedPresenter(FragmentMine.this);
                    }
                    SignInEntity model = new SignInEntity();
                    model.setAction(HttpAction.SIGN_IN);
                    model.setType(HttpAction.ACTION_SIGN.CHECK_SIGN.getValue());
                    checkSignInpresenter.checkgSignIn(TrunkApplication.ctx, model);
                }
            });
        }
    }

    /**
     * Acts only when isGoLogin returns false and a non-empty token exists. The request runs on a
     * new thread through runnable, while score is updated at once: a credit1 of 120 shows 125金币,
     * but the view stays GONE. The label and clickability change only when dataHandler receives
     * the reply.
     */
    @OnClick(R.id.signIn)
    public void signIn() {
        if (!SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity())) {
            if (SessionBuilder.getToken() != null && !"".equals(SessionBuilder.getToken())) {
                new Thread(runnable).start();
                score.setText((entity.getCredit1() + 5) + "金币");
                score.setVisibility(View.GONE);
            }
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Looper.prepare gives this thread its own message queue so the sign-in call can
            // use Looper-bound objects here. Looper.loop then serves that queue until the quit
            // queued after the sign-in call runs.
            Looper.prepare();

            SignInEntity model = new SignInEntity();
            model.setAction(HttpAction.SIGN_IN);
            // GO_SIGN asks for an actual sign-in, whereas checkSignIn sends CHECK_SIGN. The reply
            // comes back through signIn(SignInEntity) as message 407 or 361.
            model.setType(HttpAction.ACTION_SIGN.GO_SIGN.getValue());

            signInPresenter.signIn(TrunkApplication.ctx, model);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quit();
                }
            });
            Looper.loop();
        }
    };

    /**
     * Refills the header from the stored session, then requests relative counts on the executor.
     * That answer reaches userInfoRelative and then handler message 16. It touches views directly,
     * so it must run on the views' thread after binding.
     */
    public void updateCenter() {
        entity = SessionBuilder.getInstance(activity).getSession();
        ImageUtils.frescoImageDisplay(user_img, SessionBuilder.getUserImg());

        int imgRsId = getUserTypeId(entity.getGroupid());
        iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + imgRsId));

        // An apply_status of 1 shows the apply prompt, and applyForExpert navigates only in that
        // same case. Any other value shows the group name instead.
        if (entity.getApply_status() == 1) {
            tv_apply_for_expert.setText("申请成为专家");
        } else {
            tv_apply_for_expert.setText("" + entity.getGroupname());
        }
        nickname.setText("" + entity.getNickname());
        int levelImgId = getLevel(entity.getCredit2());
        level_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + levelImgId));
        score.setText(entity.getCredit1() + "金币");
        score.setVisibility(View.GONE);
        // A gender string of "1" gives 男 and any other value gives 女. The skin key is turned into
        // text by SessionBuilder.getSkinTypeByKey.
        tv_user_info.setText((entity.getGender().equals("1") ? "男" : "女") + " | " + SessionBuilder.getSkinTypeByKey("" + entity.getSkin()));
        HttpBuilder.executorService.execute(new Runnable() {

            @Override
            public void run() {
                getUserRelativePresenter.userInfoRelative(activity, entity);
            }
        });
    }

    @Override
    protected String getFragmentName() {
        return "FragmentMine";
    }

    @OnClick(R.id.user_img)
    public void updateUserInfo() {
        EasyLog.d("user_img.......");
        gotoActivity(MySettingActivity.class);
    }

    /**
     * my_subscribe and my_test_layout open the same MyTestActivity. They differ in the FLAG extra,
     * 258 here and 257 there, and in the uid bundle that only my_test_layout adds.
     */
    @OnClick(R.id.my_subscribe)
    public void my_subscribe() {
        EasyLog.d("my_subscribe.......");
        Intent intent = new Intent(getActivity(), MyTestActivity.class);
        intent.putExtra("FLAG", 258);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * Passes the current session uid under the key uid. fan_layout and my_show_layout build the
     * same bundle for their screens.
     */
    @OnClick(R.id.attention_layout)
    public void attention_layout() {
        EasyLog.d("attention_layout.......");
        Bundle bundle = new Bundle();
        bundle.putInt("uid", SessionBuilder.getUid());
        gotoActivity(MyAttention.class, bundle);
    }

    @OnClick(R.id.fan_layout)
    public void fan_layout() {
        EasyLog.d("fan_layout.......");
        Bundle bundle = new Bundle();
        bundle.putInt("uid", SessionBuilder.getUid());
        gotoActivity(MyFanActivity.class, bundle);
    }

    @OnClick(R.id.my_show_layout)
    public void my_show_layout() {
        EasyLog.d("my_show_layout.......");
        Bundle bundle = new Bundle();
        bundle.putInt("uid", SessionBuilder.getUid());
        gotoActivity(MyShowActivity.class, bundle);
    }

    @OnClick(R.id.tv_test_count)
    public void my_test_layout() {
        EasyLog.d("my_test_layout.......");
        Bundle bundle = new Bundle();
        bundle.putInt("uid", SessionBuilder.getUid());
        Intent intent = new Intent(getActivity(), MyTestActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("FLAG", 257);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    @OnClick(R.id.invite_friends_layout)
    public void invite_friends_layout() {
        gotoActivity(InviteFriendMainActivity.class);
    }


    @OnClick(R.id.my_message)
    public void my_message() {
        EasyLog.d("my_message");
        gotoActivity(MyMessageActivity_.class);
    }

    @OnClick(R.id.my_collect)
    public void my_collect() {
        EasyLog.d("my_collect");
        gotoActivity(MyCollectActivity_2.class);
    }

    @OnClick(R.id.my_welfare)
    public void my_welfare() {
        EasyLog.d("my_welfare");
        gotoActivity(WelfareOfMineInMainActivity.class);

    }

    @OnClick(R.id.base_info)
    public void my_score() {
        EasyLog.d("my_score");
        gotoActivity(MyIntegralActivity_New.class);
    }

    @OnClick(R.id.my_setting)
    public void my_setting() {
        EasyLog.d("my_setting");
        gotoActivity(SysSettingActivity.class);
    }

    /**
     * Navigates only when the stored entity has apply_status 1, matching the label set in
     * updateCenter. Otherwise the click does nothing.
     */
    @OnClick(R.id.view_apply_for_expert)
    public void applyForExpert() {
        EasyLog.d("tv_apply_for_expert");
        if (entity.getApply_status() == 1) {
            gotoActivity(ApplyForExpertActivity.class);
        }
    }

    @OnClick(R.id.my_indent)
    public void myIndent() {
        gotoActivity(MyIndentActivity.class);
    }

    @OnClick(R.id.my_toiletry)
    public void myToiletry() {
        gotoActivity(MyToiletryBagActivity.class);
    }



    /**
     * Each resume scrolls to the top and reloads the session. If a session exists, it refreshes
     * user info and badges. The sign-in check runs either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        scroll_layout.scrollTo(0, 0);
        entity = SessionBuilder.getInstance(activity).getSession();
        if (entity != null) {
            HttpBuilder.executorService.execute(new Runnable() {

                @Override
                public void run() {
                    // setAction changes the shared entity in place before it is handed to the
                    // presenter.
                    entity.setAction(HttpAction.ACTION_INFO);
                    getUserInfoPresenter = new GetUserInfoPresenter(FragmentMine.this);
                    getUserInfoPresenter.userInfo(activity, entity);
                }
            });
            initPush();
        }

        checkSignIn();

        // Any exception while checking or building the dialog, such as a null guide or session, is
        // caught and dropped, so the prompt is simply not shown.
        try {
            // Prompts for a nickname change when the guide flag is not 1 and the session nickname
            // is longer than 7 characters, for example 8. Both buttons set the flag to 1 and save
            // it, so the prompt is not repeated for that stored guide.
            if(SessionBuilder.getInstance(getActivity()).getAppGuide().getIs_update_nickname() != 1){
                if( SessionBuilder.getInstance(TrunkApplication.ctx).getSession().getNickname()!=null &&
                SessionBuilder.getInstance(TrunkApplication.ctx).getSession().getNickname().length()>7){
                    final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(activity, "需要修改昵称吗?");
                    builder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppGuideEntity appGuideEntity = SessionBuilder.getInstance(getActivity()).getAppGuide();
                            appGuideEntity.setIs_update_nickname(1);
                            SessionBuilder.getInstance(getActivity()).updateAppGuide(appGuideEntity);
                            builder.dismiss();
                            gotoActivity(SaveNickNameActivity.class);

                        }
                    });
                    builder.setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            AppGuideEntity appGuideEntity = SessionBuilder.getInstance(getActivity()).getAppGuide();
                            appGuideEntity.setIs_update_nickname(1);
                            SessionBuilder.getInstance(getActivity()).updateAppGuide(appGuideEntity);
                        }
                    });
                    builder.show();
                }
            }
        }catch (Exception e){}
    }

    /**
     * Asks the application to close unused activities each time this fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        TrunkApplication.ctx.exitUnusedActivity();
    }


    @Bind(R.id.sign_status)
    TextView sign_status;

    @Bind(R.id.signIn)
    View signIn;

    /**
     * Reads cached push counts for the current token. A positive message count shows its number on
     * the badge, the test badge only toggles visibility, and no cache hides both. An exception is
     * printed and stops the update.
     */
    private void initPush() {
        try {
            PushEntity entity = PushNumUtil.get(SessionBuilder.getToken());
            if (entity != null) {
                if (entity.getMyMessage() > 0) {
                    my_message_badge.setVisibility(View.VISIBLE);
                    my_message_badge.setText("" + entity.getMyMessage());
                } else {
                    my_message_badge.hide();
                }

                if (entity.getMyTestMessage() > 0) {
                    my_test_badge.setVisibility(View.VISIBLE);
                } else {
                    my_test_badge.hide();
                }
            } else {
                my_message_badge.hide();
                my_test_badge.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息回调
     */
    @Override
    public void getInfo(UserInfoEntity model) {
        // Forwards only non-null replies with a successful code, posting them as message 18 so the
        // session is rebuilt on handler's thread. Other replies leave the header as it is.
        if (model != null) {
            if (isSuccess(model.getCode())) {
                Message msg = new Message();
                msg.what = 18;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 用户信息关联回调
     */
    @Override
    public void userInfoRelative(UserRelativeDataEntity model) {
        // Unlike getInfo, posts the reply as message 16 with no null or code check.
        Message msg = new Message();
        msg.what = 16;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    /**
     * Expects a PushEntity as the first argument and applies the same badge rules as initPush. The
     * difference is that a null entity leaves the badges untouched instead of hiding them.
     */
    @Override
    public void onEvent(String event, Object... args) {
        try {
            if (event.equals("GET_PUSH_NUM")) {
                PushEntity entity = (PushEntity) args[0];
                if (entity != null) {
                    if (entity.getMyMessage() > 0) {
                        my_message_badge.setVisibility(View.VISIBLE);
                        my_message_badge.setText("" + entity.getMyMessage());
                    } else {
                        my_message_badge.hide();
                    }

                    if (entity.getMyTestMessage() > 0) {
                        my_test_badge.setVisibility(View.VISIBLE);
                    } else {
                        my_test_badge.hide();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to the Looper of the thread that constructs the fragment, so callbacks from worker
     * threads reach the views on that thread. Message 18 saves user info and rebuilds the header.
     * Message 16 fills the counts and then requests money. Message 4113 fills the wallet when its
     * code is successful. Any exception is caught and ignored.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            try {
                if (msg.what == 18) {
                    UserInfoEntity model = (UserInfoEntity) msg.obj;
                    EasyLog.e("" + model.toString());
                    // The model's toString is what gets stored as the session. It is read back so
                    // entity matches the stored form, and updateCenter reads it once more.
                    SessionBuilder.getInstance(activity).builderSession(model.toString());
                    entity = SessionBuilder.getInstance(activity).getSession();
                    updateCenter();
                } else if (msg.what == 16) {
                    UserRelativeDataEntity model = (UserRelativeDataEntity) msg.obj;
                    EasyLog.e("获取粉丝==" + model.toString());
                    attention.setText("" + model.getFollows());
                    fan.setText("" + model.getFans());
                    show.setText("" + model.getShows());
                    my_test.setText("" + model.getTests());
                    // The test count appears twice: plain in my_test and inside the 您已完成…次测试
                    // sentence.
                    tv_test_count.setText("您已完成" + model.getTests() + "次测试");

                    // The money request starts only after the relative counts arrive, so the
                    // wallet fields fill last in the chain.
                    HttpBuilder.executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            getUserMoneyPresenter.userInfoMoney(activity);
                        }
                    });
                } else if(msg.what == 4113){
                    UserMoneyEntity userMoneyEntity = (UserMoneyEntity) msg.obj;
                    if(isSuccess(userMoneyEntity.getCode())){
                        tv_money_num.setText(userMoneyEntity.money+"元");
                        tv_redpackets_count.setText(userMoneyEntity.redpacket+"个");
                        tv_gold.setText(userMoneyEntity.credit);
                    }
                }
            } catch (Exception e) {
            }
        }


    };

    /**
     * Drives the sign-in row. 407 is a successful sign-in, 361 a failed one, and 368 and 369 are
     * check results with status 0 and non-zero. 407 and 369 set 已签到 and disable the button; 361
     * and 368 restore 签到 and re-enable it.
     */
    private Handler dataHandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            if (msg.what == 407)
            {
                SignInEntity entity = (SignInEntity)msg.obj;

                sign_status.setText("已签到");
                signIn.setClickable(false);
                AppToast.toastMsgCenter(TrunkApplication.ctx, "签到成功！").show();
                // The integral toast appears only when the reply reports credit_ above zero, and
                // it is always shown with 5 rather than with credit_.
                if( entity.getCredit_() > 0 ) {
                    IntegralToast toast = new IntegralToast(TrunkApplication.ctx);
                    toast.show(5);
                }
                /**
                 * 重新更新积分
                 */
                HttpBuilder.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Re-requests user info so the credits refresh. The reply runs the 18, 16,
                        // 4113 chain again.
                        FragmentMine.this.entity.setAction(HttpAction.ACTION_INFO);
                        getUserInfoPresenter = new GetUserInfoPresenter(FragmentMine.this);
                        getUserInfoPresenter.userInfo(activity, FragmentMine.this.entity);
                    }
                });


            }
            else if( msg.what == 361)
            {
                SignInEntity entity = (SignInEntity)msg.obj;
                // Only code 500 shows a failure toast with the server message. Any other failure
                // just resets the row.
                if( entity.getCode() == 500 )
                {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "签到失败！" + entity.getMessage()).show();
                }
                sign_status.setText("签到");
                signIn.setClickable(true);
            }
            else if( msg.what == 368)
            {
                sign_status.setText("签到");
                signIn.setClickable(true);
            }
            else if( msg.what == 369)
            {
                SignInEntity entity = (SignInEntity)msg.obj;

                sign_status.setText("已签到");
                signIn.setClickable(false);
            }
            // Handed to Handler after the checks. Messages sent this way carry no callback and no
            // handleMessage override exists here, so nothing further happens.
            super.dispatchMessage(msg);
        }
    };

    /**
     * A status of 0 maps to 368, which re-enables the button. Any other status maps to 369, which
     * marks the row as signed.
     */
    @Override
    public void checkSignIn(SignInEntity model) {
        Message msg = new Message();
        msg.obj = model;
        if( model.getStatus() == 0 )
        {
            msg.what = 368;
        }
        else
        {
            msg.what = 369;
        }
        dataHandler.sendMessage(msg);
    }

    /**
     * A code that passes isSuccess maps to 407, anything else to 361. The model travels as msg.obj
     * for the toast and credit checks.
     */
    @Override
    public void signIn(SignInEntity model) {
        Message msg = new Message();
        if( isSuccess(model.getCode()))
        {
            msg.what = 407;
        }
        else
        {
            msg.what = 361;
        }
        msg.obj = model;

        dataHandler.sendMessage(msg);
    }

    /**
     * Supplies an int that setReCheckSignIn compares with HttpAction.ACTION_RE_SIGN values.
     */
    public interface IReCheckSignMine
    {
        int reCheckSignInMine();
    }

    /**
     * reCheckSignInMine can be called twice, once per branch test, so it should return the same
     * value each time. LOG_OUT resets the row when views are bound and sets
     * TrunkApplication.isSign to 1. RE_CHECK reruns checkSignIn. Other values do nothing.
     */
    public void setReCheckSignIn( IReCheckSignMine reCheckSign )
    {
        if( reCheckSign.reCheckSignInMine() == HttpAction.ACTION_RE_SIGN.LOG_OUT.getValue())
        {
            // sign_status is null while no view is bound, so the label and button updates are skipped then.
            if( sign_status != null )
            {
                sign_status.setText("签到");
                signIn.setClickable(true);
            }

            TrunkApplication.isSign = 1;
        }
        else if( reCheckSign.reCheckSignInMine() == HttpAction.ACTION_RE_SIGN.RE_CHECK.getValue())
        {
            checkSignIn();
        }
    }





    /**
     * Posts the wallet reply as message 4113. The code check happens in handler.
     */
    @Override
    public void userInfoMoney(UserMoneyEntity userMoneyModel) {
        Message msg = new Message();
        msg.what = 4113;
        msg.obj = userMoneyModel;
        handler.sendMessage(msg);
    }

    /**
     * Created in onStart and used only when handler gets message 16.
     */
    public GetUserMoneyPresenter getUserMoneyPresenter;

    @OnClick(R.id.my_redpackets)
    public void myRedpackets(){
        gotoActivity(MyRedPacketsActivity.class);
    }

    @OnClick(R.id.my_change)
    public void myChange(){
        gotoActivity(MyChangeActivity.class);
    }

    @OnClick(R.id.my_gold)
    public void myGold(){
        gotoActivity(MyGoldActivity.class);
    }


    /**
     * Opens YhlWebActivity with action jysm and href set to APP_BASE_URL followed by
     * EXPERIENCE_EXPLAIN.
     */
    @OnClick(R.id.level_img)
    public void levelExplain(){
        Bundle bundle = new Bundle();
        bundle.putString("action","jysm");
        bundle.putString("href", HttpBuilder.APP_BASE_URL + HttpBuilder.EXPERIENCE_EXPLAIN);
        gotoActivity(YhlWebActivity.class,bundle);
    }

    @OnClick(R.id.my_address)
    public void my_address(){
        EasyLog.d("my_address");
        gotoActivity(ShippingAddressActivity.class);
    }


}
