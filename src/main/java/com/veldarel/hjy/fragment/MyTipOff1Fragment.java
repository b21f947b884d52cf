/*
 * Shows the user's own tip-off entries in a pull-to-refresh list, fetched page by page over HTTP,
 * and lets entries in status 0 be deleted by long press. loadData builds a request for the current
 * pageIndex and runs it on the shared executor. getTipOffEntityListDataCallBack then merges the
 * answer into data, the same list the adapter reads, and switches between the list and the empty
 * layout. Pull-down restarts at page 1, pull-up advances the page, and a failed or empty later
 * page steps pageIndex back. A confirmed deletion sends a second request whose callback reloads
 * from page 1.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DelMyTipOffPresenter;
import com.app.http.service.presenter.GetTipOffEntityListPresenter;
import com.app.test.utils.LTestUtil;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.TipOffEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.TipOffDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**我的爆料列表
 */
public class MyTipOff1Fragment extends BaseFragment implements GetTipOffEntityListPresenter.IGetTipOffEntityListData,
        AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener,
        DelMyTipOffPresenter.IDelMyTipOff{
    /**
     * One static instance is shared by every newInstance call until it is destroyed, so all
     * callers get the same fragment and the same list data.
     */
    static MyTipOff1Fragment newFragment;
    /**
     * Set in onCreateView and used as the context for the adapter, the delete dialog and both
     * requests.
     */
    Activity activity;
    TipOffAdapter adapter;
    /**
     * The adapter reads this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    List<TipOffEntity> data = new ArrayList<TipOffEntity>();
    GetTipOffEntityListPresenter getTipOffEntityListPresenter;
    DelMyTipOffPresenter delMyTipOffPresenter;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    private View no_data_layout;
    /**
     * Page the next request asks for. Pull-up raises it before sending, and a failed or empty
     * answer lowers it again, so it settles on the last page that held items.
     */
    private int pageIndex=1;
    /**
     * Becomes true once any answer has added items; nothing in this class sets it back to false.
     */
    boolean flag=false;
    @Override
    protected String getFragmentName() {
        return "MyTipOff1Fragment";
    }

    /**
     * Returns the shared instance, creating it only when none is alive. A null bundle leaves any
     * arguments from an earlier call in place.
     */
    public static MyTipOff1Fragment newInstance(Bundle bundle){
        if(newFragment==null){
            newFragment=new MyTipOff1Fragment();
        }
        if(bundle!=null){
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points at this fragment, so a newer
        // instance created after this one is not dropped.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters.
        View root=inflater.inflate(R.layout.fragment_tip_off1,container,false);
        activity=getActivity();
        initView(root);
        return root;
    }
    private void initView(View root){
        pullToRefreshListView= ButterKnife.findById(root,R.id.pull_list_view);
        no_data_layout=ButterKnife.findById(root,R.id.no_data_layout);
        // The empty layout stands in for the list until an answer with items arrives.
        pullToRefreshListView.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        listView = pullToRefreshListView.getRefreshableView();
        // The adapter is built on data itself, so rows change only through that list.
        adapter=new TipOffAdapter(activity,data);
        listView.setAdapter(adapter);
        LTestUtil.setListViewHeightBasedOnChildren(listView);
        // BOTH turns on the pull-down and pull-up gestures, which the listener below handles.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String dateLable = format.format(new Date());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间" + dateLable);
                // Restarting at page 1 makes the callback clear the old rows before it adds the
                // new ones.
                pageIndex = 1;
                loadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. The no-network branch or the callback
                // steps it back if nothing comes.
                pageIndex++;
                loadData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // A view made again starts from page 1, whose answer replaces the rows kept from before.
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        // Without a network no request is sent; the refresh animation is stopped so the list does
        // not stay in its loading state.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            pullToRefreshListView.onRefreshComplete();
            // Undoes the pull-up increment. For example, pulling up on page 3 sets 4; with no
            // network it returns to 3, so the next pull asks for 4 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            // The presenter is created on first use and reused for every later page.
            if (getTipOffEntityListPresenter == null) {
                getTipOffEntityListPresenter = new GetTipOffEntityListPresenter(this);
            }
            TipOffEntity model = new TipOffEntity();
            model.setAction(HttpAction.ACTION_GET_MY_TIPOFF);
            model.setPage(pageIndex);
            model.status = HttpAction.MY_TIPOFF_LIST_STATUS.ALL_TIPOFF.getValue();
            // The answer comes back through getTipOffEntityListDataCallBack, which reads pageIndex
            // as it stands at that moment.
            HttpBuilder.executorService.execute(getTipOffEntityListPresenter.getHttpRunnable(activity, model));
        }
    }

    @Override
    public void getTipOffEntityListDataCallBack(ArrayList<TipOffEntity> model) {
        // The refresh animation and any loading dialog are stopped whatever the outcome.
        pullToRefreshListView.onRefreshComplete();
        dialogDismiss();
        // Null means the request failed and the list is kept. A page-1 answer replaces the items
        // instead of adding to them. An empty list means the page had no items, and nothing is
        // appended.
        if(model!=null&&pageIndex==1&&data.size()>0){
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // For example, pulling up from page 2 asks for page 3. An empty answer leaves data
        // unchanged and sets pageIndex back to 2.
        if ((model == null || model.isEmpty()) && pageIndex > 1) {
            pageIndex--;
        }
        if (model != null) {
            if (model.size() > 0) {
                data.addAll(model);
                adapter.notifyDataSetChanged();
                flag=true;
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多数据了～").show();
            }
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取数据发生异常～").show();
        }
        // Visibility follows the whole list, not this answer, so an empty later page still shows
        // the rows already loaded.
        if(data.size()>0){
            pullToRefreshListView.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
        }else{
            pullToRefreshListView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
    /**
     * Builds one row per entity in data for the list.
     */
    class TipOffAdapter extends AppBaseAdapter<TipOffEntity> {

        public TipOffAdapter(Activity activity, List<TipOffEntity> dataList) {
            super(activity, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder=null;
            // a fresh item view is inflated every time; convertView is not reused
            if (true) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.my_tip_off_item, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            TipOffEntity entity=dataList.get(position);
            // Numbers are turned into text by appending an empty string. The join count and needed
            // number appear together, as in 3/10.
            holder.imageview.setImageURI(Uri.parse(entity.thumb));
            holder.tv_title.setText(StringUtils.formatString(entity.title));
            holder.tv_alltesst_count.setText(entity.join_count+"/"+entity.neednumber);
            holder.tv_comment_count.setText(StringUtils.formatString(entity.comment_count+""));
            holder.tv_price.setText(StringUtils.formatString(entity.price+""));
            holder.tv_rule.setText(StringUtils.formatString(entity.dateline));
            // The status badge is loaded synchronously from the drawable resource that statusId
            // picks for the entity's status.
            holder.status_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + statusId(entity.status)));
            return convertView;
        }
    }

    /**
     * Maps a status code to its badge drawable. Codes 1 and 3, and any code not listed, give 0.
     */
    public int statusId(int status){
        int resourseId=0;
        switch (status){
            case 0:
                resourseId=R.drawable.mytipoff_reviewing_img;      //评审中
                break;
            case 1:
                resourseId=0;
                break;
            case 2:
                resourseId=R.drawable.mytipoff_unpass_img;             //审核未通过
                break;
            case 3:
                resourseId=0;
                break;
            case 4:
                resourseId=R.drawable.mytipoff_alltesting_img;             //测试中
                break;
            case 5:
                resourseId=R.drawable.mytipoff_ended_img;             //已结束
              break;

        }
        return resourseId;
    }


    /**
     * Holds a row's child views, found once when the row is inflated.
     */
    class Holder {
        SimpleDraweeView imageview;
        TextView tv_title;
        TextView tv_alltesst_count;
        TextView tv_comment_count;
        TextView tv_price;
        TextView tv_rule;
        ImageView status_img;
        public Holder(View view){
            imageview=ButterKnife.findById(view,R.id.imageview);
            tv_title=ButterKnife.findById(view,R.id.tv_title);
            tv_alltesst_count=ButterKnife.findById(view,R.id.tv_alltesst_count);
            tv_comment_count=ButterKnife.findById(view,R.id.tv_comment_count);
            tv_price=ButterKnife.findById(view,R.id.tv_price);
            tv_rule=ButterKnife.findById(view,R.id.tv_rule);
            status_img=ButterKnife.findById(view,R.id.status_img);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position runs one ahead of the index in data, so the row at position 1 opens
        // data[0]. Only the entity id is passed to the detail screen.
        TipOffEntity  tipOffEntity=data.get(position-1);
        Bundle bundle=new Bundle();
        bundle.putLong("id", tipOffEntity.id);
        gotoActivity(TipOffDetailActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final TipOffEntity entity=data.get(position-1);
        // Only entries with status 0, the status statusId gives the reviewing badge, offer
        // deletion.
        if(entity.status==0){
            final NiftyDialogBuilder dia=DialogBuilder.twoBtnDialogBuilder(activity, "您确定要删除此爆料吗？");
            dia.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                    // The confirm dialog closes first. A loading dialog then stays up until
                    // delMyTipOffCallBack dismisses it.
                    loadingDialog(getResources().getString(R.string.del_data_txt));
                    delTipoff(entity);
                }
            });
            dia.setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                }
            });
            dia.show();
            return true;
        }
        // Without the dialog the long press is not consumed.
        return false;
    }
    private void delTipoff(TipOffEntity entity){
        if(delMyTipOffPresenter==null){
            delMyTipOffPresenter=new DelMyTipOffPresenter(this);
        }
        // The delete request carries only the action and the id of the entry to remove.
        TipOffEntity model=new TipOffEntity();
        model.setAction(HttpAction.DEL_TIPOFF);
        model.id=entity.id;
        HttpBuilder.executorService.execute(delMyTipOffPresenter.getHttpRunnable(activity, model));
    }
    @Override
    public void delMyTipOffCallBack(BaseEntity model) {
        dialogDismiss();
        // The server code decides success; the loading dialog has already been dismissed in either
        // case.
        if(isSuccess(model.getCode())){
            // On success the list is reloaded from page 1; on failure the server message is shown
            // and the list is left as it is.
            pageIndex = 1;
            loadData();
        }else{
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage()).show();
        }
    }
}
