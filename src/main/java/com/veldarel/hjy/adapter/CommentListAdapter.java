/*
 * Renders a post's comments, each with avatar, user-type and level badges, time, text, praise
 * count, attached images and nested replies, and lets the user reply to or praise them. Tapping a
 * comment or a reply opens a popup window, and its callback commentOrReplyCallBack stores the
 * target positions in currPositio and currPositio_. It then builds an ActivityDataEntity, which
 * replay_action sends on HttpBuilder's executor through ActivityPostCommentPresenter. When the
 * presenter calls comment, the adapter inserts a local reply entity at the stored positions and
 * redraws the list. Praise taps go through ClickHandler, which sends a DoPraisePresenter request
 * and updates that row's praise view in praiseCallBack.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.TimeUtils;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.ImageBrower_2_Activity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论列表+回复
 */
public class CommentListAdapter extends AppBaseAdapter<ActionCommentEntity> implements ActivityPostCommentPresenter.ICommentData, EffectTestAddDescriptionPopuWindow.GetCommentCallBack {
    /**
     * Created lazily by replay_action with this adapter as its callback, so every reply result
     * arrives in comment().
     */
    ActivityPostCommentPresenter activityCommentPresenter;
    String tag = "CommentListAdapter";
    /**
     * Holds the list reference passed to the constructor; getView reads it and comment() edits it
     * in place.
     */
    public List<ActionCommentEntity> dataList;
    /**
     * Index of the comment being replied to, set by commentOrReplyCallBack before the request and
     * read by comment(); while it is -1, comment() only dismisses the dialog.
     */
    int currPositio = -1;
    /**
     * Index of the reply within that comment's replys; -1 means the reply is addressed to the
     * comment itself, so comment() puts the new reply first.
     */
    int currPositio_ = -1;


    public CommentListAdapter(Activity context, List<ActionCommentEntity> dataList) {
        super(context, dataList);
        this.dataList = dataList;
        // dataList must be non-null, since its size is read for the log line below.
        EasyLog.e("-----dataList=" + dataList);
        EasyLog.e("-----dataListsize=" + dataList.size());
    }


