/*
 * Shows a paged, pull-to-refresh list of replies to the user, and lets the user answer a tapped
 * reply from an input bar with an emoticon panel. onCreateView binds views, creates the two
 * presenters and requests page 1. getData runs the request on HttpBuilder.executorService, and the
 * presenter answers through getMyMessage, which passes the list through handler so the list and
 * adapter change on the handler's thread. A tapped row is kept in model; btn_send builds a REPLY
 * from it, and the presenter's result comes back through comment(). The static newFragment and
 * isFaceShow are shared by every instance.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.app.base.inits.BaseFragment;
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
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as the listener for both presenters: MyMessageMainPresenter calls getMyMessage with list
 * pages, and ActivityPostCommentPresenter calls comment with the reply result.
 */
public class FragmentMyMsgComment extends BaseFragment implements MyMessageMainPresenter.IMyMessage,ActivityPostCommentPresenter.ICommentData{
    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    @Bind(R.id.head_view)
    View head_view;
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

    @Bind(R.id.ll_facechoose)
    View ll_facechoose;
    @Bind(R.id.vp_contains)
    ViewPager vp_contains;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.messageDataList)
    PullToRefreshListView messageDataList;
    /**
     * The ListView wrapped by messageDataList. The adapter, item clicks and scroll position are
     * all set on it, not on the wrapper.
     */
    ListView realListView;
    MyMessageCommentAdapter mAdapter;


    InputMethodManager imm;

    MyMessageMainPresenter myMessageMainPresenter;
    /**
     * Pages accumulate here. getData swaps in a fresh list when page 1 is requested.
     */
    ArrayList<MyMessageEntity> myMessageEntities = new ArrayList<MyMessageEntity>();
    /**
     * Shared instance handed out by getFragmentInstance. onDestroy clears it only when the
     * destroyed fragment is this one.
     */
    public static FragmentMyMsgComment newFragment;
    /**
     * One-based page number. Pull-down resets it to 1, and pull-up increments it before
     * requesting.
     */
    int pageIndex = 1;
    Activity activity;
    /**
     * Row the user last tapped, or null before any tap, in which case btn_send does nothing.
     */
    MyMessageEntity model;
    ActivityPostCommentPresenter activityCommentPresenter;

    public FragmentMyMsgComment() {
        super();
    }


    /**
     * Creates the fragment only on the first call, so a later name is ignored. For example,
     * calling with "a" and then "b" returns one instance whose argument is still "a".
     */
    public static FragmentMyMsgComment getFragmentInstance(String name) {

        if (null == newFragment) {

            newFragment = new FragmentMyMsgComment();
            Bundle args = new Bundle();
            args.putString("name", name);
            newFragment.setArguments(args);
        }
        return newFragment;
    }

    public  static FragmentMyMsgComment newInstance(String msg) {
        return getFragmentInstance(msg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // onCreateView relies on activity being cached here for the input manager, the window and
        // the adapter.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message_comment_main, null);
        ButterKnife.bind(this, view);
        head_view.setVisibility(View.GONE);
        et_sendmessage.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens. btn_face and showKeyboard later
        // force it up on demand.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FaceRelativeLayout.setVisibility(View.GONE);

        myMessageMainPresenter = new MyMessageMainPresenter(this);
        activityCommentPresenter = new ActivityPostCommentPresenter(this);
        realListView = messageDataList.getRefreshableView();
        // BOTH turns on pull-down and pull-up, which map to the two listener methods below.
        messageDataList.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MyMessageCommentAdapter(myMessageEntities, activity);
        realListView.setAdapter(mAdapter);
        // A tapped row becomes the reply target that btn_send reads.
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                model = (MyMessageEntity) parent.getItemAtPosition(position);
            }
        });
        messageDataList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                getData(pageIndex);
            }
        });
        pageIndex = 1;
        getData(pageIndex);

        show_publish_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // When isChanged is true while isFaceShow is set, the listener shows the input bar and
        // clears the flag. When isChanged is false while the flag is already clear, it hides the
        // bar. The other two combinations leave the bar as it is.
        show_publish_layout.setOnSizeChangedListener(new KeyboardFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(boolean isChanged) {
                if (isChanged && isFaceShow) {
                    isFaceShow = false;
                    FaceRelativeLayout.setVisibility(View.VISIBLE);
                }
                if (!isChanged && !isFaceShow) {
                    FaceRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
        return view;

    }

    /**
     * For page 1 the old list is emptied and the adapter told before a new list replaces the
     * field. The adapter keeps the old, now-empty list until handler builds a new adapter. The
     * request itself runs off the calling thread.
     */
    void getData(final int page) {
        if (page == 1) {
            if (myMessageEntities != null)
                myMessageEntities.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            myMessageEntities = new ArrayList<MyMessageEntity>();
        }
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // This local shadows the model field, so the tapped row is not touched. Type 1 and
                // action LIST select which messages the presenter fetches.
                MyMessageEntity model = new MyMessageEntity();
                model.setAction(HttpAction.LIST);
                model.setPage(page);
                model.setType(1);
                myMessageMainPresenter.getMyMessage(TrunkApplication.ctx, model);
            }
        });
    }

    @Override
    protected String getFragmentName() {
        return null;
    }

    /**
     * The size test is always true for a non-null list, so an empty page still counts as success
     * and only null takes the failure path. Either way, the UI work is posted to handler.
     */
    @Override
    public void getMyMessage(ArrayList<MyMessageEntity> model) {
        EasyLog.e(String.valueOf(model));
        if (model != null && model.size() >= 0) {
            Message msg = new Message();
            msg.obj = model;
            msg.what = MyMessageMainPresenter.HANDLER_CODE;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = MyMessageMainPresenter.HANDLER_CODE_FAILED;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. The work runs after super.dispatchMessage, and any exception, such as views
     * already unbound, is only logged.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            try {
                // Stops the refresh indicator on both success and failure, so a failed pull does
                // not leave it spinning.
                messageDataList.onRefreshComplete();
                if (msg.what == MyMessageMainPresenter.HANDLER_CODE) {
                    myMessageEntities.addAll((ArrayList<MyMessageEntity>) msg.obj);
                    // A new adapter is set after every page, which resets the list's scroll
                    // position. The setSelection below moves it back.
                    mAdapter = new MyMessageCommentAdapter(myMessageEntities, activity);
                    realListView.setAdapter(mAdapter);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                }
                // Page 1 selects position 1. Page p selects (p-1)*10+1, so page 3 selects position
                // 21. pageIndex is not rolled back on failure, so a failed page 3 still scrolls to
                // 21.
                if (pageIndex == 1)
                    realListView.setSelection(1);
                else
                    realListView.setSelection((pageIndex - 1) * 10 + 2 - 1);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                EasyLog.e(String.valueOf(e));
            }
        }
    };

    /**
     * Static, so every instance shares it. Both buttons set it, and the size listener reads and
     * clears it.
     */
    static boolean isFaceShow = false;

    /**
     * Swaps the face icon for the keyboard icon, then toggles the emoticon panel. If the panel was
     * visible, it hides the panel and raises the keyboard. Otherwise it shows the panel and hides
     * the keyboard, undoing the showSoftInput call that runs first.
     */
    @OnClick(R.id.btn_face)
    public void btn_face() {
        isFaceShow = true;
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_face.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        }
    }

    /**
     * Mirrors btn_face with the icons swapped back: the panel toggles the same way, and the
     * keyboard moves opposite to it.
     */
    @OnClick(R.id.btn_set_mode_keyboard)
    public void btn_set_mode_keyboard() {
        isFaceShow = true;
        btn_face.setVisibility(View.VISIBLE);
        btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
        if (ll_facechoose.getVisibility() == View.VISIBLE) {
            ll_facechoose.setVisibility(View.GONE);
            imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        } else {
            ll_facechoose.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
        }
    }

    /**
     * Sends only when isGoLogin returns false and a row has been tapped. The reply's objtype,
     * post_id and parent_id are read from that row, held in the model field.
     */
    @OnClick(R.id.btn_send)
    public void btn_send() {
        // Inside this block the local model is the outgoing request, and this.model is the tapped
        // row it copies objtype, post_id and parent_id from.
        if (!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(activity) && model != null) {

            String comment = et_sendmessage.getText().toString();
            // The dialog stays up until comment() dismisses it when the presenter reports back.
            loadingDialog("发布中...");
            ActivityDataEntity model = new ActivityDataEntity();
            model.setAction(HttpAction.REPLY);
            model.setObjtype(this.model.getObjtype());
            model.setPost_id(this.model.getPost_id());
            model.setParent_id(this.model.getParent_id());
            model.setContent(comment);
            model.setActivity_img("");
            // The presenter builds the runnable, and the shared executor runs it. The result
            // arrives through comment(), not here.
            HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));

        }
    }

    /**
     * Focus has to move first so that the forced toggle opens the keyboard for et_sendmessage.
     */
    public void showKeyboard() {
        et_sendmessage.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls every bound field, so a late handler message fails inside its try block
        // instead of updating views.
        ButterKnife.unbind(this);
        if (newFragment == this)
            newFragment = null;
    }

    /**
     * On success it toasts, hides the input bar, empties the text and reopens the keyboard for the
     * next reply. On failure the typed text is kept, and the server message is shown; appending ""
     * turns a null message into the text "null".
     */
    @Override
    public void comment(BaseEntity model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isSuccess(model.getCode())) {

            AppToast.toastMsgCenter(TrunkApplication.ctx,"发布成功!").show();
            isFaceShow = true;
            FaceRelativeLayout.setVisibility(View.GONE);
            et_sendmessage.setText("");
            showKeyboard();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "").show();
        }
    }


    /**
     * Reads straight from the list it is given, with no copy, so changes to that list show up
     * after notifyDataSetChanged.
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
            // Treats a null list like an empty one, so an adapter built before any data arrives
            // shows no rows.
            if (null == arrayList || arrayList.size() == 0) {
                return 0;
            } else {
                return arrayList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids change whenever rows shift.
            return position;
        }

        /**
         * Reuses a recycled row and its tagged ViewHolder when one is given, and otherwise
         * inflates a new row. Each call rebinds every view, because a recycled row still shows the
         * previous entity.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyMessageEntity entity = arrayList.get(position);

            ViewHolder holder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.mymsg_support_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Appending "" passes the text "null" rather than a null reference when the entity has
            // no image.
            ImageLoader.getInstance().displayImage(entity.getFimg() + "", holder.author_pic, PhotoUtils.myPicImageOptions);

            long groupId = getUserTypeId(entity.getFgroupid());
            holder.iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + groupId));

            Spannable spannableString = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getFcontent()));

            holder.comment_repaly.setText(spannableString, TextView.BufferType.SPANNABLE);
            // The nickname and a fixed suffix are drawn in one color, and the replied text in
            // another. Html.fromHtml applies those two font colors.
            holder.comment_content.setText((Html.fromHtml(
                    "<font color='#313131'>" + entity.getFnickname() + "回复了您</font>" + "<font color='#34b8e9'>" + entity.getTcontent() + "</font>"
            )));

            holder.notice_time.setText(StringUtils.humanmizeTimeSeconds(entity.getDateline()));

            // A new listener is set on each bind, so it captures this row's entity rather than one
            // from the recycled view. It opens FanCenterActivity with the sender's uid under the
            // key "uid".
            holder.frame_userimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    int fid = entity.getFuid();
                    EasyLog.e("fid = " + fid);
                    bundle.putInt("uid", entity.getFuid());
                    Intent intent = new Intent(context, FanCenterActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views, looked up once when the row is inflated, so recycled rows skip
         * the searches.
         */
        class ViewHolder {
            CircleImageView author_pic;
            TextView comment_content;
            TextView comment_repaly;
            TextView notice_time;
            ImageView iv_usertype;
            View frame_userimg;

            public ViewHolder(View convertView) {
                author_pic = (CircleImageView) ButterKnife.findById(convertView, R.id.author_pic);
                comment_content = (TextView) ButterKnife.findById(convertView, R.id.comment_content);
                comment_repaly = (TextView) ButterKnife.findById(convertView, R.id.comment_repaly);
                notice_time = (TextView) ButterKnife.findById(convertView, R.id.notice_time);
                iv_usertype = (ImageView) ButterKnife.findById(convertView, R.id.iv_usertype);
                frame_userimg = ButterKnife.findById(convertView, R.id.frame_userimg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
    }


}
