/*
 * Shows a subject article as a pull-to-refresh list whose header holds a WebView with the article
 * page and whose rows are comments. onCreate reads the article id from the intent, builds the list
 * and header, then requests details on the shared executor. mzzArticleDetailsEntity loads the
 * returned URL, and the page's onPageFinished starts comment page 1. pageIndex is shared by
 * pull-down, pull-up, comment posting and the comment callback, which replaces the rows on page 1
 * and appends on later pages. Sharing awards credit through a second request whose result is
 * posted back to the main thread via mHandler.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.MzzArticleDetailsPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.CommentListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.MzzArticleDetails;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the callback interfaces so each presenter built with this activity reports back to
 * this same instance.
 */
public class MzzSubjectGoodsArticleActivity extends BaseActivity
        implements MzzArticleDetailsPresenter.IMzzArticleDetailsData, ActivityCommentListPresenter.ICommentListData, PullToRefreshBase.OnRefreshListener2, Pm9AddCreditPresenter.IPm9AddCreditView {
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.title_name)
    TextView title_name;
    /**
     * -1 means no article id; loadArticleDetails refuses to send a request while it stays -1.
     */
    long id = -1;

    /**
     * Last details response; share reads its title, short_desc and img_path.
     */
    private MzzArticleDetails entity;
    MzzArticleDetailsPresenter mzzArticleDetailsPresenter = new MzzArticleDetailsPresenter(this);

    private Activity activity;

    ListView listView;
    CommentListAdapter adapter;

    private Handler mHandler = new Handler();

    ActivityCommentListPresenter activityCommentListPresenter;

    LinearLayout gallery_img_layout;
    WebView article_content;
    TextView tv_head_title;
    TextView tag_container;
    SimpleDraweeView head_img;

    LayoutInflater layoutInflater;

    /**
     * Backing list handed to the adapter; the list view sees changes only after
     * notifyDataSetChanged.
     */
    ArrayList<ActionCommentEntity> data = new ArrayList<>();
    /**
     * 1-based comment page; pull-up increments it before loading, and the empty and no-network
     * paths step it back so the next pull asks for the same page again.
     */
    int pageIndex = 1;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Bundle.getLong returns the -1 default when the extra is absent or not stored as a long,
        // which sends control to the string fallback below.
        id = getIntent().getExtras().getLong("id", -1);
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_mzz_article_);
        // 绑定Activiuty
        ButterKnife.bind(this);

        // The inner ListView is kept because addHead adds the header directly to it.
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new CommentListAdapter(this, data);
        pullToRefreshListView.setAdapter(adapter);
        // BOTH enables pull-down, which reloads details, and pull-up, which fetches the next
        // comment page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        addHead();

        adapter.notifyDataSetChanged();

        if (id == -1) {
            Bundle bun = getIntent().getExtras();
            EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
            try {
                // Fallback for intents that carry the id as a string; if parsing throws, id stays
                // -1 and loadArticleDetails shows the failure toast instead of requesting.
                id = Long.parseLong(bun.getString("id"));
            } catch (Exception e) {
                e.printStackTrace();
                EasyLog.e("BaseActivity", "========Exception:" + e.toString());
            }
        }

        loadArticleDetails();
    }

    private void loadArticleDetails() {

        if (id == -1) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
            return;
        }

        MzzArticleDetails model = new MzzArticleDetails();
        model.setAction(HttpAction.PRODUCT_SUBJECT);
        model.id = id;

        // The request runs on the shared executor, and its result arrives through
        // mzzArticleDetailsEntity, this activity's IMzzArticleDetailsData callback.
        HttpBuilder.executorService.execute(mzzArticleDetailsPresenter.getHttpRunnable(TrunkApplication.ctx,
                model));

    }

    private void addHead() {
        // A null parent is passed because the view is attached by addHeaderView instead of being
        // added to a parent here.
        View headView = layoutInflater.inflate(R.layout.activity_mzz_article_h5_header, null);
        tv_head_title = (TextView) ButterKnife.findById(headView, R.id.tv_head_title);
        tag_container = (TextView) ButterKnife.findById(headView, R.id.tag_container);
        head_img = (SimpleDraweeView) ButterKnife.findById(headView, R.id.head_img);
        article_content = (WebView) ButterKnife.findById(headView, R.id.article_content);
        gallery_img_layout = (LinearLayout) ButterKnife.findById(headView, R.id.gallery_img_layout);

        WebSettings webSettings = article_content.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 隐藏缩放工具
        webSettings.setBuiltInZoomControls(false);

        //支持缩放
        webSettings.setSupportZoom(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        article_content.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Comment loading is driven by page completion: every finished load, including the
                // reload after pull-down, restarts at page 1 so commentList replaces the rows.
                pageIndex = 1;
                loadComment();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // Exposes JsInteration to page scripts under the name control, so the page can call
        // control.bagshare(objid, type).
        article_content.addJavascriptInterface(new JsInteration(), "control");
        listView.addHeaderView(headView);
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }


    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void mzzArticleDetailsEntity(MzzArticleDetails model) {
        try {

            // The local variable declared below shadows this field; this assignment is the only
            // write to the field.
            this.entity = model;
            // 新在一个bean 当做头部传递过去
            ActionCommentEntity entity = new ActionCommentEntity();
            // An id of -1 marks a placeholder row, and the list is reset to just that row until
            // comments arrive.
            entity.setId(-1);
            data.clear();
            data.add(entity);
            adapter.notifyDataSetChanged();

            title_name.setText(model.title);
            EasyLog.e("url = " + model.url);
            // Loading this URL leads to onPageFinished, which in turn loads comment page 1.
            article_content.loadUrl(model.url);
        } catch (Exception e) {
        }
    }

    private void loadComment() {
        //判断手机网络是否连接
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            // Undoes the increment from onPullUpToRefresh, e.g. a failed pull from 2 to 3 puts it
            // back to 2; page 1 is never decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // Stops the refresh indicator even though no request was sent, so the list does not
            // stay in the refreshing state.
            pullToRefreshListView.onRefreshComplete();
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
        } else {
            // Created on first use and reused for every later page.
            if (activityCommentListPresenter == null) {
                activityCommentListPresenter = new ActivityCommentListPresenter(this);
            }

            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.MZZ_GET_COMMENT);
            model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
            model.setPost_id(id);
            model.setPage(pageIndex);
            HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(
                    activity, model));
        }
    }

    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        // Runs for every response, so the indicator stops whether or not rows came back.
        pullToRefreshListView.onRefreshComplete();
        if (model != null && model.size() > 0) {
            // Page 1 clears everything, including the -1 placeholder, before adding; later pages
            // append, so pages 1 and 2 of ten comments each leave twenty rows.
            if (pageIndex == 1) {
                data.clear();
            }
            data.addAll(model);
            adapter.notifyDataSetChanged();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
            // An empty page reverts pageIndex, so a pull-up from 3 to 4 that returns nothing
            // leaves it at 3; an empty page 1 keeps the placeholder row.
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads the details rather than the comments; the comments refresh from page 1
        // once the reloaded page finishes.
        pageIndex = 1;
        String label = format.format(new Date());
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最新更新时间：" + label);
        loadArticleDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        loadComment();
    }

    @OnClick(R.id.ivComment)
    public void putComment() {
        // Uses the same post id and object type as loadComment, so a new comment belongs to the
        // list that loadComment fetches.
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.REPLY);
        model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
        model.setPost_id(id);
        model.setParent_id(0l);
        model.setActivity_img("");
        writeComment(model, true);
    }

    //评论提交后的结果
    @Override
    public void comment(BaseEntity model) {
        super.comment(model);
        dialogDismiss();
        // On success the list reloads from page 1 so the new comment appears; a credit above zero
        // also shows the integral toast.
        if (isSuccess(model.getCode())) {
            if (model.getCredit_() > 0) {
                new IntegralToast(activity).show(model.getCredit_());
            }
            pageIndex = 1;
            loadComment();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage()).show();
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        try {
            // The base URL plus MZZ_SHARE acts as a format string whose two arguments are the
            // article id and the fixed type subject_bag.
            String shareUrl = String.format(HttpBuilder.APP_BASE_URL + HttpBuilder.MZZ_SHARE, id + "", "subject_bag");
            EasyLog.e("shareUrl = " + shareUrl);
            EasyLog.e("shareUrl =title--> " + entity.title);
            EasyLog.e("shareUrl =content--> " + entity.short_desc);
            EasyLog.e("shareUrl =img--> " + entity.img_path);

            // Sharing goes ahead only when isGoLogin returns false; otherwise nothing is shared
            // here.
            if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                Bitmap logo = BitmapFactory.decodeResource(
                        getResources(), R.drawable.app_icon);

                UMShareUtil.getInstance().share(activity, entity
                        .title + " ", entity.short_desc
                        + " ", shareUrl, logo, entity.img_path + "", new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            // addCredit itself queues the credit request on the same executor, so
                            // this outer task only submits that inner one.
                            HttpBuilder.executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    addCredit();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFaile() {

                    }
                }); // 设置分享内容
            }

        } catch (Exception e) {
        }
    }

    private void addCredit() {
        // A new presenter per successful share; its result comes back through shareAddCredit.
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);

        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx,
                model));
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        // The result may arrive off the main thread, so the toast is posted to mHandler, which was
        // created on the thread that built the activity.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Methods marked with JavascriptInterface are called from page JavaScript on a WebView
     * background thread, not the main thread.
     */
    class JsInteration {
        @JavascriptInterface
        public void bagshare(String objid, String type) {
            DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
            entity.advert_url = objid;
            int objtype;
            try {
                objtype = Integer.parseInt(type);
            } catch (Exception e) {
                e.printStackTrace();
                objtype = 10;
            }
            judageDetail(objtype, entity);
        }

    }
}
