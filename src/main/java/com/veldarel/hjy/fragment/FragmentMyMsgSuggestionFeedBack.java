/*
 * Shows the user's feedback thread in a paged pull-to-refresh list and sends new feedback. getData
 * runs a FeedBackListPresenter request on HttpBuilder's executor; feedbacklist fills
 * suggestionDataEntity and posts code 18 or 19 to handler, which swaps in a new adapter or undoes
 * a page step. Sending goes through FeedBackPresenter, and feedback posts 34 on success, which
 * resets to page 1, clears the input and reloads. Offline sends are kept in localEntities with
 * flag -1 and placed ahead of the server entries on every page-1 load. The current page lives in
 * the static pageIndex.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.FeedBackListPresenter;
import com.app.http.service.presenter.FeedBackPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.SuggestionFeedBackAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.FeedBackEntity;
import com.veldarel.hjy.entitiy.SuggestionFeedBackDataEntity;
import com.veldarel.hjy.tt.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Receives results from two presenters through the interface callbacks feedback and feedbacklist;
 * adapter and list-view changes after a load are routed through handler rather than made in the
 * callback.
 */
public class FragmentMyMsgSuggestionFeedBack extends BaseFragment implements FeedBackPresenter.IFeedBackView,FeedBackListPresenter.IFeedBackListView{

    @Bind(R.id.head_view)
    View head_view;

    @Bind(R.id.et_sendmessage)
    EditText et_sendmessage;
    @Bind(R.id.btn_send)
    View btn_send;
     @Bind(R.id.suggestionDataListView)
     PullToRefreshListView suggestionDataListView;
    SuggestionFeedBackAdapter mAdapter;
    /**
     * Shared instance returned by getFragmentInstance; onDestroy clears it only when it still
     * points at the destroyed fragment.
     */
    public static FragmentMyMsgSuggestionFeedBack newFragment;
    Activity activity;
    /**
     * Static, so every instance shares one page counter; it holds the page of the most recent list
     * request, starting at 1.
     */
    public static int pageIndex=1;
    /**
     * Backing list of the adapter; refreshes replace it with a new object, which is why each reset
     * also builds a new adapter over the new reference.
     */
    ArrayList<SuggestionFeedBackDataEntity> suggestionDataEntity = new ArrayList<>();
    ListView realListView;
    FeedBackPresenter feedBackPresenter;
	FeedBackListPresenter feedBackListPresenter;
	SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");





	/**
	 * The name argument is stored only when the shared instance is first built; later calls return
	 * the existing fragment with its original arguments.
	 */
	public static FragmentMyMsgSuggestionFeedBack getFragmentInstance(String name) {
        if (newFragment == null) {
            newFragment = new FragmentMyMsgSuggestionFeedBack();
            Bundle b = new Bundle();
            b.putString("name", name);
            newFragment.setArguments(b);
        }
        return newFragment;
    }




