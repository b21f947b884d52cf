/*
 * Shows a subject page for one id taken from the launching intent. onCreate resolves the id and
 * calls loadDetail, which sends the request on the shared HttpBuilder executor. The presenter's
 * callback fills the header and inflates one row per nested article into root_view. Each row opens
 * MzzSubjectArticleActivity for its own article. The share button does nothing until that callback
 * has stored entity. After a successful share a credit request is sent, and its result is shown as
 * a toast through mHandler.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.http.service.presenter.GetAriticleSpecialEntityListPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AriticleSpecialEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ArticleSpecialActivity extends BaseActivity implements GetAriticleSpecialEntityListPresenter.IGetAriticleSpecialEntityData, Pm9AddCreditPresenter.IPm9AddCreditView {
    /**
     * -1 marks that no id has been resolved yet.
     */
    long id = -1;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.root_view)
    LinearLayout root_view;
    @Bind(R.id.head_img)
    SimpleDraweeView head_img;
    Activity activity;
    /**
     * The handler is created with the activity, so it is bound to the main looper. shareAddCredit
     * uses it to reach the UI thread.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_article_special);
        Bundle b = this.getIntent().getExtras();
        // Bundle.getLong returns the default -1 when "id" is absent or was stored with another
        // type. For example, a String "42" yields -1 here, and the fallback below then parses it
        // to 42.
        id = b.getLong("id", -1);
        // Binding must follow setContentView so the views exist, and must precede loadDetail,
        // whose callback writes to them.
        ButterKnife.bind(this);
        if (id == -1) {
            Bundle bun = this.getIntent().getExtras();
            EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
            try {
                // If the value is missing or not numeric, the exception is logged and id stays -1.
                // The request is still sent with -1.
                id = Long.parseLong(bun.getString("id"));
            } catch (Exception e) {
                e.printStackTrace();
                EasyLog.e("BaseActivity", "========Exception:" + e.toString());
            }
        }
        loadDetail();

    }

    @Override
    protected String getActivityName() {
        return "ArticleSpecialActivity";
    }

    GetAriticleSpecialEntityListPresenter getAriticleSpecialEntityListPresenter;

    /**
     * With no network, only a toast is shown and no request is made. Otherwise a loading dialog
     * opens, a request model carrying the action and id is built, and the presenter's runnable is
     * queued. The result arrives in getAriticleSpecialEntityDataCallBack.
     */
    private void loadDetail() {

        if (!SystemTool.checkNet(TrunkApplication.ctx)) {

            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
        } else {

            loadingDialog(getString(R.string.data_loading_txt));

            AriticleSpecialEntity model = new AriticleSpecialEntity();
            model.setAction(HttpAction.ARTICLE_SPECIAL);
            model.id = id;

            // The presenter is created on first use and reused by later calls.
            if (getAriticleSpecialEntityListPresenter == null) {

                getAriticleSpecialEntityListPresenter = new GetAriticleSpecialEntityListPresenter(this);

            }

            HttpBuilder.executorService.execute(getAriticleSpecialEntityListPresenter.getHttpRunnable(this, model));

        }

    }

    /**
     * Stays null until a non-null model is delivered. share() checks it before doing anything.
     */
    private AriticleSpecialEntity entity;


    @Override
    public void getAriticleSpecialEntityDataCallBack(final AriticleSpecialEntity model) {
        // The dialog is dismissed even when model is null, in which case the screen is left
        // unchanged.
        dialogDismiss();
        if (model != null) {
            this.entity = model;
            // The title is wrapped in corner brackets, so "Spring" is shown as 『Spring』.
            title_name.setText("『" + model.title + "』");
            tv_description.setText(model.short_desc);
            ImageUtils.frescoImageDisplay(head_img, model.background);
            final ArrayList<AriticleSpecialEntity> article = model.article;


            // Rows are appended after any children root_view already has. They do not replace
            // them.
            if (article != null && article.size() > 0) {


                for (final AriticleSpecialEntity item : article) {
                    // Inflating with a null parent leaves the row without layout params until it
                    // is added to root_view.
                    View view = LayoutInflater.from(this).inflate(R.layout.article_item_layout, null);

                    SimpleDraweeView head_img_ = (SimpleDraweeView) ButterKnife.findById(view, R.id.head_img_);
                    TextView tv_title = (TextView) ButterKnife.findById(view, R.id.tv_title);
                    TextView tv_content = (TextView) ButterKnife.findById(view, R.id.tv_content);
                    TextView tv_content_author = (TextView) ButterKnife.findById(view, R.id.tv_content_author);
                    SimpleDraweeView master_pic = (SimpleDraweeView) ButterKnife.findById(view, R.id.master_pic);
                    ImageView xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);


                    ImageUtils.frescoImageDisplay(head_img_, item.img_path);
                    // A blank short description hides the content line entirely instead of showing
                    // empty text.
                    if (!StringUtils.isBlank(item.short_desc)) {

                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(item.short_desc);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    tv_content_author.setText("" + item.nickname);

                    tv_title.setText(StringUtils.formatString(item.title));

                    ImageUtils.frescoImageDisplay(master_pic, item.headimg);
                    try {

                        // The row's user-type icon is loaded synchronously from a drawable URI
                        // built from the group id. Any failure is only printed, so the row is
                        // still added.
                        xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + BaseFragment.getUserTypeId(item.groupid)));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The row is added before its params are read. root_view then supplies
                    // LinearLayout.LayoutParams, which the cast below depends on.
                    root_view.addView(view);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                            .getLayoutParams();
                    // The 14 dp left margin is converted to pixels for this device's density.
                    lp.leftMargin = DensityUtil.dip2px(this, 14);
                    view.setLayoutParams(lp);
                    // item is captured per iteration, so each row passes its own article id to the
                    // next screen.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", item.id);
                            gotoActivity(MzzSubjectArticleActivity.class, bundle);

                        }
                    });
                }
            }

        }

    }

    @OnClick(R.id.backBtn)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.iv_share)
    public void share() {

        // Before the detail callback has run, entity is null and a tap does nothing.
        if (entity != null) {
            try {

                // The base URL plus the share path is used as the format pattern. It is filled
                // with this page's id, not entity.id, and the "subject_article" type.
                String shareUrl = String.format(HttpBuilder.APP_BASE_URL + HttpBuilder.MZZ_SHARE, id + "", "subject_article");

                EasyLog.e("shareUrl = " + shareUrl);
                EasyLog.e("shareUrl =title--> " + entity.title);
                EasyLog.e("shareUrl =content--> " + entity.short_desc);
                EasyLog.e("shareUrl =img--> " + entity.img_path);

                // Sharing happens only when SessionBuilder's isGoLogin returns false.
                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                    // A space is appended to the title and description, and the image path is
                    // concatenated with "" to pass it as a String.
                    UMShareUtil.getInstance().share(activity, entity.title + " ", entity.short_desc + " ", shareUrl, logo, entity.img_path + "", new UMShareUtil.ShareAction() {
                        @Override
                        public void onSuccess() {
                            try {

                                // The credit request is started from the executor rather than from
                                // the share callback's thread.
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

    }

    /**
     * A new presenter is made for every call. The request carries this page's id as the post id
     * and uses the application context.
     */
    private void addCredit() {
        Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);

        ShareEntityModel model = new ShareEntityModel();
        model.setAction(HttpAction.PM9_ADD_CREDIT);
        //文章id
        model.setPost_id(id);
        model.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
        HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void shareAddCredit(final BaseEntity model) {
        // The result is posted to mHandler so the toast is created on the main thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // A toast appears only for a positive credit. A credit of 0, or a null model,
                    // shows nothing.
                    if (model != null && model.getCredit_() > 0) {
                        IntegralToast toast = new IntegralToast(TrunkApplication.ctx);
                        toast.show(model.getCredit_());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
