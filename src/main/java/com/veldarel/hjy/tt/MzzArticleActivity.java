/*
 * Shows one article as a list header (title, tags, HTML body, product strip, counts) above a paged
 * comment list, and handles commenting, replying, liking and sharing. onCreate reads the article
 * id, binds views, adds the header and requests details. The details callback stores the article,
 * requests comment page pageIndex and fills the header. Pull-down resets pageIndex to 1 and
 * reloads everything, while pull-up fetches the next page. Text from the reply popup is parsed
 * into currPositio/currPositio_ and posted. The comment() callback then inserts the reply locally
 * or reloads page 1.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.TimeUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.MzzArticleDetailsPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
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
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.MzzArticleDetails;
import com.veldarel.hjy.entitiy.MzzArticleDetailsTags;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.listener.OnEditDescriptionListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MzzArticleActivity extends BaseActivity
		implements MzzArticleDetailsPresenter.IMzzArticleDetailsData, ActivityCommentListPresenter.ICommentListData,
		PullToRefreshBase.OnRefreshListener2, ActivityPostCommentPresenter.ICommentData, DoPraisePresenter.IPraise,
		Pm9AddCreditPresenter.IPm9AddCreditView {

	/**
	 * These fields are assigned directly by the generated ViewBinder, so they stay
	 * package-visible.
	 */
	@Bind(R.id.action_list_view)
	PullToRefreshListView pullToRefreshListView;
	/**
	 * The inner ListView of pullToRefreshListView. The article header is added to it as a header
	 * view.
	 */
	ListView listView;
	@Bind(R.id.master_pic)
	SimpleDraweeView master_pic;
	@Bind(R.id.xgtj_iv_usertype)
	ImageView xgtj_iv_usertype;
	@Bind(R.id.tv_praise_count)
	TextView tv_praise_count;
	@Bind(R.id.ivSupport)
	ImageView ivSupport;
	/**
	 * Found in the inflated header by addHead, not by ButterKnife.
	 */
	SimpleDraweeView head_img;
	private Activity activity;
	/**
	 * A value of -1 means no usable article id; loadArticleDetails then shows an error toast
	 * instead of requesting.
	 */
	long id = -1;
	MzzArticleDetailsPresenter mzzArticleDetailsPresenter = new MzzArticleDetailsPresenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The id is first read as a long extra. If that extra is missing or stored under another
		// type, getLong gives -1 and the string extra "id" is parsed instead, e.g. "42" becomes
		// 42. If parsing fails, id stays -1.
		id = this.getIntent().getExtras().getLong("id", -1);
		if (id == -1) {
			Bundle bun = this.getIntent().getExtras();
			EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
			try {
				id = Long.parseLong(bun.getString("id"));
			} catch (Exception e) {
				e.printStackTrace();
				EasyLog.e("BaseActivity", "========Exception:" + e.toString());
			}

		}
		// Must be set before addHead and before the adapter inflates placeholder rows, since both
		// use it.
		layoutInflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_mzz_article);
		ButterKnife.bind(this);
		// Only valid after ButterKnife.bind, because pullToRefreshListView is null until then.
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new CommentListAdapter(this, data);
		pullToRefreshListView.setAdapter(adapter);
		// BOTH enables the pull-down and pull-up callbacks below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);

		// The header views must exist before mzzArticleDetailsEntity arrives, since that callback
		// writes into them.
		addHead();
		adapter.notifyDataSetChanged();
		loadArticleDetails();
	}

	/**
	 * Sends the details request on the shared executor. The result comes back through
	 * mzzArticleDetailsEntity, which then starts the comment load.
	 */
	private void loadArticleDetails() {
		if (id == -1) {

			AppToast.toastMsgCenter(TrunkApplication.ctx, "获取详情失败").show();
		} else {
			MzzArticleDetails model = new MzzArticleDetails();
			model.setAction(HttpAction.ARTICLE_DETAILS);
			model.id = id;
			HttpBuilder.executorService.execute(mzzArticleDetailsPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		}
	}

	/**
	 * 美妆圈帖子 详细 信息 返回
	 */
	private MzzArticleDetails entity;
	@Override
	public void mzzArticleDetailsEntity(MzzArticleDetails model) {
		// Any exception here stops the rest of the header and is logged. Views after the failing line
		// keep their previous content.
		try {

			// Kept for doPraise, which skips when it is null, and for share, which reads its
			// title, content and image.
			this.entity = model;
			// Requests the current pageIndex asynchronously. After a pull-down this is page 1, so
			// the list is replaced when the results arrive.
			loadComment();
			// An empty list gets a placeholder row with id -1, which the adapter draws as
			// empty_view. It is removed when a non-empty page 1 arrives, because commentList
			// clears data on page 1.
			if (data.isEmpty()) {
				ActionCommentEntity entity = new ActionCommentEntity();
				entity.setId(-1);
				data.add(entity);
			}
			adapter.notifyDataSetChanged();
			// The header shows "N people commented / liked"; the bottom bar count below uses the
			// "(N)" form.
			tv_comment_count_.setText(StringUtils.formatString(model.comment_count)+"人评论");
			tv_praise_count_.setText(StringUtils.formatString(model.praise_count)+"人喜欢");
			ImageUtils.frescoImageDisplay(master_pic, model.headimg);
			
			try {
				xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync(
						"drawable://" + BaseFragment.getUserTypeId(model.groupid)));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An ispraise of "0" means not liked. Any other value marks both the like icon and its
			// count as selected.
			ivSupport.setSelected(model.ispraise.equals("0") ? false:true);
			tv_praise_count.setSelected(model.ispraise.equals("0") ? false:true);
			tv_praise_count.setText("(" + model.praise_count + ")");
			ImageUtils.frescoImageDisplay(head_img, model.img_path);
			// Tag names are joined with no separator, e.g. "A" and "B" give "AB".
			StringBuffer tags = new StringBuffer("");
			for (MzzArticleDetailsTags tag : model.tags) {
				tags.append(tag.name);
			}
			tag_container.setText(tags.toString());
			tv_head_title.setText(model.title);
			// Carriage returns and line feeds are removed, and the text is encoded as UTF-8 and
			// decoded back with the default charset. It is then loaded as HTML with no base URL.
			article_content.loadDataWithBaseURL(null, new String(StringUtils.formatString(model.content).replaceAll("\r", "").replaceAll("\n", "").getBytes("UTF-8")),
					"text/html", "utf-8", null);
			int count = 0;
			// rebuilt on every refresh, so drop the previous product views first
			gallery_img_layout.removeAllViews();
			// count is the 1-based index of the product. Every product except the last gets 20px
			// right padding; with 3 products, the first two are padded.
			for (final MzzArticleDetails.Product product:  model.products) {
				View view = layoutInflater.inflate(R.layout.mzz_article_product_item, null);
				SimpleDraweeView imageview = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
				TextView action_index = (TextView) ButterKnife.findById(view, R.id.action_index);

				count++;
				if (model.products.size() != count) {
					view.setPadding(0, 0, 20, 0);
				}
				action_index.setText(StringUtils.formatFloat(product.name));
				ImageUtils.frescoImageDisplay(imageview, product.thumbs);
				gallery_img_layout.addView(view);
				// Tapping a product image opens its detail through judageDetail, passing the
				// product gid as advert_url.
				imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						DiscoveryTopBannerOptionEntity entity = new DiscoveryTopBannerOptionEntity();
						entity.advert_url = product.gid + "";
						judageDetail(HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION, entity);
						
						
					}
				});
			}
		} catch (Exception e) {
			EasyLog.e(tag + "------mzzArticleDetailsEntity---------" + e.toString());
		}

	}

	LinearLayout gallery_img_layout;
	/**
	 * Inflates the header layout, keeps references to its views in fields for the details
	 * callback, and adds it above the comments. Adapter positions used for replies count only
	 * comment rows, not this header.
	 */
	private void addHead() {
		View headView = layoutInflater.inflate(R.layout.activity_mzz_article_header, null);
		tv_head_title = (TextView) ButterKnife.findById(headView, R.id.tv_head_title);
		tag_container = (TextView) ButterKnife.findById(headView, R.id.tag_container);
		head_img = (SimpleDraweeView) ButterKnife.findById(headView, R.id.head_img);
		article_content = (WebView) ButterKnife.findById(headView, R.id.article_content);
		gallery_img_layout = (LinearLayout) ButterKnife.findById(headView, R.id.gallery_img_layout);
		
		tv_comment_count_ = (TextView) ButterKnife.findById(headView, R.id.tv_comment_count_);
		tv_praise_count_ = (TextView) ButterKnife.findById(headView, R.id.tv_praise_count_);

		listView.addHeaderView(headView);
	}

	@OnClick(R.id.first_button)
	public void first_button() {

		finish();

	}

	/*
	 * @see com.app.base.inits.BaseActivity#getActivityName()
	 */
	@Override
	protected String getActivityName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Created lazily on the first network-available load and reused for every page.
	 */
	ActivityCommentListPresenter activityCommentListPresenter;

	/**
	 * Requests page pageIndex of the comments, reusing one presenter. Without a network a toast is
	 * shown and the refresh ends, and pageIndex keeps whatever value the caller set.
	 */
	private void loadComment() {
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {

			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
			pullToRefreshListView.onRefreshComplete();
		} else {

			if (activityCommentListPresenter == null) {
				activityCommentListPresenter = new ActivityCommentListPresenter(this);
			}
			ActivityDataEntity model = new ActivityDataEntity();
			model.setAction(HttpAction.MZZ_GET_COMMENT);
			model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
			model.setPost_id(id);
			// pageIndex is shared with the pull callbacks and with comment(), which reset or
			// advance it.
			model.setPage(pageIndex);

			HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(activity, model));
		}
	}

	/**
	 * Result of a posted comment or reply. On success it either patches the list locally or
	 * reloads page 1; on failure the server message is shown.
	 */
	@Override
	public void comment(BaseEntity model) {
		// Closes the loading dialog that replay_action opened before sending.
		dialogDismiss();

		if (isSuccess(model.getCode())) {

			if (model.getCredit_() > 0) {
				new IntegralToast(activity).show(model.getCredit_());
			}
			try {
				EasyLog.e(tag + "-------position---->" + currPositio);
				EasyLog.e(tag + "-------position_---->" + currPositio_);
				EasyLog.e(tag + "-------data.size()---->" + data.size());
				// Not -1 means a reply to an existing comment. The reply is built locally from the
				// current user, the saved content and the id the server returned, so no reload is
				// needed.
				if (currPositio != -1) {
					EasyLog.e(tag + "-------data.get().repalys.size()---->" + data.get(currPositio).getReplys().size());
					ActionReplayEntity replayEntity = new ActionReplayEntity();
					replayEntity.setFrom_uid(SessionBuilder.getUid());
					replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
					replayEntity.setContent(content);
					replayEntity.setId(model.getId_());
					ArrayList<ActionReplayEntity> replys = data.get(currPositio).getReplys();
					// A reply to a reply goes right after its target and is addressed to that
					// reply's author. For example, replying to reply 2 of comment 0 inserts at
					// index 3 of comment 0's replies.
					if (currPositio_ != -1) {
						ActionReplayEntity actionReplayEntity = data.get(currPositio).getReplys().get(currPositio_);
						replayEntity.setTo_uid(actionReplayEntity.getFrom_uid());
						replayEntity.setTo_nick(actionReplayEntity.getFrom_nick());
						replys.add(currPositio_ + 1, replayEntity);
					} else {
						ActionCommentEntity commentEntity = data.get(currPositio);
						replayEntity.setTo_uid(commentEntity.getFrom_uid());
						replayEntity.setTo_nick(commentEntity.getFrom_nick());
						// A reply to the comment itself is appended at the end and addressed to
						// the comment author.
						replys.add(replayEntity);
					}
					adapter.notifyDataSetChanged();
				} else {
					// A top-level comment on the article is not inserted locally; page 1 is
					// reloaded to include it.
					pageIndex = 1;
					loadComment();
				}
			} catch (Exception e) {
				EasyLog.e(tag + "------发表评论异常了---------" + e.toString());
				// Any failure while patching, such as a stale index, falls back to reloading page
				// 1.
				pageIndex = 1;
				loadComment();
			}

		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage()).show();
		}
	}

	@Override
	public void commentList(ArrayList<ActionCommentEntity> model) {

		// Stops the refresh spinner first, whether or not rows came back.
		pullToRefreshListView.onRefreshComplete();
		// Page 1 replaces the list, and later pages append. A null or empty result leaves data as
		// it is and shows a "no more comments" toast.
		if (model != null && model.size() > 0) {
			if (pageIndex == 1) {
				data.clear();
			}
			data.addAll(model);
			adapter.notifyDataSetChanged();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了～").show();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最新更新时间：" + format.format(new Date()));

		loadArticleDetails();

	}

	/**
	 * The page only advances with network, since loadComment offline just shows a toast. Without
	 * the check, pageIndex would skip a page that was never loaded.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (SystemTool.checkNet(TrunkApplication.ctx)) {
			pageIndex++;
		}
		loadComment();
	}

	private EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
	/**
	 * Adapter index of the comment being replied to, or -1 for a top-level comment. Set by
	 * setOnEditComentListener and read by comment().
	 */
	private int currPositio = -1;
	/**
	 * Index inside that comment's replies, or -1 when replying to the comment itself.
	 */
	private int currPositio_ = -1;
	private String tag = "MzzVotesActivity";
	TextView tv_praise_count_;
	TextView tv_comment_count_;
	WebView article_content;
	TextView tv_head_title;
	TextView tag_container;
	
	/**
	 * Parses the popup text. Text with no "[position]" marker becomes a top-level comment with
	 * parent 0. "3[position]hi" replies to comment 3 with that comment's id as parent.
	 * "3|1[position]hi" replies to reply 1 of comment 3 with that reply's id as parent.
	 */
	@Override
	public void setOnEditComentListener(OnEditDescriptionListener listener) {

		String editComment = listener.editDescription();
		EasyLog.e(tag + "------------content-->" + editComment);
		String content = editComment;
		if (!editComment.contains("[position]") && editComment.indexOf("[position]") == -1) {
			currPositio = -1;
			currPositio_ = -1;
			replay_action(content, 0L, id, HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
		} else {
			try {
				// The 10 skips the length of the "[position]" marker.
				content = editComment.substring(editComment.indexOf("[position]") + 10);
				String positionStr = editComment.substring(0, editComment.indexOf("[position]"));
				EasyLog.e(tag + "------------position-->" + positionStr);

				if (!positionStr.contains("|") && positionStr.indexOf("|") == -1) {
					int position = Integer.parseInt(positionStr);
					currPositio = position;
					currPositio_ = -1;
					replay_action(content, data.get(position).getId(), id, HttpAction.OBJ_TYPE.COMMENT.getValue());
				} else {
					String positionString = positionStr.substring(0, positionStr.indexOf("|"));
					String positionString_ = positionStr.substring(positionStr.indexOf("|") + 1);
					EasyLog.e(tag + "------------position_-->" + positionString_);
					int position = Integer.parseInt(positionString);
					int position_ = Integer.parseInt(positionString_);
					currPositio = position;
					currPositio_ = position_;
					ActionReplayEntity replayEntity = data.get(position).getReplys().get(position_);
					replay_action(content, replayEntity.getId(), id, HttpAction.OBJ_TYPE.COMMENT.getValue());
				}
			} catch (Exception e) {
				EasyLog.e(tag + "--------parseIntErreor---------");
			}

		}
		// Kept so comment() can build the local reply. It is assigned even when parsing failed.
		this.content = content;
	}

	private ActivityPostCommentPresenter activityCommentPresenter = null;
	/**
	 * 回复
	 */
	private void replay_action(String comment, long parent_id, long post_id, int objType) {

		if (activityCommentPresenter == null) {
			activityCommentPresenter = new ActivityPostCommentPresenter(this);
		}
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		} else {

			if (StringUtils.isBlank(comment)) {

				AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
			} else {
				loadingDialog("发布中...");

				ActivityDataEntity model = new ActivityDataEntity();
				model.setAction(HttpAction.REPLY);
				model.setObjtype(objType);
				model.setPost_id(post_id);
				model.setParent_id(parent_id);
				model.setContent(comment);
				model.setActivity_img("");
				HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));

			}
		}
	}

	// 判断当前用户是否 进行 评论回复
	@Override
	public boolean checkAuthor(long from_uid) {
		// 是否可以对自己的评论进行回复
		boolean iscanPutAction = false;
		try {
			if (from_uid == SessionBuilder.getUid()) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
			} else {
				iscanPutAction = true;
			}

		} catch (Exception e) {
			iscanPutAction = false;
		}
		return iscanPutAction;
	}

	/**
	 * 进行评论
	 */
	@OnClick(R.id.ivComment)
	public void putComment() {
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		} else {

			// 是否登录
			if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {

				if (effectTestAddDescriptionPopuWindow == null)
					effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow();
				effectTestAddDescriptionPopuWindow.show(activity, null);
			}
		}
	}

	private DoPraisePresenter doPraisePresenter;

	// 点赞
	@OnClick(R.id.ivSupport)
	protected void doPraise() {

		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		} else {
			if (entity != null) {
				PraiseEntity model = new PraiseEntity();
				model.setObjtype(HttpAction.OBJ_TYPE.ARTICLE_ACTION.getValue());
				model.setPost_id(entity.id);
				model.uid = entity.uid;

				if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
					doPraisePresenter = new DoPraisePresenter(this);
					HttpBuilder.executorService.execute(doPraisePresenter.getHttpRunnable(activity, model));
				}
			}
		}

	}

	/**
	 * The server's credit value decides the selected state: zero or more marks it liked. A
	 * positive credit also shows a points toast.
	 */
	@Override
	public void praiseCallBack(BaseEntity entity) {
		if (isSuccess(entity.getCode())) {
			tv_praise_count.setText("(" + entity.praise_count_ + ")");
			tv_praise_count.setSelected(entity.getCredit_() >= 0 ? true : false);
			ivSupport.setSelected(entity.getCredit_() >= 0 ? true : false);
			if (entity.getCredit_() > 0) {
				new IntegralToast(activity).show(entity.getCredit_());
			}

		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
		}
	}

	/**
	 * Builds the share URL from the article id and "article". Any exception, including entity
	 * still being null, is silently dropped.
	 */
	@OnClick(R.id.iv_share)
	public void share(){
		try {
			String shareUrl =String.format(HttpBuilder.APP_BASE_URL+HttpBuilder.MZZ_SHARE,""+id,"article") ;
			EasyLog.e("shareUrl = " + shareUrl);
			EasyLog.e("shareUrl =title--> " + entity.title);
			EasyLog.e("shareUrl =content--> " + entity.short_desc);
			EasyLog.e("shareUrl =img--> " + entity.img_path);


			if(!SessionBuilder.getInstance(activity).isGoLogin(activity)){
				Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
				UMShareUtil.getInstance().share(activity,
						entity.title+" ",
						entity.content+" ", shareUrl
						, logo,
						entity.img_path + "", new UMShareUtil.ShareAction() {
							@Override
							public void onSuccess() {
								try {
									// A successful share triggers addCredit on the executor.
									HttpBuilder.executorService.execute(new Runnable() {
										@Override
										public void run() {
											addCredit();
										}
									});
								} catch (Exception e) {
								}
							}

							@Override
							public void onFaile() {
							}
						}
				);
			}


		} catch (Exception e) {

		}

	}

	/**
	 * Reports the share to earn points; the result arrives in shareAddCredit.
	 */
	private void addCredit() {
		Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
		ShareEntityModel shareModel = new ShareEntityModel();
		shareModel.setAction(HttpAction.PM9_ADD_CREDIT);
		shareModel.setPost_id(id);
		shareModel.setObjtype(HttpBuilder.OBJTYPE_FACE_MASK);
		HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, shareModel));
	}


	/* 加 credit 回调
	 */
	@Override
	public void shareAddCredit(final BaseEntity model) {

		// Runs on mHandler, whose Looper is the thread that created this activity, so the toast is
		// shown on the UI thread whichever thread delivers the callback.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {

					if (model != null && model.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Handler      mHandler = new Handler();

	/**
	 * Click handling for one comment row. Avatar, author and level open the author's fan center.
	 * The comment text opens the reply popup for this position unless the comment is the user's
	 * own. The like count sends a like for the comment and updates its own TextView.
	 */
	class ClickHandler implements View.OnClickListener, DoPraisePresenter.IPraise{
		EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
		ActionCommentEntity commentEntity;
		DoPraisePresenter doPraisePresenter;
		int currPostion = -1;
		TextView tv_praise;

		public ClickHandler(ActionCommentEntity commentEntity, TextView tv_praise, int position) {
			this.commentEntity = commentEntity;
			if (tv_praise != null) {
				this.tv_praise = tv_praise;
			}
			this.currPostion = position;
		}

		@Override
		public void onClick(View v) {

			int gotoFancenter = -1;
			switch (v.getId()) {

			case R.id.frame_userimg:
				gotoFancenter = 1;

				break;
			case R.id.author:
				gotoFancenter = 1;

				break;
			case R.id.level:
				gotoFancenter = 1;

				break;
			case R.id.comment:

				if (checkAuthor(commentEntity.getFrom_uid())) {
					// 是否登录
					if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {

						if (effectTestAddDescriptionPopuWindow == null)
							effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(currPostion);
						effectTestAddDescriptionPopuWindow.show(activity, null);
					}
				}
				break;

			case R.id.tv_praise:
				// 点赞

				PraiseEntity model = new PraiseEntity();
				model.setObjtype(HttpAction.OBJ_TYPE.COMMENT.getValue());
				model.setPost_id(commentEntity.getId());
				model.uid = commentEntity.getFrom_uid();
				doPraise(model);
				break;
			default:

				break;
			}
			if (gotoFancenter == 1) {

				Bundle bundle = new Bundle();
				long fid = commentEntity.getFrom_uid();
				EasyLog.e("fid = " + fid);
				// The uid is passed as an int, so the long value is truncated by the cast.
				bundle.putInt("uid", (int) fid);
				gotoActivity(FanCenterActivity.class, bundle);
			}
		}

		private void doPraise(PraiseEntity model) {

			if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
			} else {

				if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {
					doPraisePresenter = new DoPraisePresenter(this);
					HttpBuilder.executorService.execute(doPraisePresenter.getHttpRunnable(MzzArticleActivity.this.activity, model));

				}
			}

		}

		/**
		 * Updates the tv_praise given to the constructor. Only the listener on the like count
		 * receives a non-null view.
		 */
		@Override
		public void praiseCallBack(BaseEntity entity) {
			if (isSuccess(entity.getCode())) {
				tv_praise.setText("(" + entity.praise_count_ + ")");
				tv_praise.setSelected(entity.getCredit_() >= 0 ? true : false);
				if (entity.getCredit_() > 0) {
					new IntegralToast(MzzArticleActivity.this.activity).show(entity.getCredit_());
				}

			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
			}
		}
	}

	/**
	 * Draws comment rows from the shared data list, including each comment's nested replies.
	 */
	class CommentListAdapter extends AppBaseAdapter<ActionCommentEntity> {

		public CommentListAdapter(Activity activity, List<ActionCommentEntity> dataList) {
			super(activity, dataList);
		}

		EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
		String tag = "ActivityCommentListPresenter";

		public View getView(int position, View convertView, ViewGroup parent) {

			final ActionCommentEntity entity = dataList.get(position);

			// Placeholder rows with id -1 get the empty view and no listeners.
			if (entity.getId() == -1) {
				convertView = layoutInflater.inflate(R.layout.empty_view, null);

			} else {

				Holder holder;
				// always inflates a fresh item view
				if (true) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.new_comment_item, null);
					holder = new Holder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				try {
					ImageUtils.frescoImageDisplay(holder.master_pic, entity.getFrom_headimg());

					int id = BaseFragment.getUserTypeId(entity.getGroupid());
					holder.xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + id));
					holder.level.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + MzzArticleActivity.this.getLevel(entity.getIntegral())));
					holder.author.setText(StringUtils.formatString(entity.getFrom_nick()));
					String formatString = StringUtils.formatString(entity.getCreate_time());

					// create_time is parsed with the activity's format. A parse failure jumps to
					// the catch and leaves the row partly filled.
					long time = MzzArticleActivity.this.format.parse(formatString).getTime();

					holder.time.setText(TimeUtils.getShowTime(time));
					holder.comment.setText(StringUtils.formatString(entity.getContent()));
					holder.tv_praise.setText("(" + entity.praise_count + ")");
					holder.tv_praise.setSelected(entity.getPraise_status() == 0 ? false : true);

					ArrayList<ActionReplayEntity> replys = entity.getReplys();
					// Replies are cleared and rebuilt each time, so rows never show stale replies.
					holder.comment_list_layout.removeAllViews();
					final ArrayList<View> replayViews = new ArrayList<View>();
					for (int i = 0; i < replys.size(); i++) {
						final int po = i;
						final ActionReplayEntity repaly = replys.get(i);
						View view = LayoutInflater.from(activity).inflate(R.layout.newreplay_layout, null);
						TextView tv_repaly_author_new = (TextView) ButterKnife.findById(view, R.id.tv_repaly_author_new);
						TextView tv_repaly_author_old = (TextView) ButterKnife.findById(view, R.id.tv_repaly_author_old);
						TextView tv_repaly_content = (TextView) ButterKnife.findById(view, R.id.tv_repaly_content);
						tv_repaly_author_new.setText(StringUtils.formatString(repaly.getFrom_nick()));
						tv_repaly_author_old.setText(StringUtils.formatString(repaly.getTo_nick()));
						tv_repaly_content.setText(Html.fromHtml(
								"<font color='#00a388'>" + StringUtils.formatString(repaly.getFrom_nick()) + "\t</font>" + "<font color='#703e31'>回复\t</font>"
										+ "<font color='#00a388'>" + StringUtils.formatString(repaly.getTo_nick()) + "\t\t</font>"
										+ "<font color='#703e31'>" + StringUtils.formatString(repaly.getContent()) + "</font>" + ""));
						replayViews.add(view);
						// One listener for the three reply views. The two name views open that
						// user's fan center, and the content opens a reply popup for (comment
						// position, reply index) unless the reply is the user's own.
						View.OnClickListener ocl = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								long uid = -1;
								if (v.getId() == R.id.tv_repaly_author_new) {
									uid = repaly.getFrom_uid();
								} else if (v.getId() == R.id.tv_repaly_author_old) {
									uid = repaly.getTo_uid();
								} else {
									if (checkAuthor(repaly.getFrom_uid())) {
										// 是否登录
										if (!SessionBuilder.getInstance(activity).isGoLogin(activity)) {

											effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(
													position, po);
											effectTestAddDescriptionPopuWindow.show(activity, null);
										}

									}
								}

								if (uid != -1) {
									Bundle bundle = new Bundle();
									long fid = uid;
									EasyLog.e("fid = " + fid);
									bundle.putInt("uid", (int)fid);
									gotoActivity(FanCenterActivity.class, bundle);
								}

							}
						};
						tv_repaly_author_new.setOnClickListener(ocl);
						tv_repaly_author_old.setOnClickListener(ocl);
						tv_repaly_content.setOnClickListener(ocl);
					}
					EasyLog.e(tag + "------->replayViews.size--->" + replayViews.size());
					for (int i = 0; i < replayViews.size(); i++) {
						holder.comment_list_layout.addView(replayViews.get(i), i);
					}

					// Each view gets its own ClickHandler. Only the like count receives its
					// TextView, for updating after a like.
					holder.frame_userimg.setOnClickListener(new ClickHandler(entity, null, position));
					holder.author.setOnClickListener(new ClickHandler(entity, null, position));
					holder.level.setOnClickListener(new ClickHandler(entity, null, position));
					holder.tv_praise.setOnClickListener(new ClickHandler(entity, holder.tv_praise, position));
					holder.comment.setOnClickListener(new ClickHandler(entity, null, position));

				} catch (Exception e) {
					// The stack trace is captured into a string so it can be written through
					// EasyLog.
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					PrintStream pout = new PrintStream(out);
					e.printStackTrace(pout);
					String ret = new String(out.toByteArray());
					EasyLog.e(tag + "---->参数异常" + (e instanceof IllegalArgumentException) + "详情:" + ret);

				}
			}
			return convertView;
		}
	}

	/**
	 * Holds the child views of one comment row. A new one is made for every inflated row.
	 */
	class Holder {

		public Holder(View view) {

			master_pic = (SimpleDraweeView) ButterKnife.findById(view, R.id.master_pic);
			xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);
			level = (ImageView) ButterKnife.findById(view, R.id.level);
			author = (TextView) ButterKnife.findById(view, R.id.author);
			time = (TextView) ButterKnife.findById(view, R.id.time);
			tv_praise = (TextView) ButterKnife.findById(view, R.id.tv_praise);
			comment = (TextView) ButterKnife.findById(view, R.id.comment);

			comment_list_layout = (LinearLayout) ButterKnife.findById(view, R.id.comment_list_layout);
			frame_userimg = ButterKnife.findById(view, R.id.frame_userimg);
		}

		SimpleDraweeView master_pic;
		ImageView xgtj_iv_usertype;
		ImageView level;
		TextView author;
		TextView time;
		TextView tv_praise;
		TextView comment;

		LinearLayout comment_list_layout;
		View frame_userimg;
	}

	CommentListAdapter adapter;
	/**
	 * The list the adapter was built over in onCreate. Every change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<ActionCommentEntity> data = new ArrayList<ActionCommentEntity>();
	/**
	 * 1-based comment page to request next.
	 */
	int pageIndex = 1;
	LayoutInflater layoutInflater;
	/**
	 * Last text sent as a comment or reply, used by comment() to build the local reply.
	 */
	private String content;

}
