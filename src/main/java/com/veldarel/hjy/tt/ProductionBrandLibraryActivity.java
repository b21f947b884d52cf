/*
 * Shows one brand's details in a list header and, below it, a paged list of the brand's related
 * products, with buttons to collect, uncollect and share the brand. Each load or action builds a
 * request model and runs a presenter's runnable on HttpBuilder.executorService. The result returns
 * through one of the implemented callbacks, which packs it into a Message for dataHandler, and
 * dataHandler updates the views. The fields entity, arrayList and pageIndex are shared by those
 * callbacks and the handler, and onCreate must add the list header before the first loads start.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.DoCollectPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.app.http.service.presenter.ProductionBrandDetailsPresenter;
import com.app.http.service.presenter.ProductionRelatedEntityPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.ProductionRelatedAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.DoCollectEntity;
import com.veldarel.hjy.entitiy.ProductionBrandDetails;
import com.veldarel.hjy.entitiy.ProductionRelatedEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ProductionBrandLibraryActivity extends BaseActivity implements ProductionBrandDetailsPresenter.IProductionBrandDetailsData,ProductionRelatedEntityPresenter.IProductionRelatedEntityData, DoCollectPresenter.ICollect, DeleteCollectPresenter.IDeleteCollect, Pm9AddCreditPresenter.IPm9AddCreditView, AdapterView.OnItemClickListener{
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.collectionBtn) ImageView collectionBtn;
    @Bind(R.id.isCollected) ImageView isCollected;
    @Bind(R.id.popupShareBtn) ImageView popupShareBtn;
    @Bind(R.id.title_name) TextView title_name;
    ProductionRelatedAdapter mAdapter;
    /**
     * Backing list for mAdapter; the handler only appends to it, so pages pile up in arrival order
     * and nothing in this class clears it.
     */
    private ArrayList<ProductionRelatedEntity> arrayList=new ArrayList<ProductionRelatedEntity>();
    ProductionBrandDetailsPresenter productionBrandLibraryPresenter;
    ProductionRelatedEntityPresenter productionRelatedEntityPresenter;
    SimpleDraweeView pro_logo;
    TextView brand_look_through;
    TextView brand_collect;
    TextView brand_introduce;
    /**
     * Brand details from the last detail response; null until productionBrandDetailsList runs,
     * which is why the collect buttons and the share link check it first.
     */
    ProductionBrandDetails entity;
    /**
     * Number of the last related-products page requested; 0 means none yet, so the first request
     * asks for page 1.
     */
    private int pageIndex = 0;
    ImageView production_introduce;
    View production_introduce_layout;
    View production_content_layout;
    TextView brand_title;
    /**
     * Brand id sent with every request; the -1 default is replaced in onCreate before any load
     * starts.
     */
    long bid = -1;
    int colletedId;
    DoCollectPresenter doCollectPresenter;
    RadioButton production_related;
    DeleteCollectPresenter deleteCollectPresenter2;

    private ListView realListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_brand_library);
        ButterKnife.bind(this);
        doCollectPresenter = new DoCollectPresenter(this);
        // Present extras without a "bid" key give 0 from getLong, while missing extras throw and
        // take the catch branch, which sets a fixed fallback id.
        try{
            bid = getIntent().getExtras().getLong("bid");
            EasyLog.e("BaseActivity", "here:--->1");
        }catch (Exception e){
            bid=1715;
            e.printStackTrace();
        }
        // The adapter and realListView must exist before addListViewHead, which adds the header to
        // realListView and refreshes mAdapter; the presenters below are likewise created before
        // the loads that call them.
        mAdapter = new ProductionRelatedAdapter(arrayList, this);
        realListView = pullToRefreshListView.getRefreshableView();
        realListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        addListViewHead();
        productionBrandLibraryPresenter = new ProductionBrandDetailsPresenter(this);
        productionRelatedEntityPresenter=new ProductionRelatedEntityPresenter(this);
        deleteCollectPresenter2 = new DeleteCollectPresenter(this);
        loadDetail();
        loadRelative();
        // With PULL_FROM_END only the pull-up gesture is offered, so only onPullUpToRefresh fires,
        // and each pull asks for the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRelative();
            }
        });

        // A ListView keeps one item listener, so this replaces the anonymous one set in
        // addListViewHead; taps go to onItemClick below.
        realListView.setOnItemClickListener(this);
    }

    /**
     * Inflates the brand header, keeps its views in fields for the handler to fill later, and adds
     * it as a list header so it scrolls with the products.
     */
    private void addListViewHead() {
        View headLister=LayoutInflater.from(this).inflate(R.layout.production_brand_library_head, null);
        pro_logo=(SimpleDraweeView) ButterKnife.findById(headLister, R.id.pro_logo);
        brand_title=(TextView) ButterKnife.findById(headLister,R.id.brand_title);
        brand_look_through=(TextView) ButterKnife.findById(headLister, R.id.brand_look_through);
        brand_collect=(TextView) ButterKnife.findById(headLister, R.id.brand_collect);
        brand_introduce=(TextView) ButterKnife.findById(headLister, R.id.brand_introduce);
        production_introduce=(ImageView) ButterKnife.findById(headLister, R.id.production_introduce);
        production_introduce_layout = ButterKnife.findById(headLister,R.id.production_introduce_layout);
        production_content_layout = ButterKnife.findById(headLister,R.id.production_content_layout);
        production_introduce_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state records whether the introduction is open: a tap while
                // selected collapses the content and shows the pull icon, otherwise it expands it
                // and shows the push icon.
                if(production_introduce.isSelected()){
                    production_introduce.setSelected(false);
                    production_content_layout.setVisibility(View.GONE);
                    production_introduce.setImageResource(R.drawable.test_effect_pull_data_true);
                }else{
                    production_introduce.setSelected(true);
                    production_content_layout.setVisibility(View.VISIBLE);
                    production_introduce.setImageResource(R.drawable.test_effect_push_data_true);
                }
            }
        });
        realListView.addHeaderView(headLister);
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ProductionRelatedEntity c = arrayList.get(position - 1);
                    if (c != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("gid", c.getGid());
                        bundle.putLong("bid", c.getBid());
                        gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                    }
                } catch (Exception e) {
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }
    @OnClick(R.id.collectionBtn) public void collectionBtn(){
        // entity is set only in productionBrandDetailsList, so the tap is ignored until the detail
        // response has arrived.
        if (entity == null) return;
        addCollect(entity.getBid());
    }

    /**
     * Same guard as collectionBtn: an uncollect tap is ignored until the details have loaded.
     */
    @OnClick(R.id.isCollected) public void isCollected(){
       if (entity == null) return;
       delCollect(entity.getBid());
    }

    /**
     * Sends the add request only when isGoLogin returns false; the id posted is the field bid.
     */
    private void addCollect(long id) {
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(this)) {
            CollectionEntity model = new CollectionEntity();
            model.setAction(HttpAction.MY_COLLECT_ADD);
            model.setObjtype(HttpAction.OBJ_TYPE.BRAND.getValue());
            model.setPost_id(bid);
            Log.e("BaseActivity","action:"+model.getAction()+"|"+model.getObjtype()+"|"+model.getPost_id());
            // The outcome returns through collectCallBack, which the handler turns into a toast
            // and an icon swap.
            HttpBuilder.executorService.execute(doCollectPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * Unlike addCollect there is no login check, and it reads entity directly, which isCollected
     * has already checked for null.
     */
    private void delCollect(long id) {
        CollectionEntity model = new CollectionEntity();
        model.setAction(HttpAction.MY_COLLECT_DEL);
        model.setObjtype(HttpAction.OBJ_TYPE.BRAND.getValue());
        model.setPost_id(entity.getBid());
        HttpBuilder.executorService.execute(deleteCollectPresenter2.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @OnClick(R.id.backBtn) public void backBtn(){
        finish();
    }
    @OnClick(R.id.popupShareBtn) public void popupShareBtn(){
        popupShare();
    }
    /**
     * Builds the share link from the brand id and object type; the link stays empty while entity
     * is null. Every exception inside is caught and dropped, so a failed share shows nothing.
     */
    private void popupShare() {
        try{
            String shareUrl = "";
            if (entity != null){
                shareUrl = HttpBuilder.SHOW_AND_EFFECT_SHARE + entity.getBid() + "&objtype=" + HttpAction.OBJ_TYPE.BRAND.getValue();
            }
            // Sharing runs only when isGoLogin returns false; the app icon goes in as the bitmap
            // and the brand logo as a string.
            if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(this, entity.getBrand_name() + " ",
                        "", shareUrl,logo,""+entity.getLogo(), new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            HttpBuilder.executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    addCredit();
                                }
                            });
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFaile() {}
                });
            }
        }catch (Exception e){
        }
    }
    /**
     * Makes a fresh presenter for each share; its reply arrives through shareAddCredit, which
     * shows the credit held in entity.
     */
    private void addCredit(){
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(bid);
        model.setObjtype(HttpBuilder.OBJTYPE_SHARE_BRAND);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter
                .getHttpRunnable(TrunkApplication.ctx, model));
    }
    /**
     * The result reaches productionBrandDetailsList and then the handler's 359 branch. The (int)
     * cast sends bid's low 32 bits, so an id of 1715 goes out unchanged.
     */
    private void loadDetail(){
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                ProductionBrandDetails model = new ProductionBrandDetails();
                model.setAction(HttpAction.BRAND_DETAIL);
                model.setBid((int)bid);
                productionBrandLibraryPresenter.iProductionBrandDetailsData(TrunkApplication.ctx, model);
            }
        });
    }
    private void loadRelative() {
        // pageIndex changes on the main thread. Pages 1, 2, 3… are requested in call order; an
        // empty or failed page steps it back, so that page is asked again.
        final int page = ++pageIndex;
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                ProductionRelatedEntity relatedEntity = new ProductionRelatedEntity();
                relatedEntity.setAction(HttpAction.BRAND_PRODUCTION);
                relatedEntity.setGid((int)bid);
                relatedEntity.setPage(page);
                productionRelatedEntityPresenter.productionRelatedEntityData(TrunkApplication.ctx,relatedEntity);
            }
        });
    }
    @Override
    protected String getActivityName() {
        return "品牌详情页面";
    }
    /**
     * Created on the main thread along with the activity, so its messages and posted runnables run
     * there; the callbacks hand results to it instead of touching views themselves.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Every message, posted runnables included, ends any running pull-up refresh,
                // whatever result it carries.
                if(pullToRefreshListView!=null){
                    pullToRefreshListView.onRefreshComplete();
                }
                // entity was stored by productionBrandDetailsList before this message was sent, so
                // this branch reads the field rather than msg.obj.
                if (msg.what == 359) {
                    EasyLog.e("BaseActivity", "bDetail:" + entity.getBrand_name());
                    title_name.setText(StringUtils.formatString(entity.getBrand_name()));
                    brand_look_through.setText(""+entity.getView_count());
                    brand_collect.setText(""+entity.getFavorite_count());
                    if (entity.getDescription() != null && !"".equals(entity.getDescription())) {
                        brand_introduce.setText(StringUtils.formatString(entity.getDescription()));
                    } else {
                        brand_introduce.setText(getResources().getString(R.string.now_not_brand_detail));
                    }
                    // Exactly one of the two icons shows: isFavorite 1 shows the collected icon,
                    // any other value shows the collect button.
                    if (entity.getIsFavorite() == 1) {
                        isCollected.setVisibility(View.VISIBLE);
                        collectionBtn.setVisibility(View.GONE);
                    } else {
                        isCollected.setVisibility(View.GONE);
                        collectionBtn.setVisibility(View.VISIBLE);
                    }
                    ImageUtils.frescoImageDisplay(pro_logo, entity.getLogo());
                    pro_logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(ProductionBrandLibraryActivity.this,ImageBrower_2_Activity.class);
                            intent.putExtra("path",StringUtils.formatString(entity.getLogo()));
                            intent.putExtra("url",StringUtils.formatString(entity.getLogo()));
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }else if(msg.what == ProductionRelatedEntityPresenter.ProductionRelatedEntity_DATA_CODE){
                    ArrayList<ProductionRelatedEntity> model = (ArrayList<ProductionRelatedEntity>) msg.obj;
                    // Rows are appended before the emptiness check; with pages 1 and 2 loaded and
                    // page 3 empty, pageIndex drops from 3 to 2, so the next pull asks for page 3
                    // again.
                    arrayList.addAll(model);
                    if (model.isEmpty()) {
                        pageIndex--;
                    }
                    mAdapter.notifyDataSetChanged();
                }else if (msg.what == 373) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,
                            TrunkApplication.ctx.getResources().getString(R.string.collect_successful)).show();
                    isCollected.setVisibility(View.VISIBLE);
                    collectionBtn.setVisibility(View.GONE);
                } else if (msg.what == 374) {
                    DoCollectEntity entity = (DoCollectEntity) msg.obj;
                    AppToast.toastMsgCenter(TrunkApplication.ctx,
                            TrunkApplication.ctx.getResources().getString(R.string.collect_fail) + entity.getMessage()).show();
                    isCollected.setVisibility(View.GONE);
                    collectionBtn.setVisibility(View.VISIBLE);
                } else if (msg.what == DeleteCollectPresenter.DEL_COLLECT_OK) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,
                            TrunkApplication.ctx.getResources().getString(R.string.del_collect_successful)).show();
                    isCollected.setVisibility(View.GONE);
                    collectionBtn.setVisibility(View.VISIBLE);
                } else if (msg.what == DeleteCollectPresenter.DEL_COLLECT_FAIL) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,
                            TrunkApplication.ctx.getResources().getString(R.string.del_collect_fail)).show();
                    // A failed uncollect restores the collected icon, since the brand is still
                    // collected.
                    isCollected.setVisibility(View.VISIBLE);
                    collectionBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {}
            // Handler.dispatchMessage runs a message's callback, so without this call the Runnable
            // posted in shareAddCredit would never run.
            super.dispatchMessage(msg);
        }
    };
    @Override
    public void productionBrandDetailsList(ProductionBrandDetails entity) {
        Message msg = new Message();
        // Stored before the message is sent, so the handler and the buttons see the same object.
        this.entity=entity;
        EasyLog.e("BaseActivity", "bidname:" + entity.getBrand_name() + ",bidcount:" + entity.getView_count());
        msg.what = 359;
        msg.obj = entity;
        dataHandler.sendMessage(msg);
    }
    @Override
    public void productionRelatedEntityList(ArrayList<ProductionRelatedEntity> model) {
        Message msg = new Message();
        msg.what = ProductionRelatedEntityPresenter.ProductionRelatedEntity_DATA_CODE;
        msg.obj = model;
        dataHandler.sendMessage(msg);
    }
    /**
     * Chooses 373 or 374 from isSuccess on the response code and passes the DoCollectEntity so the
     * failure branch can show its message.
     */
    @Override
    public void collectCallBack(BaseEntity entity) {
        Message msg = new Message();
        DoCollectEntity entity2 = (DoCollectEntity) entity;
        if (isSuccess(entity2.getCode())) {
            msg.what = 373;
        } else {
            msg.what = 374;
        }
        msg.obj = entity2;
        dataHandler.sendMessage(msg);
    }

    @Override
    public void delete(BaseEntity entity) {
        Message msg = new Message();
        if (isSuccess(entity.getCode())) {
            msg.what = DeleteCollectPresenter.DEL_COLLECT_OK;
            dataHandler.sendMessage(msg);
        } else {
            msg.what = DeleteCollectPresenter.DEL_COLLECT_FAIL;
            msg.obj = entity;
            dataHandler.sendMessage(msg);
        }
    }
    @Override
    public void shareAddCredit(BaseEntity model) {
        dataHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (entity != null && entity.getCredit_() > 0) {
                        IntegralToast integralToast = new IntegralToast(TrunkApplication.ctx);
                        integralToast.show(entity.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 return early, as does any position past the last row; position 2 opens
        // arrayList's first item with its gid and bid.
        if (position - 2 < 0 || position - 2 >= arrayList.size()) return;
        Bundle bundle = new Bundle();
        // skip the list's header rows
        int gid=arrayList.get(position-2).getGid();
        int bid=arrayList.get(position-2).getBid();
        bundle.putLong("gid",gid);
        bundle.putLong("bid",bid);
        gotoActivity(AllTestProductionDetailsActivity.class,bundle);
    }
}
