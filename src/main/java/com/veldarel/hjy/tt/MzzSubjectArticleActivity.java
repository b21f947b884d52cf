/*
 * Shows one article and its comments. A header holding the title, tags, cover image, HTML body,
 * counts and product gallery sits above a pull-to-refresh comment list. onCreate builds the list
 * and header, then loadArticleDetails submits a details request to HttpBuilder's executor.
 * mzzArticleDetailsEntity stores the entity, fills the header and calls loadComment for the
 * current page, and commentList merges each returned page into data. pageIndex and the shared data
 * list tie these steps together: pull-down resets to page 1 and reloads the details, while pull-up
 * advances the page. Praise, comment posting and sharing use the stored entity or id, and their
 * callbacks update the header or reload comments.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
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
import com.veldarel.hjy.entitiy.MzzArticleDetails;
import com.veldarel.hjy.entitiy.MzzArticleDetailsTags;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class MzzSubjectArticleActivity extends BaseActivity implements MzzArticleDetailsPresenter.IMzzArticleDetailsData, ActivityCommentListPresenter.ICommentListData, PullToRefreshBase.OnRefreshListener2,Pm9AddCreditPresenter.IPm9AddCreditView {
    LayoutInflater layoutInflater;
    /**
     * -1 means no id came with the intent. In that case loadArticleDetails shows a failure toast
     * instead of sending a request.
     */
    long id = -1;
    TextView tv_head_title;
    TextView tag_container;
    SimpleDraweeView head_img;
    MzzArticleDetailsPresenter mzzArticleDetailsPresenter = new MzzArticleDetailsPresenter(this);
    WebView article_content;
    LinearLayout gallery_img_layout;
    View isHintView;
    TextView tv_comment_count_, tv_praise_count_;
    ListView listView;
    /**
     * The same list instance is handed to the adapter in onCreate, so every change to it must be
     * followed by adapter.notifyDataSetChanged.
     */
    ArrayList<ActionCommentEntity> data = new ArrayList<>();
    CommentListAdapter adapter;
    @Bind(R.id.action_list_view)
    PullToRefreshListView pullToRefreshListView;
    ActivityCommentListPresenter activityCommentListPresenter;
    /**
     * This is a 1-based comment page. Pull-up raises it, and pull-down or a successful comment
     * post resets it to 1. It is stepped back when a later page cannot be requested or comes back
     * empty.
     */
    int pageIndex = 1;
    private String tag = "MzzVotesActivity";
    private Activity activity;
    /**
     * Stays null until the details callback runs, and doPraise ignores clicks until then.
     */
    private MzzArticleDetails entity;
    @Bind(R.id.master_pic)
    SimpleDraweeView master_pic;
    @Bind(R.id.xgtj_iv_usertype)
    ImageView xgtj_iv_usertype;
    @Bind(R.id.ivSupport)
    ImageView ivSupport;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.tv_praise_count)
    TextView tv_praise_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        layoutInflater = LayoutInflater.from(this);
        // The id extra defaults to -1 when the intent does not carry it.
        id = getIntent().getExtras().getLong("id", -1);
        setContentView(R.layout.activity_mzz_article);
        // bind must follow setContentView because the bound views live in that layout.
        // pullToRefreshListView is still null before this call.
        ButterKnife.bind(this);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new CommentListAdapter(this, data);
        pullToRefreshListView.setAdapter(adapter);
        // BOTH enables pull-down, which reaches onPullDownToRefresh, and pull-up, which reaches
        // onPullUpToRefresh, on the listener set next.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // Needs listView from above. The header's views must exist before the details callback
        // writes into them.
        addHead();
        adapter.notifyDataSetChanged();
        loadArticleDetails();

    }


    private void loadArticleDetails() {
        if (id == -1) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        } else {
            MzzArticleDetails model = new MzzArticleDetails();
            model.setAction(HttpAction.ARTICLE_DETAILS);
            model.id = id;
            // The request runs on the shared executor, and mzzArticleDetailsEntity is the view
            // callback this class implements for the presenter.
            HttpBuilder.executorService.execute(mzzArticleDetailsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    /**
     * Keeps the entity for share and doPraise, then fills the header. Everything runs inside one
     * try, so any exception skips all remaining steps and shows a toast.
     */
    @Override
    public void mzzArticleDetailsEntity(final MzzArticleDetails entity) {

        this.entity = entity;
        try {
            ActionCommentEntity entity1 = new ActionCommentEntity();
            // This placeholder row has id -1 and is added only while data is empty. The first page
            // of comments clears data, which removes it, but it stays if that page comes back empty.
            entity1.setId(-1);
            if (data.isEmpty())
                data.add(entity1);
            adapter.notifyDataSetChanged();
            // Comments load after every details response, so a pull-down refresh reloads both,
            // with pageIndex already reset to 1.
            loadComment();
            ImageUtils.frescoImageDisplay(master_pic,entity.headimg);
            master_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    long fid=entity.uid;
                    EasyLog.e("fid = "+fid);
                    // uid is narrowed from long to int before it goes into the bundle; for example
                    // 123L is passed as 123.
                    bundle.putInt("uid",(int)fid);
                    gotoActivity(FanCenterActivity.class,bundle);
                }
            });
            tv_comment_count_.setText(StringUtils.formatString(entity.comment_count) + "人评论");
            tv_praise_count_.setText(StringUtils.formatString(entity.praise_count) + "人喜欢");
            try {
                // This has its own try so that a null groupid or a failed icon load leaves only
                // the user-type icon unset and lets the remaining header steps run.
                xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + BaseFragment.getUserTypeId(entity.groupid.intValue())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //0：未赞 大于0：已赞
            ivSupport.setSelected(entity.ispraise != null && !entity.ispraise.equals("0"));
            tv_praise_count.setSelected(entity.ispraise != null && !entity.ispraise.equals("0"));
            tv_praise_count.setText("(" + entity.praise_count + ")");
            ImageUtils.frescoImageDisplay(head_img,entity.img_path);
            StringBuffer tags = new StringBuffer("");
            if (entity.tags != null)
            for (MzzArticleDetailsTags tag : entity.tags) {
                tags.append(tag.name);
            }
            tag_container.setText("标签:" + StringUtils.formatString(tags.toString()));
            tv_head_title.setText(entity.title);
            // Carriage returns and newlines are stripped before the body is loaded as HTML with no
            // base URL. The encoding exception that getBytes declares is caught by the outer try.
            article_content.loadDataWithBaseURL(null, new String(StringUtils.formatString(entity.content).replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")), "text/html", "utf-8", null);
            int count = 0;
            // 判断产品列表 是否为null or 条目是否为0
            if (entity.products == null || entity.products.size() == 0) {
                isHintView.setVisibility(View.GONE);
            } else {
                isHintView.setVisibility(View.VISIBLE);
                // The gallery is emptied first, then one product view is added per product.
                gallery_img_layout.removeAllViews();
                for (final MzzArticleDetails.Product product : entity.products) {
                    // The view is inflated without a parent, so it has no layout params until
                    // addView assigns LinearLayout ones. That is why the margin is read and
                    // changed only after addView.
                    View view = layoutInflater.inflate(R.layout.mzz_article_product_item, null);
                    SimpleDraweeView imageview = ButterKnife.findById(view, R.id.img);
                    TextView action_index = ButterKnife.findById(view, R.id.action_index);
                    action_index.setText(StringUtils.formatFloat(product.name));
                    ImageUtils.frescoImageDisplay(imageview,product.thumbs);
                    gallery_img_layout.addView(view);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // The 14 dp left margin is converted to pixels for the current screen density.
                    lp.leftMargin = DensityUtil.dip2px(this, 14);
                    view.setLayoutParams(lp);
                    count++;
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // A product click opens AllTestProductionDetailsActivity, keyed by
                            // that product's gid.
                            bundle.putLong("gid", product.gid);
                            gotoActivity(AllTestProductionDetailsActivity.class, bundle);
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
        }
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    private void addHead() {
        View headView = layoutInflater.inflate(R.layout.activity_mzz_article_header, null);
        tv_head_title = ButterKnife.findById(headView, R.id.tv_head_title);
        tag_container = ButterKnife.findById(headView, R.id.tag_container);
        head_img = ButterKnife.findById(headView, R.id.head_img);
        article_content = ButterKnife.findById(headView, R.id.article_content);
        gallery_img_layout = ButterKnife.findById(headView, R.id.gallery_img_layout);
        isHintView = ButterKnife.findById(headView, R.id.isHintView);
        tv_comment_count_ = ButterKnife.findById(headView, R.id.tv_comment_count_);
        tv_praise_count_ = ButterKnife.findById(headView, R.id.tv_praise_count_);
        // The header becomes the list's first row, ahead of the comment rows held in data.
        listView.addHeaderView(headView);
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        finish();
    }

    /**
     * Sends a request for the current pageIndex. With no network it shows a toast, ends the
     * refresh and steps pageIndex back.
     */
    private void loadComment() {
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            // The pull animation is ended here because no response will arrive to end it.
            pullToRefreshListView.onRefreshComplete();
            // Undoes the pull-up increment, so for example 3 goes back to 2. Page 1 is left
            // unchanged.
            if (pageIndex > 1)
                pageIndex--;
        } else {
            // The presenter is created on first use and reused for every later page.
            if (null == activityCommentListPresenter)
                activityCommentListPresenter = new ActivityCommentListPresenter(this);
            ActivityDataEntity entity = new ActivityDataEntity();
            entity.setAction(HttpAction.MZZ_GET_COMMENT);
            entity.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
            entity.setPost_id(id);
            entity.setPage(pageIndex);
            HttpBuilder.executorService.execute(activityCommentListPresenter
                    .getHttpRunnable(activity, entity));
        }
    }

    /**
     * A null or empty result leaves data unchanged and shows the "no more comments" toast. A
     * pageIndex raised by pull-up is stepped back.
     */
    @Override
    public void commentList(ArrayList<ActionCommentEntity> _model) {
        pullToRefreshListView.onRefreshComplete();
        if (_model != null && _model.size() > 0) {
            // Page 1 replaces the whole list, which also removes the placeholder row. Later pages
            // append, so 10 rows plus a page of 10 gives 20.
            if (pageIndex == 1)
                data.clear();
            data.addAll(_model);
            adapter.notifyDataSetChanged();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
            if (pageIndex > 1)
                pageIndex--;
        }
    }


    @Override
    public void onPullDownToRefresh(com.base.pulltorefresh.view.PullToRefreshBase refreshView) {
        // Resetting to 1 here makes the comment load triggered by the details response replace the
        // list rather than append to it.
        pageIndex = 1;
        // Stamps the pull header with the current time, using the format field inherited from
        // BaseActivity.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最新更新时间：" + format
                .format(new Date()));
        loadArticleDetails();
    }

    @Override
    public void onPullUpToRefresh(com.base.pulltorefresh.view.PullToRefreshBase refreshView) {
        // The page is advanced before the request. loadComment or commentList steps it back if
        // that page cannot be requested or comes back empty.
        pageIndex++;
        loadComment();
    }

    @OnClick(R.id.ivComment)
    public void putComment() {
        ActivityDataEntity entity = new ActivityDataEntity();
        entity.setAction(HttpAction.REPLY);
        entity.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
        entity.setPost_id(id);
        // The reply targets the article itself, with parent id 0 and an empty image, and is passed
        // to the inherited writeComment.
        entity.setParent_id(0);
        entity.setActivity_img("");
        writeComment(entity, true);
    }

    @Override
    public void comment(BaseEntity _model) {
        super.comment(_model);
        dialogDismiss();
        // On success, a positive credit shows an integral toast, and then comments reload from
        // page 1 so the list is rebuilt from the first page.
        if (isSuccess(_model.getCode())) {
            if (_model.getCredit_() > 0) {
                IntegralToast integralToast = new IntegralToast(activity);
                integralToast.show(_model.getCredit_());
            }
            pageIndex = 1;
            loadComment();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, _model.getMessage()).show();
        }
    }

    @OnClick(R.id.ivSupport)
    protected void doPraise() {
        if (entity != null) {
            PraiseEntity praiseEntity = new PraiseEntity();
            praiseEntity.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
            // Uses entity.id from the details response rather than the id taken from the intent.
            praiseEntity.setPost_id(entity.id);
            praiseEntity.uid=entity.uid;
            doPraise(praiseEntity);
        }
    }

    @Override
    public void praiseCallBack(BaseEntity entity) {
        super.praiseCallBack(entity);
        // Results whose objtype is COMMENT are skipped here; any other objtype updates the
        // article's praise views.
        if (entity.objtype_ != (HttpAction.OBJ_TYPE.COMMENT.getValue())) {
            if (isSuccess(entity.getCode())) {
                tv_praise_count.setText("(" + entity.praise_count_ + ")");
                // credit_ drives the toggle. A credit of 5 selects both views and shows a 5-point
                // toast, 0 selects them without a toast, and -1 deselects both.
                tv_praise_count.setSelected(entity.getCredit_() >= 0);
                ivSupport.setSelected(!(entity.getCredit_() < 0));
                if (entity.getCredit_() > 0) {
                    IntegralToast integralToast = new IntegralToast(activity);
                    integralToast.show(entity.getCredit_());
                }
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
            }
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        // Any exception thrown in these steps is caught and ends share without showing a message.
        try {
            // The share URL pattern gets two format arguments: the id as a string and the literal
            // "article".
            String shareUrl = String.format(HttpBuilder.APP_BASE_URL + HttpBuilder.MZZ_SHARE, id + "", "article");
            EasyLog.e("shareUrl = " + shareUrl);
            EasyLog.e("shareUrl =title--> " + entity.title);
            EasyLog.e("shareUrl =content--> " + entity.short_desc);
            EasyLog.e("shareUrl =img--> " + entity.img_path);
            // Sharing runs only when isGoLogin returns false; otherwise this method shares
            // nothing.
            if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(activity, entity.title + " ", entity.short_desc + " ", shareUrl, logo, entity.img_path + "", new UMShareUtil.ShareAction() {
                    @Override
                    public void onSuccess() {
                        try {
                            // addCredit runs on the executor, and it then submits its own request
                            // runnable to that same executor.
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
        } catch (Exception e) {
        }

    }

    private void addCredit() {
        // A new presenter is made for each successful share, with this activity as its
        // IPm9AddCreditView.
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
        ShareEntityModel shareEntityModel = new ShareEntityModel();
        shareEntityModel.setAction(HttpAction.PM9_ADD_CREDIT);
        shareEntityModel.setPost_id(id);
        // The credit request is tagged with OBJTYPE_FACE_MASK, not the article objtype used by the
        // other requests in this class.
        shareEntityModel.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, shareEntityModel));
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        // Posted to mHandler so the toast is shown on the main thread, since this callback may
        // arrive from the executor. A null model or a credit of 0 shows nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null && model.getCredit_() > 0) {
                        IntegralToast integralToast = new IntegralToast(TrunkApplication.ctx);
                        integralToast.show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created along with the activity, so it is bound to the looper of the main thread that
     * constructs it.
     */
    private Handler mHandler = new Handler();
}
