/*
 * Shows a grid of categories fetched from the server and opens the details screen for the tapped
 * category. getFragmentInstance hands out one shared instance, which onDestroy releases. The
 * inflated view is kept across view recreations, so the grid setup and the request in getDetails
 * run only on first inflation. The presenter's callback mzzCategoryEntity appends the result to
 * the list that the adapter shows.
 */
package com.veldarel.hjy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.MzzCategoryPresenter;
import com.base.pulltorefresh.view.PullToRefreshGridView;
import com.veldarel.hjy.adapter.MzzCategoryAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.MzzCategory;
import com.veldarel.hjy.tt.CategoryDetailsActivity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/**
 * 妙装者分类
 */
public class FragmentMzzCategory extends BaseFragment  implements MzzCategoryPresenter.IMzzCategoryData,
AdapterView.OnItemClickListener{

    public static FragmentMzzCategory newFragment;

    MzzCategoryAdapter mzzCategoryAdapter;

    View rootView;

    @Bind(R.id.catagory_gridview)
    PullToRefreshGridView catagory_gridview;

    GridView realGridView;

    String date = "yyyy-MM-dd HH:mm:ss";

    ArrayList<MzzCategory> mzzCategories = new ArrayList<MzzCategory>(8);

    MzzCategoryPresenter mzzCategoryPresenter = new MzzCategoryPresenter(this);

    /**
     * Returns the same shared instance until it is destroyed; the name is stored in the
     * arguments only on first creation.
     */
    public static FragmentMzzCategory getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentMzzCategory();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentMzzCategory newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be attached to its previous container. Android lets a view have
        // only one parent, so it is removed before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mzz_category, null);
            ButterKnife.bind(this, rootView);
            mzzCategoryAdapter = new MzzCategoryAdapter(mzzCategories, getActivity());
            realGridView = catagory_gridview.getRefreshableView();
            // Both spacings are 12 dp converted to pixels for the current screen.
            realGridView.setVerticalSpacing(DensityUtil.dip2px(TrunkApplication.ctx,12.0F));
            realGridView.setHorizontalSpacing(DensityUtil.dip2px(TrunkApplication.ctx,12.0F));
            // onItemClick uses the reported position directly as an index into mzzCategories.
            realGridView.setOnItemClickListener(this);
            catagory_gridview.setAdapter(mzzCategoryAdapter);
            mzzCategoryAdapter.notifyDataSetChanged();
            getDetails();
        }
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the shared reference only when it is this fragment, so the next getFragmentInstance
     * call creates a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newFragment == this) {
            newFragment = null;
        }
    }


    /**
     * Sends one category request on the shared executor, passing the fragment's activity; the
     * response reaches mzzCategoryEntity.
     */
    private void getDetails() {
        MzzCategory model = new MzzCategory();
        model.setAction(HttpAction.CATEGORY);
        HttpBuilder.executorService.execute(mzzCategoryPresenter.getHttpRunnable(activity, model));
    }

    /**
     * Appends without clearing, so the list grows with each response it receives.
     */
    @Override
    public void mzzCategoryEntity(ArrayList<MzzCategory> model) {
        mzzCategories.addAll(model);
        mzzCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the tapped category's id as the category_id extra. Any exception, such as a position
     * outside the list, is logged instead of thrown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            Intent intent = new Intent(getActivity(), CategoryDetailsActivity.class);
            intent.putExtra("category_id", mzzCategories.get(position).id);
            if(intent != null) {
                getActivity().startActivity(intent);
            }
        }catch (Exception e){
            EasyLog.e(e.toString());
        }
    }

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

}
