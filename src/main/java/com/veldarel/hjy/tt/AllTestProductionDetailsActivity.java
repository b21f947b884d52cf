/*
 * Shows one product's evaluation details in a pull-to-refresh header grid: a header with name,
 * image, function chips, ingredient text, related articles and three histogram tabs, and user
 * comments paged below it. onCreate reads the product id, binds views, adds the header and
 * requests page 1. The request runs on HttpBuilder's executor, and the result comes back through
 * proDetails. proDetails fills the header only on page 1 and appends each page's comments to the
 * list the adapter shares. The want-to-try and want-to-buy buttons flip local state at once, send
 * a request, and take the server's count from allTestWantTryOrBuyEntity. Sharing while logged in
 * requests a credit reward, reported back through addCredit(BaseEntity).
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.album.TrainDataViewPager;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.AllTestWantTryOrBuyPresenter;
import com.app.http.service.presenter.ProductionDetailsPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshHeaderGridView;
import com.base.pulltorefresh.view.RefreshHeaderGridView;
import com.base.supertoasts.util.AppToast;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_SkinRun;
import com.veldarel.hjy.adapter.AllTestUserArticleAdapter;
import com.veldarel.hjy.adapter.EffectAnalysisDataFragmentAdapterWithTitle;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.AllTestDetailsArticle;
import com.veldarel.hjy.entitiy.AllTestLatitudeBase;
import com.veldarel.hjy.entitiy.AllTestProIngredient;
import com.veldarel.hjy.entitiy.AllTestUserComments;
import com.veldarel.hjy.entitiy.AllTestWantTryOrBuy;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.ProductionDiscussEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.view.HistogramView;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全民评测详情
 */
