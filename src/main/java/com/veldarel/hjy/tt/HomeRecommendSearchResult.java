/*
 * Runs a keyword search and lists the results in a pull-to-refresh list. onCreate opens a search
 * dialog at the top of the screen, and submitting a non-empty query sends a request through the
 * presenter on HttpBuilder.executorService. The presenter hands each result page to attention,
 * which posts a message to the handler; the handler appends the page to attentionEntities,
 * rebuilds the adapter and ends the refresh. Pull-down and onResume clear the list and fetch page
 * 1 again, pull-up fetches the next page, and tapping a row opens FanCenterActivity for that
 * entry.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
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
import com.app.http.service.presenter.HomeRecommendAttentionPresenter;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.adapter.HomeRecommendUserAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AttentionEntity;

import java.util.ArrayList;


public class HomeRecommendSearchResult extends BaseActivity implements HomeRecommendAttentionPresenter.IAttention {


    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.data_listview)
    PullToRefreshListView data_listview;
    @Bind(R.id.loading_gif)
    GifMovieView loading_gif;
    /**
     * Rebuilt by the handler for each page that arrives, so it stays null until the first
     * non-empty result.
     */
    HomeRecommendUserAdapter homeRecommendAttentionAdapter;
    /**
     * Created in onCreate with this activity as its IAttention callback, so results come back
     * through attention.
     */
    HomeRecommendAttentionPresenter homeRecommendAttentionPresenter;

    /**
     * Cleared and filled on the main thread only, where the adapter reads it: pull-down and
     * onResume clear it, the handler appends each page.
     */
    ArrayList<AttentionEntity> attentionEntities = new ArrayList(10);

    /**
     * Every message ends the refresh, shows the list and hides the loading gif. 265 is sent when
     * results arrived, 272 when the result was null or empty. A message that arrives after
     * onDestroy has unbound the views is dropped.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if (data_listview == null) {
                return;
            }
            data_listview.onRefreshComplete();
            data_listview.setVisibility(View.VISIBLE);
            loading_gif.setVisibility(View.GONE);
            if (msg.what == 265) {
                attentionEntities.addAll((ArrayList<AttentionEntity>) msg.obj);
                // A new adapter over the same list is made for each page and set on the list view,
                // replacing the previous one.
                homeRecommendAttentionAdapter = new HomeRecommendUserAdapter(attentionEntities, HomeRecommendSearchResult.this);
                data_listview.setAdapter(homeRecommendAttentionAdapter);
                homeRecommendAttentionAdapter.notifyDataSetChanged();
            } else if (msg.what == 272) {
                loading_gif.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Page number sent with each request. Pull-down and onResume reset it to 1 inside their
     * runnables, pull-up raises it before sending, and attention lowers it again when a raised
     * page comes back empty. For example, if page 3 comes back empty, page goes back to 2, so the
     * next pull-up asks for page 3 again. The editor action sends whatever value page holds at
     * that moment.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recommend_searchresult);
        ButterKnife.bind(this);
        homeRecommendAttentionPresenter = new HomeRecommendAttentionPresenter(this);
        // Both stay hidden until a search is submitted; the handler shows the list once any reply
        // arrives.
        data_listview.setVisibility(View.GONE);
        loading_gif.setVisibility(View.GONE);
        // BOTH enables pulling down and pulling up, which the OnRefreshListener2 below handles in
        // two separate callbacks.
        data_listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The dialog is built and shown here; every request runnable later reads its query box for
        // the keyword.
        search_layout();
        data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                // The list is cleared on the main thread before the request goes out, and the
                // adapter is notified at once so the rows disappear right away.
                attentionEntities.clear();
                if (homeRecommendAttentionAdapter != null) {
                    homeRecommendAttentionAdapter.notifyDataSetChanged();
                }
                HttpBuilder.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // page is reset on the worker thread, just before the page-1 request is
                        // built.
                        page = 1;
                        AttentionEntity attentionEntity = new AttentionEntity();
                        attentionEntity.setAction(HttpAction.HOME_SEARCH);
                        attentionEntity.setType(1);
                        // The keyword is read from the dialog's query box each time, so a refresh
                        // repeats the last typed search.
                        attentionEntity.setKeyword(query.getText().toString() + "");
                        attentionEntity.setPage(1);
                        attentionEntity.setUid(SessionBuilder.getUid());
                        homeRecommendAttentionPresenter.attention(TrunkApplication.ctx, attentionEntity);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loading_gif.setVisibility(View.VISIBLE);
                HttpBuilder.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request is built; for example, after page 1 has
                        // loaded, the first pull-up asks for page 2.
                        page++;
                        AttentionEntity attentionEntity = new AttentionEntity();
                        attentionEntity.setAction(HttpAction.HOME_SEARCH);
                        attentionEntity.setType(1);
                        attentionEntity.setKeyword(query.getText().toString() + "");
                        attentionEntity.setPage(page);
                        attentionEntity.setUid(SessionBuilder.getUid());
                        homeRecommendAttentionPresenter.attention(TrunkApplication.ctx, attentionEntity);
                    }
                });
            }
        });
        data_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EasyLog.e("position = " + position);
                Bundle bundle = new Bundle();
                // position is one ahead of the list index: the row at position 1 reads
                // attentionEntities element 0.
                int uid = attentionEntities.get(position - 1).getFid();
                EasyLog.e("fid = " + uid);
                bundle.putInt("uid", attentionEntities.get(position - 1).getFid());
                // The fid of the tapped entry is passed to FanCenterActivity under the key uid.
                gotoActivity(FanCenterActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this activity drops the loaded pages and fetches page 1 again with the
        // current keyword.
        attentionEntities.clear();
        if (homeRecommendAttentionAdapter != null) {
            homeRecommendAttentionAdapter.notifyDataSetChanged();
        }
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                page = 1;
                AttentionEntity attentionEntity = new AttentionEntity();
                attentionEntity.setAction(HttpAction.HOME_SEARCH);
                attentionEntity.setType(1);
                attentionEntity.setKeyword(query.getText().toString() + "");
                attentionEntity.setPage(1);
                attentionEntity.setUid(SessionBuilder.getUid());
                homeRecommendAttentionPresenter.attention(TrunkApplication.ctx, attentionEntity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    View searchView;
    EditText query;
    ImageButton search_clear;
    View search_cancel;
    Dialog searchDialog;
    /**
     * A fully transparent drawable, used as the dialog window background.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);

    public void search_layout() {
        try {
            // Inflated without a parent, then set as the dialog's entire content.
            searchView = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
            query = (EditText) ButterKnife.findById(searchView, R.id.query);
            search_clear = (ImageButton) ButterKnife.findById(searchView, R.id.search_clear);
            search_cancel = ButterKnife.findById(searchView, R.id.search_cancel);
            searchDialog = new Dialog(this);
            // FEATURE_NO_TITLE has to be requested before setContentView.
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            searchDialog.setContentView(searchView);
            Window regionWindow = searchDialog.getWindow();
            regionWindow.setGravity(Gravity.TOP);
            // Full width, height of the content.
            regionWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The keyboard opens with the dialog.
            regionWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            regionWindow.setWindowAnimations(R.style.search_view_animation);
            // The transparent background takes the place of the default dialog frame, so only the
            // inflated layout is visible.
            regionWindow.setBackgroundDrawable(dw);
            // With both of these set to false, touching outside the dialog or pressing back does
            // not close it; only search_cancel or an editor action does.
            searchDialog.setCanceledOnTouchOutside(false);
            searchDialog.setCancelable(false);
            search_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling dismisses the dialog and also finishes the activity.
                    searchDialog.dismiss();
                    finish();
                }
            });
            search_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query.setText("");
                }
            });
            // search_clear is visible only while the query holds text.
            query.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        search_clear.setVisibility(View.VISIBLE);
                    } else {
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
                    // Any editor action closes the dialog first, before the query is checked.
                    searchDialog.dismiss();
                    if (TextUtils.isEmpty(query.getText().toString())) {
                        //搜索条件为空则关闭
                        finish();
                    } else {
                        // The gif shows while the request runs; the handler hides it when the
                        // reply arrives.
                        loading_gif.setVisibility(View.VISIBLE);
                        HttpBuilder.executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                AttentionEntity attentionEntity = new AttentionEntity();
                                attentionEntity.setAction(HttpAction.HOME_SEARCH);
                                attentionEntity.setType(1);
                                attentionEntity.setKeyword(query.getText().toString() + "");
                                // Sends the current value of page, which onResume and the refresh
                                // callbacks set.
                                attentionEntity.setPage(page);
                                attentionEntity.setUid(SessionBuilder.getUid());
                                homeRecommendAttentionPresenter.attention(TrunkApplication.ctx, attentionEntity);
                            }
                        });
                    }
                    // Returning true marks the editor action as handled.
                    return true;
                }
            });
            searchDialog.show();

        } catch (Exception e) {
            // A failure while building the dialog is only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityName() {
        return HomeRecommendSearchResult.class.getSimpleName();
    }

    /**
     * Called by the presenter, on its executor thread, with each result page. Non-empty pages go
     * to the handler, which appends them to the list; null or empty ones leave it unchanged, step
     * a raised page back and reset the loading state.
     */
    @Override
    public void attention(ArrayList<AttentionEntity> attentionLit) {
        if (attentionLit != null && attentionLit.size() > 0) {
            // Each reply gets a new Message; the handler was created with the activity on the main
            // thread and runs it there.
            android.os.Message msg = new android.os.Message();
            msg.what = 265;
            msg.obj = attentionLit;
            handler.sendMessage(msg);
        } else {
            // page is lowered only when above 1, so it never drops below its starting value of 1.
            if (page > 1) {
                page--;
            }
            android.os.Message msg = new android.os.Message();
            msg.what = 272;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, data_listview is null, and the handler checks for that before it touches any
        // view.
        ButterKnife.unbind(this);
    }
}
