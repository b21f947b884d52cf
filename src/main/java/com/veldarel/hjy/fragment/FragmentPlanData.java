/*
 * Shows a user's skin-training totals (minutes, days and finished actions) in a fragment.
 * onCreateView inflates the layout, binds the three TextViews and creates the presenter with this
 * fragment as its callback. On each onResume, a TRAIN_TOTAL_INFO request is handed to the shared
 * HttpBuilder executor, and the presenter reports the answer through skinTrainInfoDataEntity. That
 * method turns null or empty fields into zero defaults, adds unit suffixes and writes the texts.
 * The presenter must exist before onResume runs, which the fragment lifecycle gives by calling
 * onCreateView first.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinTrainInfoDataPresenter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.SkinTrainInfoData;
import com.veldarel.hjy.tt.R;

public class FragmentPlanData extends BaseFragment implements SkinTrainInfoDataPresenter.ISkinTrainInfoDataData{
    //使用一个静态变量来保存fragment的实例
    public static FragmentPlanData newFragment = null;
    /**
     * Created in onCreateView and used by getTrainTotalData.
     */
    SkinTrainInfoDataPresenter skinTrainInfoDataPresenter;

    /**
     * Filled by FragmentPlanData$$ViewBinder when ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.txt_minutes)TextView txt_minutes;
    @Bind(R.id.txt_day_count) TextView txt_day_count;
    @Bind(R.id.txt_action_count) TextView txt_action_count;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Requests fresh totals every time the fragment comes back to the foreground, so the
        // figures are reloaded after returning from other screens.
        getTrainTotalData();
        super.onResume();
    }

    /**
     * The first call stores a fragment carrying the "name" argument in newFragment; every call,
     * the first included, returns a new instance with no arguments set.
     */
    public static FragmentPlanData getFragmentInstance(String name) {
        //检查是否已经存在了fragment的实例
        if (newFragment == null) {
            //没有实例就需要创建新的，并存储name参数
            newFragment = new FragmentPlanData();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return new FragmentPlanData();
    }

    /**
     * Same result as getFragmentInstance.
     */
    public static FragmentPlanData newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the inflated root is returned and not added to container; the
        // fragment manager adds it.
        View mRoot = inflater.inflate(R.layout.skintrainentity_my_plan_guid_info, container, false);
        ButterKnife.bind(this, mRoot);
        skinTrainInfoDataPresenter = new SkinTrainInfoDataPresenter(this);
        EasyLog.e("FragmentPlanData init onCreateView ..." );
        // Removes the root from any parent it already has, so it can be added to the container
        // without a second-parent error.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        }
        return mRoot;
    }


    /**
     * 获取皮肤训练记录
     *
     */
    private void getTrainTotalData() {
        // Only the action field is set, so the request carries just the TRAIN_TOTAL_INFO action.
        SkinTrainInfoData skinTrainInfoData = new SkinTrainInfoData();
        skinTrainInfoData.setAction_(HttpAction.TRAIN_TOTAL_INFO);
        // Runs asynchronously on the shared executor, and the answer arrives later through
        // skinTrainInfoDataEntity.
        HttpBuilder.executorService.execute(skinTrainInfoDataPresenter.getHttpRunnable(getActivity(), skinTrainInfoData));
    }



    @Override
    protected String getFragmentName() {
        return "FragmentPlanData";
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void skinTrainInfoDataEntity(SkinTrainInfoData skinTrainInfoData) {
        EasyLog.e(getFragmentName() + "===" + skinTrainInfoData);
        // Minutes get a space on each side: total "90" becomes " " + convertMinutes(90) with every
        // "分钟" removed + " ", and a missing total gives " 0 ".
        String min_total = " ";
        String action_total = "";
        String days_total;
        if (skinTrainInfoData.getTotal() != null && !"".equals(skinTrainInfoData.getTotal())) {
            // Long.valueOf throws NumberFormatException if total is not a whole number.
            min_total += StringUtils.convertMinutes(Long.valueOf(skinTrainInfoData.getTotal())).replaceAll("分钟", "");
            min_total += " ";
        } else {
            min_total += "0";
            min_total += " ";
        }
        // Finish count "5" gives "5次", while the default is "0 次" with a space.
        if (skinTrainInfoData.getFinish_count() != null && !"".equals(skinTrainInfoData.getFinish_count())) {
            action_total += skinTrainInfoData.getFinish_count();
            action_total += "次";
        } else {
            action_total += "0 次";
        }
        // Day "3" gives "3天", and a missing day gives "0 天".
        if (skinTrainInfoData.getDay() !=null && !"".equals(skinTrainInfoData.getDay())) {
            days_total = skinTrainInfoData.getDay() + "天";
        } else {
            days_total = "0 天";
        }

        txt_minutes.setText(StringUtils.formatString(min_total));
        txt_day_count.setText(StringUtils.formatString(days_total));
        txt_action_count.setText(StringUtils.formatString(action_total));
    }
}
