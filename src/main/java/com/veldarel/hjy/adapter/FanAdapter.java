/*
 * Shows a list of users from AttentionEntity records with avatar, level icon, nickname, skin type,
 * region and a follow button, and sends follow or unfollow requests from that button. A tap opens
 * a two-button confirm dialog; confirming builds a request entity holding the action, the target
 * fid and the row position. That entity goes to a new AddFanPresenter with this adapter as its
 * view. The presenter reports back through addFan, which on success passes the result to handler;
 * handler uses the stored position to update that entry's muttual flag and refreshes the list, so
 * the button text is redrawn.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.utils.PhotoUtils;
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
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FanAdapter extends BaseAdapter implements AddFanPresenter.IAddFanView {
    private ArrayList<AttentionEntity> arrayList;
    private LayoutInflater layoutInflater;
    private Activity context;
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public FanAdapter(ArrayList<AttentionEntity> arrayList, Activity context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {

        // A null list and an empty list both count as zero rows, so the list shows nothing for
        // them.
        return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final AttentionEntity entity = arrayList.get(position);
        ViewHolder viewHolder = null;
        // Child views are found once per inflated row and cached in a ViewHolder on the tag; later
        // binds read them back.
        if (convertView == null) {
            convertView = createView();
            viewHolder = new ViewHolder();
            viewHolder.attention_time = (TextView) convertView.findViewById(R.id.attention_time);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.regions = (TextView) convertView.findViewById(R.id.regions);
            viewHolder.skin_type = (TextView) convertView.findViewById(R.id.skin_type);
            viewHolder.index = (TextView) convertView.findViewById(R.id.index);
            viewHolder.level = (ImageView) convertView.findViewById(R.id.level);
            viewHolder.user_pic = (CircleImageView) convertView.findViewById(R.id.user_pic);
            viewHolder.attention_status = (TextView) convertView.findViewById(R.id.attention_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nickname.setText("" + StringUtils.formatString(entity.getNickname()));
        // The stored skin value is a key, which SessionBuilder maps to the text shown.
        viewHolder.skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.getSkin())));
        viewHolder.regions.setText(StringUtils.formatString(entity.getRegions()) + " ");

        // Branch order matters: a muttual value of "1" wins over type, type 2 is checked next, and
        // every other entry falls to the last branch. Each branch sets a new click listener
        // because recycled rows keep the listener of their previous item.
        if ("1".equals(entity.getMuttual())) {//1 已关注，
                viewHolder.attention_status.setText("已关注");
                viewHolder.attention_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(context, "确定取消关注吗?");
                        dialogBuilder.show();
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked only after the user confirms; with uid 0 a toast is
                                // shown and the dialog is left open instead of sending the
                                // request.
                                if (entity.getUid() == 0) {
                                    AppToast.toastMsgCenter(TrunkApplication.ctx, context.getString(R.string.attention_no_cancel)).show();

                                } else {
                                    dialogBuilder.dismiss();
                                    AttentionEntity cancelFollowParams = new AttentionEntity();
                                    cancelFollowParams.setAction(HttpAction.CANCEL_FOLLOW);
                                    cancelFollowParams.setFid(entity.getFid());
                                    // The row index travels with the request so the callback can
                                    // find which entry to update.
                                    cancelFollowParams.setPosition(position);
                                    // A new presenter is made per request, with this adapter as
                                    // the view that receives addFan.
                                    AddFanPresenter addFanPresenter = new AddFanPresenter(FanAdapter.this);
                                    addFanPresenter.addFan(context, cancelFollowParams);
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
                });
        } else if (entity.getType() == 2) {//type 为 2：点击关注
                viewHolder.attention_status.setText("关注");
                viewHolder.attention_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(context, "确定关注吗?");
                        dialogBuilder.show();
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                AttentionEntity fansEntity = new AttentionEntity();
                                fansEntity.setAction(HttpAction.FOLLOW);
                                fansEntity.setFid(entity.getFid());
                                fansEntity.setPosition(position);
                                AddFanPresenter addFanPresenter = new AddFanPresenter(FanAdapter.this);
                                addFanPresenter.addFan(context, fansEntity);
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                    }
                });
        } else {//其他：点击取消关注
                viewHolder.attention_status.setText("关注");
                viewHolder.attention_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the uid check runs before any dialog, so uid 0 shows the toast
                        // without asking for confirmation.
                        if (entity.getUid() == 0) {
                            AppToast.toastMsgCenter(TrunkApplication.ctx, context.getString(R.string.attention_no_cancel)).show();

                        } else {
                            final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(context, "确定取消关注吗?");
                            dialogBuilder.show();
                            dialogBuilder.setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    AttentionEntity cancelFollowParams = new AttentionEntity();
                                    cancelFollowParams.setAction(HttpAction.CANCEL_FOLLOW);
                                    cancelFollowParams.setFid(entity.getFid());
                                    cancelFollowParams.setPosition(position);
                                    AddFanPresenter addFanPresenter = new AddFanPresenter(FanAdapter.this);
                                    addFanPresenter.addFan(context, cancelFollowParams);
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
        }
        // The button is hidden on the current user's own row, where fid equals the session uid,
        // and shown again otherwise for recycled views.
        if (entity.getFid() == SessionBuilder.getUid()) {
                viewHolder.attention_status.setVisibility(View.GONE);
        } else {
                viewHolder.attention_status.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getHeadimg()), viewHolder.user_pic, PhotoUtils.myPicImageOptions);
        ImageLoader.getInstance().displayImage("drawable://" + StringUtils.getLevel(entity.getCredit()), viewHolder.level);
        return convertView;
    }

    public View createView() {
        // Inflated without a parent, so the returned view is the row root itself.
        View baseView = layoutInflater.inflate(R.layout.listview_my_attention_search_result_item, null);
        return baseView;
    }

    class ViewHolder {
        public TextView attention_time;
        public TextView nickname;
        public TextView regions;
        public TextView skin_type;
        public TextView index;
        public CircleImageView user_pic;
        public TextView attention_status;
        public ImageView level;
    }

    /**
     * Created without a looper argument, so it runs on the thread that built the adapter.
     * Overriding dispatchMessage means every message sent here is handled, whatever its what code.
     * FOLLOW sets muttual to "1" and any other action sets "0"; for example, a confirmed unfollow
     * of row 3 sets that entry's muttual to "0", and the redraw then shows it through the non-"1"
     * branches.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            BaseEntity model = (BaseEntity) msg.obj;
            AttentionEntity curtype = arrayList.get(model.getPosition());
            if (HttpAction.FOLLOW.equals(model.getAction())) {
                curtype.setMuttual("1");
                AppToast.toastMsgCenter(TrunkApplication.ctx, "关注成功!").show();
            } else {
                curtype.setMuttual("0");
                AppToast.toastMsgCenter(TrunkApplication.ctx, "已取消关注!").show();
            }
            // Removing and re-adding the same object at the same index keeps the list order
            // unchanged; notifyDataSetChanged then rebinds the visible rows.
            arrayList.remove(model.getPosition());
            arrayList.add(model.getPosition(), curtype);
            FanAdapter.this.notifyDataSetChanged();
        }
    };

    //关注/取消关注结果回调
    @Override
    public void addFan(BaseEntity model) {
        // Codes 200 and 201 count as success; any other code shows a failure toast with the server
        // message, and a null model is ignored.
        if (model != null && (model.getCode() == 200 || model.getCode() == 201)) {
            Message msg = new Message();
            // what is set here, but handler's dispatchMessage does not read it.
            msg.what = AddFanPresenter.HANDLER_CODE;
            msg.obj = model;
            // Sending the message moves the list update and notifyDataSetChanged onto the
            // handler's thread.
            handler.sendMessage(msg);
        } else if (model != null) {
            if (HttpAction.FOLLOW.equals(model.getAction())) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "关注失败 " + model.getMessage()).show();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "取消关注失败 " + model.getMessage()).show();
            }
        }
    }
}