public class AllTestProductionDetailsActivity extends BaseFragmentActivity
        implements View.OnClickListener, ProductionDetailsPresenter.IProductionDetailsData, AllTestWantTryOrBuyPresenter.IAllTestWantTryOrBuyData
        , AddCreditPresenter.IAddCredit {
    /**
     * Views annotated with Bind are filled by ButterKnife.bind in onCreate; the header views below
     * are looked up by hand in addHead because they live in a separately inflated layout.
     */
    @Bind(R.id.all_test_pro_gridview)
    PullToRefreshHeaderGridView all_test_pro_gridview;
    @Bind(R.id.wanted_try_count)
    TextView wanted_try_count;
    @Bind(R.id.wanted_buy_count)
    TextView wanted_buy_count;
    @Bind(R.id.wanted_try_txt)
    TextView wanted_try_txt;
    @Bind(R.id.wanted_buy_txt)
    TextView wanted_buy_txt;
    @Bind(R.id.img_want_try)
    ImageView img_want_try;
    @Bind(R.id.img_want_buy)
    ImageView img_want_buy;
    @Bind(R.id.purchase_txt_layout)
    View purchase_txt_layout;
    @Bind(R.id.want_purchase_layout)
    View want_purchase_layout;
    /**
     * Header views; they stay null until addHead runs, and proDetails relies on them.
     */
    LinearLayout gallery_img_layout;
    TextView alltest_article;
    LinearLayout functions_layout;  //产品功效
    LinearLayout ingredients_layout;  //产品成分

    View all_test_pro_details_pull_show;
    View all_test_pro_details_pull_hiden;
    View pro_function_layout;
    View pro_ingredient_layout;
    View pro_relative_layout;

    TextView pro_name_txt;

    /**
     * The grid inside the pull-to-refresh wrapper; the header view and item clicks are attached to
     * it rather than to the wrapper.
     */
    RefreshHeaderGridView realGridView;
    private AllTestUserArticleAdapter mAdapter;
    SimpleDraweeView img;
    TrainDataViewPager skinrunValueViewPager;
    PagerSlidingTabStrip_SkinRun skinrunValueTabStrip;


    /**
     * The next comment page to request, starting at 1; page 1 is the only page that builds the
     * header.
     */
    int pageIndex = 1;
    ProductionDetailsPresenter productionDetailsPresenter = new ProductionDetailsPresenter(this);
    AllTestWantTryOrBuyPresenter allTestWantTryOrBuyPresenter = new AllTestWantTryOrBuyPresenter(this);
    LayoutInflater layoutInflater;
    /**
     * Product id from the intent; -1 means the extra was missing, and getAllTestProDetails then
     * closes the screen.
     */
    long gid;
    /**
     * Latest detail response; null until the first proDetails call, so the click handlers check it
     * before use.
     */
    ProductionDiscussEntity model;
    /**
     * Backing list handed to the adapter, so appending to it and notifying the adapter shows new
     * comments.
     */
    private ArrayList<AllTestUserComments> activityDataEntity = new ArrayList<>();
    private String tag = AllTestProductionDetailsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_test_pro_details_main);
        layoutInflater = LayoutInflater.from(this);
        // The default -1 is the marker getAllTestProDetails checks for.
        gid = getIntent().getLongExtra("gid", -1);

        ButterKnife.bind(this);


        // realGridView must be set before addHead, which adds the header to it.
        realGridView = all_test_pro_gridview.getRefreshableView();
        addHead();
        // The loading dialog is dismissed by whichever response callback arrives first.
        loadingDialog(getResources().getString(R.string.hardLoading));
        getAllTestProDetails();
        // With PULL_FROM_END only the pull-up gesture is enabled, so onPullUpToRefresh is the
        // handler that runs in practice.
        all_test_pro_gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        all_test_pro_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RefreshHeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RefreshHeaderGridView> refreshView) {
                // A reset starts from page 1 with an empty list, so proDetails rebuilds the header
                // and refills the comments.
                pageIndex = 1;
                activityDataEntity.clear();
                getAllTestProDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RefreshHeaderGridView> refreshView) {
                // The page is advanced before the request; proDetails steps it back if that page
                // comes back empty.
                pageIndex++;
                getAllTestProDetails();
            }

        });

        // Opens the detail screen for the tapped comment's object.
        realGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    EasyLog.e("," + "adapter count = " + realGridView.getAdapter().getCount()
                            + ",size = " + activityDataEntity.size() + ",position = " + position);

                    // The offset of 2 assumes the header occupies the first two grid positions; a
                    // tap on either gives a negative index, and the outer catch swallows the
                    // exception, so nothing opens.
                    AllTestUserComments item = activityDataEntity.get(position - 2);
                    int objType = 0;
                    try {
                        // A non-numeric objtype leaves objType at 0, which is still passed on to
                        // judageDetail.
                        objType = Integer.parseInt(item.objtype);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
                    entity.advert_url = item.objid + "";
                    // The comment's objid is carried in advert_url, the field judageDetail
                    // receives the target id in.
                    judageDetail(objType, entity);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Sends a want request for this product with objtype "6" and the given type; the reply arrives
     * in allTestWantTryOrBuyEntity, which uses the echoed type to choose the counter to update.
     */
    public void wantTryOrBuy(String type) {
        AllTestWantTryOrBuy model = new AllTestWantTryOrBuy();
        model.setAction(HttpAction.WANTED);
        model.objtype = "6";
        model.id = gid;
        model.type = type;   //1 是 购买，2是 试用
        HttpBuilder.executorService.execute(allTestWantTryOrBuyPresenter.getHttpRunnable(TrunkApplication.ctx,model));
    }

    /**
     * Flips the try state and icon locally before the request, so the button reacts at once; the
     * counter itself changes only when the server replies.
     */
    @OnClick(R.id.want_try_layout)
    public void want_try_layout() {

        // When details have not arrived yet the local state is left alone, but the request below
        // is still sent.
        if (model != null) {
            if ("1".equals(model.try_status)) {
                model.try_status = "0";
                img_want_try.setImageResource(R.drawable.img_want_no_try);
                wanted_try_txt.setSelected(false);
                wanted_try_count.setSelected(false);
            } else {
                model.try_status = "1";
                img_want_try.setImageResource(R.drawable.img_want_try);
                wanted_try_txt.setSelected(true);
                wanted_try_count.setSelected(true);
            }
        }
        // Type "2" marks a try request.
        wantTryOrBuy("2");
    }

    /**
     * Mirror of want_try_layout for buying; "1" in wanted_status means already wanted, and the
     * icon switches to img_want_buy_yes when it becomes "1".
     */
    @OnClick(R.id.want_purchase_layout)
    public void want_purchase_layout() {

        if (model != null) {
            if ("1".equals(model.wanted_status)) {
                model.wanted_status = "0";
                img_want_buy.setImageResource(R.drawable.img_want_buy);
                wanted_buy_txt.setSelected(false);
                wanted_buy_count.setSelected(false);
            } else {
                model.wanted_status = "1";
                img_want_buy.setImageResource(R.drawable.img_want_buy_yes);
                wanted_buy_txt.setSelected(true);
                wanted_buy_count.setSelected(true);
            }
        }
        // Type "1" marks a buy request.
        wantTryOrBuy("1");
    }

    /**
     * Opens the product's purchase link in the in-app web screen with action "gm".
     */
    @OnClick(R.id.purchase_txt_layout)
    public void purchase_txt_layout() {
        // Does nothing before details load or when buy_url is null or blank.
        if (model == null || StringUtils.isBlank(model.buy_url))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("action", "gm");
        bundle.putString("href", model.buy_url);

        gotoActivity(YhlWebActivity.class, bundle);
    }


    /**
     * Requests comment page pageIndex for product gid, or closes the screen with a toast when gid
     * is -1.
     */
    public void getAllTestProDetails() {
        if (gid == -1) {
            finish();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        } else {
            // A local variable named model that shadows the field; it is only the request body.
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.PRODUCT_DETAIL);
            model.setId(gid);
            model.setPage(pageIndex);
            HttpBuilder.executorService.execute(productionDetailsPresenter.getHttpRunnable(TrunkApplication.ctx,
                    model));
        }
    }

    /**
     * Inflates the header, keeps references to the views that proDetails fills, and adds the
     * header to the grid.
     */
    private void addHead() {
        // Inflated without a parent; the grid supplies the layout parameters when the header is
        // added.
        View headView = layoutInflater.inflate(R.layout.all_test_pro_details_header, null);
        gallery_img_layout = (LinearLayout) ButterKnife.findById(headView, R.id.gallery_img_layout);
        alltest_article = (TextView) ButterKnife.findById(headView, R.id.alltest_article);
        functions_layout = (LinearLayout) ButterKnife.findById(headView, R.id.functions_layout);
        ingredients_layout = (LinearLayout) ButterKnife.findById(headView, R.id.ingredients_layout);
        all_test_pro_details_pull_show = ButterKnife.findById(headView, R.id.all_test_pro_details_pull_show);
        pro_function_layout = ButterKnife.findById(headView, R.id.pro_function_layout);
        pro_ingredient_layout = ButterKnife.findById(headView, R.id.pro_ingredient_layout);
        all_test_pro_details_pull_hiden = ButterKnife.findById(headView, R.id.all_test_pro_details_pull_hiden);
        pro_relative_layout = ButterKnife.findById(headView, R.id.pro_relative_layout);
        pro_name_txt = (TextView) ButterKnife.findById(headView, R.id.pro_name_txt);
        img = (SimpleDraweeView) ButterKnife.findById(headView, R.id.img);
        skinrunValueViewPager = (TrainDataViewPager) ButterKnife.findById(headView, R.id.skinrunValueViewPager);
        skinrunValueTabStrip = (PagerSlidingTabStrip_SkinRun) ButterKnife.findById(headView, R.id.skinrunValueTabStrip);


        // Of the header views, only the back and share buttons are registered with this activity's
        // onClick.
        ButterKnife.findById(headView, R.id.first_button).setOnClickListener(this);
        ButterKnife.findById(headView, R.id.production_share).setOnClickListener(this);
        realGridView.addHeaderView(headView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_button:
                first_button();
                break;

            // The show and hide controls swap visibility with each other and show or hide
            // pro_relative_layout with them.
            case R.id.all_test_pro_details_pull_show:
                all_test_pro_details_pull_show.setVisibility(View.GONE);
                all_test_pro_details_pull_hiden.setVisibility(View.VISIBLE);
                pro_relative_layout.setVisibility(View.VISIBLE);
                break;

            case R.id.all_test_pro_details_pull_hiden:
                all_test_pro_details_pull_show.setVisibility(View.VISIBLE);
                all_test_pro_details_pull_hiden.setVisibility(View.GONE);
                pro_relative_layout.setVisibility(View.GONE);
                break;
            case R.id.production_share:
                production_share();
                break;
            default:
                break;
        }
    }

    /**
     * Shares the product link, which is made of gid and the product object type, with the app icon
     * bitmap and the product thumb.
     */
    public void production_share() {

        try {
            String shareUrl = HttpBuilder.SHOW_AND_EFFECT_SHARE + gid + "&objtype=" + HttpAction.OBJ_TYPE.PRODUCT.getValue();
            // Shares only when isGoLogin returns false; otherwise nothing is shared here.
            if (!SessionBuilder.getInstance(AllTestProductionDetailsActivity.this).isGoLogin(AllTestProductionDetailsActivity.this)) {
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil
                        .getInstance()
                        .share(this,
                                model.name + " ", model.name + " ",
                                shareUrl, mBitmap, model.thumb + "", new UMShareUtil.ShareAction() {
                                    @Override
                                    public void onSuccess() {
                                        // A successful share asks the server for a credit reward;
                                        // exceptions from that request are ignored.
                                        try {
                                            addCredit();

                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFaile() {

                                    }
                                });

            }
        } catch (Exception e) {
            // model is read for the share title, so a share attempt before details load ends here
            // with a printed stack trace.
            e.printStackTrace();
        }
    }

    //分享送念值
    private void addCredit() {

        // Posts the reward request with gid as post id and OBJTYPE_FACE_MASK as object type; the
        // reply comes to addCredit(BaseEntity).
        AddCreditPresenter pm9AddCreditPresenter = new AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(gid);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    //分享后送念值的回调
    @Override
    public void addCredit(BaseEntity model) {
        // The reward toast appears only for a positive credit; a null reply or zero credit shows
        // nothing.
        if (model != null && model.getCredit_() > 0) {
            new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
        }

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }


    /**
     * Builds a new adapter over the shared comment list; proDetails calls this only on page 1, so
     * later pages reuse it.
     */
    protected void initAdapter() {
            mAdapter = new AllTestUserArticleAdapter(this,activityDataEntity);
            all_test_pro_gridview.setAdapter(mAdapter);
    }

    /**
     * Reply to wantTryOrBuy; only a successful code updates a counter.
     */
    @Override
    public void allTestWantTryOrBuyEntity(AllTestWantTryOrBuy model) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        EasyLog.e("WantTryOrBuy = " + model);
        // "1" updates the buy counter; any other type, "2" in practice, updates the try counter
        // from the same wanted_count field.
        if ("1".equals(model.type)) {// 1 is buy
            if (isSuccess(model.getCode())) {
                wanted_buy_count.setText(model.wanted_count);
            }
        } else {   // 2 is try
            if (isSuccess(model.getCode())) {
                wanted_try_count.setText(model.wanted_count);

            }
        }
    }

    /**
     * Handles one page of detail data: appends its comments, fills the header on page 1, and
     * undoes the page step when a later page is empty.
     */
    @Override
    public void proDetails(ProductionDiscussEntity model) {
        // Stored first so the click handlers and sharing see the newest data.
        this.model = model;
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Ends the pull-to-refresh animation whichever page this was.
        all_test_pro_gridview.onRefreshComplete();
        // Comments are appended, so pages accumulate until a reset clears the list.
        activityDataEntity.addAll(model.allTestUserCommentses);
        EasyLog.e("proDetails size = " + model.allTestUserCommentses.size());


        if (pageIndex == 1) {



            //如果先有购买链接
            if (!"".equals(model.buy_url)) {
                // A non-empty buy_url, including null, swaps the want-to-buy button for the
                // purchase link.
                want_purchase_layout.setVisibility(View.GONE);
                purchase_txt_layout.setVisibility(View.VISIBLE);
            } else {
                want_purchase_layout.setVisibility(View.VISIBLE);
                purchase_txt_layout.setVisibility(View.GONE);
            }

            // Only "0" shows the not-tried icon; any other try_status shows the tried icon.
            if ("0".equals(model.try_status))
                img_want_try.setImageResource(R.drawable.img_want_no_try);
            else
                img_want_try.setImageResource(R.drawable.img_want_try);

            if ("1".equals(model.wanted_status))
                img_want_buy.setImageResource(R.drawable.img_want_buy_yes);
            else
                img_want_buy.setImageResource(R.drawable.img_want_buy);
            // Both counters come straight from the response on page 1; later changes come from the
            // want-request replies.
            wanted_try_count.setText(model.try_count);
            wanted_buy_count.setText(model.wanted_count);

            EasyLog.e("model.allTestUserCommentses = " + model.allTestUserCommentses.size());

            EasyLog.e("name = " + model.name + ",thumb = " + model.thumb);
            pro_name_txt.setText("" + model.name);
            ImageUtils.frescoImageDisplay(img, model.thumb);
            // The adapter is created here, after the first page's comments are already in the
            // list.
            initAdapter();
        // The function section is hidden when the array is null or empty.
        if (model.functions == null || model.functions.length <= 0) {
            pro_function_layout.setVisibility(View.GONE);
        } else
            pro_function_layout.setVisibility(View.VISIBLE);


            if (model.functions != null) {
                for (String function : model.functions) {
                    // Each non-empty function becomes a chip added to functions_layout, with a 20
                    // px right margin as spacing between chips.
                    if (!"".equals(function) && function != null) {
                        pro_relative_layout.setVisibility(View.VISIBLE);
                        pro_function_layout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = 20;
                        RelativeLayout function_root = (RelativeLayout) layoutInflater.inflate(R.layout.activity_all_test_functions, null);
                        function_root.setLayoutParams(lp);
                        TextView func = (TextView) ButterKnife.findById(function_root, R.id.function_txt);
                        func.setText("" + function);
                        EasyLog.e("function = " + function);
                        functions_layout.addView(function_root);
                    }
                }
            }

            // The ingredient section is visible only when there is at least one ingredient.
            if (model.allTestProIngredients != null && model.allTestProIngredients.size() > 0) {
                pro_ingredient_layout.setVisibility(View.VISIBLE);
            } else pro_ingredient_layout.setVisibility(View.GONE);

            // Ingredient names are trimmed and joined with two spaces each; for names "A " and "B"
            // this builds "A  B  ".
            StringBuffer ingredientBuffer = new StringBuffer();
            if (model.allTestProIngredients != null) {
                for (AllTestProIngredient ingredient : model.allTestProIngredients) {
                    pro_ingredient_layout.setVisibility(View.VISIBLE);
                    ingredientBuffer.append(StringUtils.formatString(ingredient.name).trim() + "  ");
                }
            }
            //没有成分时显示占位文字
            if (ingredientBuffer.length() == 0) {
                // An empty buffer means no ingredients, so the placeholder text is shown instead.
                ingredientBuffer.append("暂无产品成分");
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ingredient_root = (LinearLayout) layoutInflater.inflate(R.layout.activity_all_test_ingredient, null);
            ingredient_root.setLayoutParams(lp);
            TextView func = (TextView) ButterKnife.findById(ingredient_root, R.id.ingredients_txt);
            // The joined text is passed through StringUtils.ToDBC before display.
            func.setText("" + StringUtils.ToDBC(ingredientBuffer.toString()));
            ingredients_layout.addView(ingredient_root);

            // The gallery and its title start hidden and are shown by the first article, so a
            // product with no articles keeps both hidden.
            gallery_img_layout.setVisibility(View.GONE);
            alltest_article.setVisibility(View.GONE);
            int count = 0;

            // Each article adds an image with its title to the gallery; model.article is iterated
            // without a null check.
            for (final AllTestDetailsArticle article : model.article) {
                if (count == 0) {
                    alltest_article.setVisibility(View.VISIBLE);
                    gallery_img_layout.setVisibility(View.VISIBLE);
                }
                SkinTrainVideoInfo video = new SkinTrainVideoInfo();
                String path = article.img_path;
                video.video_name = article.title;
                View view = layoutInflater.inflate(R.layout.all_test_article_img_item, null);
                SimpleDraweeView imageview = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
                TextView action_index = (TextView) ButterKnife.findById(view, R.id.action_index);
                count++;
                // Every item except the last gets 20 px of right padding; with 3 articles, items 1
                // and 2 are padded and item 3 is not.
                if (model.article.size() != count) {
                    view.setPadding(0, 0, 20, 0);
                }
                action_index.setText("" + video.getVideo_name());
                ImageUtils.frescoImageDisplay(imageview, path);
                gallery_img_layout.addView(view);
                // Opens the screen that matches the article type, passing the article id under
                // "id".
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", article.id);
                        if ("article".equals(article.type)) {
                            gotoActivity(MzzSubjectArticleActivity.class, bundle);
                        } else if ("subject_article".equals(article.type)) {
                            gotoActivity(ArticleSpecialActivity.class, bundle);
                        } else if ("subject_goods".equals(article.type)) {
                            gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
                        } else if ("subject_bag".equals(article.type)) {
                            gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
                        } else if ("vote".equals(article.type)) {
                            gotoActivity(MzzVotesActivity.class, bundle);
                        } else {
                            // Types not listed above go to judageDetail as an article-and-activity
                            // object with the id in advert_url.
                            DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
                            entity.advert_url = article.id + "";
                            judageDetail(HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION, entity);
                            EasyLog.e(tag + "-------" + entity.toString());

                        }
                    }
                });
            }

            // The histogram tabs are built last, from the same page-1 response.
            initSkinRunValue(model);
        } else if (model.allTestUserCommentses.size() == 0) {
            // An empty later page steps the index back; if page 3 comes back empty, pageIndex
            // returns to 2, so the next pull-up asks for page 3 again.
            pageIndex--;
        }
        EasyLog.e("+==================结束======================");
        // mAdapter is null until page 1 has been handled, so a refresh before that only updates
        // the list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Builds three histogram pages in order, from ageBase, areaBase and regionBase, and shows them
     * in the tabbed pager.
     */
    public void initSkinRunValue(ProductionDiscussEntity model) {
        List<View> views = new ArrayList<>(3);
        // The same chart layout is inflated three times, once for each page.
        HistogramView skinrunValueData = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);
        HistogramView skinrunValue = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);
        HistogramView skinrunShow = (HistogramView) layoutInflater.inflate(R.layout.all_test_skinrun_value_chart, null);
        float[] skinRunPoints;
        String[] xValues;
        float[] skinSkinRunPoints;
        String[] skinXValues;
        float[] areaSkinRunPoints;
        String[] areaXValues;
        EasyLog.e(model.ageBase.size() + ",===" + model.regionBase.size() + ",====" + model.areaBase.size());
        // Age chart: one bar per entry, with its skinrun_base value and skin_name label.
        skinRunPoints = new float[model.ageBase.size()];
        xValues = new String[model.ageBase.size()];
        for (int i = 0; i < model.ageBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.ageBase.get(i);
            float skinrun_base = allTestLatitudeBase.skinrun_base;
            EasyLog.e(skinrun_base + "," + allTestLatitudeBase.skin_name);
            skinRunPoints[i] = skinrun_base;
            xValues[i] = allTestLatitudeBase.skin_name;
        }

        // Chart from areaBase; each label is StringUtils.getSkinType applied to the entry's skin
        // value.
        skinSkinRunPoints = new float[model.areaBase.size()];
        skinXValues = new String[model.areaBase.size()];

        for (int i = 0; i < model.areaBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.areaBase.get(i);
            EasyLog.e(allTestLatitudeBase.skinrun_base + "," + allTestLatitudeBase.skin_name);
            skinSkinRunPoints[i] = allTestLatitudeBase.skinrun_base;
            skinXValues[i] = StringUtils.getSkinType("" + allTestLatitudeBase.skin);
        }


        // Chart from regionBase; each label is StringUtils.getAreaLimited applied to the entry's
        // area value.
        areaSkinRunPoints = new float[model.regionBase.size()];

        areaXValues = new String[model.regionBase.size()];
        for (int i = 0; i < model.regionBase.size(); i++) {
            AllTestLatitudeBase allTestLatitudeBase = model.regionBase.get(i);
            EasyLog.e(allTestLatitudeBase.skinrun_base + "," + allTestLatitudeBase.skin_name);
            areaSkinRunPoints[i] = allTestLatitudeBase.skinrun_base;
            areaXValues[i] = StringUtils.getAreaLimited("" + allTestLatitudeBase.area);
        }

        EasyLog.e("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        skinrunValueData.setData(skinRunPoints, xValues);
        skinrunValue.setData(skinSkinRunPoints, skinXValues);
        skinrunShow.setData(areaSkinRunPoints, areaXValues);
        views.add(skinrunValueData);
        views.add(skinrunValue);
        views.add(skinrunShow);
        // Tab titles come from R.array.skinrun_tab in the same order as the three views.
        EffectAnalysisDataFragmentAdapterWithTitle viewPagerOfFragmentAdapter = new EffectAnalysisDataFragmentAdapterWithTitle(views, getResources().getStringArray(R.array.skinrun_tab));
        skinrunValueViewPager.setAdapter(viewPagerOfFragmentAdapter);
        // A limit equal to the page count keeps all three charts alive while swiping.
        skinrunValueViewPager.setOffscreenPageLimit(views.size());
        skinrunValueTabStrip.setViewPager(skinrunValueViewPager);
        viewPagerOfFragmentAdapter.notifyDataSetChanged();

    }

    /**
     * The header back button closes the screen.
     */
    public void first_button() {
        finish();
    }
}
