/*
 * Runs one effect-test session for a product: a header with its names, picture and description, a
 * ten-hour countdown, and a list of water readings. Readings arrive as TEST_RESULT events through
 * the KVO observer. onEvent caps and converts the value, builds an EffectTestNewEntity and posts
 * it to handler, which tags it by time since the first reading, appends it to
 * effectTestNewEntities and restarts the countdown. The stored EffectTestNewEntity rows are shared
 * state: rows with use_status 0 form the baseline that descriptions, pictures and URLs are written
 * to, and endTest reads every row to build the upload. Picture changes go from the bottom photo
 * dialog to the camera or gallery, then through onActivityResult to updateImg, whose callback
 * writes the server URL to the header or to the row id saved earlier.
 */
package com.veldarel.hjy.tt;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.TimeUtils;
import com.app.http.service.presenter.EffectTestNewEntityPresenter;
import com.app.http.service.presenter.UpLoadEffectTestImgPresenter;
import com.app.http.service.presenter.UploadEffectTestDataPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.EffectTestNewEntityAdapter_;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestRecordEntity;
import com.veldarel.hjy.view.AnimTextViewWithInteger;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.veldarel.hjy.view.popuwindow.PopupEffectAnalysisReportWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorOneWindow;
import com.veldarel.hjy.view.popuwindow.PopupTestErrorTwoWindow;
import com.bluetooth.util.SkinTestUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.imagechooser.listener.OnEditDescriptionListener;
import com.imagechooser.ui.SelectorImageMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class EffectTestResultActivity extends BaseFragmentActivity implements EffectTestNewEntityPresenter.IEffectTestNewEntityData,
        KVO.Observer, UploadEffectTestDataPresenter.IUploadEffectTestData,View.OnClickListener, UpLoadEffectTestImgPresenter.IUpLoadEffectTestImg {
    /**
     * Set in onCreate and cleared in onDestroy, and onEvent checks it so a device-state event
     * after teardown does not touch the unbound views. Because it is static, every instance of the
     * activity shares it.
     */
    public static boolean isCreate;
    /**
     * Empty-state panel taken from the list header. It is shown when the server returns no
     * readings and hidden once a product or a reading is present.
     */
    View use_no_data_layout;
    Activity activity;

    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;
    @Bind(R.id.view_connect)
    View view_connect;
    @Bind(R.id.view_unConnect)
    View view_unConnect;
    @Bind(R.id.go_connect)
    View go_connect;
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.end_test)
    View end_test;
    @Bind(R.id.tv_end_test)
    TextView tv_end_test;

    /**
     * Both presenters are built with this activity as their callback target, so their answers come
     * back through effectTestNewEntityEntity and uploadEffectTestDataCallBack.
     */
    EffectTestNewEntityPresenter effectTestNewEntityPresenter = new EffectTestNewEntityPresenter(this);
    UploadEffectTestDataPresenter uploadEffectTestDataPresenter = new UploadEffectTestDataPresenter(this);
    EffectTestNewEntityAdapter_ effectTestNewEntityAdapter;
    /**
     * Backing list of the adapter: readings returned by initData followed by readings added in
     * handler. Its first element is the time origin for tagging later readings and for the
     * upload's begin_time. onDestroy nulls it, and handler recreates it when it is null.
     */
    List<EffectTestNewEntity> effectTestNewEntities = new ArrayList<>();
    boolean isInitTime = false;
    /**
     * Kept so that initEffectTestTime can cancel the previous countdown before starting a new one,
     * and so that onDestroy can stop it.
     */
    private ObjectAnimator effectTestTimeAnim;
    LayoutInflater layoutInflater;
    private MyToiletryBagEntity myToiletryBagEntity;
    private SkinTestUtil skinTestUtil;
    FragmentManager fm;
    EffectTestAddDescriptionPopuWindow addImgDescriptionPopWindow;
    OnEditDescriptionListener iaddImgDescription;
    IChangePostion iChangePosition;
    TextView add_img_description;

    AnimTextViewWithInteger effect_test_time;
    SimpleDraweeView headImg;
    AnimTextViewWithInteger pro_name;
    AnimTextViewWithInteger brand_name;
    /**
     * Says which description the edit popup is for: 0 is the header description and 1 is a list
     * row's image description. addImgDescription sets it and setOnAddImgDescriptionListener reads
     * it back.
     */
    private int textType;
    SimpleDraweeView img;


    UpLoadEffectTestImgPresenter upLoadEffectTestImgPresenter;

    /**
     * Server URL of the last uploaded header picture, set in upLoadEffectTestImgCallBack and
     * written again to the baseline row on later test results and test-picture uploads.
     */
    private String head_img_url;
    /**
     * Database id of the list row whose picture was replaced last. upLoadEffectTestImgCallBack
     * writes the returned URL to this row.
     */
    private Long id;

    /**
     * Cap for a water reading (80) and the base of the lipstick conversion in onEvent (90 minus
     * the reading).
     */
    int BASE_VALUE = 80;
    int NO_BASE_VALUE = 90;
    String tag = "EffectTestResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before ButterKnife.bind so the bound ids resolve. The intent extra
        // is read before initView because the title, the header and initData all read
        // myToiletryBagEntity.
        super.onCreate(savedInstanceState);
        isCreate = true;

        activity = EffectTestResultActivity.this;
        setContentView(R.layout.activity_effect_test);
        upLoadEffectTestImgPresenter = new UpLoadEffectTestImgPresenter(this);
        layoutInflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        // Both observers are removed again in onDestroy, and their events arrive in onEvent.
        TrunkApplication.getInstance().getKvo().registerObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        TrunkApplication.getInstance().getKvo().registerObserver("TEST_RESULT", this);
        fm = getSupportFragmentManager();
        Intent intent = getIntent();

        if (intent != null) {
            myToiletryBagEntity = (MyToiletryBagEntity) intent.getSerializableExtra("MyToiletryBagEntity");
        }
        initView();
    }


    /**
     * 初始化View
     */
    void initView() {
        // When the product name is not blank, the title is the brand name followed directly by the
        // product name, so brand "A" and product "B" give "AB". With no product or a blank name,
        // the title falls back to the test_facial_mask string.
        head_title.setText(myToiletryBagEntity != null
                ? !StringUtils.isBlank(myToiletryBagEntity.product_name)
                ? myToiletryBagEntity.brand_name + myToiletryBagEntity.product_name
                : getResources().getString(R.string.test_facial_mask)
                : getResources().getString(R.string.test_facial_mask));

        // Uses the primary skin-test util when there is one and otherwise the one from
        // getSkinTestUtil_(). hasConnected 0 shows the unconnected panel and hides the end button,
        // and any other value shows the connected panel and the end button. onEvent repeats the
        // same rule on state changes.
        if (TrunkApplication.getSkinTestUtil() != null) {
            if (TrunkApplication.getSkinTestUtil().hasConnected == 0) {
                view_connect.setVisibility(View.GONE);
                end_test.setVisibility(View.GONE);
                view_unConnect.setVisibility(View.VISIBLE);
            } else {
                view_connect.setVisibility(View.VISIBLE);
                end_test.setVisibility(View.VISIBLE);
                view_unConnect.setVisibility(View.GONE);
            }
        } else {
            if (TrunkApplication.getSkinTestUtil_().hasConnected == 0) {
                view_connect.setVisibility(View.GONE);
                end_test.setVisibility(View.GONE);
                view_unConnect.setVisibility(View.VISIBLE);
            } else {
                view_connect.setVisibility(View.VISIBLE);
                end_test.setVisibility(View.VISIBLE);
                view_unConnect.setVisibility(View.GONE);
            }
        }
        // Pull-to-refresh is turned off, and rows come only from initData and handler.
        data_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header is added before setAdapter, since ListView on older Android releases rejects
        // addHeaderView once an adapter is set. Because of the header, list item i sits at
        // position i + 1.
        initHead();
        effectTestNewEntityAdapter = new EffectTestNewEntityAdapter_(this, effectTestNewEntities);
        data_listview.setAdapter(effectTestNewEntityAdapter);
        effectTestNewEntityAdapter.notifyDataSetChanged();
        // Runs last because its callback uses the adapter and use_no_data_layout, and both are set
        // up by this point.
        initData();
    }

    /**
     * 初始化头部数据
     */
    void initHead() {
        if (addImgDescriptionPopWindow == null)
            addImgDescriptionPopWindow = new EffectTestAddDescriptionPopuWindow();
        // The header is inflated without a parent and attached below with addHeaderView, so its
        // child views are looked up from it and not from the activity.
        View view = layoutInflater.inflate(R.layout.effect_test_head,
                null);
        use_no_data_layout = ButterKnife.findById(view, R.id.use_no_data_layout);
        effect_test_time = (AnimTextViewWithInteger) ButterKnife.findById(view, R.id.effect_test_time);
        add_img_description = (TextView) ButterKnife.findById(view, R.id.add_img_description);
        img = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);

        // With a product, the header shows its names, picture and description, the empty-state
        // panel is hidden, and the end button gets its active colours before any reading arrives.
        // Without a product, pro_name and brand_name stay null.
        if (myToiletryBagEntity != null) {
            pro_name = (AnimTextViewWithInteger) ButterKnife.findById(view, R.id.pro_name);
            brand_name = (AnimTextViewWithInteger) ButterKnife.findById(view, R.id.brand_name);
            pro_name.setText(myToiletryBagEntity.product_name);
            brand_name.setText(myToiletryBagEntity.brand_name);


            use_no_data_layout.setVisibility(View.GONE);
            end_test.setBackgroundColor(getResources().getColor(R.color.btn_bg));
            tv_end_test.setTextColor(getResources().getColor(R.color.font_brown));
            Log.e(tag, "----------headImg----------" + myToiletryBagEntity.img);
            ImageUtils.frescoImageDisplay(img, myToiletryBagEntity.img);
            // A blank head_description shows the add_img_description prompt. addImgDescription
            // compares against that same prompt so it can open the popup empty.
            add_img_description.setText(StringUtils.isBlank(myToiletryBagEntity.head_description) ? getResources().getString(R.string.add_img_description) : myToiletryBagEntity.head_description);
        }


        data_listview.getRefreshableView().addHeaderView(view);

        initEffectTestTime();

    }

    /**
     * Countdown for the running test, driven by the baseline row (use_status 0). With no such row
     * nothing starts. The animator runs the effect_test_time property from 0 to 36000 over
     * 36,000,000 ms, which is ten hours, while the listener rebuilds the shown text from the wall
     * clock on every update.
     */
    void initEffectTestTime() {
        final EffectTestNewEntity effectTestNewEntity = (EffectTestNewEntity)
                new Select().from(EffectTestNewEntity.class).where("use_status = 0 ").executeSingle();
        if (effectTestNewEntity != null) {
            isInitTime = true;
            // Cancelling the earlier animator keeps a single countdown running when handler calls
            // this method again after a reading.
            if (effectTestTimeAnim != null)
                effectTestTimeAnim.cancel();
            ObjectAnimator anim = ObjectAnimator.ofInt(effect_test_time, "effect_test_time", 0, 3600 * 10)
                    .setDuration(3600000 * 10);
            effectTestTimeAnim = anim;
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The deadline is the baseline begin_time plus 36,000,000 ms. The product
                    // 3600000 * 10 fits in an int and is widened when it is added to the long.
                    final long max = effectTestNewEntity.getBegin_time() + 3600000 * 10;
                    final long currTime = System.currentTimeMillis();
                    if (currTime < max) {
                        if (effect_test_time != null && effectTestNewEntity != null) {
                            EffectTestNewEntity newTestEntity = null;
                            String status = "-1";
                            // The label follows the value_status of the newest list element, and
                            // "-1" stands for an empty or missing list.
                            if (effectTestNewEntities == null || effectTestNewEntities.size() < 1) {
                                status = "-1";
                            } else {
                                newTestEntity = effectTestNewEntities.get(effectTestNewEntities.size() - 1);
                                status = newTestEntity.value_status;
                            }


                            // With at most one element, or no newest entity, the label is
                            // txt_effect_test_use_before. Otherwise value_status "1" gives
                            // sock_water, "2" gives keep_water, and "3" or any other value gives
                            // long_keep_water. The time left from TimeUtils.getLeftTime follows a
                            // full-width colon.
                            effect_test_time.setText(((effectTestNewEntities != null && effectTestNewEntities.size() <= 1) || newTestEntity == null ? ResourceUtils
                                    .getResourceString(activity, R.string.txt_effect_test_use_before) : "1".equals(status) ? ResourceUtils.getResourceString(activity, R.string.sock_water) : "2".equals(status) ? ResourceUtils.getResourceString(activity, R.string.keep_water)
                                    : "3".equals(status) ? ResourceUtils.getResourceString(activity, R.string.long_keep_water) :
                                    ResourceUtils.getResourceString(activity, R.string.long_keep_water)) + "：" + TimeUtils.getLeftTime(effectTestNewEntity.getBegin_time(), currTime));
                        }
                    } else {
                        // Past the ten-hour deadline, the stored record is deleted, the listeners
                        // are removed so later frames do nothing, and the screen closes. For
                        // example, begin_time 0 and a current time of 36,000,001 take this branch.
                        TrunkApplication.getInstance().deleteEffectTestRecord();
                        valueAnimator.removeAllUpdateListeners();
                        finish();
                    }

                }
            });


        }
    }


    /**
     * 初始化数据
     */
    void initData() {
        // Asks the server for this product's readings. A query entity with use_status 0 and the
        // product's hzb_id (0 when there is no product) runs on the shared executor, and the
        // answer comes back through effectTestNewEntityEntity.
        EffectTestNewEntity effectTestNewEntity = new EffectTestNewEntity();
        effectTestNewEntity.setUse_status(0);
        if (myToiletryBagEntity != null) {
            effectTestNewEntity.setHzb_id(myToiletryBagEntity.id);
        } else {
            effectTestNewEntity.setHzb_id(0l);
        }
        HttpBuilder.executorService.execute(effectTestNewEntityPresenter.getHttpRunnable(TrunkApplication.ctx, effectTestNewEntity));

    }


    @Override
    public void effectTestNewEntityEntity(ArrayList<EffectTestNewEntity> model) {
        // A non-empty answer is appended to the list rather than replacing it, and it hides the
        // empty panel and gives the end button its active colours. An empty answer shows the panel
        // and greys the end button with #d3d3d3.
        if (model.size() > 0) {
            use_no_data_layout.setVisibility(View.GONE);
            end_test.setBackgroundColor(getResources().getColor(R.color.btn_bg));
            tv_end_test.setTextColor(getResources().getColor(R.color.font_brown));
            if (effectTestNewEntities == null)
                effectTestNewEntities = new ArrayList<>();
            effectTestNewEntities.addAll(model);
            effectTestNewEntityAdapter.notifyDataSetChanged();
        } else {
            use_no_data_layout.setVisibility(View.VISIBLE);
            end_test.setBackgroundColor(Color.parseColor("#d3d3d3"));
            tv_end_test.setTextColor(getResources().getColor(R.color.white));
        }

    }

    @OnClick(R.id.first_button)
    public void back() {
        isInitTime = false;
        finish();
    }

    public void onBackPressed() {
        isInitTime = false;
        finish();
    }

    @Override
    protected String getActivityName() {
        return "EffectTestResultActivity";
    }

    /**
     * The animator is cancelled so its listener no longer updates views or calls finish. The list
     * is emptied and nulled, both observers are removed, and ButterKnife.unbind nulls the bound
     * views. isCreate goes false so late device events skip the view updates.
     */
    protected void onDestroy() {
        super.onDestroy();
        isCreate = false;
        if (effectTestTimeAnim != null) {
            effectTestTimeAnim.cancel();
            effectTestTimeAnim = null;
        }
        if (effectTestNewEntities != null) {
            effectTestNewEntities.clear();
            effectTestNewEntities = null;

        }
        TrunkApplication.getInstance().getKvo().removeObserver("SKINTEST_DEVICE_STATE_CHANGED", this);
        TrunkApplication.getInstance().getKvo().removeObserver("TEST_RESULT", this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onEvent(String event, Object... args) {
        // The device-state branch applies the same connected and unconnected rule as initView.
        if (event.equals("SKINTEST_DEVICE_STATE_CHANGED")) {
            if (isCreate) {
                if (TrunkApplication.getSkinTestUtil() != null) {
                    if (TrunkApplication.getSkinTestUtil().hasConnected == 0) {
                        view_connect.setVisibility(View.GONE);

                        end_test.setVisibility(View.GONE);
                        view_unConnect.setVisibility(View.VISIBLE);
                    } else {
                        view_connect.setVisibility(View.VISIBLE);
                        end_test.setVisibility(View.VISIBLE);
                        view_unConnect.setVisibility(View.GONE);
                    }
                } else {
                    if (TrunkApplication.getSkinTestUtil_().hasConnected == 0) {
                        view_connect.setVisibility(View.GONE);
                        end_test.setVisibility(View.GONE);
                        view_unConnect.setVisibility(View.VISIBLE);
                    } else {
                        view_connect.setVisibility(View.VISIBLE);
                        end_test.setVisibility(View.VISIBLE);
                        view_unConnect.setVisibility(View.GONE);
                    }
                }
            }
        } else if (event.equals("TEST_RESULT")) {

            // Only results of type 1 are handled, and only when myToiletryBagEntity came with the
            // intent.
            TestOriginalEntity entity = (TestOriginalEntity) args[0];
            if (entity == null || entity.getTestResultType() != 1 || myToiletryBagEntity == null)
                return;

            // Before the reading is handled, the header description, header picture and header URL
            // are copied onto the baseline rows (use_status 0). A blank value leaves its column as
            // it is.
            if (!StringUtils.isBlank(myToiletryBagEntity.head_description)) {
                new Update(EffectTestNewEntity.class).set("description=?", myToiletryBagEntity.head_description).where("use_status = 0").execute();
            }

            if (!StringUtils.isBlank(myToiletryBagEntity.img)) {
                new Update(EffectTestNewEntity.class).set("img=?", myToiletryBagEntity.img).where("use_status = 0").execute();
            }

            if (!StringUtils.isBlank(head_img_url)) {
                new Update(EffectTestNewEntity.class).set("head_img_url=?", head_img_url).where("use_status = 0 ").execute();
            }
            EasyLog.e("UV = "+entity.getUv() + ",water = "+entity.getWaterValue()+",elastic = "+entity.getElasticValue());
            // For device type 1, a water value of 15 or less is not recorded. Instead one of two
            // error popups is shown and the method returns. The popup is picked by Math.random() *
            // 2 cast to int: 1 gives the first popup and 0 gives the second.
            if (entity.getDeviceType()==1) {
                if (entity.getWaterValue()<= 15) {
                    entity.setWaterValue(15);
                    int random = (int)(Math.random()*2);
                    EasyLog.e("random = "+random);
                    if (random!=0){
                        PopupTestErrorOneWindow popupTestErrorOneWindow = new PopupTestErrorOneWindow();
                        popupTestErrorOneWindow.show(this);
                    }else{
                        PopupTestErrorTwoWindow popupTestErrorTwoWindow = new PopupTestErrorTwoWindow();
                        popupTestErrorTwoWindow.show(this);
                    }
                    return;
                }
            }

            // Readings above 80 are capped, so 92 becomes 80.
            if (entity.getWaterValue() > BASE_VALUE)
                entity.setWaterValue(BASE_VALUE);
            EffectTestNewEntity effectTestNewEntity = new EffectTestNewEntity();
            // use_status follows how many readings the list already holds: none gives 0 (the
            // baseline), one gives 1, and two or more give 2.
            if (effectTestNewEntities.size() == 0) {
                effectTestNewEntity.setUse_status(0);
            } else if (effectTestNewEntities.size() == 1) {
                effectTestNewEntity.setUse_status(1);
            } else {
                effectTestNewEntity.setUse_status(2);
            }
            EasyLog.e("=============" + (effectTestNewEntity == null));
            effectTestNewEntity.setPro_name(myToiletryBagEntity.product_name);
            effectTestNewEntity.setHzb_id(myToiletryBagEntity.id);
            effectTestNewEntity.setBrand_id(myToiletryBagEntity.brand_id);
            effectTestNewEntity.setBrand_name(myToiletryBagEntity.brand_name);
            effectTestNewEntity.setImg(myToiletryBagEntity.img);
            effectTestNewEntity.setDescription(myToiletryBagEntity.head_description);
            effectTestNewEntity.islipstick = myToiletryBagEntity.islipstick;
            effectTestNewEntity.setToken(SessionBuilder.getToken());
            // begin_time is this reading's arrival time in milliseconds, and handler and endTest
            // measure intervals from it.
            effectTestNewEntity.setBegin_time(System.currentTimeMillis());
            float test_value = entity.getWaterValue();
            // Whether a stored baseline row exists decides if this counts as the first reading.
            EffectTestNewEntity record = (EffectTestNewEntity) new Select().from(EffectTestNewEntity.class).where("use_status = 0 ").executeSingle();
            if (record == null) { //第一次记录的时候不需要从装换
                test_value = entity.getWaterValue();
            } else {
                // For a lipstick product, later readings are converted: a reading above 65 becomes
                // 15, and any other becomes 90 minus the reading, so 40 becomes 50 and 70 becomes
                // 15. Other products keep the capped reading.
                if (myToiletryBagEntity.islipstick == 1) {
                    if (entity.getWaterValue() > 65) {
                        test_value = 15.0f;
                    } else {
                        test_value = NO_BASE_VALUE - entity.getWaterValue();
                    }
                } else {
                    test_value = entity.getWaterValue();
                }
            }
            //测试的水份之如果大于80，随机出15--80的数
            if (test_value > BASE_VALUE) {
                // This branch is reached only through the lipstick conversion, because readings
                // were already capped at 80. A reading below 10 gives 90 - 9 = 81 or more, and
                // that is replaced by a random value in [15, 80). For example, Math.random() = 0.5
                // gives 0.5 * 65 + 15 = 47.5.
                test_value = (float) ((Math.random() * (BASE_VALUE-15)) + 15);
            }
            effectTestNewEntity.setTest_value(test_value);

            EasyLog.e("send message ..........");
            EasyLog.e("myToiletryBagEntity.islipstick" + myToiletryBagEntity.islipstick);
            // The entity goes through handler. The handler is built without arguments while the
            // activity is created, which ties it to the main thread's looper, so the list and the
            // adapter change on that thread.
            Message msg = new Message();
            msg.obj = effectTestNewEntity;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        skinTestUtil = TrunkApplication.getSkinTestUtil();
        if (skinTestUtil != null)
            skinTestUtil.setActivity(this);
        else{
            TrunkApplication.getSkinTestUtil_().setActivity(this);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        skinTestUtil = TrunkApplication.getSkinTestUtil();
        if (skinTestUtil != null)
            skinTestUtil.setActivity(this);
        else{
            TrunkApplication.getSkinTestUtil_().setActivity(this);
        }

    }
    @Override
    protected void onStop() {
        // destory is called only on the util stored in onStart or onRestart, so nothing is torn
        // down here when the fallback util was used.
        super.onStop();

        if(skinTestUtil!=null)
            skinTestUtil.destory();
    }

    /**
     * Every message is taken to carry an EffectTestNewEntity in obj. The whole body is guarded, so
     * an exception is logged instead of propagating.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            try{
                Log.e("Erreor", "---------------------408");
                if (effectTestNewEntities == null)
                    effectTestNewEntities = new ArrayList<>();

                Log.e("Erreor", "---------------------412");

                EasyLog.e(msg.obj + "notifyDataSetChanged..................");
                EffectTestNewEntity effectTestNewEntity = (EffectTestNewEntity) msg.obj;

                // For a baseline reading when there is no floating view yet, a ten-hour tip is
                // shown, the floating view is created and started from begin_time, and the row is
                // tagged value_status "0" and water_type "1". If the floating view already exists,
                // these tags stay unset.
                if (effectTestNewEntity.getUse_status() == 0) {
                    if (TrunkApplication.myFV == null) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_in_ten_hours).show();
                        TrunkApplication.getInstance().initFloatView();
                        TrunkApplication.getInstance().floatViewShow(effectTestNewEntity.getBegin_time());
                        effectTestNewEntity.value_status = "0";
                        effectTestNewEntity.water_type = "1";
                    }
                }
                Log.e("Erreor", "---------------------422");
                // Later readings are tagged by the time since the first list element. Up to 5
                // minutes gives "1"/"2", up to 1 hour gives "2"/"3", up to 10 hours gives "3"/"4",
                // and beyond that gives "4"/"5". For example, 30 minutes (1,800,000 ms) gives
                // value_status "2" and water_type "3".
                if (effectTestNewEntity.getUse_status() != 0 && effectTestNewEntities.size() > 0) {
                    long between_time = effectTestNewEntity.getBegin_time() - effectTestNewEntities.get(0).getBegin_time();
                    if (between_time <= 5 * 60 * 1000) {
                        effectTestNewEntity.value_status = "1";
                        effectTestNewEntity.water_type = "2";
                    }
                    if (between_time > 5 * 60 * 1000 && between_time <= 60 * 60 * 1000) {
                        effectTestNewEntity.value_status = "2";
                        effectTestNewEntity.water_type = "3";
                    }
                    if (between_time > 60 * 60 * 1000 && between_time <= 10 * 60 * 60 * 1000) {
                        effectTestNewEntity.value_status = "3";
                        effectTestNewEntity.water_type = "4";
                    }
                    if (between_time > 10 * 60 * 60 * 1000) {
                        effectTestNewEntity.value_status = "4";
                        effectTestNewEntity.water_type = "5";
                    }
                }
                Log.e("Erreor", "---------------------439");
                effectTestNewEntities.add(effectTestNewEntity);
                effectTestNewEntityAdapter.notifyDataSetChanged();

                // Position size is the last row because the header takes position 0.
                data_listview.getRefreshableView().setSelection(effectTestNewEntities.size());

                // Once a row has arrived, the empty panel is hidden and the end button gets its
                // active colours.
                if (effectTestNewEntities.size() >= 1&& use_no_data_layout.getVisibility() == View.VISIBLE) {
                    use_no_data_layout.setVisibility(View.GONE);
                    end_test.setBackgroundColor(getResources().getColor(R.color.btn_bg));
                    tv_end_test.setTextColor(getResources().getColor(R.color.font_brown));
                }



                // Each reading restarts the animator through initEffectTestTime, replacing the one
                // started before.
                initEffectTestTime();

            }catch (Exception e){
                // The stack trace is printed into an in-memory buffer and logged as one string.
                ByteArrayOutputStream out = new ByteArrayOutputStream();     // 实例化ByteArrayOutputStream对象
                PrintStream pout = new PrintStream(out);                     // 将out输出的信息保存在pout中
                e.printStackTrace(pout);
                String ret = new String(out.toByteArray()); // 将out中的信息以字符串形式变为ret
                Log.e("Erreor","参数异常" + (e instanceof IllegalArgumentException) +"详情:"+ ret);
            }
        }
    };

    @OnClick(R.id.go_connect)
    public void goConnect() {

        Bundle bundle = new Bundle();
        bundle.putString("from", "EffectTestResultActivity");
        gotoActivity(SkinTestDeviceGuideActivity.class, bundle);
        finish();
    }

    /**
     * Fully transparent colour (alpha 0), used as the photo dialog's window background.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);

    /**
     * 结束测试，提交后台分析
     */
    @OnClick(R.id.end_test)
    public void endTest() {
        // An upload needs a network connection and at least two readings in the list. Otherwise a
        // toast is shown and nothing is sent.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            return;
        }
        if (effectTestNewEntities == null) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_no_record).show();
            return;
        }

        if (effectTestNewEntities != null && effectTestNewEntities.size() < 2) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_no_record).show();
            return;
        }
        //上传至服务器
        loadingDialog(getResources().getString(R.string.effect_test_tips_uploading));

        ArrayList<UploadEffectTestRecordEntity> recordList = new ArrayList<UploadEffectTestRecordEntity>();
        float maxValue = 0;
        // Every stored EffectTestNewEntity row is read with no filter, and the loop below only
        // logs them.
        List<EffectTestNewEntity> list = new Select().from(EffectTestNewEntity.class).execute();
        for (EffectTestNewEntity item : list) {
            Log.e(tag, "---id--" + item.getId() + "---use_status--" + item.getUse_status() + "---hid--" + item.getHzb_id() + "----url-----" + item.getImg_url());
        }

        // maxValue is the largest test_value among the rows, starting from 0. test_time is the
        // number of seconds since the first row, with "0" for that row: begin_time 1,000,000
        // against 400,000 gives "600". A blank img_url is sent as "".
        for (int i = 0; i < list.size(); i++) {
            EffectTestNewEntity effect = list.get(i);
            if (maxValue <= effect.getTest_value()){
                maxValue = effect.getTest_value();
            }

            UploadEffectTestRecordEntity uploadEffectTestRecordEntity = new UploadEffectTestRecordEntity();
            if (i == 0)
                uploadEffectTestRecordEntity.setTest_time("0");
            else
                uploadEffectTestRecordEntity.setTest_time(((effect.getBegin_time() - list.get(0).getBegin_time()) / 1000) + "");
            uploadEffectTestRecordEntity.setWater(effect.getTest_value());
            uploadEffectTestRecordEntity.setWater_type(effect.water_type);
            if (!StringUtils.isBlank(effect.getImg_url()))
                uploadEffectTestRecordEntity.setImg_path(effect.getImg_url());
            else
                uploadEffectTestRecordEntity.setImg_path("");
            uploadEffectTestRecordEntity.setContent(StringUtils.formatString(effect.getImg_description()));
            recordList.add(uploadEffectTestRecordEntity);
        }
        StringBuffer strJson = new StringBuffer("");
        Gson gson = new Gson();
        // The record list travels as one JSON string in the record field.
        strJson.append(gson.toJson(recordList));

        UploadEffectTestDataEntity uploadEffectTestDataEntity = new UploadEffectTestDataEntity();
        uploadEffectTestDataEntity.setAction(HttpAction.UPLOAD);
        uploadEffectTestDataEntity.setBag_id(myToiletryBagEntity.id);
        uploadEffectTestDataEntity.setMax_water(maxValue);
        uploadEffectTestDataEntity.crowd_id = myToiletryBagEntity.crowd_id;
        uploadEffectTestDataEntity.test_type = myToiletryBagEntity.test_type;
        // test_count and begin_time come from the in-memory list, while the records come from the
        // stored rows. begin_time is sent in seconds.
        uploadEffectTestDataEntity.setTest_count(effectTestNewEntities.size());
        uploadEffectTestDataEntity.setBegin_time(effectTestNewEntities.get(0).getBegin_time() / 1000);
        uploadEffectTestDataEntity.setRecord(strJson.toString());


        // The request is sent only when a baseline row exists. end_time is the current time in
        // milliseconds.
        EffectTestNewEntity effectTestNewEntity = (EffectTestNewEntity) new Select().from(EffectTestNewEntity.class).where("use_status = 0").executeSingle();

        EasyLog.e("effectTestNewEntity = "+effectTestNewEntity);
        if (effectTestNewEntity != null) {

            uploadEffectTestDataEntity.end_time = System.currentTimeMillis();

            String hurl = effectTestNewEntity.getHead_img_url();

            if (!StringUtils.isBlank(hurl)) {
                uploadEffectTestDataEntity.post_img = hurl;
            } else {
                String imgPath_ = myToiletryBagEntity.img;
                if (!StringUtils.isBlank(imgPath_)) {
                    if (imgPath_.startsWith("file://")) {
                        String img = FileUtils.getBitmapBase64(imgPath_.substring(7));

                        base_code_64_img = new StringBuffer("");
                        base_code_64_img.append(img);
                        if (!"".equals(base_code_64_img.toString()) && base_code_64_img != null)
                            uploadEffectTestDataEntity.post_img = base_code_64_img.toString().trim();
                        else
                            uploadEffectTestDataEntity.post_img = "";
                    } else if (imgPath_.startsWith("http")) {
                        uploadEffectTestDataEntity.post_img = imgPath_;
                    }
                } else {
                    uploadEffectTestDataEntity.post_img = "";
                }
            }
            uploadEffectTestDataEntity.post_content = StringUtils.formatString(effectTestNewEntity.getDescription());
            HttpBuilder.executorService.execute(uploadEffectTestDataPresenter.getHttpRunnable(TrunkApplication.ctx, uploadEffectTestDataEntity));
        }
    }

    @Override
    public void uploadEffectTestDataCallBack(UploadEffectTestDataEntity entity) {
        try {
            if (isSuccess(entity.getCode())) {
                TrunkApplication.getInstance().deleteEffectTestRecord();
                if (SystemTool.checkNet(TrunkApplication.ctx)) {
                    PopupEffectAnalysisReportWindow popupEffectAnalysisReportWindow = new PopupEffectAnalysisReportWindow();
                    popupEffectAnalysisReportWindow.show(this, entity.record_id, true, myToiletryBagEntity);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                }
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_tips_upload_failed).show();
            }
        }catch (Exception e){

        }finally {
            if (loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            base_code_64_img = null;
        }
    }

    /**
     * Reads the edited text from the listener straight away and applies it according to textType.
     * 0 updates the header label, the product's head_description and the baseline rows. 1 updates
     * the row at the position from iChangePosition, both in memory and in the table by id, and
     * does nothing when iChangePosition is null.
     */
    public void setOnAddImgDescriptionListener(OnEditDescriptionListener iaddImgDescription) {
        this.iaddImgDescription = iaddImgDescription;
        String content = StringUtils.formatString(iaddImgDescription.editDescription());
        if (textType == 0) {
            add_img_description.setText(content);
            myToiletryBagEntity.head_description = content;
            new Update(EffectTestNewEntity.class).set("description=?", content).where("use_status = 0").execute();
        } else if (textType == 1) {
            if (iChangePosition == null) {
                return;
            } else {
                int position = iChangePosition.changPostion();
                EffectTestNewEntity effectTestNewEntity = effectTestNewEntities.get(position);
                effectTestNewEntity.setImg_description(content);
                effectTestNewEntityAdapter.notifyDataSetChanged();
                Long id = effectTestNewEntity.getId();
                new Update(EffectTestNewEntity.class).set("img_description=?", content).where("id = " + id).execute();
            }
        }
    }

    /**
     * Values of imgType, which say whether the photo dialog replaces the header picture or a test
     * row's picture.
     */
    public static final int FROM_HEAD = 0;
    public static final int FROM_TEST = 1;

    @Override
    public void onClick(View v) {
        // A click on the header picture opens the photo dialog for the header.
        switch (v.getId()) {
            case R.id.img:
                select(FROM_HEAD);
                break;
        }
    }


    /**
     * textType is remembered for setOnAddImgDescriptionListener, and nothing opens without a
     * product. When the current text equals the placeholder (add_img_description for the header,
     * et_my_mood for a row), the popup receives null so it starts empty.
     */
    public void addImgDescription(int textType, String content) {
        this.textType = textType;
        if (myToiletryBagEntity != null) {
            if (addImgDescriptionPopWindow == null)
                addImgDescriptionPopWindow = new EffectTestAddDescriptionPopuWindow();
            if (textType == 0) {
                addImgDescriptionPopWindow.show(this, content.equals(getResources().getString(R.string.add_img_description)) ? null : content);
            } else if (textType == 1) {
                addImgDescriptionPopWindow.show(this, content.equals(getResources().getString(R.string.et_my_mood)) ? null : content);
            }
        }
    }

    Dialog selectPhotoDialog;
    Button btnPhoto, btnImage, btnDismis, btnDel;

    private int imgType;

    /**
     * imgType is stored for onActivityResult and upLoadEffectTestImgCallBack, so the last dialog
     * opened decides where a picture goes. The test variant also has a delete button that resets
     * the row's picture through defaultImg. The dialog sits at the bottom at full width over the
     * transparent background and ignores outside taps. Any exception while building it is
     * swallowed.
     */
    public void select(int imgType_) {
        this.imgType = imgType_;
        try {
            View view = null;
            switch (imgType) {
                case FROM_HEAD:
                    view = View.inflate(this, R.layout.activity_select_photo, null);
                    break;
                case FROM_TEST:
                    view = View.inflate(this, R.layout.activity_select_photo_, null);
                    break;
            }

            btnPhoto = (Button) ButterKnife.findById(view, R.id.btn_register_photo1);
            btnImage = (Button) ButterKnife.findById(view, R.id.btn_register_photo2);
            btnDismis = (Button) ButterKnife.findById(view, R.id.btn_register_photo3);
            if (imgType_ == FROM_TEST) {
                btnDel = (Button) ButterKnife.findById(view, R.id.btn_register_photo4);
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iChangePosition != null) {
                            defaultImg();
                        }
                        selectPhotoDialog.dismiss();
                    }
                });
            }
            selectPhotoDialog = new Dialog(this);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(view);
            Window dlgwin = selectPhotoDialog.getWindow();
            dlgwin.setGravity(Gravity.BOTTOM);
            dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlgwin.setWindowAnimations(R.style.view_animation);

            dlgwin.setBackgroundDrawable(dw);
            selectPhotoDialog.setCanceledOnTouchOutside(false);
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo1();
                }
            });
            btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo2();
                }
            });
            btnDismis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_register_photo3();
                }
            });
            selectPhotoDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Resets the row at the position from iChangePosition to a fixed drawable URI, both in memory
     * and in the table by id. Nothing is uploaded, and the id field is left unchanged.
     */
    private void defaultImg() {
        int position = iChangePosition.changPostion();
        EffectTestNewEntity effectTestNewEntity = effectTestNewEntities.get(position);
        String imgUrl = "drawable://2130837855";
        effectTestNewEntity.setChange_img(imgUrl);
        effectTestNewEntityAdapter.notifyDataSetChanged();
        Long id = effectTestNewEntity.getId();
        new Update(EffectTestNewEntity.class).set("change_img=?", imgUrl).where("id = " + id).execute();
    }


    /**
     * Camera path: hides the floating view, closes the dialog and recycles the held bitmap. It
     * starts CameraActivity only when external storage is mounted.
     */
    public void btn_register_photo1() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        destoryBimap();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            selectPicFromCamera();
        else
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();

    }

    Bitmap photo;

    /**
     * Recycles photo and drops the reference, skipping a null or already recycled bitmap.
     */
    private void destoryBimap()  {
        if(photo!=null&&!photo.isRecycled()){
            photo.recycle(); // 回收图片所占的内存
            photo = null;

        }
    }

    private static final int TAKE_CAMERA_REQUEST = 2;

    /**
     * Gallery path: hides the floating view, closes the dialog, and opens
     * SelectorImageMainActivity with SELECT_FROM_LOCAL and a slide-in transition.
     */
    public void btn_register_photo2() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(this, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        overridePendingTransition(R.anim.activity_enter_from_right,
                R.anim.activity_exit_to_left);
    }

    /**
     * Only dismisses the dialog, and unlike the other two buttons it keeps the dialog reference.
     */
    public void btn_register_photo3() {
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dismiss();
        }
    }


    public void selectPicFromCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, TAKE_CAMERA_REQUEST);
    }

    private String localCameraPath = PathUtils.getTmpPath();

    public void setOnChangePosition(IChangePostion iChangePosition) {
        this.iChangePosition = iChangePosition;
    }

    public static final int SELECT_FROM_LOCAL = 20;

    static String upload_path = "";
    private String currImg = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选取
        if (SELECT_FROM_LOCAL == requestCode && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.e("BaseFragmentActivity", "uri = " + uri);
            if (data != null) {
                try {
                    String path = "";
                    // 得到图片的全路径

                    Uri selectedImage = data.getData();
                    // A Uri the content resolver can query is resolved through the MediaStore DATA
                    // column, and otherwise the Uri path is treated as a file path. A null path,
                    // the text "null" or a missing file ends with a toast and no upload.
                    if (selectedImage != null) {
                        Cursor cursor = getContentResolver().query(
                                selectedImage, null, null, null, null);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA);
                                String picturePath = cursor.getString(columnIndex);
                                if (picturePath == null || picturePath.equals("null")) {
                                    AppToast.toastMsgCenter(
                                            TrunkApplication.ctx, "找不到图片")
                                            .show();
                                    return;
                                }
                                path = picturePath;
                                Log.e("BaseFragmentActivity", "picturePath = " + picturePath);
                            } finally {
                                cursor.close();
                            }
                        } else {
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx,
                                        "找不到图片").show();
                                return;
                            }
                            Log.e("BaseFragmentActivity", "file.getAbsolutePath() = "+file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }

                    }
                    if (!("").equals(path)) {
                        upload_path = path;
                        EasyLog.e("path == "+path);
                        if (imgType == FROM_HEAD) {
                            ImageUtils.frescoImageDisplay(img, "file://" + path);
                            String url = "file://" + path;
                            myToiletryBagEntity.img = url;
                            new Update(EffectTestNewEntity.class).set("img=?", url).where("use_status = 0").execute();
                        } else if (imgType == FROM_TEST) {
                            if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network_upimg).show();
                                EasyLog.e(tag + "--------------请求图片url时网络异常---------------");
                                return;
                            } else {
                                if (iChangePosition != null) {
                                    int position = iChangePosition.changPostion();
                                    EffectTestNewEntity effectTestNewEntity = effectTestNewEntities.get(position);
                                    String imgUrl = "file://" + path;
                                    effectTestNewEntity.setChange_img(imgUrl);
                                    effectTestNewEntityAdapter.notifyDataSetChanged();
                                    id = effectTestNewEntity.getId();
                                    new Update(EffectTestNewEntity.class).set("change_img=?", imgUrl).where("id = " + id).execute();
                                }
                            }

                        }
                        updateImg(path);
                        currImg = path;
                    }
                } catch (Exception e) {
                    Log.e("BaseFragmentActivity", e.toString());
                }
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode && resultCode == RESULT_OK) {
            try {
                // The picture path is read from the img_path extra of the result, and the branches
                // below match the gallery ones.
                String newPath = data.getStringExtra("img_path");
                FileUtils.getBitmapBase64(newPath);
                if (imgType == FROM_HEAD) {
                    ImageUtils.frescoImageDisplay(img, "file://" + newPath);
                    myToiletryBagEntity.img = "file://" + newPath;
                    new Update(EffectTestNewEntity.class).set("img=?", myToiletryBagEntity.img).where("use_status = 0").execute();
                } else if (imgType == FROM_TEST) {
                    if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network_upimg).show();
                        EasyLog.e(tag + "--------------请求图片url时网络异常---------------");
                        return;
                    } else {
                        if (iChangePosition != null) {
                            int position = iChangePosition.changPostion();
                            EffectTestNewEntity effectTestNewEntity = effectTestNewEntities.get(position);
                            String imgUrl = "file://" + newPath;
                            effectTestNewEntity.setChange_img(imgUrl);
                            effectTestNewEntityAdapter.notifyDataSetChanged();
                            id = effectTestNewEntity.getId();
                            new Update(EffectTestNewEntity.class).set("change_img=?", imgUrl).where("id = " + id).execute();
                        }
                    }
                }
                updateImg(newPath);
                currImg = newPath;
            } catch (Exception e) {
                Log.e("BaseFragmentActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
            } catch (OutOfMemoryError e) {

            }
        }
    }


    StringBuffer base_code_64_img = new StringBuffer("");

    /**
     * 更新图片
     *
     * @param localUrl
     */
    private void updateImg(String localUrl) {

        // With no network, the picture is not uploaded and only a log line is written. Otherwise
        // the file is Base64-encoded into base_code_64_img and trimmed into the request, the
        // buffer is dropped, and the upload runs on the shared executor. The resulting URL arrives
        // in upLoadEffectTestImgCallBack.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            EasyLog.e(tag + "--------------请求图片url时网络异常---------------");
        } else {
            BaseImageEntity model = new BaseImageEntity();
            model.setAction(HttpAction.UPLOAD_EFFECTTEST_IMG);


            base_code_64_img = new StringBuffer("");
            base_code_64_img.append("" + FileUtils.getBitmapBase64(localUrl));
            if (!"".equals(base_code_64_img.toString()) && base_code_64_img != null) {
                model.setImg(base_code_64_img.toString().trim());
            } else {
                model.setImg("");
            }
            base_code_64_img = null;
            HttpBuilder.executorService.execute(upLoadEffectTestImgPresenter.getHttpRunnable(activity, model));
        }
    }


    @Override
    public void upLoadEffectTestImgCallBack(BaseImageEntity entity) {


        String url = entity.getUrl();
        // The branch follows imgType at the time the response arrives, so it depends on which
        // picker was opened last.
        if (imgType == FROM_HEAD) {
            // Kept in memory so that later test results and test-picture uploads copy it onto the
            // baseline row again.
            head_img_url = url;
            new Update(EffectTestNewEntity.class).set("head_img_url=?", url).where("use_status = 0").execute();
            Log.e(tag, "-------------use_status==0---");
        } else if (imgType == FROM_TEST) {
            // The test image URL goes to the row whose id was stored when the picture was chosen.
            // The head URL, when known, is written to the baseline row again.
            new Update(EffectTestNewEntity.class).set("img_url=?", url).where("id = " + id).execute();
            if (!StringUtils.isBlank(head_img_url))
                new Update(EffectTestNewEntity.class).set("head_img_url=?", head_img_url).where("use_status = 0 ").execute();
            Log.e(tag, "-------------id---" + id);
        }

    }

    /**
     * Supplies the list position that a description edit or picture change applies to. It is set
     * through setOnChangePosition and read by setOnAddImgDescriptionListener, defaultImg and
     * onActivityResult.
     */
    public interface IChangePostion {
        int changPostion();

    }


    /**
     * Without a product nothing happens. With a product, it opens the preview, passing the
     * product, when SessionBuilder reports a test in progress, and otherwise shows a toast asking
     * the user to start testing.
     */
    public void preview() {
        EffectTestNewEntity effectTestNewEntity = SessionBuilder.getInstance(TrunkApplication.ctx).isEffectTesting();
        if (myToiletryBagEntity != null) {
            if (effectTestNewEntity == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "小主，您还没有测试数据呢，请先开始测试吧～").show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MyToiletryBagEntity", myToiletryBagEntity);
                gotoActivity(EffectTestPreviewActivity.class, bundle);
            }
        }
    }
}
