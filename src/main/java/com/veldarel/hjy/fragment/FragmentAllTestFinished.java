/*
 * Shows a paged list of items requested with status "2", with a loading indicator until the first
 * reply arrives. onCreateView inflates the view once and calls init, which wires the
 * pull-to-refresh list and adapter and sends the page-1 request through getDetails. The
 * presenter's reply reaches allTestModelEntity, which shows the list and appends the items.
 * Pulling down clears the list and requests page 1 again, pulling up does nothing, and tapping a
 * row opens the detail screen with that item's id.
 */
package com.veldarel.hjy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.AllTestModelPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.AllTestingListAdapter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AllTestDataList;
import com.veldarel.hjy.entitiy.AllTestModel;
import com.veldarel.hjy.tt.AllTestDetailsFinishedActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LoadingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FragmentAllTestFinished extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AllTestModelPresenter.IAllTestModelData,AdapterView.OnItemClickListener{

    /**
     * Single shared instance handed out by getFragmentInstance and cleared in onDestroy.
     */
    public static FragmentAllTestFinished newFragment;
    @Bind(R.id.allTestDataList) PullToRefreshListView allTestDataList;
    @Bind(R.id.loading) LoadingProgressBar loading;
    @Bind(R.id.apply_status_radiogroup) RadioGroup apply_status_radiogroup;
    View rootView;
    ListView realListView;

    AllTestingListAdapter mAdapter;
    String date = "yyyy-MM-dd HH:mm:ss";
    AllTestModelPresenter allTestModelPresenter = new AllTestModelPresenter(this);
    ArrayList<AllTestModel> allTestModels = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
    int pageIndex=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        // Clears the static reference only when it still points to this instance, so a newer
        // stored instance is left in place.
        if (newFragment == this) {
            newFragment = null;
        }
        super.onDestroy();
    }
    private void getDetails(){
        AllTestModel welfareModel = new AllTestModel();
        welfareModel.setAction(HttpAction.WELFARE_INDEX);
        welfareModel.setPage(pageIndex);
        // Every request from this fragment sends status "2" together with the current page.
        welfareModel.status="2";
        HttpBuilder.executorService.execute(allTestModelPresenter.getHttpRunnable(activity,welfareModel));
    }
    public static FragmentAllTestFinished getFragmentInstance(String name){
        // name is used only when no instance exists yet; later calls return the stored instance
        // and ignore name.
        if(newFragment==null){
            newFragment = new FragmentAllTestFinished();
            Bundle bd=new Bundle();
            bd.putString("name", name);
            newFragment.setArguments(bd);
        }
        return newFragment;
    }

    public static FragmentAllTestFinished newInstance(String name){

        return getFragmentInstance(name);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls. It is detached from its old parent
        // so it can be attached again, and init, with its first request, runs only on the first
        // inflate.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_all_test_ing, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }


    void init(){
        // The loading bar shows and the list stays hidden until allTestModelEntity receives data;
        // the status radio group is never shown by this fragment.
        loading.setVisibility(View.VISIBLE);
        apply_status_radiogroup.setVisibility(View.GONE);
        allTestDataList.setVisibility(View.GONE);
        realListView=allTestDataList.getRefreshableView();
        allTestDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        allTestDataList.setOnRefreshListener(this);
        mAdapter = new AllTestingListAdapter(allTestModels, activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        realListView.setOnItemClickListener(this);

        allTestModels.clear();
        // pageIndex starts at 0 in the field and is set to 1 here, before the first request is
        // sent.
        pageIndex=1;
        getDetails();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The row position is offset by one to index allTestModels. A null entry or an id of 0
            // opens nothing, and any exception, such as an out-of-range index, ends the click
            // without effect.
            AllTestModel allTestModel = allTestModels.get(i - 1);
            if (allTestModel == null || allTestModel.id == 0)
                return;
            Intent intent = new Intent(getActivity(), AllTestDetailsFinishedActivity.class);
            intent.putExtra("id", allTestModel.id);
            getActivity().startActivity(intent);
        }catch(Exception e){}
    }
    @Override
    public void allTestModelEntity(AllTestDataList model) {
        EasyLog.e("all testing back...");
        allTestDataList.onRefreshComplete();
        loading.setVisibility(View.GONE);
        allTestDataList.setVisibility(View.VISIBLE);
        // Appends the items; pull-down clears the list before requesting page 1, so a refresh
        // replaces the entries instead of adding duplicates.
        allTestModels.addAll(model.infolist);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(allTestModels!=null){
            allTestModels.clear();
        }
        pageIndex=1;
        getDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected String getFragmentName() {
        return this.getClass().getSimpleName();
    }
}
