/*
 * Runs the skin test screen. It shows whether a tester is connected, lets the user pick the body
 * part to test, and turns each measurement it receives into an upload whose server result is shown
 * in a pop-up window. Measurements and connection changes arrive through the application's KVO bus
 * as TEST_RESULT and SKINTEST_DEVICE_STATE_CHANGED events. onEvent tags a measurement with the
 * chosen part, and saveAndPostValue clamps it, builds an UpLoadSkinResultEntity and posts it on
 * HttpBuilder.executorService. postCallBack then hands the reply to handler, which fires
 * SKIN_TEST_RESULT and opens the pop-up; partFlag, testOriginalEntity and the session's new-test
 * counter are shared between these steps.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.DeviceInfoProvider;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageLoadingHandler;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StandardProvider;
import com.app.http.service.presenter.PostAndGetSkinResultPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.slide.menu.SlidingMenu;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.view.CircleImageView;
import com.veldarel.hjy.view.popuwindow.SkinTestResultPopWindow;
import com.bluetooth.util.SkinTestUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Observer is for the two bus events, OnCheckedChangeListener is for the part picker, and
 * IPostSkinResult receives the upload reply in postCallBack.
 */
public class SkinTestActivity_ extends BaseActivity implements KVO.Observer, RadioGroup.OnCheckedChangeListener,PostAndGetSkinResultPresenter.IPostSkinResult {

    @Bind(R.id.user_img)
    CircleImageView user_img;

    @Bind(R.id.iv_usertype)
    ImageView iv_usertype;

    @Bind(R.id.head_title)
    TextView head_title;

    @Bind(R.id.two_device)
    TextView two_device;

    @Bind(R.id.rg_part)
    RadioGroup rg_part;

    @Bind(R.id.skintest_gif)
    SimpleDraweeView skintest_gif;

    @Bind(R.id.tv_state)
    TextView tv_state;

    @Bind(R.id.has_new_history)
    TextView has_new_history;
    /**
     * This is a second badge with the same id, looked up inside the sliding menu rather than bound
     * by ButterKnife. It is null until initSlidingMenu runs, which is why onResume checks it
     * before use.
     */
    private TextView has_new_history_;

    String tag="SkinTestActivity_";

    @Bind(R.id.result_view)
    View result_view;

    @Bind(R.id.no_result_view)
    View no_result_view;


    float waterValues=0;
    float oilValues=0;
    float flexibleValues=0;
    String skinComment="";

    private SkinTestResultPopWindow skinTestResultPopWindow;

    /**
     * The message code by which handler recognises a reply forwarded by postCallBack.
     */
    private static final int GET_RESULT_OK=17;

    /**
     * Static, so it is shared by every instance. onCreate sets it and onDestroy clears it once no
     * instance remains, and onEvent uploads a result only while it is true.
     */
    public static boolean isCreate= false;
    /**
     * Counts live instances: onCreate adds one and onDestroy removes one. For example, if a new
     * instance is created before an old one is destroyed, the count goes 1, 2, 1, and isCreate
     * stays true.
     */
    private static int createdCount = 0;
    private SkinTestUtil skinTestUtil;

    Activity activity;

    private SessionBuilder sessionBuilder;


    /**
     * Reference values for the partFlag in effect at the latest result. Index 0 is sent as
     * st_water and index 1 as st_oil.
     */
    private ArrayList<Double> standData;



    static TestOriginalEntity lastPostEntity = new TestOriginalEntity();


    /**
     * Holds the latest TEST_RESULT measurement. handler reads it when the reply arrives, so the
     * pop-up gets whichever measurement was stored last.
     */
    private TestOriginalEntity testOriginalEntity;
    private StandardProvider standardProvider;




    private ArrayList<Double> standardData = new ArrayList<>();
    private ArrayList<Float> currentData = new ArrayList<Float>();


    /**
     * Body part code set in onCheckedChanged: 1 for rb_us, 2 for rb_ts, 3 for rb_eyes and 4 for
     * rb_hands. It stays 1 until the user picks another button.
     */
    private int partFlag=1;

    SlidingMenu slidingMenu;

    PostAndGetSkinResultPresenter postAndGetSkinResultPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        EasyLog.e("---------------------------------->onCreate");
        // The count is raised before the observers are registered below, so isCreate is already
        // true when a result event reaches this instance.
        createdCount++;
        isCreate=true;
        activity=this;
        sessionBuilder=SessionBuilder.getInstance(activity);

