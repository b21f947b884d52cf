/*
 * Renders a list of users with a follow or unfollow button on each row, and carries out those
 * toggles through AddFanPresenter. getView fills a recycled row from the item at its position. It
 * also wires click listeners that, once the login check passes, send an AttentionEntity carrying
 * the action, the user's uid and the row index. The presenter answers through addFan, which on a
 * 200 or 201 code posts the result to the handler. The handler finds the row by that index, sets
 * is_follow and redraws the list, so a row's button changes only after the server replies.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AddFanPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class InviteFriendItemAdapter extends AppBaseAdapter<InviteFriendItemEntity> implements AddFanPresenter.IAddFanView {
    /**
     * Every message that reaches this handler is treated as a follow result, whatever its what
     * value, because dispatchMessage is overridden rather than handleMessage. It runs on the
     * Looper of the thread that constructs the adapter.
     */
    Handler                 handler    = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BaseEntity attentionEntity = (BaseEntity) msg.obj;
            // The row index that getView put into the request comes back on the response entity
            // and selects the item to update.
            InviteFriendItemEntity entity = dataList.get(attentionEntity.getPosition());
            // Example: a FOLLOW reply for position 3 sets dataList.get(3).is_follow to 1, while
            // any other action, such as CANCEL_FOLLOW, sets it to 0.
            if (HttpAction.FOLLOW.equals(attentionEntity.getAction())) {
                entity.is_follow = 1;
                AppToast.toastMsgCenter(TrunkApplication.ctx, "关注成功!").show();
            } else {
                entity.is_follow = 0;
                AppToast.toastMsgCenter(TrunkApplication.ctx, "已取消关注!").show();
            }
            // The redraw makes getView swap the followed and unfollowed buttons for the changed
            // row.
            notifyDataSetChanged();
        }
    };

    public InviteFriendItemAdapter(Activity activity, ArrayList<InviteFriendItemEntity> dataList) {
        super(activity, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InviteFriendItemEntity entity = dataList.get(position);
        // Rows are recycled: a new row is inflated and its Holder stored as the tag, while a
        // reused row returns the Holder it already carries, so the view lookups run once per
        // inflated row.
        Holder viewHolder = null;
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.mzzcategorycontent_worker_adapter_item, null);
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        // Only the first row shows line_15. The visibility must be set on every bind because a
        // recycled view may come from row 0.
        if (position == 0) {
            viewHolder.line_15.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line_15.setVisibility(View.GONE);
        }

        viewHolder.nickname.setText("" + StringUtils.formatString(entity.nickname));
        viewHolder.nickname.setText("" + StringUtils.formatString(entity.nickname));
        // user_type shows the district and is hidden when the district is blank.
        viewHolder.user_type.setVisibility(StringUtils.isBlank(entity.full_district) ? View.GONE : View.VISIBLE);
        viewHolder.user_type.setText("" + StringUtils.formatString(entity.full_district));

        // A skin value of "0" hides the skin label. regions appears only when the skin is not "0"
        // and the district is not blank.
        viewHolder.skin_type.setVisibility("0".equals(entity.skin) ? View.GONE : View.VISIBLE);
        viewHolder.skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey("" + entity.skin)));
        viewHolder.regions.setVisibility("0".equals(entity.skin) || StringUtils.isBlank(entity.full_district) ? View.GONE : View.VISIBLE);
        EasyLog.e("is_follow : " + entity.is_follow);
        // The Integer is turned into a string before the comparison, so only 0 shows the follow
        // button. A value of 1, and also null (which becomes "null"), shows the followed button.
        if ("0".equals("" + entity.is_follow)) {
            viewHolder.attention_no.setVisibility(View.VISIBLE);
            viewHolder.attention_yes.setVisibility(View.GONE);
        } else {
            viewHolder.attention_yes.setVisibility(View.VISIBLE);
            viewHolder.attention_no.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled row acts on its current entity and
        // position rather than on those captured when the row was first shown.
        viewHolder.attention_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unfollowing runs only when isGoLogin returns false, and it asks for confirmation
                // first: button1 confirms and sends the request, while button2 just closes the
                // dialog.
                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                    final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(activity, "确定取消关注吗?");
                    dialogBuilder.show();
                    dialogBuilder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                            // A uid of 0 never reaches the server; the user only sees the
                            // attention_no_cancel message.
                            if (entity.uid == 0) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, activity.getString(R.string.attention_no_cancel)).show();
                            } else {
                                AttentionEntity attention = new AttentionEntity();
                                attention.setAction(HttpAction.CANCEL_FOLLOW);
                                attention.setFid(entity.uid);
                                attention.setPosition(position);
                                // A new presenter is created for each click with this adapter as
                                // its view, so the result comes back through addFan below.
                                AddFanPresenter addFanPresenter = new AddFanPresenter(InviteFriendItemAdapter.this);
                                addFanPresenter.addFan(activity, attention);
                            }
                        }
                    });
                    dialogBuilder.setButton2Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });
                }
            }
        });

        viewHolder.attention_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Following skips the confirmation dialog but keeps the same login check and the
                // same uid 0 guard as unfollowing.
                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                    if (entity.uid == 0) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, activity.getString(R.string.attention_no_cancel)).show();
                    } else {
                        AttentionEntity attention = new AttentionEntity();
                        attention.setAction(HttpAction.FOLLOW);
                        attention.setFid(entity.uid);
                        attention.setPosition(position);
                        AddFanPresenter addFanPresenter = new AddFanPresenter(InviteFriendItemAdapter.this);
                        addFanPresenter.addFan(activity, attention);
                    }
                }
            }
        });
        ImageUtils.frescoImageDisplay(viewHolder.user_pic, entity.headimg);
        return convertView;
    }

    @Override
    public void addFan(BaseEntity entity) {
        if (null == entity) {
            return;
        }
        // Both 200 and 201 count as success. The list change is handed to the handler rather than
        // made here, so the update runs on the handler's thread.
        if (entity.getCode() == 200 || entity.getCode() == 201) {
            Message msg = new Message();
            msg.what = AddFanPresenter.HANDLER_CODE;
            msg.obj = entity;
            handler.sendMessage(msg);
        } else {
            // On failure dataList is left unchanged, so the row keeps its old button. The toast
            // joins the server message with a follow or unfollow failure suffix, chosen by the
            // action.
            if (HttpAction.FOLLOW.equals(entity.getAction())) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage() + ",关注失败!").show();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage() + ",取消关注失败!").show();
            }
        }
    }

    /**
     * Holds the row's child views, which are looked up once when the row is inflated and reused on
     * every later bind of that row.
     */
    class Holder {

        public TextView attention_time;
        public ImageView level;
        public View line_15;
        public TextView attention_yes;
        public TextView attention_no;
        public TextView nickname;
        public TextView skin_type;
        public SimpleDraweeView user_pic;
        public TextView user_type;
        public TextView regions;

        public Holder(View view) {
            line_15 = ButterKnife.findById(view, R.id.line_15);
            attention_yes = (TextView) ButterKnife.findById(view, R.id.attention_yes);
            attention_no = (TextView) ButterKnife.findById(view, R.id.attention_no);
            nickname = (TextView) ButterKnife.findById(view, R.id.nickname);
            skin_type = (TextView) ButterKnife.findById(view, R.id.skin_type);
            user_pic = (SimpleDraweeView) ButterKnife.findById(view, R.id.user_pic);
            user_type = (TextView) ButterKnife.findById(view, R.id.user_type);
            regions = (TextView) ButterKnife.findById(view, R.id.regions);
        }
    }
}
