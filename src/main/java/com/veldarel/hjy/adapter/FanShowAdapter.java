/*
 * Binds a list of show entries into reusable list rows, each with smiley-formatted text, an image,
 * counters, like and favourite toggles and, for object type 3, three signed percentage indicators.
 * getView fills a row from the entity at its position and attaches a fresh ClickHandler to the
 * like and favourite areas. A tap first requires network and a logged-in session, then flips the
 * flag in the shared data list and the icon state at once, and sends the request on HttpBuilder's
 * executor. The like reply rewrites the count label from the server value, while favourite replies
 * return to the adapter's own two callbacks.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.DeleteCollectPresenter;
import com.app.http.service.presenter.DoCollectPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.CollectionEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.TaShowDataEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as both the list adapter and the receiver for add-favourite and remove-favourite replies,
 * since collect passes this adapter to both presenters.
 */
public class FanShowAdapter extends BaseAdapter  implements DoCollectPresenter.ICollect, DeleteCollectPresenter.IDeleteCollect {

	SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Backing list shared with the caller; click handlers change its entries in place, so a later
     * rebind shows the toggled flags and counts.
     */
    private ArrayList<TaShowDataEntity> data;
    private Activity context;
    private LayoutInflater layoutInflater;
    public static String type = "";
    UserInfoEntity userInfoEntity;

    public FanShowAdapter(ArrayList<TaShowDataEntity> data, Activity context) {
        this.data = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        // The session is read once here, and the field keeps that snapshot for the adapter's life.
        userInfoEntity = SessionBuilder.getInstance(context).getSession();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null || data.size() == 0?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaShowDataEntity entity = data.get(position);


        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up once, with the holder stored as the tag; a
        // recycled row reuses that holder, so every field below must be reset on each bind or
        // values from another position would remain.
        if (convertView == null) {
            convertView = createView();
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (com.veldarel.hjy.adapter.FanShowAdapter.ViewHolder) convertView.getTag();
        }

        // Smiley codes in the content become image spans; the text is shown only when the raw
        // content is non-null and non-empty, otherwise the text view is hidden.
        Spannable span = SmileUtils.getSmiledText(context,StringUtils.formatString(entity.getContent()));
        if(!"".equals(entity.getContent()) && entity.getContent()!=null){
            viewHolder.show_content.setVisibility(View.VISIBLE);
            viewHolder.show_content.setText(span, TextView.BufferType.SPANNABLE);
        }else{
            viewHolder.show_content.setVisibility(View.GONE);
        }
        viewHolder.comment_count.setText("\u8bc4\u8bba "+entity.getComment_count());
        viewHolder.support_count.setText("\u8d5e " + entity.getPraise_count());
        viewHolder.collect_count.setText("\u6d4f\u89c8"+entity.view_count+"\u6b21");
        ImageUtils.frescoImageDisplay(viewHolder.show_img, StringUtils.formatString(entity.getImg()));

        // A flag of 0 means not liked (or not favourited); any other value selects the icon.
        if(entity.getIspraise()==0){
            viewHolder.ivSupport.setSelected(false);
        }else{
            viewHolder.ivSupport.setSelected(true);
        }
        if(entity.getIsfavorite()==0){
            viewHolder.ivCollect.setSelected(false);
        }else{
            viewHolder.ivCollect.setSelected(true);
        }
        // Only object type 3 shows the number block; each indicator is selected for a value of
        // zero or more and unselected for a negative one.
        if(entity.getObjtype()!=3){
            viewHolder.num_container.setVisibility(View.GONE);
        }
        if(entity.getObjtype()==3){
            viewHolder.num_container.setVisibility(View.VISIBLE);
            if(entity.getWater_after1()<0){
                viewHolder.ivJiShiRaise.setSelected(false);
            }else{
                viewHolder.ivJiShiRaise.setSelected(true);
            }
            if(entity.getWater_after2()<0){
                viewHolder.ivChiXuRaise.setSelected(false);
            }else{
                viewHolder.ivChiXuRaise.setSelected(true);
            }

            if(entity.getWater_after3()<0){
                viewHolder.ivChangXiaoRaise.setSelected(false);
            }else{
                viewHolder.ivChangXiaoRaise.setSelected(true);
            }
        }
        // The sign is carried by the indicator state, so the text shows only the magnitude: -12
        // becomes "12%" with its indicator unselected, while 12 gives "12%" selected.
        viewHolder.tvJiShiNum.setText(Math.abs(entity.getWater_after1())+"%");
        viewHolder.tvChiXuNum.setText(Math.abs(entity.getWater_after2())+"%");
        viewHolder.tvChangXiaoNum.setText(Math.abs(entity.getWater_after3())+"%");
        // A new handler per bind captures the current position and this row's views, so a recycled
        // row's listeners never point at a previous entry.
        viewHolder.praiseContain.setOnClickListener(new ClickHandler(viewHolder.support_count, viewHolder.ivSupport, position));
        viewHolder.collectContain.setOnClickListener(new ClickHandler(viewHolder.tvCollect, viewHolder.ivCollect, position));


        return convertView;
    }

