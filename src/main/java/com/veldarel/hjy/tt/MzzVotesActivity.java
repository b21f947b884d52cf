/*
 * Shows one vote topic above its comment list. onCreate resolves the topic id from the intent,
 * adds a header to the pull-to-refresh list and requests the topic detail. The detail callback
 * fills the header and then calls loadComment, which fetches comment pages into the data list the
 * adapter shows. The header holds either selectable option rows (not yet voted) or result bars
 * (already voted). pageIndex is shared state: pull-down resets it to 1 and reloads the detail,
 * pull-up increments it, and failed or empty pages step it back. Tapping tv_votes posts the chosen
 * option, and a successful vote or comment restarts from page 1.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.GetMzzVotesDetailPresenter;
import com.app.http.service.presenter.PostVotePresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.CommentListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.MzzVotesAnswerEntity;
import com.veldarel.hjy.entitiy.MzzVotesEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;

public class MzzVotesActivity extends BaseActivity implements GetMzzVotesDetailPresenter.IGetMzzVotesDetailData,
		ActivityCommentListPresenter.ICommentListData, PullToRefreshBase.OnRefreshListener2, View.OnClickListener,
		PostVotePresenter.IPostVoteData {
	@Bind(R.id.action_list_view)
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	CommentListAdapter adapter;

	/**
	 * The initial value is always overwritten in onCreate; -1 means no usable topic, and
	 * loadHeadData then skips the request.
	 */
	private long id = 522;
	/**
	 * The option the user last tapped; onClick refuses to post a vote while it is null.
	 */
	private MzzVotesAnswerEntity currChooseAnswer = null;

	/**
	 * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged picks
	 * up the changes.
	 */
	ArrayList<ActionCommentEntity> data = new ArrayList<ActionCommentEntity>();
	ActivityCommentListPresenter activityCommentListPresenter;
	/**
	 * One-based comment page: page 1 replaces data, while higher pages append to it.
	 */
	int pageIndex = 1;

	SimpleDraweeView head_img;
	TextView tv_head_title;
	TextView tv_description;
	TextView tv_join_count;
	TextView tv_question;
	LinearLayout answers_layout;
	TextView tv_votes;
	TextView tv_comment_count;
	TextView tv_praise_count;
	TextView tv_time;

	/**
	 * Option text views in display order, so tvs.get(i) belongs to option i; sel() walks this
	 * list.
	 */
	private ArrayList<TextView> tvs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mzz_votes);
		// getLong returns the -1 default when the extra is absent or not stored as a long, which
		// sends control to the string fallback below.
		id = getIntent().getExtras().getLong("id", -1);
		// Binding must come before getRefreshableView, because pullToRefreshListView stays null
		// until the generated binder sets it.
		ButterKnife.bind(this);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new CommentListAdapter(this, data);
		listView.setAdapter(adapter);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);

		// id 也可能以字符串形式传入
		if (id == -1) {
			Bundle bun = getIntent().getExtras();
			EasyLog.e("BaseActivity", "========BUNDLE:"
					+ bun.toString());
			try {
				// parseLong throws on null or non-numeric text, so id stays -1 and loadHeadData
				// stops early.
				id = Long.parseLong(bun.getString("id"));
			} catch (Exception e) {
				e.printStackTrace();
				EasyLog.e("BaseActivity", "========Exception:"
						+ e.toString());
			}
		}

		// Runs after id is resolved, because addHead immediately calls loadHeadData with the
		// current id.
		addHead();
	}

	private void addHead() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.mzzvotes_head_layout, null);
		head_img = (SimpleDraweeView) ButterKnife.findById(headView,
				R.id.head_img);
		tv_head_title = (TextView) ButterKnife.findById(headView,
				R.id.tv_head_title);
		tv_join_count = (TextView) ButterKnife.findById(headView,
				R.id.tv_join_count);
		tv_description = (TextView) ButterKnife.findById(headView,
				R.id.tv_description);
		tv_question = (TextView) ButterKnife.findById(headView, R.id.tv_question);
		answers_layout = (LinearLayout) ButterKnife.findById(headView,
				R.id.answers_layout);
		tv_votes = (TextView) ButterKnife.findById(headView, R.id.tv_votes);
		tv_comment_count = (TextView) ButterKnife.findById(headView,
				R.id.tv_comment_count);
		tv_praise_count = (TextView) ButterKnife.findById(headView,
				R.id.tv_praise_count);
		tv_time = (TextView) ButterKnife.findById(headView, R.id.tv_time);


		// The activity itself handles tv_votes, and onClick dispatches on the view id.
		tv_votes.setOnClickListener(this);
		listView.addHeaderView(headView);

		loadHeadData();
	}

	private void loadHeadData() {
		// Every early return still calls onRefreshComplete so a pull-down gesture does not leave
		// the indicator spinning.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network)
					.show();
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		if (id == -1) {
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		loadingDialog(getResources().getString(R.string.data_loading_txt));
		// The presenter is created once and reused for every later refresh.
		if (getMzzVotesDetailPresenter == null)
			getMzzVotesDetailPresenter = new GetMzzVotesDetailPresenter(this);
		MzzVotesEntity model = new MzzVotesEntity();
		model.setAction(HttpAction.MZZ_VOTES_DETAIL);
		model.id = id;
		// The request runs on the shared executor, and the result comes back through
		// getMzzVotesDetailDataCallBack.
		HttpBuilder.executorService.execute(getMzzVotesDetailPresenter.getHttpRunnable(this,
				model));
	}

	@Override
	protected String getActivityName() {
		return "MzzVotesActivity";
	}

	@OnClick(R.id.first_button)
	public void back() {
		this.finish();
	}

	GetMzzVotesDetailPresenter getMzzVotesDetailPresenter;

	@Override
	public void getMzzVotesDetailDataCallBack(MzzVotesEntity model) {
		// Runs before the null check, so the dialog and the refresh indicator clear even on a
		// failed load.
		dialogDismiss();
		pullToRefreshListView.onRefreshComplete();
		if (model != null) {
			
			ImageUtils.frescoImageDisplay(head_img, model.img);

			tv_head_title.setText(StringUtils.formatString(model.title));
			tv_join_count.setText(StringUtils.formatString(model.join_count)
					+ "人已参与");
			// content is parsed as HTML, so tags in it render as styling rather than as literal
			// text.
			Spanned htmlString = Html.fromHtml(StringUtils
					.formatString(model.content));
			tv_description.setText(htmlString);
			tv_question.setText(StringUtils.formatString(model.vote_title));
			tv_comment_count.setText(StringUtils
					.formatString(model.comment_count) + "人评论");
			tv_praise_count.setText(StringUtils.formatString(model.praise_count)
					+ "人喜欢");
			tv_time.setText(StringUtils.formatString(model.dateline));
			final ArrayList<MzzVotesAnswerEntity> option = model.option;
			// Old rows are removed only when the new result has options; a null or empty option
			// list leaves earlier rows in place.
			if (option != null && option.size() > 0) {
				// 投票展示
				answers_layout.removeAllViews();
			}
			if (model.join_status == 0) {
				// 投票Status:0
				tv_votes.setText("投票");
				tv_votes.setTextColor(getResources().getColor(R.color.font_brown));
				tv_votes.setClickable(true);
				// A fresh list on each load, so the indexes in the row listeners match the current
				// option list.
				tvs = new ArrayList<TextView>();
				if (option != null)
				for (MzzVotesAnswerEntity item:option) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.mzzhead_radiobtn_layout, null);
					TextView tv = ButterKnife.findById(view, R.id.radio_btn);
					tv.setText(StringUtils.formatString(item.name));
					tvs.add(tv);
					answers_layout.addView(view);
				}

				// position is copied into a final local so each listener keeps its own index;
				// tapping row 2 sets currChooseAnswer to option.get(2) and selects only
				// tvs.get(2).
				for (int i=0;i<tvs.size();i++) {
					TextView tv = tvs.get(i);
					final int position = i;
					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							currChooseAnswer = option.get(position);
							sel(position);
						}
					});
				}
				
				
				// With no comments yet, one entry with id -1 is added so a row shows under the
				// header; the first non-empty page-1 result clears data and so removes it.
				if (data.size() == 0) {
					// 空评论占位
					ActionCommentEntity empityComment = new ActionCommentEntity();
					empityComment.setId(-1);
					data.add(empityComment);
					
					adapter.notifyDataSetChanged();
				}
				
				
				

			} else if (model.join_status == 1) {
				// 投票Status:1 历史数据
				tv_votes.setText("您已投票");
				tv_votes.setTextColor(getResources().getColor(R.color.font_gray_new));
				tv_votes.setClickable(false);
				if (option != null)
				for (MzzVotesAnswerEntity item:option) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.mzzhead_voted_layout, null);
					TextView tv_proname = ButterKnife.findById(view,
							R.id.tv_proname);
					TextView tv_piao = ButterKnife.findById(view, R.id.tv_piao);
					TextView tv_baifen = ButterKnife
							.findById(view, R.id.tv_baifen);
					tv_proname.setText(StringUtils.formatString(item.name));
					
					
					tv_piao.setText(StringUtils
							.formatString(item.vote_count) + "票");
					tv_baifen.setText(item.percent + "%");
					View total_width = ButterKnife.findById(view,
							R.id.total_width);
					View view_width = ButterKnife.findById(view, R.id.view_width);
					ViewGroup.LayoutParams lp = total_width.getLayoutParams();
					ViewGroup.LayoutParams lp_ = view_width.getLayoutParams();
					// Scales the track's layout width by percent, multiplying before dividing so
					// integer math keeps precision: a 300px track at 40 percent gives 300*40/100 =
					// 120.
					lp_.width = lp.width * item.percent / 100;
					// The bar takes the track's height.
					lp_.height = lp.height;
					view_width.setLayoutParams(lp_);
					if (item.joined == 0) {
						// 别人的选择
						view_width.setBackgroundColor(getResources().getColor(R.color.font_green));
					} else if (item.joined == 1) {
						// 我的选择
						view_width.setBackgroundColor(getResources().getColor(R.color.font_brown));
					}

					answers_layout.addView(view);
				}
			}
		}
		// Called whether or not model was null, so every detail response is followed by a comment
		// load.
		loadComment();
	}

	private void loadComment() {
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
            pullToRefreshListView.onRefreshComplete();
            // Undoes a pull-up increment so the same page is requested again next time; page 1
            // never drops below 1.
            if (pageIndex > 1)
                pageIndex--;
            return;
        }
        if (activityCommentListPresenter == null)
            activityCommentListPresenter = new ActivityCommentListPresenter(this);
        ActivityDataEntity model = new ActivityDataEntity();
        model.setAction(HttpAction.MZZ_GET_COMMENT);
        model.setObjtype(1);
        model.setPost_id(id);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(this, model));
    }

	/**
	 * Selects only the row at position and clears every other row, so a new tap moves the
	 * highlight instead of adding a second one.
	 */
	private void sel(int position) {
		for (int i=0;i<tvs.size();i++) {
			TextView tv = tvs.get(i);
			if (position == i) {
				tv.setSelected(true);
			} else {
				tv.setSelected(false);
			}
		}
		
	}

	@Override
	public void commentList(ArrayList<ActionCommentEntity> model) {
		pullToRefreshListView.onRefreshComplete();
        // A null or empty page leaves data unchanged, shows the no-more toast and steps a raised
        // pageIndex back.
        if (model != null && model.size() > 0) {
            // Page 1 clears first, so a refresh replaces the list rather than appending to it.
            if (pageIndex == 1)
                data.clear();
            data.addAll(model);
            adapter.notifyDataSetChanged();
        }else{
        	AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
        	if (pageIndex > 1)
        		pageIndex--;
        }
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		// Reset before loadHeadData, because that callback goes on to call loadComment for page 1.
		pageIndex = 1;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最新更新时间：" + (format.format(new Date())));
		loadHeadData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		// Incremented before the request; loadComment or commentList steps it back if the page
		// fails or comes back empty.
		pageIndex++;
		loadComment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_votes:
			if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						R.string.no_network).show();
				return;
			}
			// Blocks posting until an option row has been tapped.
			if (currChooseAnswer == null) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "小主，请先选择投票选项哦～").show();
				return;
			}
			if (postVotePresenter == null)
				postVotePresenter = new PostVotePresenter(this);
			MzzVotesEntity model = new MzzVotesEntity();
			model.setAction(HttpAction.VOTE);
			// The vote carries the chosen option's id, not the topic id.
			model.id = currChooseAnswer.id;
			HttpBuilder.executorService.execute(postVotePresenter.getHttpRunnable(this, model));
			break;
		}
	}

	PostVotePresenter postVotePresenter;

	@Override
	public void postVoteDataCallBack(BaseEntity model) {
		// The result toasts below show only when isGoLogin returns false.
		if(!SessionBuilder.getInstance(this).isGoLogin(this)){
			if(model == null){
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"服务器异常！").show();
			}else if(isSuccess(model.getCode())){
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"投票成功！").show();
				// On success the header reloads from page 1 so it can redraw from the server's new
				// join_status.
				pageIndex = 1;
				loadHeadData();
			}else{
				AppToast.toastMsgCenter(TrunkApplication.ctx,
						"投票失败！"+model.getMessage()).show();
			}
		}
	}
	

	@OnClick(R.id.ivComment)
	public void postComment() {
		// Builds a reply model addressed to the current topic id and hands it to the inherited
		// writeComment.
		ActivityDataEntity model = new ActivityDataEntity();
		model.setAction(HttpAction.REPLY);
		model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
		model.setPost_id(id);
		model.setParent_id(0);
		model.setActivity_img("");
		writeComment(model, true);
	}

	@Override
	public void comment(BaseEntity model) {
		super.comment(model);
		dialogDismiss();
		if (isSuccess(model.getCode())) {
			// The credit toast shows only when the award is positive.
			if (model.getCredit_() > 0) {
				new IntegralToast(this).show(model.getCredit_());
			}
			// After a successful post, the list reloads from page 1 so data is replaced with the
			// server's current first page.
			pageIndex = 1;
			loadComment();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage())
					.show();
		}
	}
}