    /**
     * Returns the shared instance, not a fresh fragment.
     */
    public static FragmentMyMsgSuggestionFeedBack newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    protected String getFragmentName() {
        return "FragmentMyMsgSuggestionFeedBack";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        feedBackPresenter = new FeedBackPresenter(this);
	    feedBackListPresenter = new FeedBackListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // bind must run right after inflation, before head_view and the list are touched below.
	    View view = inflater.inflate(R.layout.suggest_feed_back_v2,null);
	    ButterKnife.bind(this,view);
	    head_view.setVisibility(View.GONE);
	    realListView = suggestionDataListView.getRefreshableView();
        // The header is added before setAdapter; older Android versions reject addHeaderView after
        // an adapter is set, and it shifts row positions by one.
        realListView.addHeaderView(headView());
	    mAdapter = new SuggestionFeedBackAdapter(suggestionDataEntity,activity);
	    realListView.setAdapter(mAdapter);
	    // BOTH enables pull-down (reload page 1) and pull-up (next page).
	    suggestionDataListView.setMode(PullToRefreshBase.Mode.BOTH);
	    suggestionDataListView.setOnRefreshListener(new PullToRefreshBase
			    .OnRefreshListener2<ListView>() {

		    @Override
		    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			    String label = format.format(new Date());
			    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
			    // Pull-down empties the shown list and installs a fresh adapter before requesting
			    // page 1, so rows disappear until the reply arrives.
			    pageIndex = 1;
			    if (suggestionDataEntity != null) {
				    suggestionDataEntity.clear();
				    mAdapter.notifyDataSetChanged();
			    }
			    suggestionDataEntity = new ArrayList<>();
			    mAdapter = new SuggestionFeedBackAdapter(suggestionDataEntity, activity);
			    realListView.setAdapter(mAdapter);
			    getData(pageIndex);
		    }

		    @Override
		    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			    // The page number is incremented before the request; an empty page steps it back.
			    pageIndex++;
			    getData(pageIndex);
		    }
	    });
	    // Each time the view is created the list restarts at page 1.
	    pageIndex = 1;
	    getData(pageIndex);
	    return view;
    }


	/**
	 * The parameter shadows the static pageIndex; the result arrives later through feedbacklist.
	 */
	public void getData(int pageIndex){
		FeedBackEntity entity = new FeedBackEntity();
		entity.setAction(HttpAction.FEED_BACK_LIST);
		entity.setPage(pageIndex);
		HttpBuilder.executorService.execute(feedBackListPresenter.getHttpRunnable(TrunkApplication.ctx, entity));
	}


	// 18: list loaded, 19: no more data, 34: feedback sent
	Handler handler = new Handler(){
		// Every message first ends the refresh animation. For 19, the pull-up increment is undone:
		// at page 3, pulling up requests 4, an empty reply toasts and returns to 3; an empty page
		// 1 changes nothing.
		@Override
		public void dispatchMessage(Message msg) {
			if (suggestionDataListView!=null) {
				suggestionDataListView.onRefreshComplete();
			}
			if(msg.what == 19&&pageIndex>1){
				AppToast.toastMsgCenter(TrunkApplication.ctx,"暂无更多内容!").show();
				pageIndex--;
			}
			if(msg.what == 18){
				// A new adapter over the current list reference is needed because refreshes may
				// have replaced the list the old adapter held.
				mAdapter = new SuggestionFeedBackAdapter(suggestionDataEntity,activity);
				realListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
			if(msg.what == 34){
				// After a successful send the thread restarts at page 1, with the input cleared,
				// so the new entry appears from the server.
				pageIndex = 1;
				if (suggestionDataEntity!=null) {
					suggestionDataEntity.clear();
				}
				suggestionDataEntity = new ArrayList<>();
				mAdapter = new SuggestionFeedBackAdapter(suggestionDataEntity, activity);
				realListView.setAdapter(mAdapter);
				AppToast.toastMsgCenter(TrunkApplication.ctx, "反馈成功").show();
				if (et_sendmessage != null) {
					et_sendmessage.setText("");
				}
				getData(pageIndex);
			}


		}
	};
	/**
	 * Blank text only toasts. Offline, the text becomes a local entry stamped with the current
	 * time, added both to localEntities, so it survives reloads, and to the shown list. Online, a
	 * loading dialog opens and ADD_FEEDBACK runs on the executor.
	 */
	@OnClick(R.id.btn_send)
	public void btn_send(){
		if (StringUtils.isBlank(et_sendmessage.getText().toString())){
			AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入反馈内容!").show();
		}else{
			if (!isNetworkConnected(TrunkApplication.ctx)){
				SuggestionFeedBackDataEntity entity = new SuggestionFeedBackDataEntity();
				entity.setIsNetWork(-1);
				entity.setContent(et_sendmessage.getText().toString());
				entity.setDateline(SuggestionFeedBackAdapter.formatAll.format(new Date()));
				localEntities.add(entity);
				suggestionDataEntity.add(entity);
				// Guards the case where no adapter exists yet, so notifyDataSetChanged has a
				// target.
				if (mAdapter == null) {
					mAdapter = new SuggestionFeedBackAdapter(suggestionDataEntity, activity);
					realListView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();

				AppToast.toastMsgCenter(TrunkApplication.ctx, TrunkApplication.ctx.getResources().getString(R.string.network_connect_error)).show();
			}else {
				// The dialog is closed in feedback() through loadingDialog.
				loadingDialog("发布中...");
				FeedBackEntity entity = new FeedBackEntity();
				entity.setAction(HttpAction.ADD_FEEDBACK);
				entity.setContent(et_sendmessage.getText().toString());
				HttpBuilder.executorService.execute(feedBackPresenter.getHttpRunnable(TrunkApplication.ctx, entity));
			}
		}
	}

     private  View headView() {
         return LayoutInflater.from(activity).inflate(R.layout.suggestion_listview_head, null);
     }


     /**
      * Entries written while offline; each page-1 load in feedbacklist puts them ahead of the
      * server entries, and nothing in this class removes them.
      */
     ArrayList<SuggestionFeedBackDataEntity> localEntities = new ArrayList<>();


	@Override
	public void feedback(BaseEntity model) {
		// Cleared to null after dismissing so a second callback does not dismiss it again.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (isSuccess(model.getCode())) {
			Message msg = new Message();
			msg.what = 34;
			handler.sendMessage(msg);
		}else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "反馈失败").show();
		}
	}

	@Override
	public void feedbacklist(ArrayList<SuggestionFeedBackDataEntity> model) {
		// Logs 0 for a null result rather than failing on it.
		EasyLog.e("size == "+(model == null ? 0 : model.size()));
		// A null or empty result becomes 19. Page 1 rebuilds the list as local entries followed
		// by that page; a later page is added below the pages already shown.
		if(model !=null && model.size() > 0){
			// Reads the static pageIndex at callback time: page 1 rebuilds from localEntities, and
			// any later page is appended after earlier pages.
			if (pageIndex == 1) {
				suggestionDataEntity.clear();
				suggestionDataEntity.addAll(localEntities);
			}
			suggestionDataEntity.addAll(model);
			Message msg = new Message();
			msg.what = 18;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 19;
			handler.sendMessage(msg);

		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared instance only if it is this one, so a newer instance is not dropped;
		// unbind then nulls the bound view fields.
		if (newFragment == this) {
			newFragment = null;
		}
		ButterKnife.unbind(this);
	}


	/**
	 * False when the context is null or there is no active network; otherwise reports whether the
	 * active network is available.
	 */
	public boolean isNetworkConnected(Context context) {

		if (context != null) {

			ConnectivityManager mConnectivityManager = (ConnectivityManager) context

					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null) {

				return mNetworkInfo.isAvailable();

			}

		}

		return false;

	}

}
