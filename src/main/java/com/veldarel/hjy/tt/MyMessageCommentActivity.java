/*
 * Shows a paged pull-to-refresh list of message entries and lets the user reply to one of them
 * through an input bar with an emoji panel. getData posts a list request to HttpBuilder's
 * executor, and MyMessageMainPresenter answers through getMyMessage. getMyMessage passes the rows
 * to the handler, which appends them and adjusts pageIndex. Tapping a row's reply icon stores that
 * row in model and opens the input bar and keyboard. btn_send then builds a REPLY request from
 * model, and the presenter reports the outcome through comment. The static isFaceShow flag is
 * shared with the size-change listener to decide whether the input bar reappears or hides when the
 * layout size changes.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.MyMessageMainPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 评论对话列表
 */
public class MyMessageCommentActivity extends BaseActivity implements
        MyMessageMainPresenter.IMyMessage,ActivityPostCommentPresenter.ICommentData {
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    /**
     * Obtained from the system service in onCreate and used to show, hide and toggle the soft
     * keyboard for et_sendmessage.
     */
    InputMethodManager imm;
    /**
     * Static, so every instance of this activity shares it. It is set true by both emoji buttons
     * and after a successful reply, and cleared by the size-change listener when it reshows the
     * input bar.
     */
    static boolean isFaceShow = false;
    @Bind(R.id.FaceRelativeLayout)
    View FaceRelativeLayout;
    @Bind(R.id.show_publish_layout)
    KeyboardFrameLayout show_publish_layout;
    @Bind(R.id.btn_face)
    ImageView btn_face;
    @Bind(R.id.btn_set_mode_keyboard)
    ImageView btn_set_mode_keyboard;
    @Bind(R.id.btn_camera)
    ImageView btn_camera;
    @Bind(R.id.btn_send)
    View btn_send;
    @Bind(R.id.vp_contains)
    ViewPager vp_contains;
    @Bind(R.id.ll_facechoose)
    View ll_facechoose;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;
    /**
     * The ListView inside messageDataList; the adapter and the scroll position are set on this
     * view.
     */
    ListView realListView;
    MyMessageCommentAdapter mAdapter;
    MyMessageMainPresenter myMessageMainPresenter;
    ActivityPostCommentPresenter activityCommentPresenter;
    /**
     * Backing rows for the adapter. A new list replaces it whenever page 1 is requested, and the
     * handler appends each loaded page to it.
     */
    ArrayList<MyMessageEntity> myMessageEntities = new ArrayList<MyMessageEntity>();
    /**
     * Page last requested, starting at 1. A pull-up increments it before the request, and the
     * handler steps it back when a later page fails or comes back empty.
     */
    int pageIndex=1;
    /**
     * Null until a row's reply icon is tapped; btn_send reads objtype, post_id and parent_id from
     * it.
     */
    MyMessageEntity model;//当前回复依赖的message

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_comment_main);
        ButterKnife.bind(this);
        et_sendmessage.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard starts hidden and the input bar starts gone until a reply is begun from a
        // row.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FaceRelativeLayout.setVisibility(View.GONE);

        myMessageMainPresenter = new MyMessageMainPresenter(this);
        activityCommentPresenter=new ActivityPostCommentPresenter(this);
        realListView = messageDataList.getRefreshableView();
        // Mode BOTH enables pull-down, which reloads from page 1, and pull-up, which requests the
        // next page, through the OnRefreshListener2 below.
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is first built over the current list here, but the handler builds a fresh
        // one after every successful load.
        mAdapter = new MyMessageCommentAdapter(myMessageEntities, this);
        realListView.setAdapter(mAdapter);

        messageDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 and 2 are loaded, a pull-up asks for page 3. If page 3
                // comes back empty, the handler sets pageIndex back to 2, so the next pull-up asks
                // for page 3 again.
                pageIndex++;
                getData(pageIndex);
            }
        });

        pageIndex=1;
        getData(pageIndex);
        // Returning false means no key event is consumed here, so keys keep their normal handling.
        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        show_publish_layout.setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(boolean isChanged) {
                // A reported change while isFaceShow is set clears the flag and shows the input
                // bar. A report of no change while the flag is already clear hides the bar. The
                // other two combinations leave the bar as it is.
                if(isChanged && isFaceShow){
                    isFaceShow=false;
                    FaceRelativeLayout.setVisibility(View.VISIBLE);
                }
                if(!isChanged && !isFaceShow){
                    FaceRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * get MyMessage
     *
     * @param page int
     */
    void getData(final int page) {
        // For page 1 the old rows are cleared and the adapter is notified so the list empties at
        // once, then a new list is assigned. The current adapter still points at the cleared list
        // until the handler replaces it.
        if (page == 1) {
            if (myMessageEntities != null) myMessageEntities.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            myMessageEntities = new ArrayList<MyMessageEntity>();
        }
        // The request runs on the shared executor instead of the UI thread, and page is final so
        // the runnable can capture it. The local model here is a request object that shadows the
        // field of the same name.
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(1);
                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx, model);
            }
        });
    }

    /**
     * Swaps the emoji button for the keyboard button and toggles the emoji panel. If the panel is
     * visible it is hidden and the keyboard is forced up; otherwise the panel is shown and the
     * keyboard is hidden. Setting isFaceShow lets the next size-change report reshow the input
     * bar.
     */
    @OnClick(R.id.btn_face)
    public void btn_face() {
        isFaceShow=true;
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        if(ll_facechoose.getVisibility()== View.VISIBLE){
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage,InputMethodManager.SHOW_FORCED);
        }
        else{
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(),0);
        }
    }

    /**
     * Mirrors btn_face: it shows the emoji button again, hides itself, and toggles the panel and
     * keyboard the same way.
     */
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        isFaceShow=true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if(ll_facechoose.getVisibility()== View.VISIBLE){
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage,InputMethodManager.SHOW_FORCED);
        }
        else{
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(),0);
        }
    }

    @OnClick(R.id.btn_send)
    public void btn_send() {
        // Sends only when isGoLogin returns false. The reply targets the row stored in this.model,
        // so a row's reply icon must have been tapped first. The result comes back through
        // comment, which closes the dialog opened here.
        if(!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(MyMessageCommentActivity.this)) {
            String comment = et_sendmessage.getText().toString();
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(this.model.getObjtype());
            model.setPost_id(this.model.getPost_id());
            model.setParent_id(this.model.getParent_id());
            model.setContent(comment);
            model.setActivity_img("");
            HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    public void showKeyboard() {
        // Focus moves to the input first so the keyboard targets it. toggleSoftInput flips the
        // keyboard state, so it opens the keyboard when closed and closes it when already open.
        et_sendmessage.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getActivityName() {
        return "MyMessageActivity";
    }

    @Override
    public void getMyMessage(ArrayList<MyMessageEntity> model) {
        EasyLog.e(String.valueOf(model));
        // Rows are handed to the handler, which appends them on the main thread. What 401 or 400
        // means is decided only in the handler below.
        if (model != null && model.size() >= 0) {
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE;
            msg.obj = model;
            handler.sendMessage(msg);

        } else {
            // A null list lands here and is reported as HANDLER_CODE_FAILED with no payload.
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }
    }

    /**
     * Overrides dispatchMessage, so this runs for every message sent to this handler after the
     * default dispatch. An exception while updating the list is caught here and does not
     * propagate.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            try {
                // Ends the pull-to-refresh indicator whether the load succeeded or failed.
                messageDataList.onRefreshComplete();
                if (msg.what == MyMessageMainPresenter.HANDLER_CODE) {
                    ArrayList<MyMessageEntity> rows = (ArrayList<MyMessageEntity>) msg.obj;
                    myMessageEntities.addAll(rows);
                    // An empty result for a later page steps pageIndex back, so the same page is
                    // requested on the next pull-up.
                    if (rows.isEmpty() && pageIndex > 1) {
                        pageIndex--;
                    }
                    // A new adapter is built over myMessageEntities each time because getData may
                    // have replaced that list with a new object for page 1.
                    mAdapter = new MyMessageCommentAdapter(myMessageEntities, MyMessageCommentActivity.this);
                    realListView.setAdapter(mAdapter);
                } else {
                    // On failure a later page is also stepped back so it can be retried; page 1
                    // stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                }
                // Scroll target: page 1 selects position 1, otherwise (pageIndex - 1) * 10 + 1.
                // For example, pageIndex 2 gives 11 and pageIndex 3 gives 21.
                if (pageIndex == 1) {
                    realListView.setSelection(1);
                } else {
                    realListView.setSelection((pageIndex - 1) * 10 + 2 - 1);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * An inner non-static class, so its reply listener can set the activity's model and call
     * showKeyboard. It keeps the list reference it is given, so changes to that list show after
     * notifyDataSetChanged.
     */
    public class MyMessageCommentAdapter extends BaseAdapter {
        private ArrayList<MyMessageEntity> arrayList;
        private LayoutInflater layoutInflater;
        private Activity context;

        public MyMessageCommentAdapter(ArrayList<MyMessageEntity> list, Activity c) {
            arrayList = list;
            context = c;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Treats a null list as empty, so the count is 0 in both cases.
            return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyMessageEntity entity = arrayList.get(position);
            ViewHolder holder;
            // Rows are inflated once and then reused, with the ViewHolder kept in the tag to avoid
            // repeated lookups. Every field below is set again on each call because a recycled
            // view still holds an earlier row's data.
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        R.layout.my_message_comment_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with an empty string hands ImageLoader a String whatever type the
            // getter returns.
            ImageLoader.getInstance().displayImage("" + entity.getImg(),
                    holder.show_img, PhotoUtils.articleImageOptions);
            ImageLoader.getInstance().displayImage("" + entity.getFimg(),
                    holder.author_pic, PhotoUtils.myPicImageOptions);

            holder.author_name.setText(StringUtils.formatString(entity
                    .getFnickname()));

            // SmileUtils builds a Spannable from the formatted text, and the SPANNABLE buffer type
            // keeps its spans in the TextView.
            Spannable spannableString = SmileUtils.getSmiledText(context,
                    StringUtils.formatString(entity.getFcontent()));
            holder.comment_content.setText(spannableString,
                    android.widget.TextView.BufferType.SPANNABLE);

            Spannable spannableString_to = SmileUtils.getSmiledText(context,
                    StringUtils.formatString(entity.getTcontent()));
            holder.to_comment_content.setText(spannableString_to,
                    android.widget.TextView.BufferType.SPANNABLE);

            // dateline is turned into a string, passed to humanmizeTime, and the result is
            // formatted again before display.
            holder.notice_time.setText(StringUtils.formatString(StringUtils
                    .humanmizeTime("" + entity.getDateline())));

            // A new listener is set on every bind, so a recycled row's reply icon always refers to
            // the entity now shown in it.
            holder.message_reply_quickly.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Storing the entity makes it the target of the next btn_send. The emoji panel
                    // is then hidden and the input bar shown for a text reply.
                    model=entity;
                    EasyLog.e("+++++++++"+entity.toString());
                    showKeyboard();
                    ll_facechoose.setVisibility(View.GONE);
                    FaceRelativeLayout.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

        class ViewHolder {
            CircleImageView author_pic;
            TextView to_comment_content;
            TextView comment_content;
            ImageView show_img;
            TextView author_name;
            TextView notice_time;
            ImageView message_reply_quickly;

            /**
             * Looks up each child by id. author_name is bound to from_user and notice_time to
             * tvNoticeTime.
             */
            public ViewHolder(View convertView) {
                super();
                this.author_pic = (CircleImageView) ButterKnife.findById(convertView, R.id.author_pic);
                this.show_img = (ImageView) ButterKnife.findById(convertView, R.id.show_img);
                this.message_reply_quickly = (ImageView) ButterKnife.findById(convertView, R.id.message_reply_quickly);
                this.author_name = (TextView) ButterKnife.findById(convertView, R.id.from_user);
                this.comment_content = (TextView) ButterKnife.findById(convertView, R.id.comment_content);
                this.to_comment_content = (TextView) ButterKnife.findById(convertView, R.id.to_comment_content);
                this.notice_time = (TextView) ButterKnife.findById(convertView, R.id.tvNoticeTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the view binder's unbind, which clears the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void comment(BaseEntity model) {
        // Closes the dialog opened in btn_send before the result is checked, whether or not it
        // succeeded.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
            // After a successful reply the input bar is hidden and its text cleared, and
            // showKeyboard toggles the keyboard. isFaceShow is set so the size-change listener
            // reshows the bar on its next change report.
            isFaceShow=true;
            FaceRelativeLayout.setVisibility(View.GONE);
            et_sendmessage.setText("");
            showKeyboard();
        } else {
            // On failure the entity's message is shown in a centered toast.
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "").show();
        }
    }
}
