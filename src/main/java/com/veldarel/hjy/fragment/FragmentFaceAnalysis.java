/*
 * Shows the latest skin test result: skincare and diet advice text, a diet image, and a horizontal
 * strip of recommended products that open product details. The static factory hands out one shared
 * instance, and onDestroy clears it. The view tree is inflated only once. Both the first inflate
 * and each pull-down call init, which queues the presenter's request on the shared executor. The
 * presenter replies through getLastTimeSkinTestEntity, which ends the refresh and switches between
 * the no-data and content layouts.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.http.service.presenter.GetLastTimeSkinTestDataPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.veldarel.hjy.adapter.ProductsShowAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GetLastTimeSkinTestEntity;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.tt.AllTestProductionDetailsActivity;
import com.veldarel.hjy.tt.ProductDetailActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FragmentFaceAnalysis extends BaseFragment implements
        GetLastTimeSkinTestDataPresenter.IGetLastTimeSkinTestData {
    /**
     * Shared static instance: once created, it is reused for every caller until it is destroyed.
     */
    public static FragmentFaceAnalysis newFragment;

    View rootView;

    @Bind(R.id.fragment_analysis_common)
    View fragment_analysis_common;

    @Bind(R.id.fragment_analysis_common_nodata)
    View fragment_analysis_common_nodata;

    @Bind(R.id.skin_advice_content)
    TextView skin_advice_content;

    @Bind(R.id.health_advice_content)
    TextView health_advice_content;

    @Bind(R.id.diet_img)
    SimpleDraweeView diet_img;

    @Bind(R.id.pull_to_refresh_root)
    PullToRefreshScrollView pull_to_refresh_root;

    public FragmentFaceAnalysis() {
    }

    /**
     * The name is stored only when the instance is created; later calls return the existing
     * fragment unchanged.
     */
    public static FragmentFaceAnalysis getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentFaceAnalysis();

            Bundle args = new Bundle();
            args.putString("name", name);
            newFragment.setArguments(args);
        }

        return newFragment;
    }

    public static FragmentFaceAnalysis newInstance(String name) {

        return getFragmentInstance(name);
    }

    /**
     * Presenter created in onCreate or lazily in init and reused for every load.
     */
    GetLastTimeSkinTestDataPresenter getCompoundData;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newFragment == this) {
            newFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, so a reused fragment does not get a second one.
        if (getCompoundData == null) {
            getCompoundData = new GetLastTimeSkinTestDataPresenter(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view is detached from its old parent and returned as is, without a new request.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_analysis_face, null);
            ButterKnife.bind(FragmentFaceAnalysis.this, rootView);
            // Only pull-down is enabled, so the empty pull-up handler is not expected to fire.
            pull_to_refresh_root.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pull_to_refresh_root.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Each pull-down sends a new request; the indicator is stopped in the result
                    // callback.
                    init();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                }
            });
            // A newly inflated view starts on the content layout; a kept view keeps its last layout.
            fragment_analysis_common_nodata.setVisibility(View.GONE);
            fragment_analysis_common.setVisibility(View.VISIBLE);
            init();
        }
        ButterKnife.bind(rootView, getActivity());

        return rootView;
    }

    void init() {
        // Lazily creates the presenter so init never works with a null one.
        if (getCompoundData == null) {
            getCompoundData = new GetLastTimeSkinTestDataPresenter(this);
        }
        // The request entity carries only the FACE_TYPE action and is sent with the application
        // context.
        GetLastTimeSkinTestEntity model = new GetLastTimeSkinTestEntity();
        model.setAction(HttpAction.FACE_TYPE);
        HttpBuilder.executorService.execute(getCompoundData.getHttpRunnable(
                TrunkApplication.ctx, model));
    }

    @Override
    public void getLastTimeSkinTestEntity(GetLastTimeSkinTestEntity model) {
        // The refresh indicator is stopped first, so it ends for both the no-data and content
        // outcomes.
        pull_to_refresh_root.onRefreshComplete();
        EasyLog.e("code = " + model.getCode());
        // Codes 500 and 201 show the no-data layout. Any other code, for example 200, shows the
        // content and reads the advice fields.
        if (model.getCode() == 500 || model.getCode() == 201) {
            fragment_analysis_common_nodata.setVisibility(View.VISIBLE);
            fragment_analysis_common.setVisibility(View.GONE);
        } else {
            fragment_analysis_common_nodata.setVisibility(View.GONE);
            fragment_analysis_common.setVisibility(View.VISIBLE);
            EasyLog.e("" + model.suggest);
            // The empty-string prefix makes a null content display as the text "null".
            skin_advice_content.setText("" + model.suggest.skincare.content);
            health_advice_content.setText("" + model.suggest.diet.content);
            ImageUtils.frescoImageDisplay(diet_img, model.suggest.diet.img);
            /*推荐产品*/
            final ArrayList<ProductDetailEntity> products = model.getProducts();
            // A null list hides the product section; an empty but non-null list shows it with no
            // items.
            if (products == null) {
                suitable_product_root.setVisibility(View.GONE);
            } else {
                EasyLog.e("products = " + products);
                suitable_product_root.setVisibility(View.VISIBLE);

                EasyLog.e("products = " + products);
                // A new adapter is built for each response and replaces the previous one.
                final ProductsShowAdapter pictureAdapter = new ProductsShowAdapter(
                        getActivity(), products);
                horizontalListView.setAdapter(pictureAdapter);
                pictureAdapter.notifyDataSetChanged();
                horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // products is the list captured from this response; click positions index
                        // into it directly.
                        ProductDetailEntity productDetailEntity = products
                                .get(position);
                        // is_merchant 0 opens the all-test details with only the gid. Any other
                        // value passes the whole entity, serialized under proDetail.
                        if (productDetailEntity.getIs_merchant() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("gid", productDetailEntity.getGid());
                            gotoActivity(
                                    AllTestProductionDetailsActivity.class,
                                    bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("proDetail",
                                    products.get(position));
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    }
                });
            }
        }

    }

    @Override
    protected String getFragmentName() {
        // Returns the simple class name, "FragmentFaceAnalysis".
        return this.getClass().getSimpleName();
    }

    @Bind(R.id.suitable_product_root)
    View suitable_product_root;

    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;

}
