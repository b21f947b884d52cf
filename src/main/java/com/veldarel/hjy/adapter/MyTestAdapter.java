/*
 * Binds a list of a user's saved test records in two row layouts: skin-test rows, chosen by data
 * type "skintest", and mask-effect rows for every other type. getView picks the row layout and
 * fills it from the CollectEntity at that position. It then attaches a ClickHandler to the praise
 * and collect areas. A click first checks the network and the login state, then flips the model's
 * flag and the icon at once, and hands a request to HttpBuilder.executorService through praise()
 * or collect(). The adapter itself is passed to each presenter as its callback target.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.DoCollectPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 我的测试记录
 */
public class MyTestAdapter extends AppBaseAdapter<CollectEntity> implements DoPraisePresenter.IPraise, DoCollectPresenter.ICollect, DeleteCollectPresenter.IDeleteCollect {

    /**
     * Loaded once in the constructor and shared by every mask-effect row, so all product tags fade
     * with the same Animation instance.
     */
    private Animation tag_out;

    public MyTestAdapter(Activity context, ArrayList<CollectEntity> data) {
        super(context, data);
        tag_out = AnimationUtils.loadAnimation(context, R.anim.tag_out);
    }

    /**
     * Two types let the list keep separate recycled views for each layout, so a skin-test view is
     * never handed back for a mask-effect row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Comparing from the literal side means a null data_type gives no exception and falls through
     * to type 1, as does any other value.
     */
    @Override
    public int getItemViewType(int position) {
        if ("skintest".equals(dataList.get(position).getData_type())) //检测
            return 0;
        return 1;//面膜效果
    }

