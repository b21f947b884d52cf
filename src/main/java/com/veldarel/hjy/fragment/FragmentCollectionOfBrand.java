/*
 * Shows the user's collected items of the brand type in a paged pull-to-refresh list, with an
 * empty-state image, deletion after a long-press confirm dialog, and navigation on tap chosen by
 * objtype. Load and delete requests run on the shared executor. The presenter callbacks
 * getMyCollect and delete post their work to a Handler, so data and the adapter are changed on the
 * thread that created the fragment. A delete remembers its row in deleteIndex and removes that row
 * only when the server reports success. The cached static instance is cleared in onDestroy.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.MyCollectPresenter;
import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.MyCollectBrandAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.tt.AllTestProductionDetailsActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.ProductionBrandLibraryActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinDiscussActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FragmentCollectionOfBrand extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        MyCollectPresenter.IMyCollect, DeleteCollectPresenter.IDeleteCollect {

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.no_my_message)
    ImageView no_my_message;
    private MyCollectBrandAdapter mAdapter;
    /**
     * Stored in onAttach and used to finish the host screen.
     */
    Activity activity;
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private ArrayList<CollectEntity> data = new ArrayList<CollectEntity>();
    /**
     * Bound to the Looper of the thread that constructs the fragment; both presenter callbacks
     * post to it.
     */
    private Handler handler = new Handler();
    private ListView realListView;
    MyCollectPresenter myCollectPresenter;
    DeleteCollectPresenter deleteCollectPresenter;
    /**
     * Page number to request: 1 on the first load and on pull-down, raised by one on each pull-up.
     */
    private int pageIndex = 1;

    public static FragmentCollectionOfBrand newInstance(String name) {
        return getFragmentInstance(name);
    }

    public static FragmentCollectionOfBrand fragmentCollectionOfBrand;

    /**
     * The first instance is cached until it is destroyed. Later calls return it and ignore the name they pass.
     */
    public static FragmentCollectionOfBrand getFragmentInstance(String name) {
        if (fragmentCollectionOfBrand == null) {
            fragmentCollectionOfBrand = new FragmentCollectionOfBrand();
            Bundle args = new Bundle();
            args.putString("name", name);
            fragmentCollectionOfBrand.setArguments(args);
        }
        return fragmentCollectionOfBrand;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound again on every call, but data and pageIndex are fields. A
        // recreated view therefore shows the kept entries, and loadData requests the current
        // pageIndex rather than page 1.
        View view = inflater.inflate(R.layout.fragment_collection_of_test, null);
        ButterKnife.bind(this, view);
        myCollectPresenter = new MyCollectPresenter(this);
        deleteCollectPresenter = new DeleteCollectPresenter(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        realListView = pullToRefreshListView.getRefreshableView();
        realListView.setSelector(getResources().getDrawable(R.drawable.list_item_selector));
        mAdapter = new MyCollectBrandAdapter(getActivity(), data);
        realListView.setAdapter(mAdapter);
        realListView.setDividerHeight(0);
        realListView.setOnItemLongClickListener(this);
        realListView.setOnItemClickListener(this);
        loadData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        // The transition set right after finish applies to the closing animation.
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
    }

    @Override
    public void onClick(View view) {
        // Only the backComment id finishes the host; any other id is ignored.
        switch (view.getId()) {
            case R.id.backComment:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The request is built inside the task, so pageIndex is read on the worker thread when the
     * task runs, not when loadData is called. The presenter is called directly on that thread, and
     * getMyCollect re-posts its result to the Handler.
     */
    private void loadData() {
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                CollectionEntity model = new CollectionEntity();
                model.setAction(HttpAction.MY_COLLECT);
                model.setPage(pageIndex);
                model.setType(HttpAction.TYPE.BRAND.getValue());
                myCollectPresenter.getMyCollect(
                        TrunkApplication.ctx, model);
            }

        });
    }

    /**
     * Index into data of the row the user confirmed for deletion; delete() removes this index when
     * the server succeeds.
     */
    private int deleteIndex;

    /**
     * The entry's id, not its post id, is sent as post_id. The entry is read here on the UI thread
     * before the request goes to the executor.
     */
    private void deleteCollect(int index) {
        CollectionEntity model = new CollectionEntity();
        model.setAction(HttpAction.MY_COLLECT_DEL);
        model.setPost_id(data.get(index).getId());
        HttpBuilder.executorService.execute(deleteCollectPresenter
                .getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // data is not cleared here. getMyCollect clears it only when page 1 returns items, so an
        // empty page 1 leaves the old entries in place.
        pageIndex = 1;
        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "最后更新时间:" + label);
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With pages 1 and 2 loaded, a pull-up sets pageIndex to 3 and requests that page.
        pageIndex++;
        loadData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Without a network the dialog is not shown and false is returned, so the long press is
        // not consumed. Otherwise true is returned once the dialog is shown.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.no_network)).show();
            return false;
        } else {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
            try {
                dialogBuilder
                        .withTitle(null)
                        .withMessage(null)
                        .withMessageColor("#FFFFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .withDuration(200)
                        .withEffect(Effectstype.Fadein)
                        .withButton1Text("是")
                        .setCustomView(R.layout.delete_my_collect, getActivity())
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                // The list position is shifted by one to index data; for example,
                                // confirming on position 3 deletes data[2]. The index is stored
                                // only on confirmation, so cancelling leaves deleteIndex
                                // unchanged.
                                deleteIndex = position - 1;
                                deleteCollect(deleteIndex);
                            }
                        }).withButton2Text("否")
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The same shift by one as for deletion. Position 0 gives index -1, data.get throws,
            // and the catch swallows it.
            CollectEntity c = data.get(position - 1);
            // Objtypes 2, 3 and 4 open discussion screens with id and uid. Type 6 sends the post
            // id as gid and the brand id as bid; type 7 sends the post id as bid. Any other type
            // does nothing.
            switch (c.getObjtype()) {
                case 2:
                    Bundle skinData = new Bundle();
                    skinData.putLong("id", c.getPost_id());
                    skinData.putLong("uid", c.getUid());
                    gotoActivity(SkinDiscussActivity.class, skinData);
                    break;
                case 3:
                    Bundle testData = new Bundle();
                    testData.putLong("id", c.getPost_id());
                    testData.putLong("uid", c.getUid());
                    gotoActivity(EffectDiscussActivity.class, testData);
                    break;
                case 4:
                    Bundle showData = new Bundle();
                    showData.putLong("id", c.getPost_id());
                    showData.putLong("uid", c.getUid());
                    gotoActivity(ShowDiscussActivity.class, showData);
                    break;
                case 6:
                    Bundle productData = new Bundle();
                    EasyLog.e("chuanzhi2", "id:" + c.getPost_id() + "|bid:" + c.getBrand_id());
                    productData.putLong("gid", c.getPost_id());
                    productData.putLong("bid", c.getBrand_id());
                    gotoActivity(AllTestProductionDetailsActivity.class, productData);
                    break;
                case 7:
                    Bundle brandData = new Bundle();
                    EasyLog.e("chuanzhi2", "id:" + c.getPost_id() + "|bid:" + c.getBrand_id());
                    brandData.putLong("bid", c.getPost_id());
                    brandData.putLong("bid", c.getPost_id());
                    gotoActivity(ProductionBrandLibraryActivity.class, brandData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getFragmentName() {
        return "我的收藏-帖子";
    }

    @Override
    public void getMyCollect(final ArrayList<CollectEntity> model) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model.size() > 0) {
                        if (pageIndex == 1) {
                            data.clear();
                        }
                        data.addAll(model);
                        no_my_message.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        if (data.size()>0){
                            no_my_message.setVisibility(View.GONE);
                        }else{
                            no_my_message.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void delete(final BaseEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(entity.getCode())) {
                    data.remove(deleteIndex);
                    if (data.size()==0){
                        no_my_message.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功").show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static cache is cleared only if it still points to this instance, so destroying an
        // older instance does not drop a newer cached one.
        ButterKnife.unbind(this);
        if (fragmentCollectionOfBrand == this) {
            fragmentCollectionOfBrand = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrunkApplication.ctx.exitUnusedActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        TrunkApplication.ctx.exitUnusedActivity();
    }
}
