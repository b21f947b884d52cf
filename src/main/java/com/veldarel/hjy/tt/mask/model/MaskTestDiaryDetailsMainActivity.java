/*
 * Shows a product's test-note details: a header with an animated skin score, a verdict badge, an
 * intro text and a test count, above a paged pull-to-refresh list of diary rows. onCreate reads
 * id_, catid and an optional MyToiletryBagEntity from the Intent, builds the header and adapter,
 * and requests page 1. initDataSource sends the current pageIndex through the presenter on
 * HttpBuilder's executor. The presenter's callback fills the header on page 1 and appends rows.
 * Pull-down resets to page 1 and clears the rows, and pull-up moves to the next page. A row tap
 * opens the discussion screen for that row's fid, and the test button starts either the pre-test
 * screen or the mask-use screen.
 */
package com.veldarel.hjy.tt.mask.model;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.tt.EffectTestResultBeforeNewActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.StartUseMaskActivity;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;
import com.veldarel.hjy.view.popuwindow.PopupGuideOfTestedWindow;
import com.veldarel.hjy.view.popuwindow.PopupSkinRunBaseValueExplainWindow;

import java.util.ArrayList;

/**
 * 测试笔记详情主视图
 */
public class MaskTestDiaryDetailsMainActivity extends BaseActivity implements MaskTestDiaryDetailsEntityPresenter.IMaskTestDiaryDetailsEntityData, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * The presenter receives this activity as its callback target, so
     * maskTestDiaryDetailsEntityEntity is invoked with each response.
     */
    MaskTestDiaryDetailsEntityPresenter maskTestDiaryDetailsEntityPresenter = new MaskTestDiaryDetailsEntityPresenter(this);
    ArrayList<MaskTestExperienceEntity> dataSource = new ArrayList<>(0);
    /**
     * 1-based page for the next request: pull-down resets it, pull-up raises it, and the callback
     * lowers it again when a later page comes back with no rows.
     */
    int pageIndex = 1;
    long id, catid;

    @Bind(R.id.mask_test_data_list)
    PullToRefreshListView mask_test_data_list;

    ListView realListView;
    MaskTestDiaryDetailsEntityAdapter adapter;

    MagicProgressCircle skinvalue_mpc;
    TextView suitable_value_txt;
    AnimTextView suitable_value;
    RelativeLayout type;
    TextView content;
    TextView test_count;
    RelativeLayout test_count_layout;
    RelativeLayout protect_skin_dairy;
    private MyToiletryBagEntity entity;
    private String from = null;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_test_diary_details_main);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 for a missing key, so a caller that supplies no "id_" or
            // "catid" sends requests with 0.
            id = bundle.getLong("id_");
            catid = bundle.getLong("catid");
            entity = (MyToiletryBagEntity) bundle.getSerializable("MyToiletryBagEntity");
            from = bundle.getString("from");

        }
        if (entity!=null){
            // The title is the brand name followed by the product name; without the serialized
            // entity the title keeps its layout text.
            title_name.setText(StringUtils.formatString(entity.brand_name)+ StringUtils.formatString(entity.product_name));
        }
        EasyLog.e("id_ =========== " + id+"===========caiid===>"+catid);
        mask_test_data_list.setOnRefreshListener(this);
        adapter = new MaskTestDiaryDetailsEntityAdapter(this, dataSource);
        realListView = mask_test_data_list.getRefreshableView();

        // initHead must run after realListView is assigned and before setAdapter, because older
        // Android ListViews reject addHeaderView once an adapter is set.
        initHead();

        mask_test_data_list.setAdapter(adapter);
        mask_test_data_list.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();

        initDataSource();

    }

    /**
     * Every request, for the first page or a later one, goes through here with the current
     * pageIndex; the result comes back asynchronously to maskTestDiaryDetailsEntityEntity.
     */
    private void initDataSource() {
        MaskTestDiaryDetailsEntity model = new MaskTestDiaryDetailsEntity();
        model.setAction(HttpAction.GET_LAST_TEST);
        model.id = id;
        model.catid = catid;
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(maskTestDiaryDetailsEntityPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared and the adapter is notified before the request, so the list shows
        // empty while page 1 reloads; the page-1 callback also refills the header.
        pageIndex = 1;
        if (dataSource != null) {
            dataSource.clear();
            adapter.notifyDataSetChanged();
        }
        initDataSource();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, and the callback steps it back when that page
        // brings no rows.
        pageIndex++;
        initDataSource();

    }

    /**
     * Inflates the header once and keeps its views in fields, because the page-1 callback fills
     * them and the adapter does not.
     */
    public void initHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mask_test_details_head, null);
        protect_skin_dairy = ButterKnife.findById(view, R.id.protect_skin_dairy);
        skinvalue_mpc = ButterKnife.findById(view, R.id.skinvalue_mpc);
        suitable_value_txt = ButterKnife.findById(view, R.id.suitable_value_txt);
        suitable_value = ButterKnife.findById(view, R.id.suitable_value);
        type = ButterKnife.findById(view, R.id.type);
        content = ButterKnife.findById(view, R.id.content);
        test_count = ButterKnife.findById(view, R.id.test_count);
        test_count_layout = ButterKnife.findById(view, R.id.test_count_layout);
        view_base_value = ButterKnife.findById(view, R.id.view_base_value);
        view_base_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupSkinRunBaseValueExplainWindow == null) {
                    popupSkinRunBaseValueExplainWindow = new PopupSkinRunBaseValueExplainWindow();
                }
                popupSkinRunBaseValueExplainWindow.show(MaskTestDiaryDetailsMainActivity.this);
            }
        });
        test_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the test-count screen for the same category, passing only catid.
                Bundle bundle = new Bundle();
                bundle.putLong("catid", catid);
                gotoActivity(MaskTestCountMainActivity.class, bundle);
            }
        });
        realListView.addHeaderView(view);
    }

    View view_base_value;
    PopupSkinRunBaseValueExplainWindow popupSkinRunBaseValueExplainWindow;
    PopupGuideOfTestedWindow popupGuideOfTestedWindow;
    @Override
    public void maskTestDiaryDetailsEntityEntity(MaskTestDiaryDetailsEntity maskTestDiaryDetailsEntity) {
        // The guide popup is shown on every response until the session's AppGuide records
        // popup_guide_of_tested as 1; the window object is created once and then reused.
        AppGuideEntity guideEntity = SessionBuilder.getInstance(this).getAppGuide();
        //如果未观看
        if (guideEntity.popup_guide_of_tested != 1) {
            if (popupGuideOfTestedWindow == null) {
                popupGuideOfTestedWindow = new PopupGuideOfTestedWindow();
            }
            popupGuideOfTestedWindow.show(this);
        }
        // The refresh indicator is stopped before any branching, so it also ends for failed and
        // empty responses.
        mask_test_data_list.onRefreshComplete();
        if (pageIndex == 1) {

            // skinrun_value is parsed as a float; a null or non-numeric value counts as 0, as a
            // failed request delivers an entity whose fields are all null. The ring's percent is
            // the value divided by 10: "7.5" gives 0.75.
            float skinrunValue = 0f;
            if (maskTestDiaryDetailsEntity.skinrun_value != null) {
                try {
                    skinrunValue = Float.valueOf(maskTestDiaryDetailsEntity.skinrun_value);
                } catch (NumberFormatException e) {
                    skinrunValue = 0f;
                }
            }
            // ObjectAnimator calls the views' setPercent and setScore setters by property name.
            // The ring fills over 1000 ms and the number counts up over 1500 ms, and both
            // accelerate.
            ObjectAnimator animator = ObjectAnimator.ofFloat(skinvalue_mpc, "percent", 0.0f, skinrunValue / (float) 10);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();

            animator = ObjectAnimator.ofFloat(suitable_value, "score", 0.0f, skinrunValue);
            animator.setDuration(1500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
            content.setText(maskTestDiaryDetailsEntity.introduce_content );
            // A null count is shown as "0" before the "次" suffix.
            test_count.setText((maskTestDiaryDetailsEntity.test_count == null ? "0" : maskTestDiaryDetailsEntity.test_count) + "次");
            // type selects the badge. "1" gives red with the caution label, "2" gives blue with
            // the suitable label, and "0" gives a plain colour background with the untested label
            // and its own text colour. Any other value, null included, gives green with the
            // recommended label.
            if ("1".equals(maskTestDiaryDetailsEntity.type)) {
                type.setBackground(getResources().getDrawable(R.drawable.corners_red));
                suitable_value_txt.setText("慎用");

            } else if ("2".equals(maskTestDiaryDetailsEntity.type)) {
                type.setBackground(getResources().getDrawable(R.drawable.corners_blue));
                suitable_value_txt.setText("合适");
            } else if ("0".equals(maskTestDiaryDetailsEntity.type)) {
                type.setBackgroundColor(getResources().getColor(R.color.color_bg_apply_normal));
                suitable_value_txt.setText("未测试");
                suitable_value_txt.setTextColor(getResources().getColor(R.color.color__apply_text_normal));
            }
            else {
                type.setBackground(getResources().getDrawable(R.drawable.corners_green));
                suitable_value_txt.setText("推荐");
            }
        }
        // A page with rows is appended and shows the diary section. A null or empty page hides the
        // section only when no rows are loaded; a later page that brings no rows, or fails, is
        // asked for again on the next pull-up.
        if (maskTestDiaryDetailsEntity.maskTestDiaryLists != null && maskTestDiaryDetailsEntity.maskTestDiaryLists.size() > 0) {
            dataSource.addAll(maskTestDiaryDetailsEntity.maskTestDiaryLists);
            adapter.notifyDataSetChanged();
            protect_skin_dairy.setVisibility(View.VISIBLE);
        } else {
            if (pageIndex > 1)
                pageIndex--;
            if (dataSource.isEmpty())
                protect_skin_dairy.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }

    /**
     * Starts a test for this product. The local ActiveAndroid table is queried for an
     * EffectTestNewEntity whose hzb_id equals the product's id; when there is no product entity
     * the query is skipped and entity2 stays null.
     */
    @OnClick(R.id.go_test_layout)
    public void go_test_layout() {
        //确定是否已经有面膜
        EffectTestNewEntity entity2 = entity == null ? null
                : new Select().from(EffectTestNewEntity.class).where("hzb_id = " + entity.id).executeSingle();
        //判断是否已经选择了面膜
        if (TrunkApplication.myFV == null) {
            // When TrunkApplication.myFV is null, opens the pre-test result screen and hands over
            // the product when there is one.
            if (entity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MyToiletryBagEntity", entity);
                gotoActivity(EffectTestResultBeforeNewActivity.class,bundle);
            } else {
                gotoActivity(EffectTestResultBeforeNewActivity.class);
            }

        } else {
            // When myFV is set and this product has no local test record, the
            // effect_test_mask_is_testing toast is shown first; in both cases the floating view is
            // dismissed and the mask-use screen is opened.
            if (entity2 == null) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.effect_test_mask_is_testing).show();
            }
            TrunkApplication.getInstance().floatViewDismiss();
            Intent intent = new Intent(this, StartUseMaskActivity.class);
            // With SINGLE_TOP, an existing StartUseMaskActivity at the top of its task receives
            // the intent instead of a second copy being stacked, and this screen finishes
            // afterwards.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected String getActivityName() {
        return "测试笔记详情";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated ViewBinder's unbind, which nulls mask_test_data_list and title_name.
        ButterKnife.unbind(this);
    }
    @Bind(R.id.title_name)
    public TextView title_name;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats the first two list positions as non-data rows, the initHead header being
        // one of them, so row i of dataSource sits at position i + 2. Tapping position 2 opens the
        // discussion for dataSource[0]'s fid.
        if (position >= 2) {
            Long fid = dataSource.get(position - 2).fid;
            Bundle bundle = new Bundle();
            bundle.putLong("id", fid);
            gotoActivity(NewEffectTestDiscussActivity.class, bundle);
        }
    }
}
