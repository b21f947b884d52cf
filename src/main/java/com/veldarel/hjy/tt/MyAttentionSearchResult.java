/*
 * Runs a keyword search over the list fetched with action GET_ATTENTION_LIST for the session uid.
 * onCreate hides the results and opens a top-anchored search dialog. Submitting a keyword builds
 * an AttentionEntity request and runs it on HttpBuilder.executorService. The presenter answers
 * through attention(), which appends results to attentionEntities and posts a message to handler.
 * The handler then shows the list and either rebuilds FanAdapter over all accumulated results or
 * shows a toast. page and attentionEntities are shared by the dialog, the pull callbacks and that
 * callback, and tapping a row opens FanCenterActivity for that entry's fid.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.AttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.FanAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;

public class MyAttentionSearchResult extends BaseActivity implements AttentionPresenter.IAttention {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_searchresult);
        // Binding has to come before the lines below, because backBtn, data_listview and
        // loading_gif stay null until it runs.
        ButterKnife.bind(this);
        // The presenter is created before search_layout because the dialog's submit listeners call
        // attentionPresenter.
        attentionPresenter = new AttentionPresenter(this);
        // The list and the loading indicator both start hidden, and the handler makes the list
        // visible once the first response arrives.
        data_listview.setVisibility(View.GONE);
        loading_gif.setVisibility(View.GONE);
        // While the mode is DISABLED, neither pull callback registered below fires until some code
        // changes the mode.
        data_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        // search_layout shows its dialog at once, so the screen opens directly into keyword entry.
        search_layout();
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                // Pull-down restarts paging: page goes back to 1 and the accumulated results are
                // cleared, so the reply replaces the list instead of extending it.
                page = 1;
                attentionEntities.clear();
                AttentionEntity attentionEntity = new AttentionEntity();
                attentionEntity.setAction(HttpAction.GET_ATTENTION_LIST);
                attentionEntity.setType(1);
                attentionEntity.setKeyword("" + query.getText().toString());
                attentionEntity.setPage(1);
                attentionEntity.setUid(SessionBuilder.getUid());
                HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, attentionEntity));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                AttentionEntity attentionEntity = new AttentionEntity();
                attentionEntity.setAction(HttpAction.GET_ATTENTION_LIST);
                attentionEntity.setType(1);
                attentionEntity.setKeyword("" + query.getText().toString());
                // Post-increment sends the current page and then advances it: with page at 2, the
                // request asks for page 2 and page becomes 3.
                attentionEntity.setPage(page++);
                attentionEntity.setUid(SessionBuilder.getUid());
                attentionPresenter.attention(TrunkApplication.ctx, attentionEntity);
                HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, attentionEntity));
            }
        });
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position = " + position);
                Bundle bundle = new Bundle();
                // The click position is taken as one past the entity's index, so position 1 reads
                // attentionEntities[0]. Its fid is passed on under the key "uid".
                bundle.putInt("uid",attentionEntities.get(position - 1).getFid());
                gotoActivity(FanCenterActivity.class,bundle);
            }
        });
    }
    @OnClick(R.id.backBtn)
    public void backBtn(){
            finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The dialog window uses this transparent drawable as its background, so only the inflated
     * layout's own background shows.
     */
    ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
    ImageButton search_clear;
    View search_finish;
    View search_cancel;
    EditText query;
    View searchView;

    /**
     * Inflates search_dialog, wires its controls and shows it as a dialog. Any exception during
     * setup is printed and swallowed, and if it happens before show() the dialog never appears.
     */
    public void search_layout() {
        try {
            searchView = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
            query = (EditText) ButterKnife.findById(searchView, R.id.query);
            search_clear = (ImageButton) ButterKnife.findById(searchView, R.id.search_clear);
            search_finish = ButterKnife.findById(searchView, R.id.search_finish);
            search_cancel = ButterKnife.findById(searchView, R.id.search_cancel);

            searchDialog = new Dialog(this);
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            searchDialog.setContentView(searchView);
            Window regionWindow = searchDialog.getWindow();
            // The dialog sits at the top of the screen, fills the full width and is only as tall
            // as its content, with the soft keyboard forced visible.
            regionWindow.setGravity(Gravity.TOP);
            regionWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            regionWindow
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            regionWindow.setWindowAnimations(R.style.search_view_animation);
            regionWindow.setBackgroundDrawable(dw);
            // With both kinds of cancelling turned off, the dialog closes only through the cancel
            // button, an editor action or the finish button.
            searchDialog.setCanceledOnTouchOutside(false);
            searchDialog.setCancelable(false);
            search_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the search leaves the whole screen, not just the dialog.
                    searchDialog.dismiss();
                    finish();
                }
            });
            search_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search_cancel.setVisibility(View.VISIBLE);
                    search_finish.setVisibility(View.GONE);
                    search_clear.setVisibility(View.GONE);
                    // Setting the text to empty also fires the TextWatcher's empty branch, which
                    // applies the same button visibility again.
                    query.setText("");
                }
            });
            query.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any text swaps the cancel button for the finish and clear buttons; an empty
                    // field switches them back.
                    if (!TextUtils.isEmpty(s)) {
                        search_cancel.setVisibility(View.GONE);
                        search_finish.setVisibility(View.VISIBLE);
                        search_clear.setVisibility(View.VISIBLE);
                    } else {
                        search_cancel.setVisibility(View.VISIBLE);
                        search_finish.setVisibility(View.GONE);
                        search_clear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every editor action closes the dialog. An empty query finishes the activity
                    // instead of sending a request.
                    searchDialog.dismiss();
                    if(TextUtils.isEmpty(query.getText().toString())){
                        finish();
                    }else{
                        loading_gif.setVisibility(View.VISIBLE);
                        AttentionEntity attentionEntity = new AttentionEntity();
                        attentionEntity.setAction(HttpAction.GET_ATTENTION_LIST);
                        attentionEntity.setType(1);
                        // Prefixing "" turns the text into a plain String for the keyword.
                        attentionEntity.setKeyword("" + query.getText().toString());
                        // This uses the current page, which stays 1 unless a pull-up has advanced
                        // it.
                        attentionEntity.setPage(page);
                        attentionEntity.setUid(SessionBuilder.getUid());
                        HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, attentionEntity));
                    }


                    return true;
                }
            });
            search_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The watcher shows this button only while the query has text, so this sends
                    // the same request as the editor-action path with a keyword present.
                    searchDialog.dismiss();
                    loading_gif.setVisibility(View.VISIBLE);
                    AttentionEntity attentionEntity = new AttentionEntity();
                    attentionEntity.setAction(HttpAction.GET_ATTENTION_LIST);
                    attentionEntity.setType(1);
                    attentionEntity.setKeyword("" + query.getText().toString());
                    attentionEntity.setPage(page);
                    attentionEntity.setUid(SessionBuilder.getUid());
                    HttpBuilder.executorService.execute(attentionPresenter.getHttpRunnable(TrunkApplication.ctx, attentionEntity));
                }
            });
            searchDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Dialog searchDialog;

    @Override
    protected String getActivityName() {
        return "MyAttention";
    }

    @Bind(R.id.backBtn)
    ImageView backBtn;

    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;

    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    FanAdapter attentionSearchResultAdapter;
    ArrayList<AttentionEntity> attentionEntities = new ArrayList<>(10);
    AttentionPresenter attentionPresenter;

    @Override
    public void attention(ArrayList<AttentionEntity> modelList) {
        // A null or empty list counts as nothing found, and no results are appended.
        if (modelList != null && modelList.size() > 0) {
            Message msg = new Message();
            msg.what = 0x109;
            handler.sendMessage(msg);
            attentionEntities.addAll(modelList);
        } else {
            Message msg = new Message();
            msg.what = 0x110;
            handler.sendMessage(msg);
        }
    }

    // 0x109: results received, 0x110: nothing found
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // After onDestroy, unbind has set data_listview to null, so responses that arrive late
            // are dropped.
            if (data_listview == null) {
                return;
            }
            // Whatever the outcome, any running pull animation is ended and the list is revealed.
            data_listview.onRefreshComplete();
            data_listview.setVisibility(View.VISIBLE);
            loading_gif.setVisibility(View.GONE);
            if (msg.what == 0x109) {
                // A new adapter is built over the shared list each time, so it shows every page
                // gathered so far.
                attentionSearchResultAdapter = new FanAdapter(attentionEntities, MyAttentionSearchResult.this);
                data_listview.setAdapter(attentionSearchResultAdapter);
                attentionSearchResultAdapter.notifyDataSetChanged();
            } else if (msg.what == 0x110) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "没有搜索到相关结果").show();
                loading_gif.setVisibility(View.GONE);
            }
        }

    };
    /**
     * page is the page number sent by the dialog submit paths. Pull-down resets it to 1 and
     * pull-up advances it.
     */
    int page = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, and the handler's null check relies on that.
        ButterKnife.unbind(this);
    }
}