    /**
     * Reuses convertView when given, otherwise inflates the layout for the row type and stores its
     * holder as the view's tag. It then rewrites every bound field, so no value from a previous
     * row stays behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is only logged, and the method returns convertView as it
        // stood at that moment.
        try {
            CollectEntity model = dataList.get(position);
            switch (getItemViewType(position)) {
                case 0://我的一次肌肤测试记录
                    SkinHolder skinHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.skin_test_list_item, null);
                        skinHolder = new SkinHolder(convertView);
                        convertView.setTag(skinHolder);
                    } else {
                        skinHolder = (SkinHolder) convertView.getTag();
                    }
                    // Zero means not praised; any other value shows the icon as selected. The
                    // favorite flag below follows the same rule.
                    if (model.getIspraise() == 0) {
                        skinHolder.ivSupport.setSelected(false);
                    } else {
                        skinHolder.ivSupport.setSelected(true);
                    }
                    if (model.getIsfavorite() == 0) {
                        skinHolder.ivCollect.setSelected(false);
                    } else {
                        skinHolder.ivCollect.setSelected(true);
                    }

                    skinHolder.tvNickName.setText(StringUtils.formatString(model.getNickname()));
                    // The skin value is turned into a string key with "" + and looked up in
                    // SessionBuilder; the nickname and this lookup both go through
                    // StringUtils.formatString before display.
                    skinHolder.tvUserState.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + model.getSkin())));
                    skinHolder.tvPublishTime.setText(StringUtils.humanmizeTime(model.getDateline()));
                    // String concatenation turns a null URL into the text "null" rather than
                    // passing null to the image loader.
                    ImageUtils.frescoImageDisplay(skinHolder.civUserImage, "" + model.getHeadimg());
                    ImageUtils.frescoImageDisplay(skinHolder.ivBig, "" + model.getImg());

                    // With an image, the picture is made square at screen width minus 20dp. For
                    // example, at 1080px wide and 3.0 density, 20dp is 60px, giving 1020 by 1020.
                    if (model.getImg() != null && !"".equals(model.getImg())) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) skinHolder.ivBig.getLayoutParams();
                        param.width = TrunkApplication.screenSize.x - DensityUtil.dip2px(activity, 20.0F);
                        param.height = param.width;
                        skinHolder.ivBig.setLayoutParams(param);
                    } else {
                        // Without an image, the height is set to zero so the picture takes no
                        // space. This also undoes the square size left on a recycled view.
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) skinHolder.ivBig.getLayoutParams();
                        param.height = 0;
                        skinHolder.ivBig.setLayoutParams(param);

                    }
                    skinHolder.tvTestPart.setText("完成" + StringUtils.getShowPart(model.getArea()) + "测试");
                    skinHolder.tvWaterValue.setText(model.getWater() + "%");
                    skinHolder.tvOilValue.setText(model.getOil() + "%");
                    skinHolder.tvFlexibleValue.setText(StringUtils.formatString(model.getElasticity()));
                    skinHolder.tvCommentNum.setText("评论 " + model.getComment_count());
                    skinHolder.tvSupportNum.setText("赞" + model.getPraise_count());
                    skinHolder.tvCollect.setText("收藏");
                    // New handlers are made on each bind, so the position and views they hold
                    // always match the row just bound.
                    skinHolder.LinearLayoutSupport.setOnClickListener(new ClickHandler(skinHolder.tvSupportNum, skinHolder.ivSupport, position));
                    skinHolder.LinearLayoutCollect.setOnClickListener(new ClickHandler(skinHolder.tvCollect, skinHolder.ivCollect, position));
                    break;
                case 1://面膜效果
                    FaceMaskHolder faceMaskHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.effect_test_list_item, null);
                        faceMaskHolder = new FaceMaskHolder(convertView);
                        convertView.setTag(faceMaskHolder);
                    } else {
                        faceMaskHolder = (FaceMaskHolder) convertView.getTag();
                    }
                    ImageUtils.frescoImageDisplay(faceMaskHolder.civUserImage, "" + model.getHeadimg());
                    ImageUtils.frescoImageDisplay(faceMaskHolder.ivBig, "" + model.getImg());
                    faceMaskHolder.tvNickName.setText(StringUtils.formatString(model.getNickname()));
                    // The status line joins the region and the skin-type text with one space, each
                    // passed through formatString.
                    faceMaskHolder.tvUserState.setText(StringUtils.formatString(model.getRegions()) + " " + StringUtils.formatString(SessionBuilder.getSkinTypeByKey(model.getSkin() + "")));
                    // The sign of each water change picks the arrow state: a negative value leaves
                    // it unselected, and zero or above selects it.
                    if (model.getWater_after1() < 0) {
                        faceMaskHolder.ivJiShiRaise.setSelected(false);
                    } else {
                        faceMaskHolder.ivJiShiRaise.setSelected(true);
                    }
                    faceMaskHolder.num_container.setVisibility(View.VISIBLE);

                    if (model.getWater_after2() < 0) {
                        faceMaskHolder.ivChiXuRaise.setSelected(false);
                    } else {
                        faceMaskHolder.ivChiXuRaise.setSelected(true);
                    }
                    if (model.getWater_after3() < 0) {
                        faceMaskHolder.ivChangXiaoRaise.setSelected(false);
                    } else {
                        faceMaskHolder.ivChangXiaoRaise.setSelected(true);
                    }
                    // Only the size is shown, since the arrow already carries the sign. For
                    // example, -5 shows "5%" with an unselected arrow.
                    faceMaskHolder.tvJiShiNum.setText(Math.abs(model.getWater_after1()) + "%");
                    faceMaskHolder.tvChiXuNum.setText(Math.abs(model.getWater_after2()) + "%");
                    faceMaskHolder.tvChangXiaoNum.setText(Math.abs(model.getWater_after3()) + "%");

                    // Empty or null content hides the text view entirely, and a recycled view gets
                    // it shown again when content exists.
                    if (model.getContent() != null && !model.getContent().equals("")) {
                        faceMaskHolder.tvPublishContent.setVisibility(View.VISIBLE);
                        faceMaskHolder.tvPublishContent.setText(model.getContent());
                    }else{
                        faceMaskHolder.tvPublishContent.setVisibility(View.GONE);
                    }
                    faceMaskHolder.tvComment.setText("评论 " + model.getComment_count());
                    faceMaskHolder.tvSupport.setText("赞 " + model.getPraise_count());
                    faceMaskHolder.tvCollect.setText("收藏");

                    if (model.getIspraise() == 0) {
                        faceMaskHolder.ivSupport.setSelected(false);
                    } else {
                        faceMaskHolder.ivSupport.setSelected(true);
                    }

                    if (model.getIsfavorite() == 0) {
                        faceMaskHolder.ivCollect.setSelected(false);
                    } else {
                        faceMaskHolder.ivCollect.setSelected(true);
                    }
                    faceMaskHolder.praiseContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvSupport, faceMaskHolder.ivSupport, position));
                    faceMaskHolder.collectContain.setOnClickListener(new ClickHandler(faceMaskHolder.tvCollect, faceMaskHolder.ivCollect, position));

                    // The model is stored on the tag container so the delayed task below can tell
                    // whether this view still shows the same item.
                    faceMaskHolder.tag_container.setTag(model);
                    // isShow is set on the first bind, so each item's product tag appears only
                    // once. Later binds, including scrolling back, keep it hidden.
                    if (model.isShow()) {
                        faceMaskHolder.tag_container.setVisibility(View.GONE);
                    } else {
                        model.setShow(true);
                        faceMaskHolder.tag_container.setVisibility(View.VISIBLE);
                        faceMaskHolder.tvBrandName.setText(model.getBrand_name()+"");
                        faceMaskHolder.tvProductName.setText(model.getProduct_name() + " ￥:" + model.getPrice());
                        final View v = faceMaskHolder.tag_container;
                        // Final copies let the anonymous Runnable capture the view and the model
                        // bound right now.
                        final CollectEntity boundModel = model;
                        // hide the product tag after 3 seconds
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The comparison is by identity. If the view was recycled for
                                // another item within the 3000 ms, the tag no longer matches and
                                // no fade runs on it.
                                if (v.getTag() == boundModel) {
                                    v.startAnimation(tag_out);
                                }
                            }
                        }, 3000);
                    }

                    break;
            }
        } catch (Exception e) {
            EasyLog.e(e.toString());
        }
        return convertView;
    }

    /**
     * Praise, collect and delete results reach these methods because the adapter is passed to each
     * presenter as its callback interface; their bodies are empty.
     */
    @Override
    public void praiseCallBack(BaseEntity baseEntity) {

    }

