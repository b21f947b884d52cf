/*
 * Shows the skin-test home screen, choosing a signed-out or signed-in layout each time the
 * fragment starts. With no open session it fills the category grid with six local entries whose id
 * is -1, so any tap leads to login. With a session it enables pull-down refresh and requests index
 * data through GetTestIndexEntityPresenter on HttpBuilder's executor. The presenter hands the
 * result to getTestIndexEntityDataCallBack, which fills in the profile, the latest test figures
 * and the server's categories. categorys and the grid adapter are replaced together in both
 * places, so onItemClick indexes the list being shown.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.ListUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.GetTestIndexEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.EffectTestCategoryEntity;
import com.veldarel.hjy.tt.IndexSkinTestEntity;
import com.veldarel.hjy.tt.LoginActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;
import com.veldarel.hjy.tt.SkinTestDeviceGuideActivity;
import com.veldarel.hjy.tt.TestIndexEntity;
import com.veldarel.hjy.tt.UserLevelActivity;
import com.veldarel.hjy.tt.mask.model.MaskTestMainActivity;
import com.veldarel.hjy.view.NoScrollGridView;
import com.veldarel.hjy.view.popuwindow.PopupGuideOfTestHomeWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentSkinTestNew extends BaseFragment implements GetTestIndexEntityPresenter.IGetTestIndexEntityData, AdapterView.OnItemClickListener {

    /**
     * Shared instance returned by getFragmentInstance; onDestroy clears it only when it points to
     * the instance being destroyed.
     */
    public static FragmentSkinTestNew newFragment;

    @Bind(R.id.view_no_login)
    View view_no_login;
    @Bind(R.id.view_logined)
    View view_logined;
    @Bind(R.id.unlogin_test_view)
    View unlogin_test_view;
    @Bind(R.id.login_test_view)
    View login_test_view;

    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_userstate)
    TextView tv_userstate;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.iv_level)
    ImageView iv_level;
    @Bind(R.id.master_pic)
    SimpleDraweeView master_pic;
    @Bind(R.id.usertype)
    ImageView usertype;
    @Bind(R.id.root_scrollview)
    PullToRefreshScrollView root_scrollview;
    @Bind(R.id.tv_score_value)
    TextView tv_score_value;
    @Bind(R.id.tv_test_timeevent)
    TextView tv_test_timeevent;
    @Bind(R.id.tv_skinage_state)
    TextView tv_skinage_state;
    @Bind(R.id.tv_skinage_value)
    TextView tv_skinage_value;

    @Bind(R.id.girdView)
    NoScrollGridView girdView;

    SkinTestNewAdapter adapter;

    /*****数据源******/
    private ArrayList<EffectTestCategoryEntity> categorys;

    GetTestIndexEntityPresenter getTestIndexEntityPresenter;

    PopupGuideOfTestHomeWindow popupGuideOfTestHomeWindow;

    private View rootView;

    /**
     * Creates and stores an instance only when none is kept. Later calls return the kept one and
     * ignore name, so the "name" argument reflects only the first call after the field was last
     * cleared.
     */
    public static FragmentSkinTestNew getFragmentInstance(String name) {
        if (newFragment == null) {
            FragmentSkinTestNew newFragment1 = new FragmentSkinTestNew();
            FragmentSkinTestNew.newFragment = newFragment1;
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment1.setArguments(bundle);
        }
        return newFragment;
    }

    /**
     * Delegates to getFragmentInstance, so it creates no second instance while one is kept.
     */
    public static FragmentSkinTestNew newInstance(String name) {
        return FragmentSkinTestNew.getFragmentInstance(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops a destroyed instance from clearing the field when it already
        // points to a different instance.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    @Override
    public void onResume() {
        EasyLog.e("--------------------------->onStart");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment's view teardown, so on re-creation the same already-bound
        // hierarchy is reused. It must first be detached from its old parent, because Android
        // refuses to add a view that still has a parent.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            // Inflated with no parent, so the root's layout attributes are not turned into layout
            // params. Binding happens only here, once for this hierarchy.
            rootView = inflater.inflate(R.layout.fragment_fragment_skin_test_new, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Decided on every start, so a sign-in or sign-out that happened elsewhere is reflected
        // when the user returns to this screen.
        if (!SessionBuilder.getInstance(getActivity()).isSessionOpen()) {
            EasyLog.e("--------------------未登录");
            view_no_login.setVisibility(View.VISIBLE);
            unlogin_test_view.setVisibility(View.VISIBLE);

            view_logined.setVisibility(View.GONE);
            login_test_view.setVisibility(View.GONE);

            categorys = new ArrayList<EffectTestCategoryEntity>();
            String[] names = new String[]{"面膜", "水", "精华", "霜", "乳", "唇膏"};
            int[] imgs = new int[]{R.drawable.home_mask, R.drawable.home_water, R.drawable.home_essence, R.drawable.home_frost, R.drawable.home_emulsion, R.drawable.home_lipstick};
            for (int i = 0; i < 6; i++) {
                EffectTestCategoryEntity _entity = new EffectTestCategoryEntity();
                _entity.id = -1l;
                _entity.count = 0;
                _entity.name = names[i];
                _entity.img = "res:///" + imgs[i];
                categorys.add(_entity);
            }
            adapter = new SkinTestNewAdapter(getActivity(), categorys);
            girdView.setAdapter(adapter);
            ListUtils.setListViewHeightBasedOnChildren(girdView);
            girdView.setOnItemClickListener(this);
        } else {
            EasyLog.e("--------------------已登录");
            view_no_login.setVisibility(View.GONE);
            unlogin_test_view.setVisibility(View.GONE);

            view_logined.setVisibility(View.VISIBLE);
            login_test_view.setVisibility(View.VISIBLE);

            // Only pull-down is enabled, which is why onPullUpToRefresh is empty. Each pull-down
            // stamps the last-updated label with the current time and re-requests the same index
            // data as the initial load.
            root_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            root_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间：" + format.format(new Date()));
                    loadDetail();
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                }
            });

            // Initial request on each start while signed in; the reply comes back through
            // getTestIndexEntityDataCallBack.
            loadDetail();
        }
    }

    /**
     * 拉取初始化的数据
     */
    private void loadDetail() {
        // The presenter is created once and reused for every later load. Each call submits a fresh
        // INDEX request runnable to the shared executor.
        if (getTestIndexEntityPresenter == null) {
            getTestIndexEntityPresenter = new GetTestIndexEntityPresenter(this);
        }
        BaseEntity entity = new BaseEntity();
        entity.setAction(HttpAction.INDEX);
        HttpBuilder.executorService.execute(getTestIndexEntityPresenter.getHttpRunnable(getActivity(), entity));
    }

    @Override
    protected String getFragmentName() {
        return "FragmentHomeNew";
    }

    /**
     * 释放图片资源
     *
     * @param bmp
     */
    public static void recycle(Bitmap bmp) {
        // Recycles only a bitmap that exists and is still live; System.gc afterwards only requests
        // a collection and does not force one.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        System.gc();
    }

    /**
     * 拉取初始化的回调函数
     *
     * @param model
     */
    @Override
    public void getTestIndexEntityDataCallBack(TestIndexEntity model) {
        // Ends the refresh indicator before the detach check, so the pull-to-refresh state is
        // reset on every reply, including one that arrives after the fragment has left its
        // activity.
        root_scrollview.onRefreshComplete();
        if (getActivity() == null) {
            return;
        }
//------初始化引导
        AppGuideEntity _guideEntity = SessionBuilder.getInstance(TrunkApplication.ctx).getAppGuide();
        // The guide popup is shown on every reply until the stored guide flag equals 1; the popup
        // object is created once and reused for later shows.
        if (_guideEntity.popup_guide_of_test_home != 1) {
            if (popupGuideOfTestHomeWindow == null) {
                popupGuideOfTestHomeWindow = new PopupGuideOfTestHomeWindow();
            }
            popupGuideOfTestHomeWindow.show(getActivity());
        }

//-----填充数据
        UserInfoEntity userinfo = model.userinfo;
        IndexSkinTestEntity skintest = model.skintest;
        ArrayList<EffectTestCategoryEntity> _categorys = model.categorys;

        //填充头像
        ImageUtils.frescoImageDisplay(master_pic, userinfo.head_img);

        tv_nickname.setText(StringUtils.formatString(userinfo.getNickname()));
        tv_userstate.setText(StringUtils.formatString(userinfo.province + " | " + SessionBuilder.getSkinTypeByKey("" + userinfo.getSkin())));
        iv_level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + getUserGradeRes(userinfo.role)));
        // Prefixes the level with LV, so a level of 3 reads "LV3".
        tv_level.setText(StringUtils.formatString("LV" + userinfo.level));

        tv_test_timeevent.setText(StringUtils.formatString(skintest.time_long + " 完成" + skintest.area + "区的测试"));
        // Rounds the score to a whole number: "72.6" becomes 73 and "72.4" becomes 72. A null or
        // empty skin_value is read as "0.0" and shows 0.
        tv_score_value.setText(String.format("%d", Math.round(Float.valueOf((skintest.skin_value == null || "".equals(skintest.skin_value)) ? "0.0" : skintest.skin_value))));
        // Fills the format argument of the skin_age_txt string resource with skin_value_vs.
        tv_skinage_state.setText(getActivity().getResources().getString(R.string.skin_age_txt, skintest.skin_value_vs));
        tv_skinage_value.setText(StringUtils.formatString("" + skintest.age));

