/*
 * Shows a paged, pull-to-refresh list of detail records for the id passed in the launching intent.
 * onCreate binds the views, creates the presenter and an adapter over the shared entities list,
 * and loads page 1. Pulling down resets to page 1, and pulling up asks for the next page. getData
 * builds each request on HttpBuilder's executor thread. The presenter answers through
 * iProDetaislDataCallBack, which appends rows and signals the handler to end the refresh spinner
 * and redraw the list.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.http.service.presenter.ProductionDetailsDataPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.ProductionDetailsDataAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ProductionDetailDataEntity;

import java.util.ArrayList;

public class ProductionDetailsDataActivity extends BaseActivity implements  ProductionDetailsDataPresenter.IProDetaislDataCallBack {
    @Bind(R.id.popupShareBtn)
    ImageView popupShareBtn;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.welfareDataList)
    PullToRefreshListView welfareDataList;
    ProductionDetailsDataPresenter productionDetailsDataPresenter;
    ProductionDetailsDataAdapter mAdapter;
    /**
     * This is the backing list shared with mAdapter. It is only cleared or appended in place and
     * never reassigned, so the adapter always reads the same object.
     */
    ArrayList<ProductionDetailDataEntity> entities=new ArrayList<ProductionDetailDataEntity>();
    ListView realListView;
    /**
     * Holds the page of the latest request. It starts at 1 and grows by one on each pull-up, so
     * three pull-ups after the first load request pages 2, 3 and 4.
     */
    int pageIndex=1;
    /**
     * Filled from the "id" intent extra, or 0 when the extra is absent, and sent with every page
     * request.
     */
    long id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_details_data_main);
        ButterKnife.bind(this);
        productionDetailsDataPresenter=new ProductionDetailsDataPresenter(this);
        realListView=welfareDataList.getRefreshableView();
        // BOTH enables two gestures: pull-down, which reloads from page 1, and pull-up, which
        // fetches the next page. Both are handled by the listener below.
        welfareDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter=new ProductionDetailsDataAdapter(this,entities);
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        id=getIntent().getLongExtra("id",0);
        welfareDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex=1;
                entities.clear();
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number grows before the request is sent, and no code here steps it back
                // when a page comes back empty.
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex=1;
        getData(pageIndex);
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
    /**
     * Requests one page off the main thread. For page 1 the list is emptied and the adapter
     * notified first, so old rows vanish before new ones arrive. The request entity carries the
     * list action, the page and the intent id, and the presenter reports back through
     * iProDetaislDataCallBack.
     */
    void getData(final int page){

        if(page==1){
            if(entities!=null)
                entities.clear();
            mAdapter.notifyDataSetChanged();
        }
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                ProductionDetailDataEntity model=new ProductionDetailDataEntity();
                model.setAction(HttpAction.PRODUCT_DATA_LIST);
                model.setPage(page);
                model.setId(id);
                productionDetailsDataPresenter.iProDetaislDataCallBack(TrunkApplication.ctx, model);
            }
        });
    }
    @OnClick(R.id.backBtn)
    public void backBtn(){
        finish();
    }

    @Override
    protected String getActivityName() {
        return "ProductionDetailsDataActivity";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    @Override
    public void iProDetaislDataCallBack(ArrayList<ProductionDetailDataEntity> models) {
        if(models.size()>0){
            entities.addAll(models);
            handler.sendEmptyMessage(97);
        }else{
            handler.sendEmptyMessage(113);
        }
    }
    /**
     * This Handler is created with the activity on the main thread, so dispatchMessage runs there.
     * That lets it stop the refresh indicator and notify the adapter after a background fetch.
     */
    Handler handler=new Handler(){
        public void dispatchMessage(Message msg) {
            try{
                welfareDataList.onRefreshComplete();
                if( welfareDataList != null) {
                    welfareDataList.onRefreshComplete();
                }
                mAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }

        };
    };
}