    @Override
    public void collectCallBack(BaseEntity baseEntity) {
    }

    @Override
    public void delete(BaseEntity baseEntity) {
    }

    /**
     * 点赞.取消
     */
    private void praise(int objtype, long post_id, int position) {
        // The position is carried in the request entity along with the object type and id. The
        // runnable is built with the application context and run on the shared executor, off the
        // UI thread.
        PraiseEntity model = new PraiseEntity();
        model.setObjtype(objtype);
        model.setPost_id(post_id);
        model.setPosition(position);
        HttpBuilder.executorService.execute(new DoPraisePresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * 收藏.取消
     */
    private void collect(int objtype, long post_id, int position, boolean add) {
        CollectionEntity model = new CollectionEntity();
        // The add flag picks both the action constant and the presenter: true gives MY_COLLECT_ADD
        // with DoCollectPresenter, false gives MY_COLLECT_DEL with DeleteCollectPresenter.
        model.setAction(add ? HttpAction.MY_COLLECT_ADD : HttpAction.MY_COLLECT_DEL);
        model.setObjtype(objtype);
        // The long id is narrowed to int here, while praise() passes it on as a long.
        model.setPost_id((int) post_id);
        model.setPosition(position);
        HttpBuilder.executorService.execute(add ? new DoCollectPresenter(this).getHttpRunnable(TrunkApplication.ctx, model)
                : new DeleteCollectPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    /**
     * Holds the skin-test row's child views, looked up once per inflated view so rebinding needs
     * no further searches.
     */
    class SkinHolder {
        SimpleDraweeView civUserImage;
        TextView tvNickName;
        TextView tvUserState;
        TextView tvPublishTime;
        SimpleDraweeView ivBig;
        TextView tvTestPart;
        TextView tvWaterValue;
        TextView tvOilValue;
        TextView tvFlexibleValue;
        ImageView ivComment;
        ImageView ivSupport;
        ImageView ivCollect;
        TextView tvCommentNum;
        TextView tvSupportNum;
        TextView tvCollect;
        View LinearLayoutComment;
        View LinearLayoutSupport;
        View LinearLayoutCollect;

        public SkinHolder(View convertView) {
            civUserImage = ButterKnife.findById(convertView, R.id.circleImageViewUserImage);
            tvNickName = ButterKnife.findById(convertView, R.id.textViewNickname);
            tvUserState = ButterKnife.findById(convertView, R.id.textViewUserState);
            tvPublishTime = ButterKnife.findById(convertView, R.id.textViewPublishTime);
            ivBig = ButterKnife.findById(convertView, R.id.imageViewBig);
            tvTestPart = ButterKnife.findById(convertView, R.id.textViewTestPart);
            tvWaterValue = ButterKnife.findById(convertView, R.id.tvWaterValue);
            tvOilValue = ButterKnife.findById(convertView, R.id.tvOilValue);
            tvFlexibleValue = ButterKnife.findById(convertView, R.id.tvFlexibleValue);
            ivComment = ButterKnife.findById(convertView, R.id.ivComment);
            ivSupport = ButterKnife.findById(convertView, R.id.ivSupport);
            ivCollect = ButterKnife.findById(convertView, R.id.ivCollect);
            tvCommentNum = ButterKnife.findById(convertView, R.id.tvCommentNum);
            tvSupportNum = ButterKnife.findById(convertView, R.id.tvSupportNum);
            tvCollect = ButterKnife.findById(convertView, R.id.tvCollect);
            LinearLayoutComment = ButterKnife.findById(convertView, R.id.LinearLayoutComment);
            LinearLayoutSupport = ButterKnife.findById(convertView, R.id.LinearLayoutSupport);
            LinearLayoutCollect = ButterKnife.findById(convertView, R.id.LinearLayoutCollect);
        }
    }

    /**
     * Holds the mask-effect row's child views. Unlike the skin-test holder, it also sets the row's
     * fixed layout once, when it is built.
     */
    class FaceMaskHolder {
        SimpleDraweeView civUserImage;
        TextView tvNickName;
        TextView tvUserState;
        SimpleDraweeView ivBig;
        ImageView ivJiShiRaise;
        ImageView ivChiXuRaise;
        ImageView ivChangXiaoRaise;
        TextView tvJiShiNum;
        TextView tvChiXuNum;
        TextView tvChangXiaoNum;
        TextView tvPublishContent;
        ImageView ivComment;
        ImageView ivSupport;
        ImageView ivCollect;
        TextView tvComment;
        TextView tvSupport;
        TextView tvCollect;
        View commentContain;
        View praiseContain;
        View collectContain;
        View num_container;
        TextView tvAttention;
        TextView tvProductName;
        TextView tvBrandName;

        View tag_container;


        /**
         * Lookup order matters here: ivBig must be assigned before setLayoutParam runs, since that
         * method reads ivBig's layout params.
         */
        public FaceMaskHolder(View convertView) {
            civUserImage = ButterKnife.findById(convertView, R.id.civUserImage);
            tvNickName = ButterKnife.findById(convertView, R.id.tvNickName);
            tvUserState = ButterKnife.findById(convertView, R.id.tvUserState);
            ivBig = ButterKnife.findById(convertView, R.id.ivBig);
            ivJiShiRaise = ButterKnife.findById(convertView, R.id.ivJiShiRaise);
            ivChiXuRaise = ButterKnife.findById(convertView, R.id.ivChiXuRaise);
            ivChangXiaoRaise = ButterKnife.findById(convertView, R.id.ivChangXiaoRaise);
            tvJiShiNum = ButterKnife.findById(convertView, R.id.tvJiShiNum);
            tvChiXuNum = ButterKnife.findById(convertView, R.id.tvChiXuNum);
            tvChangXiaoNum = ButterKnife.findById(convertView, R.id.tvChangXiaoNum);
            tvPublishContent = ButterKnife.findById(convertView, R.id.tvPublishContent);
            ivComment = ButterKnife.findById(convertView, R.id.ivComment);
            ivSupport = ButterKnife.findById(convertView, R.id.ivSupport);
            ivCollect = ButterKnife.findById(convertView, R.id.ivCollect);
            tvComment = ButterKnife.findById(convertView, R.id.tvComment);
            tvSupport = ButterKnife.findById(convertView, R.id.tvSupport);
            tvCollect = ButterKnife.findById(convertView, R.id.tvCollect);
            commentContain = ButterKnife.findById(convertView, R.id.commentContain);
            praiseContain = ButterKnife.findById(convertView, R.id.praiseContain);
            collectContain = ButterKnife.findById(convertView, R.id.collectContain);
            num_container = ButterKnife.findById(convertView, R.id.num_container);
            tvAttention = ButterKnife.findById(convertView, R.id.tvAttention);
            // The attention label is hidden once, at build time, and no bind step shows it again.
            tvAttention.setVisibility(View.GONE);
            setLayoutParam();
            tvProductName = ButterKnife.findById(convertView, R.id.tvProductName);
            tvBrandName = ButterKnife.findById(convertView, R.id.tvBrandName);
            tag_container = ButterKnife.findById(convertView, R.id.tag_container);
        }

        /**
         * Makes the picture a full-screen-width square. The cast means ivBig must sit inside a
         * FrameLayout in this layout, while the skin-test picture uses LinearLayout params.
         */
        private void setLayoutParam() {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
            param.width = TrunkApplication.screenSize.x;
            param.height = param.width;
            ivBig.setLayoutParams(param);
        }
    }

    /**
     * 点击
     */
    class ClickHandler implements View.OnClickListener {
        /**
         * The text and icon views belong to the row that was bound, and the position indexes
         * dataList when the click arrives.
         */
        private TextView tv;
        private ImageView iv;
        private int position;

        public ClickHandler(TextView tv, ImageView iv, int position) {
            this.tv = tv;
            this.iv = iv;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by the clicked view's id. Mask-effect rows use praiseContain and
            // collectContain, skin-test rows use LinearLayoutSupport and LinearLayoutCollect, and
            // each pair runs the same steps.
            switch (v.getId()) {
                case R.id.praiseContain://点赞
                    // With no network, a toast is shown and nothing changes, so the model and icon
                    // stay in sync with the server.
                    if (!SystemTool.checkNet(activity)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        break;
                    }

                    // The toggle runs only when isGoLogin returns false; otherwise this click
                    // changes nothing in the row.
                    if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                        CollectEntity model = dataList.get(position);
                        // The model, icon and count change before the request is sent. For
                        // example, a praised item with count 7 becomes unpraised with count 6 and
                        // shows "赞 6", then praise() is called.
                        if (model.getIspraise() == 1) {//已赞，取消
                            iv.setSelected(false);
                            model.setPraise_count(model.getPraise_count() - 1);
                            model.setIspraise(0);
                            tv.setText("赞 " + model.getPraise_count());
                            praise(model.getObjtype(), model.getId(), position);
                        } else {
                            iv.setSelected(true);
                            model.setPraise_count(model.getPraise_count() + 1);
                            model.setIspraise(1);
                            tv.setText("赞 " + model.getPraise_count());
                            praise(model.getObjtype(), model.getId(), position);
                        }
                        break;
                    }
                    break;
                case R.id.collectContain://收藏
                    if (!SystemTool.checkNet(activity)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        break;
                    }

                    if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                        CollectEntity model = dataList.get(position);
                        // Favorites toggle only the flag and icon; the label keeps its fixed text,
                        // so no count is shown for them.
                        if (model.getIsfavorite() == 1) {//已收藏，取消
                            iv.setSelected(false);
                            model.setIsfavorite(0);
                            collect(model.getObjtype(), model.getId(), position, false);
                        } else {
                            iv.setSelected(true);
                            model.setIsfavorite(1);
                            collect(model.getObjtype(), model.getId(), position, true);
                        }
                        break;
                    }
                    break;
                case R.id.LinearLayoutSupport:
                    if (!SystemTool.checkNet(activity)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        break;
                    }

                    if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                        CollectEntity model = dataList.get(position);
                        if (model.getIspraise() == 1) {//已赞，取消
                            iv.setSelected(false);
                            model.setPraise_count(model.getPraise_count() - 1);
                            model.setIspraise(0);
                            tv.setText("赞 " + model.getPraise_count());
                            praise(model.getObjtype(), model.getId(), position);
                        } else {
                            iv.setSelected(true);
                            model.setPraise_count(model.getPraise_count() + 1);
                            model.setIspraise(1);
                            tv.setText("赞 " + model.getPraise_count());
                            praise(model.getObjtype(), model.getId(), position);
                        }
                        break;
                    }
                    break;
                case R.id.LinearLayoutCollect:
                    if (!SystemTool.checkNet(activity)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        break;
                    }

                    if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                        CollectEntity model = dataList.get(position);
                        if (model.getIsfavorite() == 1) {//已收藏，取消
                            iv.setSelected(false);
                            model.setIsfavorite(0);
                            collect(model.getObjtype(), model.getId(), position, false);
                        } else {
                            iv.setSelected(true);
                            model.setIsfavorite(1);
                            collect(model.getObjtype(), model.getId(), position, true);
                        }
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLogin() {
        // Reports whether SessionBuilder holds an open session; nothing else in this class calls
        // it.
        return SessionBuilder.getInstance(activity).isSessionOpen();
    }


}
