/*
 * Shows an article, looked up by id, in a WebView that sits as the header of a pull-to-refresh
 * comment list, and lets the user post a comment and share the article. onCreate resolves the id,
 * builds the header and requests the details; the details callback loads the article URL, and each
 * finished page load resets to page 1 and fetches comments, so comments always follow a page load.
 * Pulling down requests the details again, and pulling up fetches the next comment page. pageIndex
 * is the shared paging state, rolled back when there is no network or a page comes back empty. A
 * JavaScript bridge accepts share requests only while the current page's host matches the
 * article's host.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

public class MzzSubjectBagArticleActivity extends BaseActivity implements MzzArticleDetailsPresenter.IMzzArticleDetailsData, ActivityCommentListPresenter.ICommentListData, PullToRefreshBase.OnRefreshListener2, Pm9AddCreditPresenter.IPm9AddCreditView {
    private Activity activity;
    /**
     * -1 means no id was found; loadArticleDetails refuses to load while it stays -1.
     */
    long id = -1;
    MzzArticleDetailsPresenter mzzArticleDetailsPresenter = new MzzArticleDetailsPresenter(this);
    ActivityCommentListPresenter activityCommentListPresenter;
    SimpleDraweeView head_img;
    TextView tv_head_title, tag_container;
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    CommentListAdapter adapter;
    /**
     * Backs the adapter; before the first comments arrive it may hold a placeholder row with id
     * -1.
     */
    ArrayList<ActionCommentEntity> data = new ArrayList<>();
    ListView listView;
    /**
     * 1-based comment page; pull-up increments it, and pull-down, page finish and a successful
     * comment reset it to 1.
     */
    int pageIndex = 1;
    LayoutInflater layoutInflater;
    WebView article_content;
    LinearLayout gallery_img_layout;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.title_name)
    TextView title_name;
    private MzzArticleDetails entity;
    private Handler mHandler = new Handler();
    /**
     * volatile because it is written on the UI thread and read from the JavaScript bridge, which
     * WebView calls on its own background thread.
     */
    private volatile String articleHost;
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The intent must carry extras. getLong returns -1 when the key is missing or holds a
        // non-long value, which the string fallback below handles.
        id = getIntent().getExtras().getLong("id", -1);
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_mzz_article_);
        ButterKnife.bind(this);
        // listView must exist before addHead, which adds the header to it.
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new CommentListAdapter(this, data);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        addHead();
        adapter.notifyDataSetChanged();

        // the id may also arrive as a string extra
        if (id == -1) {
            Bundle bun = getIntent().getExtras();
            EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
            try {
                // A null or non-numeric string throws NumberFormatException, which is caught, so
                // id stays -1 and loadArticleDetails shows a failure toast.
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
        } else {
            MzzArticleDetails model = new MzzArticleDetails();
            model.setAction(HttpAction.BAG_SUBJECT);
            model.id = id;
            // The request runs on the shared executor, and its result arrives in
            // mzzArticleDetailsEntity.
            HttpBuilder.executorService.execute(mzzArticleDetailsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    public void mzzArticleDetailsEntity(MzzArticleDetails model) {
        try {
            this.entity = model;
            // 第一行进行占位
            if (data.isEmpty()) {
                ActionCommentEntity entity = new ActionCommentEntity();
                entity.setId(-1);
                data.add(entity);
                adapter.notifyDataSetChanged();
            }

            title_name.setText(model.title);
            EasyLog.e("url = " + model.url);
            // The host is recorded before loading so isArticlePage has a reference. A null URL
            // leaves it null, and the bridge then rejects every call.
            articleHost = model.url == null ? null : Uri.parse(model.url).getHost();
            // Loading fires onPageStarted and onPageFinished, and onPageFinished starts the
            // comment fetch.
            article_content.loadUrl(model.url);
        } catch (Exception e) {
        }
    }

    private void addHead() {
        View headView = layoutInflater.inflate(R.layout.activity_mzz_article_h5_header, null);
        tv_head_title = ButterKnife.findById(headView, R.id.tv_head_title);
        tag_container = ButterKnife.findById(headView, R.id.tag_container);
        head_img = ButterKnife.findById(headView, R.id.head_img);
        article_content = ButterKnife.findById(headView, R.id.article_content);
        gallery_img_layout = ButterKnife.findById(headView, R.id.gallery_img_layout);

        WebSettings settings = article_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Single-column layout, a wide viewport and overview mode together fit the page to the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        article_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // currentPageUrl is set at both start and finish, so the bridge checks the page
                // currently shown, redirects included.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                super.onPageFinished(view, url);
                // Comments are fetched only after the page finishes. Every finished page,
                // including each redirect, reloads the comments from page 1.
                pageIndex = 1;
                loadComment();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Page scripts can call the bridge's annotated methods as control.bagshare.
        article_content.addJavascriptInterface(new JsInteration(), "control");

        listView.addHeaderView(headView);
    }


    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }


    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    private void loadComment() {
        // With no network, a forward page step is undone so the next pull-up asks for the same
        // page again; for example, 2 becomes 3 on pull-up and is put back to 2 here.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            pullToRefreshListView.onRefreshComplete();
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
        } else {
            // The presenter is created lazily once and reused for every page.
            if (activityCommentListPresenter == null) {
                activityCommentListPresenter = new ActivityCommentListPresenter(this);
            }
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.MZZ_GET_COMMENT);
            model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
            model.setPost_id(id);
            model.setPage(pageIndex);
            HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(activity, model));
        }
    }

    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        // Stops the refresh spinner whether or not anything came back.
        pullToRefreshListView.onRefreshComplete();
        if (null != model && model.size() > 0) {
            // Page 1 replaces the list, placeholder included, and later pages append to it.
            if (pageIndex == 1) {
                data.clear();
            }
            data.addAll(model);
            adapter.notifyDataSetChanged();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
            // An empty or null page rolls the counter back; for example, if page 4 is empty the
            // index returns to 3, so the next pull-up requests page 4 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最新更新时间：" + format.format(new Date()));
        // Comments are not fetched here; reloading the details reloads the page, and
        // onPageFinished then fetches page 1.
        loadArticleDetails();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        loadComment();
    }

    @OnClick(R.id.ivComment)
    public void putComment() {
        // Builds a comment request for this article with parent id 0 and an empty image; comment()
        // below reacts to its outcome.
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.REPLY);
        model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
        model.setPost_id(id);
        model.setParent_id(0);
        model.setActivity_img("");
        this.writeComment(model, true);
    }

    @Override
    public void comment(BaseEntity model) {
        super.comment(model);
        dialogDismiss();
        // On success a positive credit shows a toast, and comments reload from page 1 so the new
        // one appears. On failure the server message is shown.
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
            // The share format string from HttpBuilder receives the id and "subject_bag" as its
            // arguments.
            String shareUrl = String.format(HttpBuilder.APP_BASE_URL + HttpBuilder.MZZ_SHARE, "" + id, "subject_bag");

            EasyLog.e("shareUrl = " + shareUrl);
            // entity is set only by mzzArticleDetailsEntity, so sharing needs the details to have
            // loaded; before that, this dereference throws and the outer catch ends the call.
            EasyLog.e("shareUrl =title--> " + entity.title);
            EasyLog.e("shareUrl =content--> " + entity.short_desc);
            EasyLog.e("shareUrl =img--> " + entity.img_path);
            // Sharing proceeds only when isGoLogin returns false.
            if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {

                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

                UMShareUtil.getInstance().share(activity, "" + entity.title + " ", "" + entity.short_desc + " ", shareUrl, logo, "" + entity.img_path, new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            // A successful share queues addCredit, which itself submits the credit
                            // request to the same executor.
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
                });
            }
        } catch (Exception e2) {
        }
    }


    private void addCredit() {
        // A new presenter is created on each call; its result comes back through shareAddCredit.
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(
                pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        // The result may arrive off the UI thread, so the toast is posted to mHandler, which was
        // created with the activity on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != model && model.getCredit_() > 0) {
                        new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only hosts are compared, ignoring case, so two URLs that differ only in scheme, path or host
     * letter case count as the same page. A null host or URL always fails.
     */
    private boolean isArticlePage(String url) {
        String host = articleHost;
        if (host == null || url == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    class JsInteration {
        @JavascriptInterface
        public void bagshare(String id, String type) {
            if (!isArticlePage(currentPageUrl)) {
                return;
            }
            DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
            // The page-supplied id is passed on in advert_url.
            entity.advert_url = id;
            int objtype;
            try {
                // A type that does not parse as an integer falls back to 10; for example, "7"
                // gives 7 and "abc" gives 10.
                objtype = Integer.parseInt(type);
            } catch (Exception e) {
                e.printStackTrace();
                objtype = 10;
            }
            judageDetail(objtype, entity);
        }
    }
}
