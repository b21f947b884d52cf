/*
 * Shows a list of fan users and sends follow or unfollow requests from each row's toggle. Each row
 * has an avatar, nickname, region, skin type and level icon beside the toggle. getView picks the
 * toggle's label and click action from isfollow, type and uid, and confirms each request through a
 * two-button dialog. It then hands an AttentionEntity carrying the action, fid and row position to
 * a new AddFanPresenter. The adapter is that presenter's view: addFan(BaseEntity) receives the
 * reply and, on success, posts it to handler, which updates the entity at the returned position
 * and redraws the list.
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

/**
 * @Description:Ta的粉丝数据适配器
 */
public class TaFanAdapter extends BaseAdapter implements AddFanPresenter.IAddFanView {
    //listview当前的上下文
    private Activity context;
    /**
     * Holds the list it was given, not a copy, so the follow-state changes made by handler are
     * visible to whoever owns this list.
     */
    private ArrayList<AttentionEntity> arrayList;
    private LayoutInflater layoutInflater;
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //基本构造函数
    public TaFanAdapter(ArrayList<AttentionEntity> _arrayList, Activity _context) {
        this.arrayList = _arrayList;
        this.context = _context;
        // The inflater is taken once from the Activity and reused by createView for every new row.
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so the list never asks getView or getItem for
        // a row of a null list.
        return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id moves whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        AttentionEntity entity = arrayList.get(position);
        // Child views are inflated and looked up only when there is no recycled row; otherwise the
        // holder stored in the view's tag is reused.
        if (view == null) {
            view = createView();
            viewHolder = new ViewHolder();
            viewHolder.attention_time = (TextView) view.findViewById(R.id.attention_time);
            viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
            viewHolder.regions = (TextView) view.findViewById(R.id.regions);
            viewHolder.skin_type = (TextView) view.findViewById(R.id.skin_type);
            viewHolder.index = (TextView) view.findViewById(R.id.index);
            viewHolder.level = (ImageView) view.findViewById(R.id.level);
            viewHolder.user_pic = (CircleImageView) view.findViewById(R.id.user_pic);
            viewHolder.attention_status = (TextView) view.findViewById(R.id.attention_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nickname.setText("" + StringUtils.formatString(entity.getNickname()));
        // The skin value is used as a lookup key first, and only the label it returns is passed
        // through formatString.
        viewHolder.skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.getSkin())));
        viewHolder.regions.setText(StringUtils.formatString(entity.getRegions()) + " ");
        // isfollow 1 shows the followed label, and tapping it asks to unfollow. Listeners are set
        // again on every bind, so a recycled row never keeps the previous row's action.
        if (1 == entity.getIsfollow()) {
            viewHolder.attention_status.setText("已关注");
            viewHolder.attention_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(context, "确定取消关注吗?");
                    dialogBuilder.show();
                    dialogBuilder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When uid is 0 this button only shows a toast and returns before
                            // dismiss, so the dialog stays open.
                            if (entity.getUid() == 0) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, context.getString(R.string.attention_no_cancel)).show();
                                return;
                            }
                            dialogBuilder.dismiss();
                            AttentionEntity model = new AttentionEntity();
                            model.setAction(HttpAction.CANCEL_FOLLOW);
                            // The request is keyed by fid, and the row position travels with it so
                            // the reply can find the row to update.
                            model.setFid(entity.getFid());
                            model.setPosition(position);
                            // A new presenter is created for each request, with this adapter as
                            // its view.
                            AddFanPresenter addFanPresenter = new AddFanPresenter(TaFanAdapter.this);
                            addFanPresenter.addFan(context, model);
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
        } else {
            // For a row not followed, type 2 offers a follow action; any other type still shows
            // the followed label with an unfollow action.
            if (entity.getType() == 2) {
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
                                AttentionEntity model = new AttentionEntity();
                                model.setAction(HttpAction.FOLLOW);
                                model.setFid(entity.getFid());
                                model.setPosition(position);
                                AddFanPresenter addFanPresenter = new AddFanPresenter(TaFanAdapter.this);
                                addFanPresenter.addFan(context, model);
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
            } else {
                viewHolder.attention_status.setText("已关注");
                viewHolder.attention_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this branch uid 0 is checked before any dialog opens, so only the
                        // toast appears.
                        if (entity.getUid() == 0) {
                            AppToast.toastMsgCenter(TrunkApplication.ctx, context.getString(R.string.attention_no_cancel)).show();
                        } else {
                            final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(context, "确定取消关注吗?");
                            dialogBuilder.show();
                            dialogBuilder.setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    AttentionEntity model = new AttentionEntity();
                                    model.setAction(HttpAction.CANCEL_FOLLOW);
                                    model.setFid(entity.getFid());
                                    model.setPosition(position);
                                    AddFanPresenter addFanPresenter = new AddFanPresenter(TaFanAdapter.this);
                                    addFanPresenter.addFan(context, model);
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
        }
        // A row whose fid equals the signed-in uid hides the toggle. The else branch restores it
        // because the view may be recycled from a hidden row.
        if (entity.getFid() == SessionBuilder.getUid()) {
            viewHolder.attention_status.setVisibility(View.GONE);
        } else {
            viewHolder.attention_status.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getHeadimg()), viewHolder.user_pic, PhotoUtils.myPicImageOptions);
        ImageLoader.getInstance().displayImage("drawable://" + StringUtils.getLevel(entity.getCredit()), viewHolder.level);
        return view;
    }

    public View createView() {
        // Inflated without a parent; getView calls this only when it has no recycled row.
        View baseView = layoutInflater.inflate(R.layout.listview_my_attention_search_result_item, null);
        return baseView;
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the adapter.
     * Because dispatchMessage is overridden, every message runs through this body whatever its
     * what value.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            BaseEntity model = (BaseEntity) msg.obj;
            // The reply's position indexes arrayList directly: a follow sent from row 3 comes back
            // with position 3 and updates arrayList.get(3).
            AttentionEntity entity = arrayList.get(model.getPosition());
            // FOLLOW sets muttual to "1" and isfollow to 1; any other action is treated as an
            // unfollow and sets both to zero.
            if (HttpAction.FOLLOW.equals(model.getAction())) {
                entity.setMuttual("1");
                entity.setIsfollow(1);
                AppToast.toastMsgCenter(TrunkApplication.ctx, "关注成功!").show();
            } else {
                entity.setMuttual("0");
                entity.setIsfollow(0);
                AppToast.toastMsgCenter(TrunkApplication.ctx, "已取消关注!").show();
            }
            // Removing and re-adding at the same index puts the same entity back in its slot
            // before notifyDataSetChanged rebinds it. getView then takes the other isfollow branch
            // for that row.
            arrayList.remove(model.getPosition());
            arrayList.add(model.getPosition(), entity);
            TaFanAdapter.this.notifyDataSetChanged();
        }

        ;
    };

    @Override
    public void addFan(BaseEntity model) {
        if (model == null) {
            return;
        }
        // Codes 200 and 201 count as success. The model is posted to handler so that the list
        // change and redraw run on the handler's thread rather than the caller's.
        if (model.getCode() == 200 || model.getCode() == 201) {
            Message msg = new Message();
            msg.what = AddFanPresenter.HANDLER_CODE;
            msg.obj = model;
            handler.sendMessage(msg);
        } else {
            // For any other code, the failure toast is chosen by the action and has the server
            // message appended.
            if (HttpAction.FOLLOW.equals(model.getAction())) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "关注失败 " + model.getMessage()).show();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "取消关注失败 " + model.getMessage()).show();
            }

        }
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public TextView attention_time;
        public TextView attention_status;
        public TextView nickname;//昵称
        public TextView regions;//地区
        public TextView skin_type;//肤质
        public TextView index;
        public ImageView level;//用户等级图标
        public CircleImageView user_pic;//用户头像
    }

}
