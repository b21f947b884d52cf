/*
 * Abstract base screen that most activities extend: it sets up push, the status bar tint and
 * analytics around the lifecycle, and provides slide-animated navigation, a single held loading
 * dialog, lookup tables, and a router from banner type to detail screen. It also runs a shared
 * comment flow through the application-wide TrunkApplication.maps. Picker result 281 appends local
 * paths under "commentPics", and editCommentAfterChoosePic reopens the comment popup.
 * setOnEditComentListener validates the text and then starts uploadPics. Each upload callback
 * appends the returned URL under "commentPicUrls" and advances picPosition until the comment is
 * posted, and comment() clears those keys and resets picPosition.
 */
package com.app.base.inits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.SystemUtils;
import com.app.http.service.presenter.ActivityPostCommentPresenter;
import com.app.http.service.presenter.DoPraisePresenter;
import com.app.http.service.presenter.UpLoadEffectTestImgPresenter;
import com.baidu.mobstat.StatService;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.DiscoveryTopBannerOptionEntity;
import com.veldarel.hjy.entitiy.PraiseEntity;
import com.veldarel.hjy.tt.ActionDiscussActivity;
import com.veldarel.hjy.tt.AllTestProductionDetailsActivity;
import com.veldarel.hjy.tt.EffectDiscussActivity;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.TipOffDetailActivity;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three presenter callback interfaces, because each presenter is built with this
 * activity and reports its result back through these methods.
 */
