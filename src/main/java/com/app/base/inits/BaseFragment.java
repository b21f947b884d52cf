/*
 * Serves as an abstract base for the app's fragments, bundling lifecycle hooks, navigation
 * helpers, a loading dialog and static lookups from codes to labels or drawable ids. onAttach
 * stores the host activity in a field that onCreate, the navigation methods, the keyboard and
 * title helpers and the dialog methods all read, so those work only after attachment. onResume and
 * onPause report page start and end under getFragmentName() to MobclickAgent and StatService, ask
 * the application object to exit unused activities, and clear the image loader's memory cache.
 * judageDetail turns a banner entity into an activity launch by parsing its advert_url as an id
 * and dispatching on objType. The static helpers hold no state and need no instance.
 */
package com.app.base.inits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.baidu.mobstat.StatService;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.ActionDiscussActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppledFailedActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppledSuccessActivity;
import com.veldarel.hjy.tt.AllTestDetailsAppliedActivity;
import com.veldarel.hjy.tt.AllTestDetailsFinishedActivity;
import com.veldarel.hjy.tt.AllTestDetailsUnAppliedActivity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.TipOffDetailActivity;
import com.veldarel.hjy.tt.TrainCourseDetailActivity;
import com.veldarel.hjy.tt.TrainDiscussActivity;
import com.veldarel.hjy.tt.WelfareDetailActivity;
import com.veldarel.hjy.tt.YhlWebActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;

public abstract class BaseFragment extends Fragment
{
	public static final String TAG = "BaseFragmentActivity";
	/**
	 * Delay in milliseconds that dialogDismiss waits before closing the dialog; it is static and
	 * not final, so changing it affects every fragment at once.
	 */
	public static int DISMISS_TIME = 1000;
	/**
	 * Holds the dialog last shown by loadingDialog(String); dialogDismiss sets it back to null
	 * after closing it.
	 */
	public KProgressHUD loadingDialog;
	/**
	 * One formatter per fragment instance; SimpleDateFormat keeps internal state, so it should not
	 * be shared across threads.
	 */
	public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Set in onAttach and null before it, so every helper that reads it needs the fragment
	 * attached first.
	 */
	public Activity activity;

	/**
	 * The returned name feeds logging, toString and the analytics page start and end calls, so it
	 * should be the same on each call for starts and ends to carry matching names.
	 */
	protected abstract String getFragmentName();
	public Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step shares one try block, so a throw in any step skips all later ones; resources
		// stays null if anything before getResources() fails.
		try {
			// The fragment lifecycle runs onAttach before onCreate, so activity is already set
			// here.
			PushAgent.getInstance(activity).onAppStart();
			EasyLog.e("currentFragmentName = " + getFragmentName());
			// Registers the host activity with the same application object whose
			// exitUnusedActivity runs in onResume and onPause.
			TrunkApplication.ctx.addActivity(activity);
			// Binds view annotations against the host activity, not against a fragment view.
			ButterKnife.bind(activity);
			resources = getResources();
			hideSoftKeyboard();
			// requestWindowFeature only works before the activity's content is set; a later call
			// throws, and the catch below swallows it.
			hideTitlebar();
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	public void hideTitlebar() {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Multiplies by display density and adds 0.5 before the int cast, which rounds positive
	 * results; for example 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * overridePendingTransition applies to the activity start just made, so it must come after
	 * startActivity; the new screen enters from the right while the old one exits left.
	 */
	public void gotoActivity(Class<? extends Activity> activityClass) {
		Intent intent = new Intent(activity, activityClass);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_to_left);
	}


	/**
	 * The bundle goes straight to putExtras; use the one-argument form when there are no extras.
	 */
	public void gotoActivity(Class<? extends Activity> activityClass, Bundle bundle) {
		Intent intent = new Intent(activity, activityClass);
		intent.putExtras(bundle);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_to_left);
	}



