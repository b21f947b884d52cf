/*
 * Shows past welfare items with image, title, end date, current price and a struck-through market
 * price, and reacts to vote results. As the presenter's IWelfareVote view, welfareVote sorts each
 * reply by code and posts it to handler. On success, handler sets every item's weekly status,
 * bumps the voted item's count and redraws; on failure, it toasts the server message.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.WelfareHistoryVotePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.WelfareHistoryEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.PopupWelfareHistoryRulesWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @Description:历史福利
 */
public class WelfareHistoryAdapter extends AppBaseAdapter<WelfareHistoryEntity> implements WelfareHistoryVotePresenter.IWelfareVote {
    public WelfareHistoryAdapter(ArrayList<WelfareHistoryEntity> data, Activity context) {
        super(context, data);
    }

    /**
     * Static, so one value is shared by every instance.
     */
    public static String type = "";
    String tag = "WelfareHistoryAdapter";

    public View getView(int position, View convertView, ViewGroup parent) {
        WelfareHistoryEntity entity = dataList.get(position);
        // Logs every bound entity at error level.
        Log.e(tag, "1-----------------------" + entity);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.welfare_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the rules button; other rows hide it, including rows recycled
        // from position 0.
        if (position == 0) {
            holder.vote_introduct.setVisibility(View.VISIBLE);
        } else {
            holder.vote_introduct.setVisibility(View.GONE);
        }
        // The listener is attached on every row, but only the first row's button is visible to
        // tap. It opens the rules popup on the adapter's activity.
        holder.vote_introduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new PopupWelfareHistoryRulesWindow().show(activity, "");
            }
        });
        // 福利头部信息
        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getImg()), holder.next_welfare_img, PhotoUtils.articleImageOptions);
        // The current price is prefixed with the yuan sign; the market price is shown without one.
        holder.next_current_price.setText("￥" + StringUtils.formatString(entity.getPrice()));
        holder.next_real_price.setText("" + StringUtils.formatString(entity.getMarketprice()));
        holder.next_pre_time.setText(StringUtils.formatString(entity.getEnd_date()));
        holder.next_welfare_title.setText(StringUtils.formatString(entity.getTitle()));
        holder.next_real_price.getPaint().setAntiAlias(true);// 抗锯齿
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the other paint flags, and
        // repeating it on a recycled row changes nothing.
        holder.next_real_price.getPaint().setFlags(holder.next_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 添加删除线

        return convertView;
    }

    @Override
    public void welfareVote(BaseEntity entity) {
        // Codes 200 and 201 are success. Both outcomes post the entity, so the follow-up UI work
        // runs on the handler's thread.
        if (entity.getCode() == 200 || entity.getCode() == 201) {
            Message msg = new Message();
            msg.obj = entity;
            msg.what = WelfareHistoryVotePresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = entity;
            msg.what = WelfareHistoryVotePresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }

    }

    /**
     * Bound to the thread that builds the adapter. dispatchMessage is overridden, so the custom
     * handling runs first and the message is then passed on.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if (msg.what == WelfareHistoryVotePresenter.HANDLER_CODE) {
                BaseEntity entity = (BaseEntity) msg.obj;
                // Every item gets again_week_status 1, not only the one that was voted on.
                for (int i = 0; i < dataList.size(); i++) {
                    WelfareHistoryEntity entity2 = dataList.get(i);
                    entity2.setAgain_week_status(1);
                    // Only the item at the reply's position changes further: again_status becomes
                    // 1 and again_count rises by one. For example, a vote from row 2 with a count
                    // of 5 leaves it at 6.
                    if (i == entity.getPosition()) {
                        EasyLog.e("i == " + i + ",\t position = " + entity.getPosition());
                        entity2.setAgain_status(1);
                        int count = entity2.getAgain_count();
                        entity2.setAgain_count(++count);
                        entity2.setAgain_status(1);
                    }
                }
                notifyDataSetChanged();
            }

            if (msg.what == WelfareHistoryVotePresenter.HANDLER_CODE_FAILED) {
                BaseEntity entity = (BaseEntity) msg.obj;
                AppToast.toastMsgCenter(TrunkApplication.ctx, "" + entity.getMessage()).show();
            }
            // Passes the message to the default Handler dispatch after the custom handling.
            super.dispatchMessage(msg);
        }

        ;
    };

    /**
     * Static nested holder; inside this class it shadows the package-level ViewHolder.
     */
    static class ViewHolder {
        RadioButton vote_introduct;
        ImageView next_welfare_img;
        TextView next_welfare_title, next_pre_time, next_current_price, next_real_price;

        public ViewHolder(View view) {
            vote_introduct = ButterKnife.findById(view, R.id.vote_introduct);
            next_welfare_img = ButterKnife.findById(view, R.id.next_welfare_img);
            // The price fields are bound to the ids current_price and real_price, which differ
            // from the field names.
            next_current_price = ButterKnife.findById(view, R.id.current_price);
            next_real_price = ButterKnife.findById(view, R.id.real_price);
            next_pre_time = ButterKnife.findById(view, R.id.next_pre_time);
            next_welfare_title = ButterKnife.findById(view, R.id.next_welfare_title);
        }
    }
}
