/*
 * Shows the comment thread of one tip-off post in a pull-to-refresh list and lets a user who
 * passes the session check post a comment. The post id comes from the launching intent.
 * getCommentList sends a paged LIST request through a presenter on HttpBuilder's executor, and
 * commentList takes the result, appends it and corrects pageIndex. Pulling down reloads page 1 and
 * pulling up requests the next page. A post goes through setOnEditComentListener and
 * replay_action, and a successful post reloads page 1. An entity with id -1 is a placeholder that
 * the adapter draws as an empty view.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.listener.OnEditDescriptionListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;

public class TipOffCommentListActivity extends BaseActivity implements ActivityCommentListPresenter.ICommentListData, PullToRefreshBase.OnRefreshListener2, ActivityPostCommentPresenter.ICommentData {

    @Bind(R.id.action_list_view)
    PullToRefreshListView action_list_view;
    ActionListAdapter adapter;

    @Bind(R.id.head_title)
    TextView head_title;

    /**
     * The page number is 1-based. It is raised before a pull-up request and lowered again when
     * that request finds no network or returns nothing. Both decrements check for a value above 1,
     * so it never drops below 1.
     */
    private int pageIndex = 1;
    /**
     * While id stays -1, getCommentList sends no request and shows no loading dialog.
     */
    private long id = -1;
    private String tag = "TipOffCommentListActivity";
    /**
     * The adapter is given this list in onCreate, and rows change through this list followed by
     * notifyDataSetChanged.
     */
    ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off_comment_list);
        ButterKnife.bind(this);

        adapter = new ActionListAdapter(action_comment_list, this);
        action_list_view.setAdapter(adapter);

        // If the bundle exists but has no "id" key, getLong returns 0, so id becomes 0 rather than
        // staying -1.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            id = bundle.getLong("id");
        }
        // Page 1 is requested before the refresh mode and listener are set.
        getCommentList();
        // BOTH turns on pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        action_list_view.setMode(PullToRefreshBase.Mode.BOTH);
        action_list_view.setOnRefreshListener(this);
    }

    public void getCommentList() {
        // When offline, this undoes the page step that a pull-up just made and stops the refresh
        // spinner, so the next pull-up asks for the same page. Example: pageIndex is 3 after a
        // pull-up, there is no network, and it goes back to 2.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            if (pageIndex > 1) {
                pageIndex--;
            }
            action_list_view.onRefreshComplete();
            return;
        }

        if (-1 != id) {

            loadingDialog(getResources().getString(R.string.data_loading_txt));

            // The presenter is created on first use and reused for every later page.
            if (null == activityCommentListPresenter) {
                activityCommentListPresenter = new ActivityCommentListPresenter(this);
            }

            // Page 1 clears every row, including a -1 placeholder, so a reload replaces the list
            // instead of adding to it.
            if (pageIndex == 1) {
                action_comment_list.clear();
                adapter.notifyDataSetChanged();
            }

            // The request carries the LIST action, the post id, the tip-off object type and the
            // current page number.
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.LIST);
            model.setPost_id(id);
            model.setObjtype(HttpAction.OBJ_TYPE.TIP_OFF.getValue());
            model.setPage(pageIndex);
            HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    protected String getActivityName() {
        return "TipOffCommentListActivity";
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;

    @OnClick(R.id.send_comment)
    public void editComment() {
        // The popup opens only when isGoLogin returns false. It is created once and reused.
        if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
            if (null == effectTestAddDescriptionPopuWindow) {
                effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow();
            }
            effectTestAddDescriptionPopuWindow.show(this, null);

        }
    }

    @Override
    public void setOnEditComentListener(OnEditDescriptionListener listener) {
        // The text from the listener is posted as a top-level comment, with parent_id 0, on the
        // current post.
        String editComment = listener.editDescription();
        replay_action(editComment, 0, id);
    }

    ActivityCommentListPresenter activityCommentListPresenter;

    @Override
    public void commentList(ArrayList<ActionCommentEntity> model) {
        // The spinner and loading dialog are closed first, whether the page has data or not.
        action_list_view.onRefreshComplete();
        dialogDismiss();
        // A null or empty page shows a "no more" toast and steps pageIndex back. Example: page 4
        // comes back empty, pageIndex returns to 3, and the next pull-up asks for 4 again.
        if (null != model && model.size() > 0) {
            action_comment_list.addAll(model);
            adapter.notifyDataSetChanged();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了...").show();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        // If nothing is shown after this page, a single id -1 entry is added so that the adapter
        // draws the empty view. Example: page 1 returns nothing, so the list holds just that
        // placeholder.
        if (action_comment_list.size() == 0) {
            ActionCommentEntity emptyEntity = new ActionCommentEntity();
            emptyEntity.setId(-1);
            action_comment_list.add(emptyEntity);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The header label is stamped with the time of this pull, and the list restarts from page
        // 1, which clears the current rows.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + "" + format.format(new Date()));
        pageIndex = 1;
        getCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number advances before the request. commentList steps it back when that page
        // comes back empty.
        pageIndex++;
        getCommentList();
    }

    ActivityPostCommentPresenter activityCommentPresenter;

    @Override
    public void comment(BaseEntity model) {
        // The posting dialog is closed and its field is set to null before the result is checked.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Only a success code leads anywhere. A positive credit amount shows the points toast, any
        // other amount shows a plain success toast, and a failure code shows nothing.
        if (isSuccess(model.getCode())) {
            if (model.getCredit_() > 0) {
                IntegralToast it = new IntegralToast(TrunkApplication.ctx);
                it.show(model.getCredit_());
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            }
            // This reloads from page 1, which clears the list first.
            pageIndex = 1;
            getCommentList();

        }
    }

    private void replay_action(String comment, long parent_id, long post_id) {
        // The presenter is created before the checks, so it exists even when the post is refused.
        if (null == activityCommentPresenter) {
            activityCommentPresenter = new ActivityPostCommentPresenter(this);
        }
        // No network or blank text stops here with a toast and opens no dialog. Otherwise a REPLY
        // request carries the text, parent_id, post id, tip-off type and an empty image field.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            return;
        }

        if (StringUtils.isBlank(comment)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
            return;
        }
        loadingDialog("发布中...");
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.REPLY);
        model.setObjtype(HttpAction.OBJ_TYPE.TIP_OFF.getValue());
        model.setPost_id(post_id);
        model.setParent_id(parent_id);
        model.setContent(comment);
        model.setActivity_img("");
        HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
    }


    /**
     * Draws one comment row for each entity: author, relative time, text with smileys, avatar,
     * level icon and nested replies.
     */
    class ActionListAdapter extends AppBaseAdapter<ActionCommentEntity> {

        public ActionListAdapter(ArrayList<ActionCommentEntity> list, Activity c) {
            super(c, list);
        }

        /**
         * Holds the view lookups for one row so that a reused row skips findById.
         */
        class ViewHolder {
            SimpleDraweeView master_pic;
            View comment_layout;
            TextView author;
            TextView time;
            ImageView level;
            TextView comment;
            LinearLayout comment_list_layout;

            public ViewHolder(View convertView) {
                master_pic = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.master_pic);
                comment_layout = ButterKnife.findById(convertView, R.id.comment_layout);
                author = (TextView) ButterKnife.findById(convertView, R.id.author);
                time = (TextView) ButterKnife.findById(convertView, R.id.time);
                level = (ImageView) ButterKnife.findById(convertView, R.id.level);
                comment = (TextView) ButterKnife.findById(convertView, R.id.comment);

                comment_list_layout = (LinearLayout) ButterKnife.findById(convertView, R.id.comment_list_layout);
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                final ActionCommentEntity entity = dataList.get(position);
                ViewHolder viewHolder = null;

                // The empty view is never tagged, so a recycled untagged view is inflated again as
                // a comment row instead of being treated as a holder.
                if (null == convertView || null == convertView.getTag()) {
                    convertView = layoutInflater.inflate(R.layout.tipoff_comment_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // A placeholder row returns a freshly inflated empty layout in place of the
                // comment row built above.
                if (entity.getId() == -1) {
                    convertView = layoutInflater.inflate(R.layout.empty_view, null);
                } else {
                    View support_layout = (View) convertView.findViewById(R.id.support_layout);
                    View comment_layout = (View) convertView.findViewById(R.id.comment_layout);
                    // A null or empty nickname falls back to a fixed default name.
                    viewHolder.author.setText(entity.getFrom_nick() == null || "".equals(entity.getFrom_nick()) ? "格格" : entity.getFrom_nick());
                    viewHolder.time.setText(StringUtils.humanmizeTime(entity.getCreate_time()) + "");
                    Spannable spannableString = SmileUtils.getSmiledText(activity, StringUtils.formatString(entity.getContent()));
                    // The text view is hidden for null or empty content, but the spannable is
                    // still set on it.
                    if ("".equals(entity.getContent()) || null == entity.getContent()) {
                        viewHolder.comment.setVisibility(View.GONE);
                    } else {
                        viewHolder.comment.setVisibility(View.VISIBLE);
                    }
                    viewHolder.comment.setText(spannableString, TextView.BufferType.SPANNABLE);

                    TextView commentCount = (TextView) convertView.findViewById(R.id.comment_count);

                    SimpleDraweeView master_pic = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.master_pic);
                    ImageUtils.frescoImageDisplay(master_pic, "" + entity.getFrom_headimg());
                    // An avatar tap opens FanCenterActivity with the author uid under "uid". The
                    // uid is cast to int, so a value outside int range loses its high bits.
                    viewHolder.master_pic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            long fid = entity.getFrom_uid();
                            EasyLog.e("fid = " + fid);
                            bundle.putInt("uid", (int) entity.getFrom_uid());
                            gotoActivity(FanCenterActivity.class, bundle);
                        }
                    });

                    final ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
                    EasyLog.e("" + (null == arrayList ? 0 : arrayList.size()));
                    // Replies are rebuilt on every bind. The old child views are removed, one row
                    // is inflated for each non-null reply, and the rows are added in order.
                    // Example: three replies with one null give two rows, at index 0 and 1.
                    if (null != arrayList && arrayList.size() > 0) {
                        convertView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
                        viewHolder.comment_list_layout.setVisibility(View.VISIBLE);
                        viewHolder.comment_list_layout.removeAllViews();
                        ArrayList<View> v = new ArrayList<View>();
                        for (int j = 0; j < arrayList.size(); j++) {
                            View replayView = layoutInflater.inflate(R.layout.article_replay_list_view_item, null);
                            final ActionReplayEntity articleReplayEntity = arrayList.get(j);
                            if (null != articleReplayEntity) {

                                final TextView from = (TextView) replayView.findViewById(R.id.from);
                                from.setText("" + articleReplayEntity.getFrom_nick());
                                final TextView to = (TextView) replayView.findViewById(R.id.to);
                                to.setText(articleReplayEntity.getTo_nick() + ":");
                                TextView comment_ = (TextView) replayView.findViewById(R.id.replay_comment);
                                Spannable span_replay = SmileUtils.getSmiledText(activity, StringUtils.formatString(articleReplayEntity.getContent()));
                                // 设置内容
                                comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
                                v.add(replayView);
                                // A tap on a reply's sender or receiver runs checkAuthor on that
                                // uid, and btn_face is shown only when the uid is not the current
                                // user's.
                                from.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (checkAuthor(articleReplayEntity.getFrom_uid())) {
                                            findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                to.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (checkAuthor(articleReplayEntity.getTo_uid())) {
                                            findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }
                        }
                        for (int i = 0; i < v.size(); i++) {
                            viewHolder.comment_list_layout.addView(v.get(i), i);
                        }

                    } else {
                        viewHolder.comment_list_layout.setVisibility(View.GONE);
                    }

                    ImageView level = (ImageView) convertView.findViewById(R.id.level);
                    ImageLoader.getInstance().displayImage("drawable://" + getLevel(entity.getIntegral()), viewHolder.level);
                    level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + getLevel(entity.getIntegral())));
                    // A new handler stores only the position, so the entity is read when the row
                    // is tapped.
                    comment_layout.setOnClickListener(new OnClickHandler(position));

                }
            } catch (Exception e) {
                // Any exception during binding is logged with its full stack trace, and the row is
                // returned as far as it was built.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream pout = new PrintStream(out);
                e.printStackTrace(pout);
                String ret = new String(out.toByteArray());
                Log.e(tag, "参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }


            return convertView;
        }

        class OnClickHandler implements View.OnClickListener {
            public ActionCommentEntity entity;
            public int position;

            public OnClickHandler(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The entity is read from dataList at click time, and only a comment_layout click
                // runs checkAuthor, which shows a toast when the comment is the user's own.
                entity = dataList.get(position);
                switch (v.getId()) {

                    case R.id.comment_layout:
                        if (checkAuthor(entity.getFrom_uid())) {
                        }
                        break;
                }
            }
        }

        /**
         * Returns true when the uid differs from the logged-in user's. It returns false with a
         * toast when they match, and false if getUid throws.
         */
        public boolean checkAuthor(long from_uid) {
            boolean result = false;
            try {
                if (from_uid == SessionBuilder.getUid()) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                    return result;
                }
                result = true;
            } catch (Exception e) {
                return result;
            }
            return result;
        }
    }

}