public abstract class BaseActivity extends Activity implements DoPraisePresenter.IPraise,ActivityPostCommentPresenter.ICommentData,UpLoadEffectTestImgPresenter.IUpLoadEffectTestImg{
	public static final String TAG = "BaseActivity";
	/**
	 * Delay in milliseconds used by dialogDismiss; it is static, so changing it affects every
	 * activity.
	 */
	public static int DISMISS_TIME = 1000;
	public SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public KProgressHUD loadingDialog;
	 Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any Exception or OutOfMemoryError thrown by these setup steps is caught and ignored, so
		// creation continues without them.
		try {
			context = this;
			PushAgent.getInstance(TrunkApplication.ctx).onAppStart();
			EasyLog.e("current activity name = " + getActivityName());
			TrunkApplication.ctx.addActivity(this);
	        // requestWindowFeature only works before content is set, so subclasses must call
	        // setContentView after super.onCreate.
	        hideTitlebar();
	        // The status bar tint is applied only on API 19 (KitKat) and above.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            SystemUtils.setTranslucentStatusColor(this, R.color.font_blue_black);
            }
        } catch (OutOfMemoryError  | Exception e ) {
        }
	}

    /**
     * Must run before setContentView; Android rejects window feature requests made after content
     * has been added.
     */
    public void hideTitlebar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	/**
	 * Forward transition: the new screen slides in from the right and the current one leaves to
	 * the left.
	 */
	public void gotoActivity(Class<? extends Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_from_right,
				R.anim.activity_exit_to_left);
	}

	/**
	 * finish() below already sets the backward transition, but the later overridePendingTransition
	 * call replaces it, so the screen still slides forward.
	 */
	public void gotoActivityAndFinishActivity(Class<? extends Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_enter_from_right,
				R.anim.activity_exit_to_left);
	}

	public void gotoActivity(Class<? extends Activity> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_from_right,
				R.anim.activity_exit_to_left);
	}

	/**
	 * Unlike the overload without a bundle, this variant uses the backward (enter from left)
	 * animation.
	 */
	public void gotoActivityAndFinishActivity(Class<? extends Activity> clazz,
			Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_enter_from_left,
				R.anim.activity_exit_to_right);
	}

	/**
	 * The requestCode comes back in onActivityResult; this class itself handles only 281, the
	 * picture picker.
	 */
	protected void gotoActivityForResult(Class<? extends Activity> clazz,
			Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_enter_from_right,
				R.anim.activity_exit_to_left);
	}

	/**
	 * Every close, including the finish-and-go helpers, plays the backward slide and empties the
	 * image memory cache.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_enter_from_left,
				R.anim.activity_exit_to_right);
		clearImageMemoryCache();
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		// getCurrentFocus returns null when no view has focus, and then the call does nothing.
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null)
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * The name each subclass returns is used in logs, as the analytics page name in onResume and
	 * onPause, and as toString.
	 */
	protected abstract String getActivityName();

	/**
	 * Posted through runOnUiThread so presenter callbacks on background threads can call it; the
	 * toast uses the application context.
	 */
	public void showToastText(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				AppToast.toastMsgCenter(TrunkApplication.ctx, message).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
        // Both analytics agents get a page start here that pairs with the page end in onPause
        // under the same activity name.
        MobclickAgent.onPageStart(getActivityName()); // 统计页面
        MobclickAgent.onResume(TrunkApplication.ctx);   //统计时长
        //百度统计
        StatService.onPageStart(TrunkApplication.ctx, getActivityName());
        StatService.onResume(TrunkApplication.ctx);
        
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
	    // The image memory cache is cleared every time the screen goes to the background, not only
	    // on finish.
	    clearImageMemoryCache();
	    super.onPause();
        MobclickAgent.onPageEnd(getActivityName());
        MobclickAgent.onPause(TrunkApplication.ctx);
        //百度统计
        StatService.onPageEnd(TrunkApplication.ctx, getActivityName());
        StatService.onPause(TrunkApplication.ctx);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String toString() {
		return getActivityName();
	}

	/**
	 * Closes a dialog still showing, then holds the new one for the dismiss methods.
	 */
	public void loadingDialog(String loadingTxt) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The new HUD replaces the field, so both dismiss methods act on the most recently shown
		// dialog.
		loadingDialog = DialogBuilder
				.loadingKProgressHUDWithIndeterminateAndText(this, loadingTxt);
		loadingDialog.show();
	}

	// 定时关闭dialog
	public void dialogDismiss() {
		// The Handler binds to the calling thread's looper, so call this from the main thread. The
		// runnable reads the field only when it runs, so a dialog shown within those 1000 ms is
		// the one that gets dismissed.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (loadingDialog != null) {
					EasyLog.e(getActivityName() + "==dismiss dialog .....");
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		}, DISMISS_TIME);
	}

	// 立即关闭（不延时）dialog
	public void dialogDismissNoDelay() {
		// This dismisses at once and nulls the field, so a delayed dismiss still pending
		// afterwards finds nothing to close.
		if (loadingDialog != null) {
			EasyLog.e(getActivityName() + "==dismiss dialog .....");
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Only 200 and 201 count as success; for example 204 or 0 returns false.
	 */
	public boolean isSuccess(int code) {
		if (code == 200 || code == 201) {
			return true;
		}
		return false;
	}

	// 等级对应图标
	public int getLevel(int level) {
		// Each band includes its lower bound: 49 gives level_0, 50 gives level_1, 1500 gives
		// level_4, and 120000 or more gives level_11. Negative values fall into level_0.
		int result = R.drawable.level_0;
		if (level < 50) {
			result = R.drawable.level_0;
		} else if (level >= 50 && level < 200) {
			result = R.drawable.level_1;
		} else if (level >= 200 && level < 500) {
			result = R.drawable.level_2;
		} else if (level >= 500 && level < 1000) {
			result = R.drawable.level_3;
		} else if (level >= 1000 && level < 2000) {
			result = R.drawable.level_4;
		} else if (level >= 2000 && level < 5000) {
			result = R.drawable.level_5;
		} else if (level >= 5000 && level < 10000) {
			result = R.drawable.level_6;
		} else if (level >= 10000 && level < 20000) {
			result = R.drawable.level_7;
		} else if (level >= 20000 && level < 50000) {
			result = R.drawable.level_8;
		} else if (level >= 50000 && level < 60000) {
			result = R.drawable.level_9;
		} else if (level >= 60000 && level < 120000) {
			result = R.drawable.level_10;
		} else if (level >= 120000) {
			result = R.drawable.level_11;
		}

		return result;
	}
	
	//声音编号对应资源
	public int soundIndex(int soundType){
		// Only values 1 through 10 map to a sound; anything else returns -1, which is not a
		// resource id, so callers must check for it.
		int result = -1;
		if(soundType == 1){
			result = R.raw.sound_1;
		}else if(soundType == 2){
			result = R.raw.sound_2;
		}else if(soundType == 3){
			result = R.raw.sound_3;
		}else if(soundType == 4){
			result = R.raw.sound_4;
        }else if(soundType == 5){
			result = R.raw.sound_5;
		}else if(soundType == 6){
			result = R.raw.sound_6;
		}else if(soundType == 7){
			result = R.raw.sound_7;
        }else if(soundType == 8){
			result = R.raw.sound_8;
		}else if(soundType == 9){
			result = R.raw.sound_9;
		}else if(soundType == 10){
			result = R.raw.sound_10;
		}
		return result;
	}
	
	//清除图片内存缓存
    public void clearImageMemoryCache() {
    	
        // Only the shared ImageLoader's memory cache is cleared; its disk cache is left alone.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * @Title:judageDetail
     * @Description:判断类型
     * @param objType
     * @param entity:
     **/
    public  void judageDetail(int objType, DiscoveryTopBannerOptionEntity entity) {
        long id;
        Log.e("zyr","------------------------"+objType+"------"+objType);

        // A non-numeric or null advert_url makes parsing fail and sets id to -1. For example
        // "12345" gives 12345, while a web address gives -1, and so does the text "-1".
        try {
            id = Long.parseLong(entity.advert_url);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        // The link type is checked before id, so a URL that failed to parse still opens in the web
        // screen. A blank URL opens that screen without extras.
        if(objType ==HttpBuilder.OBJTYPE_HREF){
            Bundle bundle = new Bundle();
            if (!StringUtils.isBlank(entity.advert_url)) {
                bundle.putString("action","yhl");
                bundle.putString("href",entity.advert_url);
                gotoActivity(YhlWebActivity.class, bundle);
            } else {
                gotoActivity(YhlWebActivity.class);
            }

        }

        else if(id != -1){
            if(objType == HttpBuilder.OBJTYPE_ARTICLE_AND_ACTION){ //美丽课堂和活动
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(ActionDiscussActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_FACE_MASK){ //面膜效果测试
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(EffectDiscussActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_EFFECT_NEW){
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putInt("objtype", objType);
                gotoActivity(NewEffectTestDiscussActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW){// 动态详情
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(ShowDiscussActivity.class, bundle);
            } else if(objType == HttpBuilder.OBJTYPE_SHARE_TRAIN){ // 分享心得详情
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                // The share-train screen always receives hasimg 1 from this route.
                bundle.putInt("hasimg", 1);
                gotoActivity(TrainDiscussActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_WELFARE){ // 福利详情页
                Bundle bundle = new Bundle();
                // The welfare screen reads its own keys, all stored as longs: welfare_id, plus
                // welfare_index and position set to 0.
                bundle.putLong("welfare_id", id);
                bundle.putLong("welfare_index", 0);
                bundle.putLong("position", 0);
                gotoActivity(WelfareDetailActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_WELFARE){ // 福利详情
                Bundle bundle = new Bundle();
                long fid = id;
                bundle.putLong("welfare_id", (int)fid);
                bundle.putLong("welfare_index", 0);
                gotoActivity(WelfareDetailActivity.class, bundle);
            }
            else if(objType == HttpBuilder.OBJTYPE_ALLTEST){
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putInt("objtype", objType);
                gotoActivity(NewEffectTestDiscussActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_TIPOFF){
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                gotoActivity(TipOffDetailActivity.class, bundle);
            }else if(objType == HttpBuilder.OBJTYPE_PRODETAL){
                Bundle bundle = new Bundle();
                // The product detail screen expects the id under "gid" rather than "id".
                bundle.putLong("gid", id);
                gotoActivity(AllTestProductionDetailsActivity.class, bundle);
            }
        }else{
            // The toast shows the rejected objType after the error text.
            AppToast.toastMsgCenter(TrunkApplication.ctx,"数据类型错误！"+objType).show();
        }

    }


    ////////////////////---------以下4个方法：免费申请、心得分享、动态、效果测试评论需要写评论通用调用部分---------//////////////////////////
    private ActivityPostCommentPresenter activityCommentPresenter;
    private UpLoadEffectTestImgPresenter upLoadEffectTestImgPresenter;
    private EffectTestAddDescriptionPopuWindow effectTestAddDescriptionPopuWindow;
    /**
     * @Title:writeComment
     * @Description:评论
     * @isChoosePic:是否是选择图片返回的
     **/
    public void writeComment(ActivityDataEntity model, boolean isChoosePic) {
        if(!SessionBuilder.getInstance(BaseActivity.this).isGoLogin(BaseActivity.this)) {
            effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(model);
            effectTestAddDescriptionPopuWindow.show(BaseActivity.this, isChoosePic);
        }
    }


    /**
     * @Title: editCommentAfterChoosePic
     * @Description: 选择图片后写评论
     **/
    public void editCommentAfterChoosePic() {
        if(!SessionBuilder.getInstance(BaseActivity.this).isGoLogin(BaseActivity.this)) {
            // This relies on some caller having stored the entity under "ActivityDataEntity";
            // comment() later sets that key to null.
            ActivityDataEntity model = (ActivityDataEntity)TrunkApplication.maps.get("ActivityDataEntity");
            effectTestAddDescriptionPopuWindow = new EffectTestAddDescriptionPopuWindow(model);
            effectTestAddDescriptionPopuWindow.show(BaseActivity.this, true);
        }
    }

    OnEditDescriptionListener onEditDescriptionListener;
    /**
     * @Title:
     * @Description:界面关闭之前需要获得评论文字 调用该接口
     **/
    public void setOnEditComentListener(OnEditDescriptionListener listener) {
        this.onEditDescriptionListener = listener;
        if(listener == null) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "评论异常!").show();
            return;
        }
        String editComment = listener.editDescription();
        EasyLog.e("------------content-->" + editComment);
        if(!SystemTool.checkNet(TrunkApplication.ctx)){
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
            return;
        }
        // 网络判断
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
            return;
        }
        if (StringUtils.isBlank(editComment)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "内容不能为空!").show();
            return;
        }

        //开始执行评论操作
        if(activityCommentPresenter == null){
            activityCommentPresenter = new ActivityPostCommentPresenter(this);
        }
        if(upLoadEffectTestImgPresenter == null) {
            upLoadEffectTestImgPresenter = new UpLoadEffectTestImgPresenter(this);
        }

        // Uploading starts at the current picPosition, which only comment() resets to 0.
        uploadPics();
    }

    /**
     * Index into "commentPics" of the next picture to upload.
     */
    int picPosition = 0;
    private void uploadPics(){
        @SuppressWarnings("unchecked")
        List<String> pics = (List<String>)TrunkApplication.maps.get("commentPics");
        // Posting happens once every picture is done. With 2 pictures, picPosition 2 gives 2 > 1
        // and the comment posts; with a null list it posts at once.
        if(pics == null || picPosition > pics.size()-1) {
            //需要上传评论到自己服务器
            ActivityDataEntity model = onEditDescriptionListener.postComment();
            model.setContent(onEditDescriptionListener.editDescription());
            //添加图片
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>)TrunkApplication.maps.get("commentPicUrls");
            // The remote URLs collected by the upload callbacks are attached to the comment.
            if(list != null) {
                model.commentImgs = list;
            }
            loadingDialog("正在发布评论...");
            // The post runs on the shared executor, and its result arrives in comment(BaseEntity).
            HttpBuilder.executorService.execute(activityCommentPresenter.getHttpRunnable(TrunkApplication.ctx, model));
            return;
        }
        // Only one picture is sent per call; the next one starts from upLoadEffectTestImgCallBack,
        // so uploads run strictly one after another.
        uploadOnePic(pics.get(picPosition));
    }

    StringBuffer base_code_64_img = new StringBuffer("");
    /**
     * @Title: uploadOnePic
     * @Description: 上传一个图片
     * @param localUrl
     **/
    private void uploadOnePic(String localUrl){
        // Without a network this returns without sending anything, so no callback arrives and the
        // chain stops.
        if(!SystemTool.checkNet(TrunkApplication.ctx)){
            EasyLog.e("--------------请求图片url时网络异常---------------");
            return;
        }
        // 本地图片url为空时，返回
        if (StringUtils.isBlank(localUrl)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,"--------------请求图片url时网络异常---------------").show();
            return;
        }
        BaseImageEntity model= new BaseImageEntity();
        model.setOriginalUrl(localUrl);
        // The index travels with the request so the callback can set picPosition from it.
        model.setPosition(picPosition);
        model.setId_(0);
        model.setAction(HttpAction.UPLOAD_EFFECTTEST_IMG);
        base_code_64_img = new StringBuffer("");
        // The image's string form from PhotoUtils.bitmapToString is trimmed and sent in the
        // request body.
        String imgStr = PhotoUtils.bitmapToString(localUrl);
        base_code_64_img.append(imgStr);

        // An empty string from the conversion sends an empty image field instead.
        if (!"".equals(base_code_64_img.toString()) && base_code_64_img != null) {
           model.setImg(base_code_64_img.toString().trim());
        }else {
           model.setImg("");
        }
        // The buffer is released after use; it is created again at the start of each call.
        base_code_64_img=null;
        HttpBuilder.executorService.execute(upLoadEffectTestImgPresenter.getHttpRunnable(this, model));
    }


    @Override
    public void upLoadEffectTestImgCallBack(BaseImageEntity entity) {
        // A picture counts as uploaded only when the code is 200 or 201 and a URL came back.
        if(isSuccess(entity.getCode())){
            if(!StringUtils.isBlank(entity.getUrl())) {
                // picPosition is taken from the echoed index and then incremented: uploading index
                // 0 sets it to 1, so uploadPics sends pics.get(1) or posts.
                picPosition = entity.getPosition();
                @SuppressWarnings("unchecked")//先根据本地url判断具体图片的位置
                List<String> pics = (List<String>)TrunkApplication.maps.get("commentPics");
                // The index found here is used only for the log and is -1 when the local path is
                // not in the list.
                int position = postImgPosition(pics,entity.getOriginalUrl());
                EasyLog.e("postion------------------>>" + position);

                //添加图片
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>)TrunkApplication.maps.get("commentPicUrls");
                // A missing or empty list is replaced by a new one; otherwise the existing list is
                // appended to in place and stored again.
                if(list == null || list.size() == 0) {
                    List<String> urls = new ArrayList<String>();
                    urls.add(entity.getUrl());
                    TrunkApplication.maps.put("commentPicUrls", urls);
                }else {
                    list.add(entity.getUrl());
                    TrunkApplication.maps.put("commentPicUrls", list);
                }
                picPosition++;
                uploadPics();
            } else {
                // A failure shows a toast and ends the chain, so neither further pictures nor the
                // comment are sent.
                AppToast.toastMsg(TrunkApplication.ctx, "发表失败,服务器异常!").show();
            }
        }else {
            // The server's message is shown when it is present, otherwise a generic failure text.
            AppToast.toastMsg(TrunkApplication.ctx, (entity != null && !StringUtils.isBlank(entity.getMessage())) ? entity.getMessage() : "发表失败,服务器异常!").show();
        }

    }

    /**
     * Linear search; duplicate paths resolve to the first match.
     */
    private int postImgPosition(List<String> pics,String originalUrl) {
        for(int i = 0;i<pics.size();i++) {
            if(originalUrl.equals(pics.get(i))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Resetting these keys and picPosition lets the next comment start with no pictures or URLs
     * left over from this one.
     */
    @Override
    public void comment(BaseEntity model) {
        //评论后清除缓存
        TrunkApplication.maps.put("commentPics", null);
        TrunkApplication.maps.put("commentPicUrls", null);
        TrunkApplication.maps.put("ActivityDataEntity", null);
        picPosition = 0;
    }

    ////////////////////---------以上4个方法：免费申请、心得分享、动态、效果测试评论需要写评论通用调用部分---------//////////////////////////


    /**
     * @Title:
     * @Description:检测是否是自己的发表如果是，屏蔽回复功能
     * @param from_uid
     * @return:
     **/
    public boolean checkAuthor(long from_uid) {
        try {
            if (from_uid == SessionBuilder.getUid()) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.cant_replay_self).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    ////////////////////---------以下是点赞部分写评论通用调用部分---------//////////////////////////
    DoPraisePresenter doPraisePresenter;
    /**
     * @Title:点赞
     * @param model
     **/
    public void doPraise(PraiseEntity model) {
        // 网络判断
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.no_network).show();
            return;
        }
        if(doPraisePresenter == null) {
            doPraisePresenter = new DoPraisePresenter(this);
        }
        if(!SessionBuilder.getInstance(BaseActivity.this).isGoLogin(BaseActivity.this)) {
            doPraisePresenter = new DoPraisePresenter(this);
            HttpBuilder.executorService.execute(doPraisePresenter.getHttpRunnable(BaseActivity.this, model));
        }
    }

    /**
     * Empty here; subclasses override it to react to a praise result.
     */
    @Override
    public void praiseCallBack(BaseEntity entity) {

    }

    ////////////////////---------以上是点赞部分写评论通用调用部分---------//////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回码不为确定时提示失败
        if (resultCode != RESULT_OK) {
            if (requestCode == 281) {
                AppToast.toastMsgCenter(TrunkApplication.ctx,"选择图片失败!").show();
            }
            return;
        }
        switch (requestCode) {
        case 281:
            // The chooser returns the selected local paths under this extra key.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
            if(imagePaths.size() > 0){
                //保存图片
                for(String img : imagePaths){
                    EasyLog.e("img = " + img);
                }
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>)TrunkApplication.maps.get("commentPics");
                // The picker's list is stored directly when nothing is pending; otherwise new
                // paths are appended, so picks add up until comment() clears them.
                if(list == null || list.size() == 0) {
                    TrunkApplication.maps.put("commentPics", imagePaths);
                }else {
                    list.addAll(imagePaths);
                    TrunkApplication.maps.put("commentPics", list);
                }
                // After a successful pick the comment popup reopens in picture mode.
                editCommentAfterChoosePic();
            }else{
                AppToast.toastMsgCenter(TrunkApplication.ctx,"没有选择任何图片!").show();
            }
            break;
        }
    }

}