//——————————————效果测试中心列表
        this.categorys = _categorys;
        adapter = new SkinTestNewAdapter(getActivity(), _categorys);
        girdView.setAdapter(adapter);
        ListUtils.setListViewHeightBasedOnChildren(girdView);
        girdView.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes categorys, the list handed to the current adapter. An entry with id -1
        // is one of the local signed-out entries, so the tap goes to login instead.
        EffectTestCategoryEntity entity = categorys.get(position);
        if (entity.id != -1L) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("category", entity);
            gotoActivity(MaskTestMainActivity.class, bundle);
        } else {
            goLogin();
        }
    }

    /**
     * Opens SkinRunMainActivity with from "main" and index 4; goLogin sends the same from value
     * with index 0 to LoginActivity.
     */
    @OnClick(R.id.go_usercenter)
    public void goFanCenter() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "main");
        bundle.putInt("index", 4);
        gotoActivity(SkinRunMainActivity.class, bundle);
    }

    @OnClick(R.id.view_gotest)
    public void goSkinTest() {
        gotoActivity(SkinTestDeviceGuideActivity.class);
    }

    @OnClick(R.id.view_user_grade)
    public void goUserLevel() {
        gotoActivity(UserLevelActivity.class);
    }

    @OnClick(R.id.img_user_grade)
    public void goUserLevel_() {
        gotoActivity(UserLevelActivity.class);
    }

    @OnClick(R.id.view_no_login)
    public void goLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "main");
        bundle.putInt("index", 0);
        gotoActivity(LoginActivity.class, bundle);

    }

    /**
     * Second click target for the signed-out test view, sharing goLogin's behaviour.
     */
    @OnClick(R.id.unlogin_test_view)
    public void goLogin_() {
        goLogin();
    }

    /**
     * Grid adapter over EffectTestCategoryEntity; layoutInflater and getItem come from
     * AppBaseAdapter.
     */
    class SkinTestNewAdapter extends AppBaseAdapter<EffectTestCategoryEntity> {

        public SkinTestNewAdapter(Activity context, List<EffectTestCategoryEntity> list) {
            super(context, list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // every item is inflated anew; views are not recycled
            if (0 == 0) {
                convertView = layoutInflater.inflate(R.layout.skintestnew_grid_item, null);
                holder = new Holder(convertView);
                convertView.setTag(convertView);
            } else {
                holder = (Holder) convertView.getTag();
            }

            EffectTestCategoryEntity entity = (EffectTestCategoryEntity) getItem(position);

            if (entity.id != -1L) {
                ImageUtils.frescoImageDisplay(holder.img_logo, entity.img);
            } else {
                Log.e("FragmentSkinTestNew", "-------------------img-->" + entity.img);
                holder.img_logo.setImageURI(Uri.parse(entity.img));
            }


            // Label is the name followed by the count in parentheses, so a local entry shows its
            // name followed by "(0)".
            holder.tv_name.setText(entity.name + " (" + entity.count + ")");
            return convertView;
        }

        /**
         * Looks up the image and label views of one inflated grid item.
         */
        class Holder {

            SimpleDraweeView img_logo;
            TextView tv_name;

            Holder(View view) {
                this.img_logo = (SimpleDraweeView) ButterKnife.findById(view, R.id.img_logo);
                this.tv_name = (TextView) ButterKnife.findById(view, R.id.tv_name);
            }
        }
    }
}