	/**
	 * Uses the fragment's own startActivityForResult, so the result returns to this fragment's
	 * onActivityResult with requestCode identifying the call.
	 */
	protected void gotoActivityForResult(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, activityClass);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_to_left);
	}

	public void hideSoftKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		// The window token comes from the focused view, so with nothing focused the keyboard is
		// left as is.
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking start here and end in onPause under the same name, so each
		// visible period counts as one page view in both analytics libraries.
		MobclickAgent.onPageStart(getFragmentName()); // 统计页面
		MobclickAgent.onResume(TrunkApplication.ctx);
		StatService.onPageStart(TrunkApplication.ctx, getFragmentName());
		StatService.onResume(TrunkApplication.ctx);
		// Asks the application object to close activities it tracks as unused, then drops cached
		// bitmaps; onPause repeats both calls in the opposite order.
		TrunkApplication.ctx.exitUnusedActivity();
		clearImageMemoryCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getFragmentName());
		MobclickAgent.onPause(TrunkApplication.ctx);
		StatService.onPageEnd(TrunkApplication.ctx, getFragmentName());
		StatService.onPause(TrunkApplication.ctx);
		clearImageMemoryCache();
		TrunkApplication.ctx.exitUnusedActivity();
	}
	@Override
	public String toString() {
		// Logs and debugging show the subclass's page name instead of the default class name and
		// hash.
		return getFragmentName();
	}

	
	
	public void loadingDialog(String loadingTxt) {
		// A dialog still showing is closed first; dialogDismiss closes whichever one this field
		// holds when it fires.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogBuilder.loadingKProgressHUDWithIndeterminateAndText(activity, loadingTxt);
		loadingDialog.show();
	}

	/**
	 * new Handler() binds to the calling thread's looper and throws on a thread without one, so
	 * this is meant for the main thread. The Runnable checks for null and clears the field, so two
	 * quick calls close at most one dialog.
	 */
	public void dialogDismiss() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null) {
					EasyLog.e(getFragmentName()+"==dismiss dialog .....");
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		}, DISMISS_TIME);
	}

	/**
	 * Only 200 and 201 count as success; every other code, including other 2xx values, is a
	 * failure.
	 */
	public boolean isSuccess(int code) {
		return code == 200 || code == 201;
	}
	
	/**
	 * Each band has an inclusive lower bound and exclusive upper bound; for example 199 gives
	 * level_1 and 200 gives level_2, and any negative value lands in the first branch as level_0.
	 */
	public static int getLevel(int integral) {
		int level_icon = R.drawable.level_0;
		if (integral < 50) {
			level_icon = R.drawable.level_0;
		} else if(integral >= 50 && integral < 200) {
			level_icon = R.drawable.level_1;
		} else if(integral >= 200 && integral < 500) {
			level_icon = R.drawable.level_2;
		} else if(integral >= 500 && integral < 1000) {
			level_icon = R.drawable.level_3;
		} else if(integral >= 1000 && integral < 2000)  {
			level_icon = R.drawable.level_4;
		} else if(integral >= 2000 && integral < 5000)  {
			level_icon = R.drawable.level_5;
		} else if(integral >= 5000 && integral < 10000)  {
			level_icon = R.drawable.level_6;
		} else if(integral >= 10000 && integral < 20000)  {
			level_icon = R.drawable.level_7;
		} else if(integral >= 20000 && integral < 50000)  {
			level_icon = R.drawable.level_8;
		} else if(integral >= 50000 && integral < 60000)  {
			level_icon = R.drawable.level_9;
		} else if(integral >= 60000 && integral < 120000)  {
			level_icon = R.drawable.level_10;
		} else if(integral >= 120000)  {
			level_icon = R.drawable.level_11;
		}
		return level_icon;
	}

	/**
	 * Codes 0 to 5 map to labels; any other code returns the empty string.
	 */
	public static String skinState(int skinType) {
		String skinStateStr = "";
		switch (skinType) {
		case 0:// "未知肤质";	
			skinStateStr = "未知肤质";
			break;
		case 1: // "干性肤质";
			skinStateStr = "干性肤质";
			break;
		case 2:// "油性肤质";				
			skinStateStr = "油性肤质";
			break;
		case 3: // "中性肤质";	
			skinStateStr = "中性肤质";
			break;
		case 4:// "混合性肤质";	
			skinStateStr = "混合性肤质";
			break;
		case 5: // "敏感性肤质";		
			skinStateStr = "敏感性肤质";
			break;
		default:
			break;
		}
		return skinStateStr;
	}
	/**
	 * Codes 1 to 6 and 99 have labels; any other code, including 0, returns the empty string.
	 */
	public static String userType(int type) {
		String userTypeStr = "";
		switch (type) {
		case 1:
			userTypeStr = "普通用户";
			break;
		case 2:
			userTypeStr = "医美专家";
			break;
		case 3:
			userTypeStr = "院线专家";
			break;
		case 4:
			userTypeStr = "品牌方专家";
			break;
		case 5:
			userTypeStr = "品牌商";
			break;
		case 6:
			userTypeStr = "商家";
			break;
		case 99:
			userTypeStr = "达人";
			break;
		default:
			break;
		}
		return userTypeStr;
	}
	/**
	 * Three expert kinds share one badge and two merchant kinds share another; an unmatched
	 * group_id, or an exception thrown while reading the constants, returns 0.
	 */
	public static int getUserTypeId(long group_id) {
		int id = 0;
		try {
			if (group_id == UserInfoEntity.USER_TYPEID.EXPERT_BEAUTY.getValue()
					|| group_id == UserInfoEntity.USER_TYPEID.EXPERT_YUANXIAN.getValue()
					|| group_id == UserInfoEntity.USER_TYPEID.EXPERT_BRAND.getValue()) {
				// 专家
				id = R.drawable.usertype_expert;
			} else if (group_id == UserInfoEntity.USER_TYPEID.MERCHANT.getValue()
					|| group_id == UserInfoEntity.USER_TYPEID.BRAND_MERCHANT.getValue()) {
				// 商家
				id = R.drawable.usertype_merchant;
			} else if (group_id == UserInfoEntity.USER_TYPEID.INTELLIGENT.getValue()) {
				// 达人 Intelligent
				id = R.drawable.usertype_intelligent;
			} else if (group_id == UserInfoEntity.USER_TYPEID.CPT.getValue()) {
				id = R.drawable.usertype_cpt;
			} else if (group_id == UserInfoEntity.USER_TYPEID.YJ.getValue()) {
				id = R.drawable.usertype_yj;
			}

		} catch (Exception e) {
		}
		return id;
	}

	public void clearImageMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
	/**
	 * 从app中获取当前渠道名称
	 * 
	 * @param ctx
	 * @return 渠道名称
	 */
	public static String getChannelName(Activity ctx) {
		// A null activity returns null, which differs from the default name below.
		if (ctx == null) {
			return null;
		}
		// Returned when there is no metadata bundle or the lookup throws; if metadata exists but
		// lacks the UMENG_CHANNEL key, getString returns null and replaces this default.
		String channelName = "skinrun";
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelName;
	}
	
	/**
	 * advert_url is parsed as a numeric id for every objType; a non-numeric or null value sets id
	 * to -1, which only the web-link branch tolerates because it uses the raw URL.
	 */
	public void judageDetail(int objType, DiscoveryTopBannerOptionEntity entity) {
		Log.e("zyr", "------------------------" + objType +"------" + objType);
		long id = 0;
		try {
			id = Long.parseLong(entity.advert_url);
		} catch (Exception e1) {
			e1.printStackTrace();
			id = -1;
		}
		if (objType == HttpBuilder.OBJTYPE_HREF) {// 去webView加载资源
			Bundle bundle = new Bundle();
			// A blank URL still opens the web screen, but with no extras at all.
			if (!StringUtils.isBlank(entity.advert_url)) {
				bundle.putString("action", "yhl");
				bundle.putString("title", entity.title);
				bundle.putString("href", entity.advert_url);
				gotoActivity(YhlWebActivity.class, bundle);
			} else {
				gotoActivity(YhlWebActivity.class);
			}
		} else {
			// Every other objType needs a numeric id; with -1 a toast shows the objType instead of
			// navigating. An objType matching no branch below does nothing.
			if (id != -1) {
				if (objType == HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					String type = entity.type;
					// Constant-first equals keeps a null type from throwing; any unknown or null
					// type falls to ActionDiscussActivity.
					if("article".equals(type)) {   //资讯
						gotoActivity(MzzSubjectArticleActivity.class, bundle);
					}else if("subject_article".equals(type)) {  // 专题文章
						gotoActivity(ArticleSpecialActivity.class, bundle);
					}else if("subject_goods".equals(type)) {   //带有产品的资讯
						gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
					}else if("subject_bag".equals(type)) {  //带有单品的专题文章
						gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
					}else if("vote".equals(type)) {   //投票
						gotoActivity(MzzVotesActivity.class, bundle);
					}else {
						
						gotoActivity(ActionDiscussActivity.class, bundle);
					}
					
				} else if (objType == HttpBuilder.OBJTYPE_FACE_MASK) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					gotoActivity(EffectDiscussActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_EFFECT_NEW) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					// OBJTYPE_EFFECT_NEW and OBJTYPE_ALLTEST open the same screen, which tells
					// them apart by this int objtype extra.
					bundle.putInt("objtype", objType);
					gotoActivity(NewEffectTestDiscussActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					gotoActivity(ShowDiscussActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					bundle.putInt("hasimg", 1);
					gotoActivity(TrainDiscussActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_SHARE_TRAIN_) {
					Bundle bundle = new Bundle();
					// The course screen reads the id under tid rather than id.
					bundle.putLong("tid", id);
					gotoActivity(TrainCourseDetailActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_WELFARE) {
					Bundle bundle = new Bundle();
					// The welfare screen reads the id under welfare_id, with index and position
					// both zero.
					bundle.putLong("welfare_id", id);
					bundle.putLong("welfare_index", 0);
					bundle.putLong("position", 0);
					gotoActivity(WelfareDetailActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_WELFARE) {
					Bundle bundle = new Bundle();
					bundle.putLong("welfare_id", (int) id);
					bundle.putLong("welfare_index", 0);
					gotoActivity(WelfareDetailActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_ALLTEST) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					bundle.putInt("objtype", objType);
					gotoActivity(NewEffectTestDiscussActivity.class, bundle);
				} else if (objType == HttpBuilder.OBJTYPE_ALLTEST_) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					// objtype is stored as a long here, unlike the int extra in other branches, so
					// these detail screens must read it with getLong.
					bundle.putLong("objtype", objType);
					// A crowd_status of 2 overrides the user's status; otherwise status 0 to 3
					// picks the UnApplied, Applied, AppledSuccess or AppledFailed screen, and any
					// other status opens nothing.
					if(entity.crowd_status == 2) {
						gotoActivity(AllTestDetailsFinishedActivity.class, bundle);
					}else {
						switch (entity.status) {
						case 0:
							gotoActivity(AllTestDetailsUnAppliedActivity.class, bundle);
							break;
						case 1:
							gotoActivity(AllTestDetailsAppliedActivity.class, bundle);
							break;
						case 2:
							gotoActivity(AllTestDetailsAppledSuccessActivity.class, bundle);
							break;
						case 3:
							gotoActivity(AllTestDetailsAppledFailedActivity.class, bundle);
							break;
						}
					}
					
				} else if (objType == HttpBuilder.OBJTYPE_TIPOFF) {
					Bundle bundle = new Bundle();
					bundle.putLong("id", id);
					gotoActivity(TipOffDetailActivity.class, bundle);
				}
			} else {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "数据类型错误！" + objType).show();
			}
		}
	}
	
	/**
	 * Levels 1 to 9 map to grade drawables; any other level returns 0.
	 */
	public static int getUserGradeRes(int level){
		int res = 0;
		switch (level) {
		case 1:
			res = R.drawable.home_grade1;
			break;
		case 2:
			res = R.drawable.home_grade2;
			break;
		case 3:
			res = R.drawable.home_grade3;
			break;
		case 4:
			res = R.drawable.home_grade4;
			break;
		case 5:
			res = R.drawable.home_grade5;
			break;
		case 6:
			res = R.drawable.home_grade6;
			break;
		case 7:
			res = R.drawable.home_grade7;
			break;
		case 8:
			res = R.drawable.home_grade8;
			break;
		case 9:
			res = R.drawable.home_grade9;
			break;
		default:
			break;
		}
		return res;
	}
	
	/**
	 * Five fixed title strings map to the first five grade drawables; other strings return 0, and
	 * a null rule throws from rule.equals.
	 */
	public static int getUserGradeRes(String rule){
		int res = 0;
		if (rule.equals("学徒")) {
			res = R.drawable.home_grade1;
		} else if (rule.equals("初级达人")) {
			res = R.drawable.home_grade2;
		} else if (rule.equals("中级达人")) {
			res = R.drawable.home_grade3;
		} else if (rule.equals("高级达人")) {
			res = R.drawable.home_grade4;
		} else if (rule.equals("颜匠")) {
			res = R.drawable.home_grade5;
		}
		return res;
	}

}