        if(skinTestResultPopWindow==null){
            skinTestResultPopWindow=new SkinTestResultPopWindow();
        }
        postAndGetSkinResultPresenter=new PostAndGetSkinResultPresenter(this);

        // Both registrations are undone in onDestroy. Without that, the bus would keep calling
        // into a destroyed activity.
        TrunkApplication.getInstance().getKvo().registerObserver("TEST_RESULT", this);
        TrunkApplication.getInstance().getKvo().registerObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        setContentView(R.layout.activity_skin_test_ui);
        // Fills the @Bind fields through the generated ViewBinder. Every view access below depends
        // on this call.
        ButterKnife.bind(this);

        UserInfoEntity userInfoEntity=sessionBuilder.getSession();
        // The badge is shown only when there is a session and its new-test counter is above zero.
        // A null session hides it.
        if(userInfoEntity!=null&&userInfoEntity.getMyNewTestDataNo()>0){
            has_new_history.setVisibility(View.VISIBLE);
        }else{
            has_new_history.setVisibility(View.GONE);
        }

        // Starts with the same animation that stateChange uses for the disconnected state.
        // initView then replaces it according to the real connection state.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("res:///2130838140")) .build();
        skintest_gif.setController(controller);
        initView();
        initSlidingMenu();


        // When the pop-up reports it was closed, the screen swaps back to the no-result view,
        // undoing the switch that handler makes before showing the pop-up.
        skinTestResultPopWindow.setDestory(new SkinTestResultPopWindow.IDestory() {
            @Override
            public void resultDestory() {
                no_result_view.setVisibility(View.VISIBLE);
                result_view.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyLog.e("---------------------------------->onStart");

        // The application exposes the tester helper through two getters. The first is preferred
        // and the second is used when the first returns null, the same choice stateChange makes.
        // Only the first is kept in skinTestUtil.
        skinTestUtil=TrunkApplication.getSkinTestUtil();

        if(skinTestUtil!=null){
            skinTestUtil.setActivity(this);
        }else{
            TrunkApplication.getSkinTestUtil_().setActivity(this);
        }

    }


    @Override
    protected void onRestart() {
        // Repeats the hookup from onStart. The framework calls onStart right after onRestart, so
        // the hookup runs twice on a restart.
        super.onRestart();
        EasyLog.e("---------------------------------->onRestart");
        skinTestUtil=TrunkApplication.getSkinTestUtil();
        if(skinTestUtil!=null){
            skinTestUtil.setActivity(this);
        }else{
            TrunkApplication.getSkinTestUtil_().setActivity(this);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases only the helper kept from the first getter. When onStart used the fallback,
        // skinTestUtil is null and nothing is released here.
        if(skinTestUtil!=null)
        skinTestUtil.destory();
    }

    @Override
    public void onResume(){
        super.onResume();
        EasyLog.e("---------------------------------->onResume");
        UserInfoEntity userInfoEntity=sessionBuilder.getSession();
        Log.e(SkinTestUtil.tag,"----------22--"+userInfoEntity.getMyNewTestDataNo());
        // Refreshes both badges whenever the screen comes back to the front, for example on return
        // from the history screen opened from the menu.
        if(userInfoEntity.getMyNewTestDataNo()>0){
            has_new_history.setVisibility(View.VISIBLE);
            if(has_new_history_!=null){
                has_new_history_.setVisibility(View.VISIBLE);
            }
        }else{
            has_new_history.setVisibility(View.GONE);
            if(has_new_history_!=null){
                has_new_history_.setVisibility(View.GONE);
            }

        }
    }

    private void initView(){
        rg_part.setOnCheckedChangeListener(this);
        UserInfoEntity userInfoEntity=SessionBuilder.getInstance(this).getSession();
        // Loads the avatar asynchronously; ImageLoadingHandler receives the result for user_img.
        ImageLoader.getInstance().loadImage(SessionBuilder
                        .getUserImg(), PhotoUtils.myPicImageOptions,
                new ImageLoadingHandler(user_img));
        int id=BaseFragment.getUserTypeId(userInfoEntity.getGroupid());
        iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));


        stateChange();

    }


    /**
     * Reads the helper's hasConnected code and updates the title, the second-device line, the
     * status text and the animation. Code 0 gives the not-connected title and the idle animation.
     * Codes 1 and 3 give the first-generation title and 2 the second-generation title; only 3 also
     * shows two_device with the second-generation text. Any other value leaves the title empty but
     * is still treated as connected.
     */
    private void stateChange(){
        int states=0;
        if(TrunkApplication.getSkinTestUtil()!=null){
            states=TrunkApplication.getSkinTestUtil().hasConnected;
        }else{
            states=TrunkApplication.getSkinTestUtil_().hasConnected;
        }
        String title="";
        switch(states) {
            case 0:
                title="未连接";
                break;
            case 1:
                title="连接一代测试仪";
                break;
            case 2:
                title="连接二代测试仪";
                break;
            case 3:
                title="连接一代测试仪";
                break;
        }
        if(states!=3){
            two_device.setVisibility(View.GONE);
        }else{
            two_device.setVisibility(View.VISIBLE);
            two_device.setText("连接二代测试仪");
        }

        head_title.setText(title);
        if(states!=0){
            tv_state.setText("已连接测试仪，您可以测试啦");
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                   .setAutoPlayAnimations(true)
                     .setUri(Uri.parse("res:///2130838141")).build();

            skintest_gif.setImageURI(Uri.parse("res:///2130838141"));
            skintest_gif.setController(controller);
        }else{
            tv_state.setText("无连接设备");
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(Uri.parse("res:///2130838140")).build();

            skintest_gif.setImageURI(Uri.parse("res:///2130838140"));
            skintest_gif.setController(controller);
        }
    }


    /**
     * Builds a right-hand menu and attaches it over the content. Its items live in the menu's own
     * layout, so they are found by id here instead of through ButterKnife.bind.
     */
    private void initSlidingMenu() {
        // 页面菜单设置
        // configure the SlidingMenu
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(R.layout.skintest_slidingmenu);

        slidingMenu.setMode(SlidingMenu.RIGHT);

        this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // 设置阴影的宽度
        this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.slidingMenu.setFadeDegree(0.35f);
        this.slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        View radioBtn1 = ButterKnife.findById(slidingMenu,
                R.id.analysisRadio);
        radioBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(TestAnalysisReportActivity.class);
            }

        });
        // One listener is shared by the history item and the menu badge, so tapping either of them
        // opens the history screen.
        View.OnClickListener vocl=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(SkinTestHistoryDataActivity.class);
            }
        };
        View radioBtn2 = ButterKnife.findById(slidingMenu,
                R.id.historydataRadio);
        radioBtn2.setOnClickListener(vocl);
        has_new_history_ = (TextView) ButterKnife.findById(slidingMenu,
                R.id.has_new_history);
        has_new_history_.setOnClickListener(vocl);
        UserInfoEntity userInfoEntity=SessionBuilder.getInstance(this).getSession();
        Log.e(SkinTestUtil.tag, "----------3--" + userInfoEntity.getMyNewTestDataNo());
        // Same rule as the content badge: the menu badge is visible only while the new-test
        // counter is above zero.
        if(userInfoEntity.getMyNewTestDataNo()>0){
            has_new_history_.setVisibility(View.VISIBLE);
        }else{
            has_new_history_.setVisibility(View.GONE);
        }

        View radioBtn3 = ButterKnife.findById(slidingMenu,
                R.id.changeDeviceRadio);
        radioBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityAndFinishActivity(SkinTestDeviceGuideActivity.class);
            }
        });

        View radioBtn4 = ButterKnife.findById(slidingMenu,
                R.id.buyDeviceRadio);
        radioBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen receives an action code, the purchase URL from HttpBuilder and
                // the title "buy device".
                Bundle bundle=new Bundle();
                bundle.putString("action", "ljgm");
                bundle.putString("href", HttpBuilder.purphase_device_url);
                bundle.putString("title", "购买设备");
                gotoActivity(YhlWebActivity.class,bundle);
            }
        });


        View radioBtn6 = ButterKnife.findById(slidingMenu,
                R.id.myToiletryBagRadio);
        radioBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityAndFinishActivity(MyToiletryBagActivity.class);
            }
        });
    }


    /**
     * args[0] must be a TestOriginalEntity. Any exception, including a wrong type or an empty args
     * array, is logged and the event dropped.
     */
    @Override
    public void onEvent(String action, Object... args) {

        try {
            if (action.equals("TEST_RESULT")) {
                testOriginalEntity = (TestOriginalEntity)args[0];

                // The part is stamped onto the measurement as soon as it arrives. Changing the
                // radio selection afterwards does not alter a result already received.
                testOriginalEntity.setChooseType(partFlag);
                // isCreate turns false only after the last instance's onDestroy, so this check
                // admits results while at least one instance is alive.
                if (isCreate) {
                    saveAndPostValue(testOriginalEntity);
                }

                Log.e("SkinTestResultActivity","------------------前---"+testOriginalEntity.getChooseType());

            }

            else if(action.equals("SKINTEST_DEVICE_STATE_CHANGED")){
                // Connection changes re-run stateChange, so the title and animation follow the
                // tester's state.
                stateChange();
            }


        }catch (Exception e){
            Log.e(tag, "onEvent " + action, e);
        }

    }

    @Override
    public void onPause() {
        EasyLog.e("---------------------------------->onPause");
        super.onPause();
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        TrunkApplication.getInstance().getKvo()
                .removeObserver("TEST_RESULT", this);
        TrunkApplication.getInstance().getKvo()
                .removeObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        TrunkApplication.getInstance().getKvo()
                .removeObserver("SKIN_TEST_RESULT", skinTestResultPopWindow);
        // The count is lowered after the observers are removed. For example, two live instances
        // with one destroyed leave the count at 1 and isCreate true.
        createdCount--;
        isCreate = createdCount > 0;


    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the part picker changes partFlag. The codes set here feed setChooseType, the
        // upload's area letter and the standard values.
        if(radioGroup==rg_part){
            switch (i){
                case R.id.rb_eyes:
                    partFlag=3;
                    break;
                case R.id.rb_ts:
                    partFlag=2;
                    break;
                case R.id.rb_us:
                    partFlag=1;
                    break;
                case R.id.rb_hands:
                    partFlag=4;
                    break;
                default:
                    break;
            }
        }
    }


    public void alertUser(String alertContent) {
        final NiftyDialogBuilder dialogBuilder = DialogBuilder
                .oneBtnDialogBuilder(activity, alertContent, "我知道了");

        dialogBuilder.show();
        // The button listener is attached after show. Its only action is to dismiss the dialog.
        dialogBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    /**
     * 播放音乐
     *
     * @param musicResouceId
     */
    private void playMusic(int musicResouceId) {
        MediaPlayer mp = MediaPlayer.create(activity, musicResouceId);
        mp.start();
    }

    /**
     * Clamps the water value in place, gathers standard values, weather and device data into an
     * upload entity, raises the session's new-test counter and queues the post. For example, a
     * device type 1 reading of 10 becomes 15, a reading of 95 from any device becomes 80, and a
     * device type 2 reading of 10 stays 10.
     */
    private void saveAndPostValue(TestOriginalEntity ent) {
        if(ent.getDeviceType()==1&&ent.getWaterValue()<15){
            ent.setWaterValue(15);
        }

        if(ent.getWaterValue()>80){
            ent.setWaterValue(80);
        }
        // The provider is created only for the first result. standData is read for the partFlag
        // in effect at each result.
        if (standardProvider == null) {
            // 设置标准值
            standardProvider = new StandardProvider(this);
        }
        standData    = standardProvider.getNewStandardValue(partFlag);


        // An exception while the entity is built, such as a null weather entity or a standData
        // list shorter than two, is printed. When that happens before the counter update, nothing
        // is counted or posted.
        try{

            DeviceInfoProvider deviceInfoProvider=new DeviceInfoProvider();
            final UpLoadSkinResultEntity entity=new UpLoadSkinResultEntity();
            entity.setApp_version("" + TrunkApplication.ctx.getAppVersionCode());
            entity.setAppid("1");
            entity.setCountry("86");
            entity.setDevice_info(deviceInfoProvider.getDeviceModel());
            entity.setWater(ent.getWaterValue());
            entity.setOil(ent.getOilValue());
            entity.setElasticity(ent.getElasticValue());
            String area="";
            // The area letter follows partFlag: 1 gives U, 2 gives T, 3 gives E and 4 gives B. Any
            // other value sends an empty area.
            switch (partFlag){
                case 1:
                    area="U";
                    break;
                case 2:
                    area="T";
                    break;
                case 3:
                    area="E";
                    break;
                case 4:
                    area="B";
                    break;

            }
            entity.setArea(area);
            // Device type 1 readings take temperature, humidity and UV from the provider's weather
            // entity, while other devices supply their own. Latitude and longitude always come
            // from the weather entity.
            if(ent.getDeviceType()==1){
                entity.setTemperature(""+standardProvider.getWeatherEntity().getTemperature());
                entity.setHumidity(""+standardProvider.getWeatherEntity().getHumidity());
                entity.setUltraviolet(""+standardProvider.getWeatherEntity().getUv());
            }else{
                entity.setTemperature(""+ent.getTemperature());
                entity.setHumidity(""+ent.getHumidity());
                entity.setUltraviolet(""+ent.getUv());
            }
            entity.setLat(""+standardProvider.getWeatherEntity().getLat());
            entity.setLng(""+standardProvider.getWeatherEntity().getLng());
            entity.setOs("android");
            entity.setOs_version(deviceInfoProvider.getOsVersion());
            entity.setSkin_type(sessionBuilder.getSession().getSkin());
            entity.setSt_oil(standData.get(1).floatValue());
            entity.setSt_water(standData.get(0).floatValue());
            entity.setTime(""+System.currentTimeMillis());
            entity.setToken(SessionBuilder.getToken());
            entity.setComment(skinComment);
            entity.setPart(partFlag);
            // Result type 1 maps to test_type 0 and type 2 to test_type 1. Any other type leaves
            // test_type at whatever the entity holds by default.
            if(ent.getTestResultType()==1){
                entity.setTest_type(0);
            }else if(ent.getTestResultType()==2){
                entity.setTest_type(1);
            }
            entity.setUser_type(1);
            UserInfoEntity userInfoEntity =sessionBuilder.getSession();
            // The counter is raised and saved before the post is queued, so the history badge
            // counts the test as soon as it is sent.
            int dataNo=userInfoEntity.getMyNewTestDataNo();
            dataNo++;
            userInfoEntity.setMyNewTestDataNo(dataNo);
            sessionBuilder.updateSession(userInfoEntity);
            Log.e(SkinTestUtil.tag, "----------21--" + sessionBuilder.getSession().getMyNewTestDataNo());

            // The network call runs on the shared executor instead of the UI thread. The presenter
            // was built with this activity as its IPostSkinResult, whose method is postCallBack.
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    postAndGetSkinResultPresenter.doPost(SkinTestActivity_.this,entity);
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 滑出菜单
     */
    @OnClick(R.id.frame_userimg)
    public void showMenu(){
        // Does nothing if the menu is not built yet or is already open.
        if (slidingMenu != null
                && !slidingMenu.isMenuShowing()) {
           slidingMenu.showMenu();
        }
    }

    @OnClick(R.id.first_button)
    public void back(){
        finish();
    }


    @Override
    public void postCallBack(GetResultEntity entity) {
        // A null reply is dropped, so the pop-up opens only for a real result. Posting a message
        // moves the view work onto handler's thread.
        if (entity != null) {
            Message msg = new Message();
            msg.what = GET_RESULT_OK;
            msg.obj = entity;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, the main thread, and dispatchMessage updates views there.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case GET_RESULT_OK:
                    try{
                        UserInfoEntity userInfoEntity =sessionBuilder.getSession();
                        Log.e(SkinTestUtil.tag, "----------22--" + userInfoEntity.getMyNewTestDataNo());
                        if(userInfoEntity.getMyNewTestDataNo()>0){
                            has_new_history.setVisibility(View.VISIBLE);
                            has_new_history_.setVisibility(View.VISIBLE);
                        }else{
                            has_new_history.setVisibility(View.GONE);
                            has_new_history_.setVisibility(View.GONE);
                        }
                        GetResultEntity entity= (GetResultEntity) msg.obj;
                        // Applies the same water clamp as saveAndPostValue to the stored
                        // measurement. The skin_value cap below limits the score, for example
                        // turning 130 into 100.
                        if(testOriginalEntity.getDeviceType()==1&&testOriginalEntity.getWaterValue()<15){
                            testOriginalEntity.setWaterValue(15);
                        }

                        if(testOriginalEntity.getWaterValue()>80){
                            testOriginalEntity.setWaterValue(80);
                        }
                        if(entity.skin_value>100){
                            entity.skin_value=100;
                        }
                        // The pop-up window observes this event, which is why onDestroy removes it
                        // as an observer. The views switch to the result layout before the pop-up
                        // is shown.
                        TrunkApplication.getInstance().getKvo().fire("SKIN_TEST_RESULT",testOriginalEntity,entity);
                        no_result_view.setVisibility(View.GONE);
                        result_view.setVisibility(View.VISIBLE);
                        skinTestResultPopWindow.show(activity);
                    }catch(Exception e){
                        // Any failure in this step is logged, and the pop-up is not shown.
                        Log.e(tag, "－－－－skinTestResultPopWindow－－－异常了1");
                    }
                    break;
                default:
                    break;
            }
            // super.dispatchMessage still runs, so message callbacks and handleMessage behave as
            // they normally would.
            super.dispatchMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key and stops the default finish. The screen
        // is left through back() or the menu items instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
