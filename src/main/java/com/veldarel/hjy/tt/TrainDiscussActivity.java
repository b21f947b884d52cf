/*
 * Shows one shared training-completion post: a header with the author, image, praise avatars and
 * follow and share controls, then a pull-to-refresh list of comments with nested replies, and an
 * input bar that posts comments or replies with an optional image. Presenters run the requests on
 * HttpBuilder.executorService. Their callbacks are passed to the UI through dataHandler messages
 * or posted Runnables. onCreate loads the detail, the GET_DETAIL message fills the header and then
 * requests a comment page, and the list messages rebuild the adapter. The reply target lives in
 * the static current_comment_id and current_position, which row taps set and comment() consumes.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageLoadingHandler;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.ActivityCommentListPresenter;
import com.app.http.service.presenter.ActivityDetailsPresenter;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.ActivityPostPraisePresenter;
import com.app.http.service.presenter.AddCreditPresenter;
import com.app.http.service.presenter.AddFanPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.GetDetailPresenter;
import com.app.http.service.presenter.Pm9AddCreditPresenter;
import com.avoscloud.chat.base.SmileUtils;
import com.avoscloud.chat.util.PathUtils;
import com.avoscloud.chat.util.Utils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.JoinUsersListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionDiscussEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.AttentionEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DetailEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.view.IntegralToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.ui.SelectorImageMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrainDiscussActivity extends BaseActivity implements ActivityDetailsPresenter.IActivityDetailsData,
		ActivityPostCommentPresenter.ICommentData, ActivityCommentListPresenter.ICommentListData,
		ActivityPostPraisePresenter.IPraiseData, Pm9AddCreditPresenter.IPm9AddCreditView, GetDetailPresenter.IDetail,
		DoPraisePresenter.IPraise, AddFanPresenter.IAddFanView, AddCreditPresenter.IAddCredit {

	/**
	 * Created once in onCreate and reused for every page request in getCommentList.
	 */
	ActivityCommentListPresenter activityCommentListPresenter;
	
	/**
	 * A new adapter instance is built each time the comment data changes and set on realListView,
	 * rather than one adapter being updated.
	 */
	private ActionListAdapter adapter;
	/**
	 * Id of the comment being replied to; 0 means the next send is a top-level comment on the
	 * post. Because it is static, all instances of this activity share it.
	 */
	private static long current_comment_id = 0;

	/**
	 * Row position of the reply target, stored as the adapter index plus 2. comment() subtracts 2
	 * to index action_comment_list and also passes it to setSelection. For example, the third
	 * comment (index 2) is stored as 4.
	 */
	static int current_position = 0;
	/**
	 * Set before page-1 loads. In the 21872 branch it blocks the jump to the newly loaded page,
	 * and it is cleared once page 1 has landed.
	 */
	static boolean refresh = false;
	/**
	 * Set only after a top-level comment succeeds, so the following page-1 load scrolls to
	 * position 2.
	 */
	static boolean isPost = false;
	
	/**
	 * Id of the comment whose replies replay_lists currently holds. comment() rebuilds
	 * replay_lists from the entity when the target differs from this id.
	 */
	private long comment_id = 0;
	/**
	 * what-code of the message that getDetailCallBack sends and dataHandler handles first.
	 */
	private final int GET_DETAIL = 281;
	
	@Bind(R.id.action_list_view)
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Inner ListView of pullToRefreshListView. The header view and every adapter are attached to
	 * it.
	 */
	ListView realListView;
	
	private View tag_container;
	private TextView tvBrandName,tvProductName,tvNickName,tvUserState;
	private ImageView imageView1;
	private TextView tvAttention,tvPublishContent,tvPublishTime,tv_joiner_num;
	private SimpleDraweeView civUserImage;
	private SimpleDraweeView ivBig;
	private View join_train_layout;
	private ImageView iv_is_praise;
	private GridView join_user_pic;
	private View praise_container,tagBrandContainer,tagProductContainer,gotoHome;
	
	/**
	 * Comments from all pages loaded so far. The 21872 branch appends to it, and a page-1 load
	 * replaces it with a new list. An entry with id -1 is the placeholder that renders the empty
	 * view.
	 */
	ArrayList<ActionCommentEntity> action_comment_list = new ArrayList<ActionCommentEntity>();
	/**
	 * Replies for the comment with id comment_id, including replies added locally after a
	 * successful send.
	 */
	private ArrayList<ActionReplayEntity> replay_lists = new ArrayList<ActionReplayEntity>();
	/**
	 * Praise avatars shown in join_user_pic. The grid adapter is built over this list, and the
	 * code changes it only through clear, addAll and add, each followed by notifyDataSetChanged.
	 */
	ArrayList<Praiseuser> list = new ArrayList<Praiseuser>();
	/**
	 * Formats the "last updated" label shown on pull-down, e.g. 03-07 14:05.
	 */
	SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	
	private TextView tvCommentCount;
	private DetailEntity entity;
	private JoinUsersListAdapter joinUsersPicsDataListAdapter;
	ActivityPostCommentPresenter activityCommentPresenter;
	/**
	 * Shows the credit a successful send earned.
	 */
	IntegralToast integralToast;
	@Bind(R.id.btn_camera)
	ImageView btn_camera;
	@Bind(R.id.btn_face)
	ImageView btn_face;
	@Bind(R.id.btn_set_mode_keyboard)
	ImageView btn_set_mode_keyboard;
	@Bind(R.id.btn_send)
	View 	btn_send;
	
	@Bind(R.id.backBtn)
	ImageView backBtn;
	@Bind(R.id.post_img)
	ImageView post_img;
	@Bind(R.id.delete_img)
	ImageView delete_img;
	@Bind(R.id.ll_image_display)
	View ll_image_display;
	
	@Bind(R.id.title_name)
	TextView title_name;
	
	@Bind(R.id.popupShareBtn)
	ImageView	popupShareBtn;
	
	@Bind(R.id.vp_contains)
	ViewPager vp_contains;
	@Bind(R.id.et_sendmessage)
	EditText et_sendmessage;
	@Bind(R.id.ll_facechoose)
	View ll_facechoose;

	InputMethodManager imm;

	/**
	 * Post id read from the launching intent. Every detail, comment, praise and credit request
	 * uses it.
	 */
	long id;
	File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The input manager is fetched, and the soft-input mode set, before super.onCreate, so the
		// keyboard starts hidden when the window is created.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_details_list);
		
		ButterKnife.bind(this);
		
		integralToast = new IntegralToast(TrunkApplication.ctx);
		// The launching intent must carry extras with a long "id"; getExtras() returns null
		// otherwise.
		id = getIntent().getExtras().getLong("id");
			
		activityCommentPresenter = new ActivityPostCommentPresenter(this);
		activityCommentListPresenter = new ActivityCommentListPresenter(this);
	
		// setupView must run before actionListViewAddHeader, because it assigns realListView,
		// which the header is added to.
		setupView();
		
		actionListViewAddHeader();
	
		// Starts on page 1 without the refresh flag. The detail handler then requests this page's
		// comments.
		pageIndex = 1;
		refresh = false;
		loadDetail();

	}
	
	/**
	 * Runs GetDetailPresenter on the executor with the post id and objtype. The result comes back
	 * through getDetailCallBack.
	 */
	private  void loadDetail() {
		HttpBuilder.executorService.execute(new Runnable() {
			@Override
			public void run() {
				new GetDetailPresenter(TrainDiscussActivity.this).doGet(TrainDiscussActivity.this, id, 0L, objtype);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears isPost so that a list reload after returning to this screen does not jump to
		// position 2.
		isPost = false;
	}

	/**
	 * Page 1 empties and replaces the list. Later pages are appended when the success message is
	 * handled on the UI thread.
	 */
	public void getCommentList(int page) {
		if (page == 1) {
			pageIndex = page;
			action_comment_list.clear();
			action_comment_list = new ArrayList<ActionCommentEntity>();
		}

		// Builds a LIST request for this post's comments with the share-train objtype. The
		// presenter reports back through commentList, which turns the result into a 21872 or 26000
		// message.
		ActivityDataEntity model = new ActivityDataEntity();
		model.setAction(HttpAction.LIST);
		model.setPost_id(id);
		model.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
		model.setPage(page);
		HttpBuilder.executorService.execute(activityCommentListPresenter.getHttpRunnable(TrunkApplication.ctx, model));
	}

	public void setupView() {
		// The tag animations are loaded here and kept in fields.
		tag_out = AnimationUtils.loadAnimation(this,R.anim.tag_out);
		tag_in = AnimationUtils.loadAnimation(this,R.anim.tag_in);
		
		btn_camera.setVisibility(View.GONE);

		realListView = pullToRefreshListView.getRefreshableView();
		// BOTH enables pull-down, which reloads the detail and page 1, and pull-up, which requests
		// the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新数据
				String label = format.format(new Date());
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
				// Pull-down resets to page 1 and sets refresh. loadDetail's GET_DETAIL branch then
				// calls getCommentList(1), which empties and replaces the list again.
				pageIndex = 1;
				
				if(action_comment_list != null){
					action_comment_list.clear();
				}
				action_comment_list = new ArrayList<ActionCommentEntity>();
				refresh = true;
				isPost = false;
				loadDetail();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Incremented before the request. If the page comes back empty, the 26000
					// branch sees pageIndex > 1, shows a toast and steps it back.
					pageIndex ++;
					isPost = false;
					getCommentList(pageIndex);
				}
		});
		
		// Tapping any row resets the input bar, which also drops the reply target.
		realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				resetInit();
			}
		});
	}
	int pageIndex = 1;
	Handler handler = new Handler();
	int objtype = 9;
	ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
	
	/**
	 * Makes ivBig a square as wide as the screen; on a 1080-pixel-wide screen it becomes
	 * 1080x1080.
	 */
	private void setParam() {
		FrameLayout.LayoutParams param;
		param = (FrameLayout.LayoutParams) ivBig.getLayoutParams();
		param.width = TrunkApplication.screenSize.x;
		param.height = param.width;
		ivBig.setLayoutParams(param);
		
	}
	
	
	private Animation tag_out,tag_in;
	RadioButton vote_introduct;
	private ImageView xgtj_iv_usertype;
	
	/**
	 * Inflates the post header, keeps its views in fields for dataHandler to fill later, wires the
	 * praise and avatar-grid clicks, and adds the header to realListView.
	 */
	private void actionListViewAddHeader() {
		View headView = LayoutInflater.from(this).inflate(R.layout.train_discuss_header, null);
		headView.findViewById(R.id.num_container).setVisibility(View.GONE);
		vote_introduct = (RadioButton) ButterKnife.findById(headView, R.id.vote_introduct);
		civUserImage = (SimpleDraweeView) ButterKnife.findById(headView, R.id.civUserImage);
		xgtj_iv_usertype = (ImageView) ButterKnife.findById(headView, R.id.xgtj_iv_usertype);
		tag_container = headView.findViewById(R.id.tag_container);
		tvBrandName = (TextView) ButterKnife.findById(headView,R.id.tvBrandName);
		tvProductName = (TextView) ButterKnife.findById(headView, R.id.tvProductName);
		tvNickName = (TextView) ButterKnife.findById(headView, R.id.tvNickName);
		imageView1 = (ImageView)ButterKnife.findById(headView,R.id.imageView1);
		tvUserState = (TextView) ButterKnife.findById(headView, R.id.tvUserState);
		tvAttention = (TextView) ButterKnife.findById(headView, R.id.tvAttention);
		tvPublishContent = (TextView)ButterKnife.findById(headView, R.id.tvPublishContent);
		tvPublishTime = (TextView)ButterKnife.findById(headView, R.id.tvPublishTime);
		tv_joiner_num = (TextView)ButterKnife.findById(headView, R.id.tv_joiner_num);
		join_train_layout = headView.findViewById(R.id.join_train_layout);
		ivBig = (SimpleDraweeView)ButterKnife.findById(headView,R.id.ivBig);
		
		iv_is_praise = (ImageView)ButterKnife.findById(headView,R.id.iv_is_praise);
		praise_container = headView.findViewById(R.id.praise_container);
		
		tvCommentCount = (TextView)ButterKnife.findById(headView, R.id.tvCommentCount);
		
		tagBrandContainer =  headView.findViewById(R.id.tagBrandContainer);
		tagProductContainer =  headView.findViewById(R.id.tagProductContainer);
		gotoHome =  headView.findViewById(R.id.gotoHome);
		
		join_user_pic = (GridView) headView.findViewById(R.id.join_user_pic);
		// A transparent selector removes the grid's pressed highlight.
		join_user_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
		joinUsersPicsDataListAdapter =
				new JoinUsersListAdapter(list,TrainDiscussActivity.this);
		join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
		joinUsersPicsDataListAdapter.notifyDataSetChanged();
		
		praise_container = headView.findViewById(R.id.praise_container);
		praise_container.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				doParise();
			}
			
		});

		// The header is added before any adapter is set, which older ListView versions require, so
		// this must stay ahead of the first setAdapter in dataHandler.
		realListView.addHeaderView(headView);
		// Tapping the header clears any pending reply and closes the input panels.
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetInit();
			}
		});
		
		join_user_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long _id) {
				// The grid has no header rows, so position indexes list directly. The tapped
				// user's uid opens FanCenterActivity.
				Praiseuser praiseuser = list.get(position);
				if (praiseuser != null) {
					Bundle bundle = new Bundle();
					long fid = praiseuser.getFrom_uid();
					EasyLog.e("fid = " + fid);
					bundle.putInt("uid", praiseuser.getFrom_uid());
					 gotoActivity(FanCenterActivity.class, bundle);
				}
			}
		});
		
		
	}
	
	/**
	 * Sends a praise for this post, at position 0, only when isGoLogin returns false. The result
	 * comes back through praiseCallBack or praise.
	 */
	private void doParise() {
		if(!SessionBuilder.getInstance(TrainDiscussActivity.this).isGoLogin(TrainDiscussActivity.this)){
			PraiseEntity model = new PraiseEntity();
			model.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
			model.setPost_id(id);
			model.setPosition(0);
			new DoPraisePresenter(TrainDiscussActivity.this).doPraise(TrainDiscussActivity.this, model);
			HttpBuilder.executorService.execute(new DoPraisePresenter(TrainDiscussActivity.this).getHttpRunnable(TrunkApplication.ctx, model));
		}
	}

	@OnClick(R.id.backBtn)
	public void backBtn(){
		finish();
	}
	
	
	@OnClick(R.id.popupShareBtn)
	public void popupShareBtn(){
		popupShare();
	}
	
	@OnClick(R.id.delete_img)
	public void delete_img(){
		// A new empty buffer replaces the encoded image, so the next send carries no image; the
		// preview row is hidden too.
		base_code_64_img = new StringBuffer("");
		ll_image_display.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.btn_face)
	public  void  btn_face(){
		 ll_image_display.setVisibility(View.GONE);
		 imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
		 btn_set_mode_keyboard.setVisibility(View.VISIBLE);
		 btn_face.setVisibility(View.INVISIBLE);
		 
		 if (ll_facechoose.getVisibility() == View.VISIBLE) {
			 ll_facechoose.setVisibility(View.GONE);
			 imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
		 }else{
			 ll_facechoose.setVisibility(View.VISIBLE);
			 imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
		 }
		
	}

	@OnClick(R.id.btn_set_mode_keyboard)
	public void btn_set_mode_keyboard(){
		 ll_image_display.setVisibility(View.GONE);
		 btn_face.setVisibility(View.VISIBLE);
		 btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
		 if (ll_facechoose.getVisibility() == View.VISIBLE) {
			 ll_facechoose.setVisibility(View.GONE);
			 imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
		 }else{
			 ll_facechoose.setVisibility(View.VISIBLE);
			 imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
		 }
		
	}
	
	
	@OnClick(R.id.et_sendmessage)
	public void sendmessage(){
		 ll_image_display.setVisibility(View.GONE);
		 ll_facechoose.setVisibility(View.GONE);
		 ll_image_display.setVisibility(View.GONE);
		 showKeyboard();
	}
	
	@OnClick(R.id.btn_send)
	public void btn_send(){
		// Sends to current_comment_id, so 0 posts a top-level comment on the post and any other
		// value replies to that comment.
		if(!SessionBuilder.getInstance(TrunkApplication.ctx).isGoLogin(TrainDiscussActivity.this)){
			replay_action(current_comment_id,id);
		}
	}
	
	/**
	 * Opens the brand library for the post's brand. It needs entity, which is set only after the
	 * detail has loaded.
	 */
	public void tagBrandContainer(){
		Bundle bundle = new Bundle();
		EasyLog.e("chuanzhi1", "bid:"+entity.getBrandid());
		bundle.putLong("bid", entity.getBrandid());
		gotoActivity(ProductionBrandLibraryActivity.class, bundle);
	}
	
	/**
	 * Opens the product detail page with both the product id and the brand id from the loaded
	 * entity.
	 */
	public void tagProductContainer(){
		Bundle bundle = new Bundle();
		EasyLog.e("chuanzhi2", "id:"+entity.getId() + "|bid:"+ entity.getBrandid());
		bundle.putLong("gid", entity.getProductid());
		bundle.putLong("bid", entity.getBrandid());
		gotoActivity(AllTestProductionDetailsActivity.class, bundle);
	}
	

	/**
	 * 普通话题的回复
	 * @param parent_id
	 * @param post_id
	 */
	private void replay_action(long parent_id,long post_id) {
		// Rejected only when both the text and the encoded image are blank. Otherwise a loading
		// dialog is shown and a REPLY request with the text and an empty activity_img is sent;
		// comment() dismisses the dialog when the result arrives.
		String comment  = et_sendmessage.getText().toString();
		if (StringUtils.isBlank(comment) && StringUtils.isBlank(base_code_64_img.toString())) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
		}else{
			loadingDialog("发布中...");
			ActivityDataEntity model = new ActivityDataEntity();
			model.setAction(HttpAction.REPLY);
			model.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
			model.setPost_id(post_id);
			model.setParent_id(parent_id);
			model.setContent(comment);
			model.setActivity_img("");
			HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		}
	}
	
	/**
	 * SHOW_FORCED keeps the keyboard open even though the window starts with input hidden.
	 */
	public void showKeyboard() {
		imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
		et_sendmessage.requestFocus();
	}

	/**
	 * Renders comment rows from the list passed to its constructor, which is the activity's
	 * action_comment_list at construction time. Row taps change the activity's reply target and
	 * input bar.
	 */
	class ActionListAdapter extends BaseAdapter {
		private ArrayList<ActionCommentEntity> arrayList;
		private Context context;
		private LayoutInflater layoutInflater;
		

		public ActionListAdapter(ArrayList<ActionCommentEntity> list, Context c) {
			arrayList = list;
			context = c;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reports 0 for a null or empty list, so an adapter over no data shows no rows.
			if(arrayList == null || (arrayList != null && arrayList.size() <= 0)){
				return 0;
			}else{
				return arrayList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView. An entity with id -1 is the
			// placeholder and is rendered with empty_view instead.
			final ActionCommentEntity entity = arrayList.get(position);
			convertView = layoutInflater.inflate(R.layout.train_discuss_listview_item, null);
			if(entity.getId() == -1){
				convertView = layoutInflater.inflate(R.layout.empty_view, null);
			}else{
			final View support_layout = convertView.findViewById(R.id.support_layout);
			final View comment_layout = convertView.findViewById(R.id.comment_layout);

			TextView author = (TextView) convertView.findViewById(R.id.author);
			// Falls back to a fixed nickname when from_nick is null or empty.
			author.setText(entity.getFrom_nick() != null && !"".equals(entity.getFrom_nick()) ? entity.getFrom_nick() : "格格");

			ImageView level = (ImageView) convertView.findViewById(R.id.level);
			
			ImageLoader.getInstance().displayImage("drawable://" + getLevel(entity.getIntegral()),level);
			
			ImageView xgtj_iv_usertype = (ImageView) convertView.findViewById(R.id.xgtj_iv_usertype);
			int id = BaseFragment.getUserTypeId(entity.getGroupid());
			xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://"+id));
			
			TextView time = (TextView) convertView.findViewById(R.id.time);
			time.setText("" + StringUtils.humanmizeTime(entity.getCreate_time()));

			TextView comment = (TextView) convertView.findViewById(R.id.comment);
			Spannable spannableString = SmileUtils.getSmiledText(context, StringUtils.formatString(entity.getContent()));
			// Hides the text view when the content is empty or null; the text is still set
			// afterwards.
			if("".equals(entity.getContent()) || entity.getContent()==null){
				comment.setVisibility(View.GONE);
			}
			comment.setText(spannableString, TextView.BufferType.SPANNABLE);
			
			SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			// Tapping the image opens ImageBrower_2_Activity with the url and an empty path.
			setImageOnClickListener("", entity.getImg() ,img);
			
			if("".equals(entity.getImg()) || entity.getImg()==null){
				img.setVisibility(View.GONE);
			}else{
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().loadImage(entity.getImg() + "",PhotoUtils.myPicImageOptions,new ImageLoadingHandler(img));
			}

			TextView support = (TextView) convertView.findViewById(R.id.support);
			support.setText("" + entity.getSupport_count());

			TextView comment_count = (TextView) convertView.findViewById(R.id.comment_count);
			comment_count.setText("" + entity.getComment_count());

			ImageView no_support_pic = (ImageView) convertView.findViewById(R.id.no_support_pic);
			ImageView support_pic = (ImageView) convertView.findViewById(R.id.support_pic);
			
			if(1 == entity.getPraise_status()){
				support_pic.setVisibility(View.VISIBLE);
				no_support_pic.setVisibility(View.GONE);
			}else{
				support_pic.setVisibility(View.GONE);
				no_support_pic.setVisibility(View.VISIBLE);
			}
			support_pic.setVisibility(View.GONE);
			no_support_pic.setVisibility(View.GONE);
			
			// Both layouts get an OnClickHandler, but its switch only acts on the comment_layout
			// id.
			support_layout.setOnClickListener(new OnClickHandler(support, position,no_support_pic,support_pic));
			comment_layout.setOnClickListener(new OnClickHandler(comment_count, position,no_support_pic,support_pic));
			
			SimpleDraweeView master_pic = (SimpleDraweeView) convertView.findViewById(R.id.master_pic);
			ImageUtils.frescoImageDisplay(master_pic, entity.getFrom_headimg() + "");
			
			master_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The uid is narrowed to int because the profile screen reads "uid" with
					// putInt.
					bundle.putInt("uid", (int) entity.getFrom_uid());
					gotoActivity(FanCenterActivity.class, bundle);
				}
			});
			
			
			
			
			LinearLayout comment_list_layout = (LinearLayout) convertView.findViewById(R.id.comment_list_layout); 
			
			// This local list of replies shadows the adapter's arrayList field inside this block.
			ArrayList<ActionReplayEntity> arrayList = entity.getReplys();
			EasyLog.e((arrayList != null ? arrayList.size() : 0)+"");
			if(arrayList != null && arrayList.size() > 0){
				
				convertView.findViewById(R.id.up_arrow).setVisibility(View.VISIBLE);
				
				// Existing children are cleared before the reply rows are rebuilt.
				comment_list_layout.removeAllViews();
				//添加回复评论
				ArrayList<View> v = new ArrayList<View>();
				for (int j = 0; j < arrayList.size(); j++) {
					View convertView_ = LayoutInflater.from(context).inflate(R.layout.article_replay_list_view_item,null);
					final ActionReplayEntity articleReplayEntity = arrayList.get(j);
					if(articleReplayEntity != null){
						TextView from = (TextView) convertView_.findViewById(R.id.from);
						from.setText("" + articleReplayEntity.getFrom_nick() );

						TextView to = (TextView) convertView_.findViewById(R.id.to);
						to.setText(articleReplayEntity.getTo_nick() + ":");

						TextView comment_ = (TextView) convertView_.findViewById(R.id.replay_comment);
						Spannable span_replay = SmileUtils.getSmiledText(context, StringUtils.formatString(articleReplayEntity.getContent()));
						comment_.setText(span_replay, TextView.BufferType.SPANNABLE);
						
						v.add(convertView_);
						from.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
									// Tapping a reply's author sets the reply target to the parent
									// comment (entity's id), not to the reply itself. Only the
									// hint names the tapped user. A tap on one's own name is
									// refused by checkAuthor.
									if(checkAuthor(articleReplayEntity.getFrom_uid())){
										
										findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
										btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
										if (ll_facechoose.getVisibility() == View.VISIBLE) {
											 ll_facechoose.setVisibility(View.GONE);
											 imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
										 }else{
											 ll_facechoose.setVisibility(View.VISIBLE);
											 imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
										 }
										
										et_sendmessage.setHint("回复：" + articleReplayEntity.getFrom_nick());
										// Stores the row position plus 2 so that comment() can
										// locate this comment after sending.
										current_position = position+2;
										current_comment_id = entity.getId();
									}
							}
						});
						
						// Same as the author tap but keyed on the addressee: the hint names
						// to_nick and the target is still the parent comment.
						to.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								if(checkAuthor(articleReplayEntity.getTo_uid())){
									findViewById(R.id.btn_face).setVisibility(View.VISIBLE);
									btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
									if (ll_facechoose.getVisibility() == View.VISIBLE) {
										 ll_facechoose.setVisibility(View.GONE);
										 imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
									 }else{
										 ll_facechoose.setVisibility(View.VISIBLE);
										 imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
									 }
									
									et_sendmessage.setHint("回复：" + articleReplayEntity.getTo_nick());
									current_position = position+2;
									current_comment_id = entity.getId();
								}
							}
						});
					}
			}
				
			// Reply rows are added in the order of the replies list, so index 0 appears at the
			// top.
			for (int i = 0; i < v.size(); i++) {
				comment_list_layout.addView(v.get(i),i);
			}
			
			}else{
				// With no replies the nested reply area is hidden.
				comment_list_layout.setVisibility(View.GONE);
			}
		}
			return convertView;
		}
		
		/**
		 * Stores path and url in the click closure so the viewer opens with this row's image.
		 */
		private void setImageOnClickListener(final String path,final String url,ImageView imageView) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ImageBrower_2_Activity.class);
					intent.putExtra("path", path);
					intent.putExtra("url", url);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			});
		}

		/**
		 * 不能自己评论自己
		 */
		public boolean checkAuthor(long from_uid){
			// Returns false and shows a toast when the uid is the logged-in user's. Any exception
			// from the session lookup also yields false.
			boolean flag = false;
			try {
				if(from_uid == SessionBuilder.getUid()){
					AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
				}else{
					flag = true;
				}
			} catch (Exception e) {
			}
			return flag;
		}
		
		/**
		 * Holds the row position and reads arrayList.get(position) at click time, so it acts on
		 * whatever entry is at that index when tapped.
		 */
		class OnClickHandler implements View.OnClickListener {
			public TextView textView;
			ImageView no_support_pic;
			ImageView support_pic;
			public int position;
			public ActionCommentEntity entity;

			public OnClickHandler(TextView textView, int position,ImageView no_support_pic,ImageView support_pic) {
				this.textView = textView;
				this.no_support_pic = no_support_pic;
				this.support_pic = support_pic ;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				entity = arrayList.get(position);
				switch (v.getId()) {
					case R.id.comment_layout:
								// A tap on a comment row targets that comment: the hint names its
								// author, current_comment_id takes its id and current_position
								// takes position + 2.
								if (checkAuthor(entity.getFrom_uid())) {
									btn_face.setVisibility(View.VISIBLE);
									btn_set_mode_keyboard.setVisibility(View.INVISIBLE);
									if (ll_facechoose.getVisibility() == View.VISIBLE) {
										ll_facechoose.setVisibility(View.GONE);
										imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
									} else {
										ll_facechoose.setVisibility(View.VISIBLE);
										imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
									}
									et_sendmessage.setHint("回复：" + entity.getFrom_nick());
									current_comment_id = entity.getId();
									current_position = position + 2;
								}
							break;
				}
			}

		}

	}

	@Override
	protected String getActivityName() {
		return "ActionƒDiscussActivity";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void details(ActionDiscussEntity model) {
		Message msg = new Message();
		if (isSuccess(model.getCode())) {
			msg.what = 311;
			msg.obj = model;
			dataHandler.sendMessage(msg);
		} else {
			msg.what = 313;
			dataHandler.sendMessage(msg);
		}
	}

	
	@Override
	public void commentList(ArrayList<ActionCommentEntity> model) {
		Message msg = new Message();
		if (model != null && model.size() > 0) {
			msg.what = 21872;
			msg.obj = model;
			dataHandler.sendMessage(msg);
		} else {
			msg.what = 26000;
			dataHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void praise(BaseEntity model) {
		if (isSuccess(model.getCode())) {
			Message msg = new Message();
			msg.obj = model;
			msg.what = 631;
			dataHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.obj = model;
			msg.what = 633;
			dataHandler.sendMessage(msg);
		}
	}


	Dialog selectPhotoDialog;
	/**
	 * Static path of the last image chosen from the gallery or camera.
	 */
	static String upload_path ="";
	@Override
	public void comment(BaseEntity model) {
		// The dialog from replay_action is dismissed first, whatever the result.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (isSuccess(model.getCode())) {
			if(model.getCredit_() > 0) {
				integralToast.show(model.getCredit_());
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "发布成功!").show();
			}
			
			// Reply path: builds the new reply locally from the target comment and the current
			// input text, instead of reloading the list.
			if(current_comment_id != 0){
				isPost = false;
				// Converts the stored row position back to a list index, clamped at 0; a stored 4
				// becomes index 2.
				ActionCommentEntity entity = action_comment_list.get(current_position-2 < 0?0:current_position-2);
				if(entity != null){
					ActionReplayEntity replayEntity = new ActionReplayEntity();
					replayEntity.setId(1);
					replayEntity.setPost_id(entity.getPost_id());
					replayEntity.setParent_id(entity.getId());
					replayEntity.setTo_uid(entity.getFrom_uid());
					replayEntity.setTo_nick(entity.getFrom_nick());
					replayEntity.setFrom_uid(SessionBuilder.getUid());
					replayEntity.setFrom_nick(SessionBuilder.getUserInfo().getNickname());
					replayEntity.setContent(et_sendmessage.getText().toString());
					//如果切换了列表
					if(entity.getId() != comment_id){
						// replay_lists is rebuilt from the entity only when the target changed. A
						// second reply to the same comment reuses the list that already holds the
						// first local reply.
						replay_lists = new ArrayList<ActionReplayEntity>();
						if(entity.getReplys() != null){
							replay_lists.addAll(entity.getReplys());
						}
					}
					// Index 0 puts the newest reply at the top of the nested list.
					replay_lists.add(0,replayEntity);
					comment_id = entity.getId();
					entity.setReplys(replay_lists);
					// Remove and add at the same index replace the entry in place before the
					// adapter is rebuilt.
					action_comment_list.remove(current_position-2);
					action_comment_list.add(current_position-2,entity);
					adapter  = new ActionListAdapter(action_comment_list, TrunkApplication.ctx);
					realListView.setAdapter(adapter);
					current_position = (current_position>0 ? current_position : 0);
					realListView.setSelection(current_position);
					adapter.notifyDataSetChanged();
				}
			}

			// Top-level path: page 1 is reloaded with isPost set, so the list scrolls to the new
			// comment.
			if(current_comment_id == 0){
				pageIndex = 1;
				refresh = true;
				isPost = true;
				getCommentList(pageIndex);
			}
			// Runs after the reply was built from et_sendmessage, because resetInit clears that
			// text.
			resetInit();
			
			Praiseuser userPraiseuser = new Praiseuser();
			userPraiseuser.setHeadimg(SessionBuilder.getUserInfo().getHeadimg() + "");

			// The sender's avatar is added to the grid once. The early return only skips the add,
			// since nothing else follows in the method.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Praiseuser p = list.get(i);
					if (p.getFrom_uid() == SessionBuilder.getUid()) {
						return;
					}
				}
			}
			list.add(userPraiseuser);
			joinUsersPicsDataListAdapter.notifyDataSetChanged();
			
		} else {
			// On failure the server message is prefixed to the toast, and the input stays intact
			// so it can be resent.
			AppToast.toastMsgCenter(TrunkApplication.ctx,model.getMessage()+ "发布失败!").show();
		}
	}
	
	public void resetInit(){
		// Returns the input bar to its idle state: no image, no reply target (top-level), empty
		// text and hint, keyboard and emoji panel hidden, face button shown.
		base_code_64_img = new StringBuffer("");
		current_comment_id = 0;
		current_position = 0;
		et_sendmessage.setText("");
		et_sendmessage.setHint("");
		imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
		ll_image_display.setVisibility(View.GONE);
		btn_face.setVisibility(View.VISIBLE);
		btn_set_mode_keyboard.setVisibility(View.GONE);
		ll_facechoose.setVisibility(View.GONE);
	}

	/**
	 * Created with the activity, so its messages are handled on the main thread. Every branch runs
	 * inside a try that prints and swallows exceptions, so a failure leaves the screen as it was.
	 */
	Handler dataHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			try {
				if (msg.what == GET_DETAIL) {
					entity = (DetailEntity) msg.obj;
					// The null check covers messages that arrive after onDestroy, when unbind has
					// nulled the bound fields.
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					if(entity != null){
						entity.setShow(true);
						ImageUtils.frescoImageDisplay(civUserImage, entity.getUser().getHeadimg());
						int v_ = BaseFragment.getUserTypeId(entity.getGroupid());
						xgtj_iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://"+v_));
						ImageUtils.frescoImageDisplay(ivBig, entity.getThumb());
						
						// Opens the training course only for a logged-in user and a non-null
						// train, passing its id, join state, name, image and the whole entity.
						join_train_layout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								Bundle bundle;
								try {
									if (!SessionBuilder.getInstance(TrainDiscussActivity.this).isGoLogin(TrainDiscussActivity.this)) {
										bundle = new Bundle();
										SkinTrainEntity skinTrainEntity = entity.getTrain();
										if (skinTrainEntity != null) {
											bundle.putLong("tid", skinTrainEntity.getId());
											bundle.putInt("is_join",skinTrainEntity.getIs_join());
											bundle.putString("tname", StringUtils.formatString(skinTrainEntity.getTrain_name()));
											bundle.putString("timg", StringUtils.formatString(skinTrainEntity.getImg()));
											bundle.putSerializable("course", skinTrainEntity);
											gotoActivity(TrainCourseDetailActivity.class, bundle);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
						
						// b records whether regions is non-empty and so whether a space separates
						// it from the skin label. Regions "X" and skin label "Y" give "X Y"; empty
						// regions give "Y" and hide imageView1.
						boolean b = true;
						if("".equals(entity.getUser().getRegions())){
							b = false;
							imageView1.setVisibility(View.GONE);
						}
						EasyLog.e("regions = "+entity.getUser().getRegions());
						tvNickName.setText("" + entity.getUser().getNickname());
						tvUserState.setText(""+ entity.getUser().getRegions() + (b?" ":"") + SessionBuilder.getSkinTypeByKey(""+ entity.getUser().getSkin()));

						tv_joiner_num.setText(""+ entity.getPraise_count());
						Spannable spannableString = SmileUtils.getSmiledText(TrainDiscussActivity.this, StringUtils.formatString(entity.getContent()));
						tvPublishContent.setText(spannableString);
						
						
						// Praise status 0 shows the unselected icon; any other value shows it
						// selected.
						if(entity.getPraise_status() == 0){
							iv_is_praise.setSelected(false);
						}else{
							iv_is_praise.setSelected(true);
						}
						
						
						String brandStr = entity.getBrand_name();
			 			// The brand tag is shown only for a non-null, non-empty brand name.
			 			if(brandStr == null || "".equals(brandStr)){
			 				tagBrandContainer.setVisibility(View.GONE);
			 			}else{
			 				tagBrandContainer.setVisibility(View.VISIBLE);
			 				tvBrandName.setText(brandStr);
			 			}
			 			
			 			
			 			gotoHome.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putInt("uid", (int) entity.getUid());
								gotoActivity(FanCenterActivity.class, bundle);
							}
						});
			 			
			 			String proStr = entity.getProduct_name();
			 			if(proStr==null || "".equals(proStr)){
			 				tagProductContainer.setVisibility(View.GONE);
			 			}else{
			 				tagProductContainer.setVisibility(View.VISIBLE);
			 				// The product tag text is the product name followed by the price.
			 				tvProductName.setText(proStr + " ￥:"+ entity.getPrice());
			 			}
			 			
			 			
			 			SkinTrainEntity train = entity.getTrain();
			 			
			 			tvPublishTime.setText("发布于 "+entity.getDateline());
			 			vote_introduct.setText(entity.getView_count()+"");

							// Avatars are replaced only when the detail carries at least one
							// praise user; an empty list keeps those already shown.
							if(entity.getPraiseuser() != null && entity.getPraiseuser().size() > 0){
									list.clear();
									list.addAll(entity.getPraiseuser());
									joinUsersPicsDataListAdapter.notifyDataSetChanged();
							}
							
			 			if(train!=null){
			 				title_name.setText(StringUtils.formatString(train.getTrain_name()));
			 				tvCommentCount.setText(Html.fromHtml("完成 <font color='#34b8e9'>"+train.getTrain_name()+"</font> 训练"));
			 			}
			 			
			 			// The follow control is hidden on one's own post. For others it shows the
			 			// follow state, and a click calls addFan only while not yet followed.
			 			if(SessionBuilder.getUid() == entity.getUid()){
			 				//帖子自己发布的不显示关注按钮
			 				tvAttention.setVisibility(View.GONE);
			 			}else{
			 				tvAttention.setVisibility(View.VISIBLE);
			 				if(entity.getIsfollow() == 0){
				 				tvAttention.setText("关注");
				 				tvAttention.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										addFan();
									}
								});
				 			}else{
				 				tvAttention.setText("已关注");
				 			}
			 			}
			 			
					}
					
					
					tvAttention.setVisibility(View.GONE);
					
					// The share button is shown only to the post's author.
					if(entity.getUid() == SessionBuilder.getUid()){
						popupShareBtn.setVisibility(View.VISIBLE);
					}else{
						popupShareBtn.setVisibility(View.GONE);
					}
					
					// refresh is set before requesting pageIndex's comments, so the 21872 branch
					// skips the page jump and clears the flag once page 1 arrives.
					refresh= true;
					getCommentList(pageIndex);
				}else if (msg.what == 313) {
					//详情加载失败
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					// If the detail fails on the first page, a placeholder entry with id -1 is
					// added so the list renders the empty view.
					if(pageIndex <= 1){
						ActionCommentEntity entity = new ActionCommentEntity();
						entity.setId(-1);
						action_comment_list.add(entity);
						adapter = new ActionListAdapter(action_comment_list,TrunkApplication.ctx);
						realListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}else if (msg.what == 26000) {
					//评论列表无数据
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					// An empty first page gets the same id -1 placeholder so the empty view is
					// shown.
					if(pageIndex <= 1){
						ActionCommentEntity entity = new ActionCommentEntity();
						entity.setId(-1);
						action_comment_list.add(entity);
						adapter = new ActionListAdapter(action_comment_list,TrunkApplication.ctx);
						realListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						// A later page that comes back empty shows a toast and is stepped back.
						AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多评论了，赶紧发布一个吧~").show();
						pageIndex--;
					}
					
				} else if (msg.what == 21872) {
					//评论列表加载成功
					action_comment_list.addAll((ArrayList<ActionCommentEntity>) msg.obj);
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					if (action_comment_list != null && action_comment_list.size() > 0) {
						adapter = new ActionListAdapter(action_comment_list,TrunkApplication.ctx);
						realListView.setAdapter(adapter);
						if(pageIndex > 1 && !refresh){
							// Jumps to the start of the newly added page; page 3 selects position
							// (3-1)*10+2 = 22.
							realListView.setSelection((pageIndex-1) * 10+2);
						}
						//第一次进来并且是刷新状态,重置刷新标记
						if(pageIndex == 1 && refresh){
							refresh = false;
						}
						//是处在发表评论状态
						if(isPost){
							// After a top-level post the list selects position 2, the first
							// comment row given the +2 offset the row taps use.
							realListView.setSelection(2);
						}
						adapter.notifyDataSetChanged();
					}
				} else if (msg.what == 631) {
					//点赞成功
					BaseEntity model = (BaseEntity) msg.obj;
					// A successful praise marks the icon, shows the server's praise count and any
					// credit, then adds the user's avatar once. The return leaves dispatchMessage
					// early when it is already present.
					iv_is_praise.setSelected(true);
					tv_joiner_num.setText("" + model.praise_count_);
					if (model.getCredit_() > 0) {
						integralToast.show(model.getCredit_());
					}
					Praiseuser userPraiseuser = new Praiseuser();
					userPraiseuser.setHeadimg(SessionBuilder.getUserInfo().getHeadimg() + "");
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							Praiseuser p = list.get(i);
							if (p.getFrom_uid() == SessionBuilder.getUid()) {
								return;
							}
						}
					}
					list.add(userPraiseuser);
					joinUsersPicsDataListAdapter.notifyDataSetChanged();
				} else if (msg.what == 633) {
					//点赞失败
					BaseEntity model = (BaseEntity) msg.obj;
					// A failed praise toasts the server message.
					AppToast.toastMsgCenter(TrunkApplication.ctx, model.getMessage() + "!").show();
				} else if (msg.what == 36) {
					//积分提示
					BaseEntity model = (BaseEntity) msg.obj;
					// Shows a credit toast when the carried model reports positive credit.
					if (model.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	

	/**
	 * 关注用户
	 */
	private void addFan() {
		// Follows the post's author, with fid narrowed to int, only when logged in. The result
		// comes back through addFan(BaseEntity).
		if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
			AttentionEntity model = new AttentionEntity();
			model.setAction(HttpAction.FOLLOW);
			model.setFid((int)entity.getUid());
			model.setPosition(0);
			
			AddFanPresenter addFanPresenter = new AddFanPresenter(this);
			HttpBuilder.executorService.execute(addFanPresenter.getHttpRunnable(TrunkApplication.ctx, model));
		}
	}

	
	/**
	 * Base64 of the chosen image for the next send. It is replaced with a new buffer rather than
	 * cleared, and replay_action treats blank as no image.
	 */
	StringBuffer base_code_64_img = new StringBuffer("");
	
	private static final int TAKE_CAMERA_REQUEST = 2;
	/**
	 * Temporary file the camera writes the full-size photo to through EXTRA_OUTPUT.
	 */
	private String localCameraPath = PathUtils.getTmpPath();
	Bitmap photo;

	private void destoryBimap() {
		// Recycles the held bitmap at most once and drops the reference.
		if (photo != null && !photo.isRecycled()) {
			// 回收并且置为null
			photo.recycle();
			photo = null;
		}
	}

	public void btn_register_photo1() {
		// Closes the chooser dialog and frees the previous bitmap. The camera opens only when
		// external storage is mounted; otherwise a toast is shown.
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
			selectPhotoDialog = null;
		}
		destoryBimap();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			selectPicFromCamera();
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000)
					.show();
		}
	}
	
    public static final int SELECT_FROM_LOCAL = 20;
	public void btn_register_photo2() {
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
			selectPhotoDialog = null;
		}

		// Opens the in-app image picker. Its result arrives in onActivityResult under
		// SELECT_FROM_LOCAL.
		Intent intent = new Intent(this, SelectorImageMainActivity.class);
		startActivityForResult(intent, SELECT_FROM_LOCAL);
		overridePendingTransition(R.anim.activity_enter_from_right,
				R.anim.activity_exit_to_left);

	}

	public void btn_register_photo3() {
		if (selectPhotoDialog != null) {
			selectPhotoDialog.dismiss();
		}
	}

	/*
	 * 从相机获取
	 */
	public void selectPicFromCamera() {
		// Camera results are read from localCameraPath, not from the returned intent.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(localCameraPath));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
	}

	
	/**
	 * 处理拍照或相册界面返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Gallery branch: resolves a file path through the MediaStore DATA column, falling back to
		// the URI's own path when no cursor is returned, then shows a preview and stores the
		// Base64.
		if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			Log.e("BaseActivity", "uri = " + uri);
			if (data != null) {
				try {
					String path = "";
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						Cursor cursor = getContentResolver().query(selectedImage,null, null, null, null);
						if (cursor != null) {
							String picturePath;
							try {
							// The cursor is closed in finally even if reading the column throws.
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							picturePath = cursor.getString(columnIndex);
							} finally {
							cursor.close();
							}
							// Both a null path and the literal text "null" are treated as image
							// not found.
							if (picturePath == null || picturePath.equals("null")) {
								AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
								return;
							}
							 
							path = picturePath;
							Log.e("BaseActivity", "picturePath = " + picturePath);
						} else {
							File file = new File(selectedImage.getPath());
							if (!file.exists()) {
								AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
								return;
							}
							Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
							path = file.getAbsolutePath();
						}
					}

					// The path stays empty when the URI is null, so nothing is previewed or
					// encoded.
					if(!"".equals(path)){
						upload_path = path;
						Log.e("photo---------path:", path);
						ImageLoader.getInstance().displayImage("file://"+path,post_img,PhotoUtils.myPicImageOptions);
						String img = FileUtils.getBitmapBase64(path);
						Log.e("BaseActivity", "base_code_64_img >>>>"+ img);
						base_code_64_img = new StringBuffer("");
						base_code_64_img.append(img);
						ll_image_display.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e) {
					Log.e("BaseActivity", e.toString());
				}
			}

		} else if (TAKE_CAMERA_REQUEST == requestCode
				&& resultCode == RESULT_OK) {
			try {
				upload_path = localCameraPath;
				Log.e("BaseActivity", "localCameraPath = " + localCameraPath);
				String objectId = Utils.uuid();
				String newPath = PathUtils.getChatFilePath(objectId);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(localCameraPath,options);
				int width = 0;
				int inSampleSize = 1;
				int max_width = 3000;
				width = options.outWidth;
				int h_ = options.outHeight;

				int maxSize = max_width;

				EasyLog.d("outWidth=" + width + " outHeight=" + h_);
				// The larger dimension of the image.
				if (width > maxSize || h_ > maxSize) {
					int widthScale = (int) Math.ceil((width * 1.0 / maxSize));
					int heightScale = (int) Math.ceil((h_ * 1.0 / maxSize));
					inSampleSize = Math.max(widthScale, heightScale);
				}
				EasyLog.d("inSampleSize=" + inSampleSize);

				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = false;
				newOpts.inSampleSize = inSampleSize;
				Bitmap photo = BitmapFactory.decodeFile(localCameraPath,newOpts);
				post_img.setImageBitmap(photo);
				Matrix matrix_ = new Matrix();
				// A non-zero EXIF rotation is applied, and the rotated bitmap is written back over
				// localCameraPath at JPEG quality 100.
				int angle = PhotoUtils.readPictureDegree(localCameraPath);
				if (angle != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(angle);
					photo = Bitmap.createBitmap(photo, 0, 0,
							photo.getWidth(), photo.getHeight(), matrix,
							true);

					FileOutputStream out = new FileOutputStream(new File(
							localCameraPath));
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				}
				int w_ = photo.getWidth();
				int h = photo.getHeight();
				int finalWidth = w_;
				int finalHeight = h;
				// Caps the longer side at max_width and keeps the ratio: 4000x3000 becomes
				// 3000x2250, and 2000x4000 becomes 1500x3000.
				if (w_ > max_width || h > max_width) {
					if (w_ > h) {
						finalWidth = max_width;
						finalHeight = (int) (3000 * 1.0 * h / w_);
					} else {
						finalHeight = max_width;
						finalWidth = (int) (3000 * 1.0 * w_ / h);
					}
				}

				Bitmap bitmap = Bitmap.createScaledBitmap(photo,
						finalWidth, finalHeight, false);

				FileOutputStream outputStream = null;
				try {
					// The scaled image is saved as JPEG quality 80 under a new uuid-based chat
					// file path. The stream is closed in finally.
					outputStream = new FileOutputStream(newPath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Both bitmaps are recycled before encoding, because the Base64 and the preview
				// are read back from the saved file.
				recycle(bitmap);
				recycle(photo);

				String img = FileUtils.getBitmapBase64(newPath);
				ImageLoader.getInstance().displayImage("file://"+newPath, post_img,PhotoUtils.myPicImageOptions);
				Log.e("BaseActivity", "base_code_64_img >>>>" + img);
				base_code_64_img = new StringBuffer("");
				base_code_64_img.append(img);
				ll_image_display.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
			}catch(OutOfMemoryError outOfMemoryError){
			}
		}
	}
	
	public static void recycle(Bitmap bitmap) {
		// Recycles only a live bitmap, then requests a garbage collection.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
	}
	
	/**
	 * 分享
	 */
	private void popupShare() {
		// Shares the post's train name and link with the app icon when logged in. A successful
		// share queues addCredit on the executor. Any exception, such as the detail or train not
		// yet loaded, is swallowed and nothing is shared.
		try {
			if (!SessionBuilder.getInstance(this).isGoLogin(this)) {
				Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
				UMShareUtil.getInstance().share(this,
					StringUtils.formatString(entity.getTrain().getTrain_name()+"-肌肤管家"),
					StringUtils.formatString("我在肌肤管家完成了 ["+ entity.getTrain().getTrain_name() +"] 训练"),
					HttpBuilder.MY_TRAIN_SHARE + entity.getId()+"&objtype="+HttpBuilder.OBJTYPE_SHARE_TRAIN,
					logo ,
					entity.getImg(),
					new UMShareUtil.ShareAction() {
						@Override
						public void onSuccess() {
							try {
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
					});
				}
		} catch (Exception e) {
		}
	}
	
	private Handler mHandler = new Handler();
	
	@Override
	public void shareAddCredit(final BaseEntity model) {
		// The credit toast is posted to the main thread, and only positive credit is shown.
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

	@Override
	public void getDetailCallBack(DetailEntity entity) {
		// A null detail is ignored and no message is sent.
		if (entity != null) {
			Message msg = new Message();
			msg.what = GET_DETAIL;
			this.entity = entity;
			msg.obj = entity;
			dataHandler.sendMessage(msg);
		}
	}

	@Override
	public void praiseCallBack(final BaseEntity entity) {
		try {
          handler.post(new Runnable() {
			
			@Override
			public void run() {
				// After a successful toggle, negative credit is read as an un-praise and clears
				// the icon; otherwise the icon is marked. Credit -1 clears it, and credit 2 marks
				// it and shows a toast.
				if (isSuccess(entity.getCode())) {
					if (entity.getCredit_() < 0) {
						tv_joiner_num.setText(""+ entity.praise_count_);
						iv_is_praise.setSelected(false);
					} else {
						tv_joiner_num.setText(""+ entity.praise_count_);
						iv_is_praise.setSelected(true);
					}
					if (entity.getCredit_() > 0) {
						new IntegralToast(TrainDiscussActivity.this).show(entity.getCredit_());
					}
				}
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	* 用户分享后加积分
	*/
	private void addCredit(){
		// Reports the share for this post so the server can award credit. The presenter's response
		// is delivered to one of the credit callbacks.
		Pm9AddCreditPresenter pm9AddCreditPresenter = new Pm9AddCreditPresenter(this);
		ShareEntityModel model = new ShareEntityModel();
		model.setAction(HttpAction.PM9_ADD_CREDIT);
		model.setPost_id(id);
		model.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
		HttpBuilder.executorService.execute(pm9AddCreditPresenter.getHttpRunnable(TrunkApplication.ctx, model));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy nulls the bound views, which the null checks in
		// dataHandler guard against.
		ButterKnife.unbind(this);
	}

	@Override
	public void addFan(final BaseEntity model) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					if (model != null) {
						// The label changes only on a successful response; on failure the follow
						// control keeps its old text.
						if (isSuccess(model.getCode())) {
							tvAttention.setText("已关注");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void addCredit(final BaseEntity model) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Shows a credit toast only for a non-null model with positive credit, posted
					// to the main thread.
					if (model != null && model.getCredit_() > 0) {
						new IntegralToast(TrunkApplication.ctx).show(model.getCredit_());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