    /**
     * Makes the image square at the full screen width held by the application; the view must sit
     * in a FrameLayout for the cast of its layout params to succeed.
     */
    private void setParam(ImageView ivBig) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
        param.width = TrunkApplication.screenSize.x;
        param.height = param.width;
        ivBig.setLayoutParams(param);
    }

    public View createView() {

        // Inflated without a parent; the ListView attaches the returned row itself.
        View baseView = layoutInflater.inflate(R.layout.listview_fan_show_item, null);
        return baseView;

    }


    /**
     * Caches the row's child views so the id lookups run only when a row is first inflated.
     */
    static class ViewHolder {

        public TextView show_content;
        public ImageView ivComment;
        public TextView support_count;
        public TextView collect_count;
        public TextView comment_count;
        public SimpleDraweeView show_img;

        public ImageView ivCollect;
        public TextView tvCollect;

        public View collectContain;
        public View praiseContain;
        public ImageView ivSupport;
        public ImageView ivCollectNo;

        public ImageView ivJiShiRaise,ivChiXuRaise,ivChangXiaoRaise;
        public TextView tvJiShiNum,tvChiXuNum,tvChangXiaoNum;
        public View num_container;

        public ViewHolder(View baseView) {
            show_content = (TextView) ButterKnife.findById(baseView, R.id.show_content);
            comment_count = (TextView) ButterKnife.findById(baseView, R.id.comment_count);
            support_count = (TextView) ButterKnife.findById(baseView, R.id.support_count);
            collect_count = (TextView) ButterKnife.findById(baseView, R.id.collect_count);
            show_img = (SimpleDraweeView) ButterKnife.findById(baseView, R.id.show_img);
            ivCollect = (ImageView) ButterKnife.findById(baseView, R.id.ivCollect);

            praiseContain = ButterKnife.findById(baseView,R.id.praiseContain);
            collectContain = ButterKnife.findById(baseView, R.id.collectContain);
            ivSupport = (ImageView) ButterKnife.findById(baseView, R.id.ivSupport);
            ivCollect = (ImageView) baseView.findViewById(R.id.ivCollect);


            ivJiShiRaise = (ImageView) ButterKnife.findById(baseView, R.id.ivJiShiRaise);
            ivChiXuRaise = (ImageView) ButterKnife.findById(baseView, R.id.ivChiXuRaise);
            ivChangXiaoRaise = (ImageView) ButterKnife.findById(baseView, R.id.ivChangXiaoRaise);
            tvJiShiNum = (TextView) ButterKnife.findById(baseView, R.id.tvJiShiNum);
            tvChiXuNum = (TextView) ButterKnife.findById(baseView, R.id.tvChiXuNum);
            tvChangXiaoNum = (TextView) ButterKnife.findById(baseView, R.id.tvChangXiaoNum);

            num_container = ButterKnife.findById(baseView, R.id.num_container);
        }

    }

    /**
     * One instance per clickable area per bind; tv and iv are the label and icon it updates, and
     * it is also the callback for the like request it starts.
     */
    class ClickHandler implements View.OnClickListener, DoPraisePresenter.IPraise {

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
            // The same handler type serves both areas, so the clicked view's id decides whether
            // the tap is a like or a favourite.
            switch (v.getId()) {
                case R.id.praiseContain:
                    // With no network a toast is shown and the tap stops; isGoLogin returning true
                    // also stops it, leaving data and icons untouched.
                    if (!SystemTool.checkNet(context)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        return;
                    }
                    if (SessionBuilder.getInstance(context).isGoLogin(context)) {
                        return;
                    }
                    // The flag, count and icon change before the request is sent, while the count
                    // label waits for the reply. The stored count must be a decimal integer string
                    // for parseInt; for example "5" becomes "4" when unliking and "6" when liking.
                    if (data.get(position).getIspraise() == 1) {
                        iv.setSelected(false);
                        data.get(position).setPraise_count((Integer.parseInt(data.get(position).getPraise_count()) - 1) + "");
                        data.get(position).setIspraise(0);
                        EasyLog.e("","================\u8d5e "+data.get(position).getPraise_count());
                        praise(data.get(position).getObjtype(), data.get(position).getId(), position);
                    } else {
                        iv.setSelected(true);
                        data.get(position).setPraise_count((Integer.parseInt(data.get(position).getPraise_count()) + 1) + "");
                        data.get(position).setIspraise(1);
                        praise(data.get(position).getObjtype(), data.get(position).getId(), position);
                    }
                    break;
                case R.id.collectContain:
                    if (!SystemTool.checkNet(context)) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
                        return;
                    }
                    if (SessionBuilder.getInstance(context).isGoLogin(context)) {
                        return;
                    }
                    // Favourites follow the same pattern: the flag and icon flip first, and the
                    // add argument selects which request collect sends.
                    if (data.get(position).getIsfavorite() == 1) {
                        iv.setSelected(false);
                        data.get(position).setIsfavorite(0);
                        collect(data.get(position).getObjtype(), data.get(position).getId(),position, false);
                    } else {
                        iv.setSelected(true);
                        data.get(position).setIsfavorite(1);
                        collect(data.get(position).getObjtype(), data.get(position).getId(),position, true);
                    }
                    break;
            }
        }

        /**
         * Packs the type, post id and row position into the request and runs the presenter's
         * runnable on the shared executor, with this handler receiving the reply.
         */
        private void praise(int objtype, long post_id, int position) {
            final PraiseEntity model = new PraiseEntity();
            model.setObjtype(objtype);
            model.setPost_id(post_id);
            model.setPosition(position);
            HttpBuilder.executorService.execute((new DoPraisePresenter(this)).getHttpRunnable(context, model));
        }

        @Override
        public void praiseCallBack(BaseEntity entity) {
            // The adapter's activity must be a BaseActivity, which decides from the reply code
            // whether the request succeeded.
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isSuccess(entity.getCode())) {
                // On success the label takes the server's count, not the one computed locally on
                // tap; a positive credit value also shows the points toast.
                tv.setText("\u8d5e " + entity.praise_count_);
                if (entity.getCredit_() > 0) {
                    new IntegralToast((BaseActivity) context).show(entity.getCredit_());
                }
            } else {
                // On failure only the server message is shown; the flag and icon keep the state
                // set on tap.
                AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
            }
        }

    }

    /**
     * Like praise, but the reply goes to the adapter's collectCallBack, or to delete for a removal.
     */
    private void collect(int objtype, long post_id, int position, boolean add) {
        final CollectionEntity model = new CollectionEntity();
        // Both the action and the presenter follow add, so an add goes through DoCollectPresenter
        // and a removal through DeleteCollectPresenter.
        model.setAction(add ? HttpAction.MY_COLLECT_ADD : HttpAction.MY_COLLECT_DEL);
        model.setObjtype(objtype);
        model.setPost_id(post_id);
        model.setPosition(position);
        HttpBuilder.executorService.execute(add ? (new DoCollectPresenter(this)).getHttpRunnable(context, model)
                : (new DeleteCollectPresenter(this)).getHttpRunnable(context, model));
    }

    @Override
    public void collectCallBack(BaseEntity entity) {
    }

    @Override
    public void delete(BaseEntity entity) {
    }
}