    /**
     * Stops with a toast when there is no network or the content is blank; otherwise it shows a
     * loading dialog and runs the presenter's runnable on the shared executor, and comment() later
     * dismisses that dialog.
     */
    public void replay_action(ActivityDataEntity model) {
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, com.veldarel.hjy.tt.R.string.no_network).show();
            return;
        }
        if (activityCommentPresenter == null)
            activityCommentPresenter = new ActivityPostCommentPresenter(this);
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, com.veldarel.hjy.tt.R.string.no_network).show();
            return;
        }
        if (StringUtils.isBlank(model.getContent())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
            return;
        }
        // loadingDialog exists on both base activity types, so the host is cast to whichever it
        // is; any other host gets no dialog.
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).loadingDialog("正在发布评论...");
        else if (activity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) activity).loadingDialog("正在发布评论...");
        HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }


    /**
     * Entries whose id is -1 get the empty_view layout; every other entry gets a full comment row
     * whose reply views and click handlers are rebuilt on each call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActionCommentEntity entity = dataList.get(position);
        if (entity.getId() == -1) {
            convertView = layoutInflater.inflate(R.layout.empty_view, null);
            return convertView;
        }
        // holder is still null when it is tested, so each call inflates a fresh new_comment_item
        // row and tags it with a new Holder.
        Holder holder = null;
        if (holder == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.new_comment_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Any exception while binding, such as a date that fails to parse, is caught below and
        // only logged, and the row is returned as far as it got.
        try {
            // 头像
            ImageUtils.frescoImageDisplay(holder.master_pic, entity.getFrom_headimg());
            int id = BaseFragment.getUserTypeId(entity.getGroupid());
            holder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
            // The level badge is set only when the host is a BaseActivity, because getLevel is
            // called on that type.
            if (activity instanceof BaseActivity) {
                int imgID = ((BaseActivity) activity).getLevel(entity.getIntegral());
                holder.level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + imgID));
            }
            holder.author.setText(StringUtils.formatString(entity.getFrom_nick()));// 用户昵称
            // 时间
            String formatString = StringUtils.formatString(entity.getCreate_time());
            // create_time is parsed with the host activity's format field and passed to TimeUtils
            // as milliseconds; a parse failure jumps to the catch and skips everything after it.
            if (activity instanceof BaseActivity)
                holder.time.setText(TimeUtils.getShowTime(((BaseActivity) activity).format.parse(formatString).getTime()));
            else if (activity instanceof BaseFragmentActivity)
                holder.time.setText(TimeUtils.getShowTime(((BaseFragmentActivity) activity).format.parse(formatString).getTime()));
            holder.comment.setText(StringUtils.formatString(entity.getContent()));// 内容
            // The count is shown in parentheses, e.g. 3 becomes "(3)".
            holder.tv_praise.setText("(" + entity.praise_count + ")");

            // Any non-zero praise_status shows the praise view as selected.
            holder.tv_praise.setSelected(entity.getPraise_status() != 0);
            // 图片列表
            ArrayList<String> imgs = entity.img_smalls;
            // The container is cleared first so the row shows only this entity's images.
            holder.img_list_layout.removeAllViews();
            if (imgs != null)

                for (final String img : imgs) {
                    View imgView = layoutInflater.inflate(R.layout.comment_img_item, null);
                    SimpleDraweeView comment_imgview = ButterKnife.findById(imgView, R.id.comment_imgview);
                    // Each thumbnail opens ImageBrower_2_Activity with its own path under "path"
                    // and a fade transition.
                    comment_imgview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ImageBrower_2_Activity.class);
                            intent.putExtra("path", img);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    ImageUtils.frescoImageDisplay(comment_imgview, img);
                    holder.img_list_layout.addView(imgView);
                }

            // 回复列表
            ArrayList<ActionReplayEntity> replys = entity.getReplys();
            holder.comment_list_layout.removeAllViews();
            ArrayList<View> replayViews = new ArrayList<View>();
            for (int i = 0; i < replys.size(); i++) {
                // po keeps this reply's index for the popup, so its callback can report which
                // reply was answered.
                final int po = i;
                final ActionReplayEntity repaly = replys.get(i);
                final View view = LayoutInflater.from(activity).inflate(R.layout.newreplay_layout, null);
                TextView tv_repaly_author_new = ButterKnife.findById(view, R.id.tv_repaly_author_new);
                TextView tv_repaly_author_old = ButterKnife.findById(view, R.id.tv_repaly_author_old);
                TextView tv_repaly_content = ButterKnife.findById(view, R.id.tv_repaly_content);
                tv_repaly_author_new.setText(StringUtils.formatString(repaly.getFrom_nick()));
                tv_repaly_author_old.setText(StringUtils.formatString(repaly.getTo_nick()));
                // The content line reads sender, "回复", receiver, then text, with the names in
                // green and the rest in brown; e.g. sender A, receiver B and text "hi" show as "A
                // 回复 B hi".
                tv_repaly_content.setText(Html.fromHtml("<font color='#00a388'>" + StringUtils.formatString(repaly.getFrom_nick()) + "\t" + "</font>" + "<font color='#703e31'>" + "回复" + "\t" + "</font>" + "<font color='#00a388'>" + StringUtils.formatString(repaly.getTo_nick()) + "\t" + "\t" + "</font>" + "<font color='#703e31'>" + StringUtils.formatString(repaly.getContent()) + "</font>"));
                replayViews.add(view);
                // One listener serves all three views and tells them apart by id: the two name
                // views open that user's fan center, and the content view opens the reply popup
                // for (position, po).
                View.OnClickListener ocl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long uid = -1;
                        if (v.getId() == R.id.tv_repaly_author_new) {
                            uid = repaly.getFrom_uid();
                        } else if (v.getId() == R.id.tv_repaly_author_old) {
                            uid = repaly.getTo_uid();
                        } else {
                            // The popup opens only when the reply is not the current user's own
                            // and isGoLogin returns false.
                            if (checkAuthor(repaly.getFrom_uid()))
                                if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                                    effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(position, po);
                                    effectTestAddDescriptionPopuWindow.setCommentCallBack(CommentListAdapter.this);
                                    effectTestAddDescriptionPopuWindow.show(activity, false);
                                }
                        }
                        // uid stays -1 for the content view, so only taps on a name navigate.
                        if (uid != -1) {
                            Bundle bundle = new Bundle();
                            long fid = uid;
                            EasyLog.e("fid = " + fid);
                            // The long uid is narrowed to int for the bundle; values above
                            // Integer.MAX_VALUE wrap around.
                            bundle.putInt("uid", (int) fid);
                            if (activity instanceof BaseActivity)
                                ((BaseActivity) activity).gotoActivity(FanCenterActivity.class, bundle);
                        }
                    }
                };
                tv_repaly_author_new.setOnClickListener(ocl);
                tv_repaly_author_old.setOnClickListener(ocl);
                tv_repaly_content.setOnClickListener(ocl);
            }
            EasyLog.e(tag + "------->replayViews.size--->" + replayViews.size());
            // Views are added by index, so they appear in the same order as the reply list.
            for (int i = 0; i < replayViews.size(); i++)
                holder.comment_list_layout.addView(replayViews.get(i), i);

            // Each clickable part gets its own ClickHandler; only the praise handler receives
            // tv_praise, which praiseCallBack updates.
            holder.frame_userimg.setOnClickListener(new ClickHandler(activity, entity, null, position, dataList, this));
            holder.author.setOnClickListener(new ClickHandler(activity, entity, null, position, dataList, this));
            holder.level.setOnClickListener(new ClickHandler(activity, entity, null, position, dataList, this));
            holder.view_praise.setOnClickListener(new ClickHandler(activity, entity, holder.tv_praise, position, dataList, this));
            holder.comment_layout.setOnClickListener(new ClickHandler(activity, entity, null, position, dataList, this));
        } catch (Exception e) {
            // The stack trace is written into a string for EasyLog, and the log line also records
            // whether the error was an IllegalArgumentException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            e.printStackTrace(pout);
            String ret = new String(out.toByteArray());
            EasyLog.e(tag + "---->参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);
        }
        return convertView;
    }

    /**
     * Returns false with a toast when from_uid is the logged-in user, and also returns false if
     * reading the session uid throws; it returns true otherwise.
     */
    private boolean checkAuthor(long from_uid) {
        try {
            if (from_uid == SessionBuilder.getUid()) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                return false;
            }
            return true;
        } catch (Exception e) {

        }
        return false;


    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    class Holder {
        SimpleDraweeView master_pic;
        ImageView xgtj_iv_usertype;
        TextView author;
        TextView time;
        TextView comment;
        View comment_layout;
        LinearLayout comment_list_layout;
        LinearLayout img_list_layout;
        ImageView level;
        TextView tv_praise;
        View view_praise;
        View frame_userimg; //用户头像

        public Holder(View view) {
            master_pic = ButterKnife.findById(view, R.id.master_pic);
            xgtj_iv_usertype = ButterKnife.findById(view, R.id.xgtj_iv_usertype);
            level = ButterKnife.findById(view, R.id.level);
            author = ButterKnife.findById(view, R.id.author);
            // The time id comes from the com.daasuu.bl R class, not the app's own R.
            time = ButterKnife.findById(view, com.daasuu.bl.R.id.time);
            tv_praise = ButterKnife.findById(view, R.id.tv_praise);
            comment = ButterKnife.findById(view, R.id.comment);

            comment_layout = ButterKnife.findById(view, R.id.comment_layout);
            comment_list_layout = ButterKnife.findById(view, R.id.comment_list_layout);
            img_list_layout = ButterKnife.findById(view, R.id.img_list_layout);

            frame_userimg = ButterKnife.findById(view, R.id.frame_userimg);
            view_praise = ButterKnife.findById(view, R.id.view_praise);
        }
    }

    /**
     * Called by the presenter once a reply request finishes: it dismisses the dialog, then builds
     * a local reply from the session user, the model's commentContent and its id_, and inserts it
     * without reloading.
     */
    @Override
    public void comment(BaseEntity model) {
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).dialogDismiss();
        else if (activity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) activity).dialogDismiss();
        if (currPositio == -1) return;
        ActionCommentEntity actionCommentEntity = dataList.get(currPositio);
        ActionReplayEntity replayEntity = new ActionReplayEntity();
        replayEntity.setFrom_uid(SessionBuilder.getUid());
        replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
        replayEntity.setContent(model.commentContent);
        replayEntity.setId(model.getId_());

        ArrayList<ActionReplayEntity> replys = actionCommentEntity.getReplys();
        // Example: answering reply 2 takes to_uid and to_nick from that reply's author and inserts
        // the new reply at index 3, right after it; answering the comment targets the comment's
        // author and inserts at 0.
        if (currPositio_ != -1) {
            ActionReplayEntity actionReplayEntity = actionCommentEntity.getReplys().get(currPositio_);
            replayEntity.setTo_uid(actionReplayEntity.getFrom_uid());
            replayEntity.setTo_nick(actionReplayEntity.getFrom_nick());
            replys.add(currPositio_ + 1, replayEntity);
        } else {
            replayEntity.setTo_uid(actionCommentEntity.getFrom_uid());
            replayEntity.setTo_nick(actionCommentEntity.getFrom_nick());
            replys.add(0, replayEntity);
        }
        actionCommentEntity.setReplys(replys);
        // The same entity is removed and put back at the same index; notifyDataSetChanged then
        // makes getView rebuild the reply views.
        dataList.remove(currPositio);
        dataList.add(currPositio, actionCommentEntity);
        notifyDataSetChanged();
        EasyLog.e(tag + "-------data.get().repalys.size()---->" + actionCommentEntity.getReplys().size());
        EasyLog.e("-----currPositio=" + currPositio + ",currPositio_" + currPositio_);
    }

    /**
     * Popup callback: blank text is ignored, and the positions are stored for comment() before a
     * REPLY request with objtype COMMENT is built.
     */
    @Override
    public void commentOrReplyCallBack(int comment_position, int reply_position, String commentTxt) {
        EasyLog.e("----------------comment_position----->" + comment_position);
        EasyLog.e("----------------reply_position----->" + reply_position);
        EasyLog.e("----------------commentTxt----->" + commentTxt);
        try {
            if (!StringUtils.isBlank(commentTxt)) {
                final String content = commentTxt;
                currPositio = comment_position;
                currPositio_ = reply_position;
                // With a reply position, parent_id is that reply's id; with only a comment
                // position, it is the comment's id; post_id always comes from the comment.
                if (comment_position != -1 && reply_position != -1) {
                    final int position = comment_position;
                    final int position_ = reply_position;
                    ActionReplayEntity replayEntity = dataList.get(position).getReplys().get(position_);
                    ActivityDataEntity model = new ActivityDataEntity();
                    model.setAction(HttpAction.REPLY);
                    model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
                    model.setParent_id(replayEntity.getId());
                    model.setPost_id(dataList.get(position).getPost_id());
                    model.setContent(content);
                    model.setActivity_img("");
                    replay_action(model);
                } else if (comment_position != -1 && reply_position == -1) {
                    final int position = comment_position;
                    ActivityDataEntity model = new ActivityDataEntity();
                    model.setAction(HttpAction.REPLY);
                    model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
                    model.setParent_id(dataList.get(position).getId());
                    model.setPost_id(dataList.get(position).getPost_id());
                    model.setContent(content);
                    model.setActivity_img("");
                    replay_action(model);
                } else {
                    EasyLog.e("--------0Erreor---------");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EasyLog.e("--------Erreor---------" + e.toString());
        }
    }

    /**
     * Holds the popup most recently opened from a reply's content view.
     */
    EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
    EffectTestAddDescriptionPopuWindow.GetCommentCallBack commentCallBack;

    /**
     * Click listener tied to one comment entity and its list position: it opens the author's fan
     * center, opens the reply popup for the comment, or sends a praise request whose result comes
     * back to praiseCallBack.
     */
    class ClickHandler implements View.OnClickListener, DoPraisePresenter.IPraise {

        DoPraisePresenter doPraisePresenter;
        Activity activity;
        ActionCommentEntity commentEntity;
        TextView tv_praise;
        /**
         * Passed to the popup so the reply callback knows which comment was answered.
         */
        int currPostion = -1;
        List<ActionCommentEntity> data;
        EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
        EffectTestAddDescriptionPopuWindow.GetCommentCallBack commentCallBack;

        public ClickHandler(Activity activity, ActionCommentEntity commentEntity, TextView tv_praise, int position, List<ActionCommentEntity> data, EffectTestAddDescriptionPopuWindow.GetCommentCallBack commentCallBack) {
            this.activity = activity;
            this.commentEntity = commentEntity;
            if (tv_praise != null)
                this.tv_praise = tv_praise;
            this.currPostion = position;
            this.data = data;
            this.commentCallBack = commentCallBack;
        }

        @Override
        public void onClick(View v) {
            // Set to 1 for the avatar, name and level views; the navigation itself runs after the
            // switch.
            int gotoFancenter = -1;
            switch (v.getId()) {
                case R.id.frame_userimg:
                case R.id.author:
                case R.id.level:
                    gotoFancenter = 1;
                    break;
                case R.id.comment_layout://回复
                    // The popup opens only when the comment is not the user's own and isGoLogin
                    // returns false; its result goes to the adapter's commentOrReplyCallBack.
                    if (checkAuthor(commentEntity.getFrom_uid()))
                        if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                            effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(currPostion);
                            effectTestAddDescriptionPopuWindow.setCommentCallBack(commentCallBack);
                            effectTestAddDescriptionPopuWindow.show(activity, false);
                        }
                    break;
                case R.id.view_praise:
                    // The request targets the comment: its id goes into post_id, objtype is
                    // COMMENT, and uid is the comment's author.
                    PraiseEntity model = new PraiseEntity();
                    model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
                    model.setPost_id(commentEntity.getId());
                    model.uid = commentEntity.getFrom_uid();
                    doPraise(model);
                    break;
            }
            // Navigation happens only from BaseActivity hosts, and the uid is narrowed to int as
            // in the reply listener.
            if (gotoFancenter == 1) {
                Bundle bundle = new Bundle();
                long fid = commentEntity.getFrom_uid();
                EasyLog.e("fid = " + fid);
                bundle.putInt("uid", (int) fid);
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).gotoActivity(FanCenterActivity.class, bundle);
            }
        }

        /**
         * Returns false with a toast for the user's own comment, false if the session lookup
         * throws, and true otherwise.
         */
        private boolean checkAuthor(long from_uid) {
            try {
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, com.veldarel.hjy.tt.R.string.cant_replay_self).show();
                    return false;
                }
                return true;
            } catch (Exception e) {

            }
            return false;


        }

        /**
         * Shows a toast when offline; otherwise it sends the request only when isGoLogin returns
         * false, using a new presenter each time.
         */
        public void doPraise(PraiseEntity model) {
            if (!SystemTool.checkNet(TrunkApplication.ctx)) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, com.veldarel.hjy.tt.R.string.no_network).show();
                return;
            }
            if (doPraisePresenter == null)
                doPraisePresenter = new DoPraisePresenter(this);
            if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
                doPraisePresenter = new DoPraisePresenter(this);
                HttpBuilder.executorService.execute(doPraisePresenter.getHttpRunnable(activity, model));
            }
        }

        /**
         * Handled only for BaseActivity hosts. On success the count text and entity are updated,
         * and a credit of 0 or more marks the comment as praised while a negative credit clears
         * it. E.g. credit 5 selects the view and shows an IntegralToast of 5, and credit -1 sets
         * praise_status to 0. On failure the server message is shown as a toast.
         */
        @Override
        public void praiseCallBack(BaseEntity entity) {
            if (activity instanceof BaseActivity)
                if (((BaseActivity) activity).isSuccess(entity.getCode())) {
                    tv_praise.setText("(" + entity.praise_count_ + ")");
                    commentEntity.praise_count = entity.praise_count_;
                    commentEntity.setPraise_status(entity.getCredit_() >= 0 ? 1 : 0);
                    tv_praise.setSelected(entity.getCredit_() >= 0);
                    // 动画特效提示
                    if (entity.getCredit_() > 0)
                        new IntegralToast(activity).show(entity.getCredit_());

                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
                }
        }
    }
}
