/*
 * Base activity that the app's screens extend to share setup, navigation, analytics, dialogs and
 * two network actions. onCreate registers the activity with the application object, drops the
 * title bar and tints the status bar. onResume and onPause pair page-start and page-end analytics
 * calls keyed by getActivityName, and both clear the image memory cache. Navigation helpers wrap
 * startActivity with fixed slide animations, and judageDetail maps a banner's object type to a
 * detail screen. setOnEditComentListener and doPraise hand requests to presenters run on
 * HttpBuilder.executorService, whose results arrive in comment and praiseCallBack, while the
 * single loadingDialog field is shared by loadingDialog(String) and dialogDismiss.
 */
package com.app.base.inits;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.SystemUtils;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.baidu.mobstat.StatService;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.ActionDiscussActivity;
import com.veldarel.hjy.tt.ArticleDiscussActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.TipOffDetailActivity;
import com.veldarel.hjy.tt.TrainCourseDetailActivity;
import com.veldarel.hjy.tt.TrainDiscussActivity;
import com.veldarel.hjy.tt.WelfareDetailActivity;
import com.veldarel.hjy.tt.YhlWebActivity;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.imagechooser.listener.OnEditDescriptionListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;

public abstract class BaseFragmentActivity extends AppCompatActivity implements DoPraisePresenter.IPraise,
		ActivityPostCommentPresenter.ICommentData {
	public static final String TAG = "BaseFragmentActivity";
	/**
	 * Current progress HUD; at most one is held here, replaced by loadingDialog(String) and set
	 * back to null by dialogDismiss after its delay.
	 */
	public KProgressHUD loadingDialog;
	// 关闭加载框前的延迟（毫秒）
	public static int DISMISS_TIME = 1000;
	/**
	 * Used as the analytics page key in onResume and onPause, as toString and in dismiss log
	 * lines, so a subclass should return the same value each time.
	 */
	protected abstract String getActivityName();
	/**
	 * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
	 * truncating; e.g. 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, truncated to 15.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	Context context;
	public Resources resources;
	/**
	 * Pattern gives a 24-hour timestamp with seconds, using the default locale.
	 */
	public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception from these setup steps is caught and ignored, so the steps after the
		// failing one are skipped while the activity is still created.
		try {
			context = this;
			PushAgent.getInstance(TrunkApplication.ctx).onAppStart();

			TrunkApplication.ctx.addActivity(this);
			resources=getResources();
			// requestWindowFeature only works before content is set, so subclasses must call
			// setContentView after super.onCreate.
			hideTitlebar();
			// The status bar tint is applied only on API 19 (KitKat) and later.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				
				SystemUtils.setTranslucentStatusColor(this, R.color.font_blue_black);
			}
		} catch (Exception e) {

		}
	
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 隐藏标题栏 */
	public void hideTitlebar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 跳转到指定Activity 无传递参数
	 * 
	 * @param to
	 *            目标Activity
	 */
	public void gotoActivity(Class<? extends Activity> to) {
		// Plays the right-to-left enter and exit pair, the forward animation used by both
		// gotoActivity overloads.
		Intent intent = new Intent(this, to);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	/**
	 * 跳转到指定Activity 有传递参数
	 * 
	 * @param to
	 *            目标Activity
	 * @param pam
	 *            传递的Bundle
	 */
	public void gotoActivity(Class<? extends Activity> to, Bundle pam) {
		Intent intent = new Intent(this, to);
		intent.putExtras(pam);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	@Override
	public void finish() {
		// Every finish, including the one in gotoActivityAndFinishActivity, plays the
		// left-to-right back animation.
		super.finish();
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}
	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		View v = getCurrentFocus();
		// getCurrentFocus returns null when no view has focus; the keyboard is then left as it is.
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each start call here is matched by an end call with the same name in onPause.
		MobclickAgent.onPageStart(getActivityName()); // 统计页面
		MobclickAgent.onResume(this);// 统计时长
		StatService.onPageStart(TrunkApplication.ctx, getActivityName());
		StatService.onResume(this);

		clearImageMemoryCache();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
		StatService.onPageEnd(TrunkApplication.ctx, getActivityName());
		StatService.onPause(this);

		clearImageMemoryCache();
	}



	@Override
	public String toString() {
		return getActivityName();
	}

	/**
	 * Button 1 dismisses the dialog and calls onTerminate on the application; button 2 only
	 * dismisses it.
	 */
	public void dialog_Exit() {

		final NiftyDialogBuilder exitDialog = DialogBuilder
				.exitAppDialogBuilder(BaseFragmentActivity.this);
		exitDialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exitDialog.dismiss();

				TrunkApplication.getInstance().onTerminate();
			}
		}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}



	public void loadingDialog(String msg) {
		// The previous HUD is dismissed first, so repeated calls never stack dialogs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogBuilder.loadingKProgressHUDWithIndeterminateAndText(
				BaseFragmentActivity.this, msg);
		loadingDialog.show();
	}

	public void dialogDismiss() {
		// Dismissal runs DISMISS_TIME milliseconds later on a Handler bound to the calling
		// thread's Looper, so this must be called from a thread that has one, normally the main
		// thread. A HUD shown again within that delay is the one the pending runnable closes; the
		// null check and reset make a second pending run do nothing.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null) {
					EasyLog.e(getActivityName() + "==dismiss dialog .....");
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		}, DISMISS_TIME);

	}

	/**
	 * http请求 是否成功
	 */
	public boolean isSuccess(int code) {
		// Only 200 and 201 count as success; any other code, e.g. 204, gives false.
		return code == 200 || code == 201 ? true : false;
	}

	public void clearImageMemoryCache() {
		 ImageLoader.getInstance().clearMemoryCache();
	}
	
	/**
	 * 按对象类型跳转到对应的详情页
	 */
	public void judageDetail(int objType,DiscoveryTopBannerOptionEntity entity){
			/*跳到活动详情*/
			Log.e("zyr", "------------------------"+objType+"------"+objType);
			Bundle bundle;
			// id stays -1 when advert_url is null or not a number, since parseLong throws and the
			// exception is caught; "123" gives 123, a web address gives -1.
			long id=-1;
			try{
				id=Long.parseLong(entity.advert_url);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		 // The web type is checked before the id, so a web address in advert_url opens
		 // YhlWebActivity with action "yhl"; a blank one opens it with no extras.
		 if(objType==HttpBuilder.OBJTYPE_HREF){//H5
				bundle=new Bundle();
				if(!StringUtils.isBlank(entity.advert_url)){
					bundle.putString("action", "yhl");
					bundle.putString("href", entity.advert_url);
					gotoActivity(YhlWebActivity.class,bundle);
				}else{
					gotoActivity(YhlWebActivity.class);
				}
				
			}else if(id!=-1){
				
				// crowd_status -1 selects ArticleDiscussActivity, any other value
				// ActionDiscussActivity; both get the id under "id".
				if (objType == HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION) {

					if (entity.crowd_status==-1) {
						bundle = new Bundle();
						bundle.putLong("id",id);
						gotoActivity(ArticleDiscussActivity.class,bundle);
					} else{
						bundle = new Bundle();
						bundle.putLong("id",id);
						gotoActivity(ActionDiscussActivity.class,bundle);
					}

				}else if(objType==HttpBuilder.OBJTYPE_FACE_MASK){//面膜社
					
					bundle = new Bundle();
					bundle.putLong("id",id);
					gotoActivity(EffectDiscussActivity.class,bundle);
					
				}
				else if(objType==HttpBuilder.OBJTYPE_EFFECT_NEW){//新版本肤质
					
					
					bundle = new Bundle();
					bundle.putLong("id", id);
					gotoActivity(NewEffectTestDiscussActivity.class, bundle);
					
				}else if(objType==HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW){//动态和秀图
					
					bundle = new Bundle();
					bundle.putLong("id", id);
					gotoActivity(ShowDiscussActivity.class,bundle);
					
				}else if(objType==HttpBuilder.OBJTYPE_SHARE_TRAIN){//分享心得的训练
					// This branch also passes hasimg = 1 alongside the id.
					Bundle bundle1 = new Bundle();
					bundle1.putLong("id", id);
					bundle1.putInt("hasimg", 1);
					gotoActivity(TrainDiscussActivity.class, bundle1);
					
					
				}else if(objType==HttpBuilder.OBJTYPE_SHARE_TRAIN_){//训练
					// The course screen receives the id under "tid" rather than "id".
					Bundle bundle1 = new Bundle();
					bundle1.putLong("tid", id);
					gotoActivity(TrainCourseDetailActivity.class, bundle1);
					
				}else if(objType==HttpBuilder.OBJTYPE_WELFARE){//新版福利
					// welfare_index and position are both put as long 0.
					bundle = new Bundle();
					bundle.putLong("welfare_id", id);
					bundle.putLong("welfare_index", 0);
					bundle.putLong("position", 0);
					gotoActivity(WelfareDetailActivity.class, bundle);
					
				}else if(objType==HttpBuilder.OBJTYPE_WELFARE){//旧版福利
					bundle = new Bundle();
					bundle.putLong("welfare_id", (int) id);
					bundle.putLong("welfare_index", 0);
					gotoActivity(WelfareDetailActivity.class,bundle);
				}

				else if(objType==HttpBuilder.OBJTYPE_ALLTEST){//新版肤质测试（包含测试结果集小图）
					// Opens the same screen with the same "id" key as OBJTYPE_EFFECT_NEW.
					bundle = new Bundle();
					bundle.putLong("id",id);
					gotoActivity(NewEffectTestDiscussActivity.class,bundle);
				}else if(objType==HttpBuilder.OBJTYPE_TIPOFF){//嫩草晒
					bundle = new Bundle();
					bundle.putLong("id",id);
					gotoActivity(TipOffDetailActivity.class,bundle);
				}
				
			
			}else{
				AppToast.toastMsgCenter(TrunkApplication.ctx, "数据类型错误！"+objType).show();
			}
		
	}
	
	public void gotoActivityAndFinishActivity(Class<? extends Activity> to,Bundle pam){
		Intent intent=new Intent(this, to);
		intent.putExtras(pam);
		startActivity(intent);
		finish();
		// The back animation set here after finish is the same pair finish already applies.
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}
	
	public void gotoActivityAndFinishActivity(Class<? extends Activity> to){
		Intent intent=new Intent(this, to);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}
	private EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
	/**
	 * 弹出写评论窗口
	 */
	public void writeComment(ActivityDataEntity model,boolean isChoosePic) {
		// The popup is shown only when isGoLogin returns false.
		if (!SessionBuilder.getInstance(BaseFragmentActivity.this).isGoLogin(BaseFragmentActivity.this)) {
			effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(model);
			effectTestAddDescriptionPopuWindow.show(BaseFragmentActivity.this, isChoosePic);
		}
	}
	private ActivityPostCommentPresenter activityCommentPresenter;
	public void setOnEditComentListener(OnEditDescriptionListener listener){
		
		String editComment = listener.editDescription();
		EasyLog.e("------------content-->" + editComment);

		ActivityDataEntity model=listener.postComment();
		// The text is written onto the model before any check, so the model changes even when
		// nothing is sent.
		model.setContent(editComment);
		
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
		    AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		} else {
			/* 发帖子 */
			if(activityCommentPresenter==null){
				activityCommentPresenter = new ActivityPostCommentPresenter(BaseFragmentActivity.this);
			}
			if (!SystemTool.checkNet(TrunkApplication.ctx)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
			} else if (StringUtils.isBlank(editComment)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
			} else {
				loadingDialog("发布中...");
				HttpBuilder.executorService.execute(activityCommentPresenter
						.getHttpRunnable(TrunkApplication.ctx, model));
			}
		}
        
	}
	
	/**
	 * Empty by default; subclasses override it to handle the posted comment's result.
	 */
	@Override
	public void comment(BaseEntity entity) {

	}


	/**
	 * 是否自己发的评论
	 */
	public boolean checkAuthor(long from_uid){
		// Returns true only when from_uid differs from the session uid; an equal id shows a toast
		// and returns false, and any exception from the lookup also gives false.
		try {
			if(from_uid==SessionBuilder.getUid()){
				AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
			}else{
				return true;
			}
		} catch (Exception e) {
		}


		return false;
	}
	
	
	DoPraisePresenter doPraisePresenter;
	/**
	 * 点赞
	 * 
	 * @param model
	 */
	public void doPraise(final PraiseEntity model) {
		// No network shows a toast; otherwise the request is sent only when isGoLogin returns
		// false, and each such request builds a new presenter.
		if (!SystemTool.checkNet(TrunkApplication.ctx)) {
			AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
		} else {
			if(doPraisePresenter==null){
				doPraisePresenter=new DoPraisePresenter(BaseFragmentActivity.this);
			}
			if (!SessionBuilder.getInstance(BaseFragmentActivity.this).isGoLogin(
					BaseFragmentActivity.this)) {
				doPraisePresenter=new DoPraisePresenter(BaseFragmentActivity.this);
				HttpBuilder.executorService.execute(doPraisePresenter
						.getHttpRunnable(BaseFragmentActivity.this, model));
			}
		}
	}
	
	/**
	 * Empty by default; subclasses override it to handle the praise result.
	 */
	@Override
	public void praiseCallBack(BaseEntity entity) {
		

	}
	
	
	public void showDialog(String msg) {
		// The positive button opens this app's system details page; the negative button only
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				openSettingsApp(TrunkApplication.ctx);
			}

		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}


	public void openSettingsApp(Context context) {
		// The settings page opens only on API 9 (Gingerbread) and later, using the package name of
		// the passed context, which showDialog supplies as the application context.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			Intent intent1 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent1.setData(Uri.parse("package:" + context.getPackageName()));
			startActivity(intent1);
		}
	}
	
	

}
