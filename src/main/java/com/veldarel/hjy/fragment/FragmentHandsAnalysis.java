/*
 * Shows the result of the user's last hand skin test: care and diet advice, a diet picture and a
 * horizontal row of suggested products. One instance is held in a static field, and its parsed
 * layout is kept in rootView and reused across view re-creation. init sends the request on the
 * shared HttpBuilder executor. The presenter reports back through getLastTimeSkinTestEntity, which
 * ends the pull-to-refresh, switches between the data panel and the no-data panel, fills the views
 * and wires product clicks to one of two detail screens.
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

import java.text.ParseException;
import java.util.ArrayList;

public class FragmentHandsAnalysis extends BaseFragment implements GetLastTimeSkinTestDataPresenter.IGetLastTimeSkinTestData {

    public static FragmentHandsAnalysis newFragment;
    View rootView;

    @Bind(R.id.fragment_analysis_common)
    View fragment_analysis_common;

    @Bind(R.id.fragment_analysis_common_nodata)
    View fragment_analysis_common_nodata;


    /**
     * Returns one shared instance held in a static field. The name is stored only on the first
     * call; later calls return the same fragment with its first arguments, whatever name they
     * pass, until it is destroyed.
     */
    public static FragmentHandsAnalysis getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentHandsAnalysis();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentHandsAnalysis newInstance(String name) {
        return getFragmentInstance(name);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only when this instance is the stored one, so destroying
        // some other instance leaves the shared one in place.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //缓存rootView，避免重复创建视图
        if (rootView != null) {
            // A view can have only one parent, so the cached root must be detached from its
            // previous container before it is returned again. Adding it while it still has a
            // parent would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_analysis_hands, null);
            ButterKnife.bind(this, rootView);
            // Only pull-down is enabled, and it re-runs init. The pull-up handler below is empty
            // and is never triggered in this mode.
            pull_to_refresh_root.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pull_to_refresh_root.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                    init();

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                }
            });

            // The request is sent only when the view is first built. A reused cached view does not
            // refetch; only a pull-down does.
            // When the view is first built, it starts on the data panel. The callback switches to
            // the no-data panel if needed.
            fragment_analysis_common_nodata.setVisibility(View.GONE);
            fragment_analysis_common.setVisibility(View.VISIBLE);
            init();

        }

        ButterKnife.bind(rootView, getActivity());

        return rootView;
    }

    /**
     * The presenter is created on the first call and reused after that. Each call builds a fresh
     * request entity with the HAND_TYPE action and hands the presenter's runnable to the shared
     * executor. The result arrives later through getLastTimeSkinTestEntity, not as a return value.
     */
    void init() {
        if (getCompoundData == null) {
            getCompoundData = new GetLastTimeSkinTestDataPresenter(this);
        }
        GetLastTimeSkinTestEntity model = new GetLastTimeSkinTestEntity();
        model.setAction(HttpAction.HAND_TYPE);
        HttpBuilder.executorService.execute(getCompoundData.getHttpRunnable(TrunkApplication.ctx, model));

    }

    @Bind(R.id.skin_advice_content)
    TextView skin_advice_content;

    @Bind(R.id.health_advice_content)
    TextView health_advice_content;

    @Bind(R.id.diet_img)
    SimpleDraweeView diet_img;

    GetLastTimeSkinTestDataPresenter getCompoundData;

    @Bind(R.id.pull_to_refresh_root)
    PullToRefreshScrollView pull_to_refresh_root;


    @Override
    public void getLastTimeSkinTestEntity(final GetLastTimeSkinTestEntity model) throws ParseException {

        // The refresh indicator is stopped before the response code is checked, so it ends for
        // no-data results as well as for data.
        pull_to_refresh_root.onRefreshComplete();

        // Codes 500 and 201 both count as having no test data. Any other code, for example 200, is
        // treated as success and the fields below are read.
        if (model.getCode() == 500 || model.getCode() == 201) {
            //没有数据
            fragment_analysis_common_nodata.setVisibility(View.VISIBLE);
            fragment_analysis_common.setVisibility(View.GONE);


        } else {
            fragment_analysis_common_nodata.setVisibility(View.GONE);
            fragment_analysis_common.setVisibility(View.VISIBLE);
            EasyLog.e(model.suggest + "");


            // model.suggest, its skincare part and its diet part are dereferenced directly, so a
            // response on this branch must carry all three.
            skin_advice_content.setText(model.suggest.skincare.content);
            health_advice_content.setText(model.suggest.diet.content);


            ImageUtils.frescoImageDisplay(diet_img, model.suggest.diet.img);


            final ArrayList<ProductDetailEntity> products = model.getProducts();
            // A null product list hides the whole suggested-products row. An empty but non-null
            // list still shows the row, with an adapter that has no items.
            if (products == null) {
                suitable_product_root.setVisibility(View.GONE);

            } else {
                EasyLog.e("products = " + products);
                suitable_product_root.setVisibility(View.VISIBLE);
                ProductsShowAdapter pictureAdapter = new ProductsShowAdapter(getActivity(), products);
                horizontalListView.setAdapter(pictureAdapter);
                pictureAdapter.notifyDataSetChanged();


                horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                        // position indexes the same final list that was given to the adapter, so
                        // item n of the row maps to products.get(n).
                        ProductDetailEntity productDetailEntity = products.get(position);

                        // Non-merchant items open by gid alone. Others pass the whole entity.
                        if (productDetailEntity.getIs_merchant() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("gid", productDetailEntity.getGid());
                            gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("proDetail", products.get(position));
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }

                    }
                });


            }


        }


    }


    @Bind(R.id.suitable_product_root)
    View suitable_product_root;

    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;


    @Override
    protected String getFragmentName() {
        // Gives "FragmentHandsAnalysis", the simple class name.
        return getClass().getSimpleName();
    }


}
