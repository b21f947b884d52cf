/*
 * Lists the user's own crowd-test applications in a pull-to-refresh list, filtered by an
 * application status picked in a radio group. Each reload (resume, filter change, pull down)
 * clears the shared list, resets pageIndex to 1 and calls getDetails, which runs the request on
 * HttpBuilder's executor. The presenter answers through allTestModelEntity, which appends the
 * rows, switches between the data and no-data layouts and notifies the adapter that reads the same
 * list. Tapping a row opens a detail screen chosen from the crowd state and the application
 * status.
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
import com.veldarel.hjy.tt.AllTestDetailsAppledFailedActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppledSuccessActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppliedActivity;
import com.veldarel.hjy.tt.AllTestDetailsFinishedActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LoadingProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FragmentAllTestOfMine extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AllTestModelPresenter.IAllTestModelData, AdapterView.OnItemClickListener {
    String date = "yyyy-MM-dd HH:mm:ss";
    /**
     * Shared instance handed out by getFragmentInstance; onDestroy clears it only while it still
     * refers to the destroyed fragment.
     */
    public static FragmentAllTestOfMine newFragment;
    View rootView;
    @Bind(R.id.allTestDataList)
    PullToRefreshListView allTestDataList;
    AllTestingListAdapter mAdapter;
    @Bind(R.id.loading)
    LoadingProgressBar loading;
    AllTestModelPresenter allTestModelPresenter=new AllTestModelPresenter(this);
    ArrayList<AllTestModel> allTestModels=new ArrayList<>();
    SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page sent by getDetails; each reload path in this class sets it back to 1 before requesting.
     */
    int pageIndex=1;
    ListView realListView;
    /**
     * Filter sent to the server as a string, set in init from the checked radio: all 0, applying
     * 1, success 2, fail 3.
     */
    int status = 0;
    @Bind(R.id.apply_status_radiogroup)
    RadioGroup apply_status_radiogroup;
    @Bind(R.id.had_data_layout)
    View had_data_layout;
    @Bind(R.id.no_data_layout)
    View no_data_layout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves any other instance stored in the field untouched, and lets the next
        // getFragmentInstance call build a fresh fragment.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * Builds a request from the current status and pageIndex and hands the presenter's runnable to
     * the executor, so it returns at once; the rows arrive later in allTestModelEntity.
     */
    private void getDetails() {
        AllTestModel allTestModel = new AllTestModel();
        allTestModel.status =  status+"";
        allTestModel.setAction(HttpAction.ACTION_MY_CROWD_TEST);
        allTestModel.setPage(pageIndex);
        HttpBuilder.executorService.execute(allTestModelPresenter.getHttpRunnable(activity, allTestModel));
    }

    /**
     * Creates the fragment only when none is stored; a later call with a different name still
     * returns the existing one with its first arguments.
     */
    public static FragmentAllTestOfMine getFragmentInstance(String name){
        if (newFragment == null){
            newFragment = new FragmentAllTestOfMine();
            Bundle bundle = new Bundle();
            bundle.putString("name",name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentAllTestOfMine newInstance(String name){
        return getFragmentInstance(name);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls: a later call detaches it from its old parent,
        // because a View can have only one parent, and skips inflating, binding and init.
        if (rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!=null){
                parent.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.fragment_all_test_ing, null);
            ButterKnife.bind(this,rootView);
            init();
        }
        return rootView;
    }

    /**
     * Runs once per inflated root. It hides the list behind the loading indicator until the first
     * response and wires the status filter. It also attaches an adapter built on allTestModels, so
     * later changes to that list show after notifyDataSetChanged.
     */
    void init(){
        had_data_layout.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        apply_status_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.all_radio_label:
                        status = 0;
                        break;
                    case R.id.applying_radio_label:
                        status = 1;
                        break;
                    case R.id.apply_success_radio_label:
                        status = 2;
                        break;
                    case R.id.apply_fail_radio_label:
                        status = 3;
                        break;
                }
                // Switching the filter drops the loaded rows and requests page 1 with the new
                // status.
                allTestModels.clear();
                pageIndex = 1;
                getDetails();
            }
        });
        // Stays like this until allTestModelEntity handles the first response.
        loading.setVisibility(View.VISIBLE);
        allTestDataList.setVisibility(View.GONE);
        realListView=allTestDataList.getRefreshableView();
        // Only pulling from the start is enabled, which leads to onPullDownToRefresh.
        allTestDataList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        allTestDataList.setOnRefreshListener(this);
        mAdapter=new AllTestingListAdapter(allTestModels,activity);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        realListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first after init, reloads page 1 from scratch, so the list is
        // refreshed when the user comes back from a detail screen.
        allTestModels.clear();
        pageIndex=1;
        getDetails();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // position 0 is taken by the pull-to-refresh header
            AllTestModel allTestModel = allTestModels.get(i - 1);
            // Rows with no model or with id 0 open nothing.
            if(allTestModel==null||allTestModel.id==0){
                return;
            }

            // A crowd_status of "2" takes priority over the application status. Otherwise status
            // "1" opens the applied screen, "2" the success screen, "3" the failed screen, and any
            // other value the applied screen. For example, crowd_status "1" with status "3" opens
            // AllTestDetailsAppledFailedActivity.
            Intent intent = new Intent(getActivity(), AllTestDetailsAppledSuccessActivity.class);
            if("2".equals(allTestModel.crowd_status)){//众测结束了
                intent = new Intent(getActivity(), AllTestDetailsFinishedActivity.class);
            }
            else if ("1".equals(allTestModel.status)) {// 申请中
                intent = new Intent(getActivity(), AllTestDetailsAppliedActivity.class);
            } else if ("2".equals(allTestModel.status)) {// 申请成功
                intent = new Intent(getActivity(), AllTestDetailsAppledSuccessActivity.class);
            } else if ("3".equals(allTestModel.status)) {
                intent = new Intent(getActivity(), AllTestDetailsAppledFailedActivity.class);
            } else {
                intent = new Intent(getActivity(), AllTestDetailsAppliedActivity.class);
            }
            intent.putExtra("id", allTestModel.id);
            if (intent != null)
                getActivity().startActivity(intent);
        }catch (Exception e){}

    }

    @Override
    public void allTestModelEntity(AllTestDataList allTestModel) {
        EasyLog.e("all testing back...");
        allTestDataList.onRefreshComplete();
        loading.setVisibility(View.GONE);
        allTestDataList.setVisibility(View.VISIBLE);
        allTestModels.addAll(allTestModel.infolist);
        if(allTestModels.size()>0){
            had_data_layout.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
        }else{
            had_data_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
        }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears and notifies at once so old rows disappear while page 1 is being fetched.
        if(allTestModels!=null){
            allTestModels.clear();
            mAdapter.notifyDataSetChanged();
        }
        pageIndex=1;
        getDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }
}
