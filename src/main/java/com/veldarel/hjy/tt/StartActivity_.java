/*
 * Start screen that decides where a launch goes. With no saved token, it shows four bundled guide
 * pages once per app version code, and a button on the last page opens the main screen; later
 * launches go straight there. With a token, it requests the guide page from the server without
 * waiting for it. It then opens the advertisement screen if the stored record names an image whose
 * cached file exists, and the main screen otherwise. When the reply arrives it is saved under the
 * token and its image is downloaded into the cache folder, where a later launch can find it.
 * Microphone permission is requested on each resume until it is granted.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.GuidePagePresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuidePagerEntity;
import com.veldarel.hjy.entitiy.GuidePageEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("deprecation") public class StartActivity_
		extends
			BaseActivity
		implements
			GuidePagePresenter.IGuidePageData {
	GuidePagePresenter guidePagePresenter;
	/**
	 * Filled by initFrags before setAdapter, because the adapter reads this list directly for its
	 * count and its pages.
	 */
	ArrayList<View> pagerViews = new ArrayList<>();
	StartViewPagerAdapter adapter;
	@Bind(R.id.startGuideViewPager) ViewPager viewPager;
	/**
	 * 启动页
	 */
	String imgPath = "";
	String tag = "StartActivity_";
	GuidePageEntity guidePageEntity;
	/**
	 * Request code that doNext uses to recognise the reply to the microphone request.
	 */
	int REQUEST_CODE = 100;
	LayoutInflater layoutInflater;
	/**
	 * Drawables for the four guide pages, read by index 0 to 3 in initFrags.
	 */
	ArrayList<Integer> resources = new ArrayList<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_activity_);
		ButterKnife.bind(this);
		layoutInflater = LayoutInflater.from(this);

		resources.add(R.drawable.startpage1);
		resources.add(R.drawable.startpage2);
		resources.add(R.drawable.startpage3);
		resources.add(R.drawable.startpage4);
		guidePagePresenter = new GuidePagePresenter(this);
		// The returned instance is discarded; the static getToken below is read only after this
		// call.
		SessionBuilder.getInstance(this);
		String token = SessionBuilder.getToken();
		EasyLog.e("token ===============" + token);
		// An empty token is treated the same as no token.
		if (token == null || token.equals("")) {
			initFrags();
		} else {
			// The reply is handled in guidePageEntity, which may run after this screen has already
			// finished below.
			loadGuidePage();
			// Only a record saved by an earlier reply for this token can set imgPath. Without one,
			// imgPath stays empty and the main screen opens.
			AppGuidePagerEntity appGuidePagerEntity = new Select()
					.from(AppGuidePagerEntity.class)
					.where("token = ?", SessionBuilder.getToken())
					.executeSingle();
			if (appGuidePagerEntity != null) {
				imgPath = appGuidePagerEntity.currentImageUrl == null
						? ""
						: appGuidePagerEntity.currentImageUrl;
			}
			String imgName = "";
			// The file name is the part after the last slash, so ".../a/b.jpg" gives "b.jpg". A
			// path of five characters or fewer leaves the name empty.
			if (imgPath.length() > 5) {
				imgName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
			}
			File imgFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER
					+ File.separator + imgName);
			if (imgPath == null || "".equals(imgPath) || !imgFile.exists()) {
				gotoActivity(SkinRunMainActivity.class);
				finish();
				overridePendingTransition(R.anim.toast_fade_in,
						R.anim.toast_fade_out);
			} else {
				gotoActivity(AdvertiseActivity.class);
				finish();
				overridePendingTransition(R.anim.toast_fade_in,
						R.anim.toast_fade_out);
			}
		}
	}

	private void initFrags() {
		EasyLog.e("splashHasShown = " + splashHasShown());
		if (!splashHasShown()) {
			setSplashShown();
			// The flag is written before the pages are built, so leaving partway through the guide
			// still counts as having seen it.
			for (int i = 0; i < 4; i++) {
				View view = layoutInflater
						.inflate(R.layout.fragment_start_layout, null);
				view.findViewById(R.id.tv_jump).setVisibility(View.GONE);
				Button jump = (Button) view.findViewById(R.id.view_jump);
				jump.setVisibility(View.GONE);
				SimpleDraweeView iv_startImg = (SimpleDraweeView) view
						.findViewById(R.id.iv_startImg);
				iv_startImg.setImageURI(Uri.parse("res:///"
						+ String.valueOf(resources.get(i))));
				// Only the fourth page shows the jump button, which leads to the main screen.
				if (i == 3) {
					jump.setVisibility(View.VISIBLE);
					jump.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							gotoActivityAndFinishActivity(SkinRunMainActivity.class);
						}
					});
				}
				pagerViews.add(view);
			}
			adapter = new StartViewPagerAdapter();
			viewPager.setAdapter(adapter);
			totalPage = pagerViews.size();
			// A limit of 4 keeps every guide page attached, so pages are not removed and added
			// back while swiping.
			viewPager.setOffscreenPageLimit(4);
			adapter.notifyDataSetChanged();
		} else {
			gotoActivity(SkinRunMainActivity.class);
			finish();
			overridePendingTransition(R.anim.toast_fade_in,
					R.anim.toast_fade_out);
		}
	}

	@Override public void onPause() {
		super.onPause();
		ButterKnife.unbind(this);
	}

	@Override protected String getActivityName() {
		return tag;
	}

	/**
	 * Sent with the application context on the shared executor. The presenter replies through
	 * guidePageEntity.
	 */
	private void loadGuidePage() {
		GuidePageEntity model = new GuidePageEntity();
		model.setAction(HttpAction.GUIDE_PAGE);
		HttpBuilder.executorService.execute(guidePagePresenter.getHttpRunnable(
				TrunkApplication.ctx, model));
	}

	/**
	 * 权限处理
	 */
	@Override public void onResume() {
		// Checked on every resume, so after a denial the request is made again the next time the
		// screen comes back.
		int permission_recorde = ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO);
		if (permission_recorde != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{
					Manifest.permission.RECORD_AUDIO
			}, REQUEST_CODE);
		}
		super.onResume();
	}

	@Override public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	/**
	 * Only the first result is read because a single permission was asked for. An empty result
	 * array, as from a cancelled request, counts as denied.
	 */
	private void doNext(int requestCode, int[] grantResults) {
		if (requestCode == REQUEST_CODE) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				EasyLog.e("PERMISSION_GRANTED");
			} else {
				EasyLog.e("PERMISSION_DENIED");
				AppToast.toastMsg(TrunkApplication.ctx, "请打开录音权限").show();
			}
		}
	}

	int totalPage;
	@Override public void guidePageEntity(GuidePageEntity model) {
		// A null reply goes to the main screen only while this screen is open: onCreate has
		// already opened the next screen and finished. Otherwise the record for the current
		// token is created or updated and saved, which requires href to be non-null.
		if (model == null) {
			if (!isFinishing()) {
				gotoActivity(SkinRunMainActivity.class);
				finish();
				overridePendingTransition(R.anim.activity_enter_from_left,
						R.anim.activity_exit_to_right);
			}
		} else {
			guidePageEntity = model;
			AppGuidePagerEntity appGuidePagerEntity = new Select()
					.from(AppGuidePagerEntity.class)
					.where("token = ?", SessionBuilder.getToken())
					.executeSingle();
			if (appGuidePagerEntity == null) {
				appGuidePagerEntity = new AppGuidePagerEntity();
			}
			appGuidePagerEntity.title = guidePageEntity.title;
			appGuidePagerEntity.currentImageUrl = guidePageEntity.currentImageUrl;
			appGuidePagerEntity.type = guidePageEntity.href.type;
			appGuidePagerEntity.guide_page_id = guidePageEntity.href.id;
			appGuidePagerEntity.url = guidePageEntity.href.url;
			appGuidePagerEntity.token = SessionBuilder.getToken();
			appGuidePagerEntity.save();
			// The download starts only when an image URL was sent. imgPath here changes only this
			// instance; the next launch works out the file from the saved record instead.
			if (appGuidePagerEntity.currentImageUrl != null
					&& !"".equals(appGuidePagerEntity.currentImageUrl)) {
				loadImg(appGuidePagerEntity.currentImageUrl);
				imgPath = AppBaseUtil.DEFAULT_CACHE_FOLDER + File.separator
						+ appGuidePagerEntity.currentImageUrl;
			}
		}
	}

	/**
	 * The URL is the task's only real parameter, and doInBackground ignores the two extra nulls.
	 */
	public void loadImg(String url) {
		DownCurrImgTask img = new DownCurrImgTask();
		img.execute(url, null, null);
	}

	/**
	 * Names the cache file after the URL's last path segment, the same rule onCreate uses to find
	 * it, and starts an Ion download into that file. The method returns "ok" once the download has
	 * started, not when it finishes. The callback closes loadingDialog if one is open and logs any
	 * error. A null URL throws and yields an empty result.
	 */
	private String writeGuideImg(String urlImgs) {
		String result = "";
		String urlPath = urlImgs;
		String ImgName = "";
		try {
			ImgName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
			String imgPath = AppBaseUtil.DEFAULT_CACHE_FOLDER + File.separator
					+ ImgName;
			File imgFile = new File(imgPath);
			Builders.Any.B handle = Ion.with(TrunkApplication.ctx).load(urlPath);
			handle.write(imgFile).setCallback(new FutureCallback<File>() {
				@Override public void onCompleted(Exception e, File file) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					if (e != null) {
						EasyLog.e("mxq", "参数异常详情:" + e.toString());
					}
				}
			});
			result = "ok";
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("mxq", "参数异常详情:" + e.toString());
		}
		return result;
	}

	/**
	 * Calls writeGuideImg on the AsyncTask background thread.
	 */
	class DownCurrImgTask extends AsyncTask<String, Integer, String> {
		@Override protected String doInBackground(String... params) {
			return writeGuideImg(params[0]);
		}
		@Override protected void onPostExecute(String result) {
			if (result.equals("ok")) {
			}
			super.onPostExecute(result);
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	/**
	 * The shown flag lives in its own private preferences file. getSplashShownKey adds the version
	 * code to the key, so each new version shows the guide again.
	 */
	public static final String SPLASH_SHOWN_PREFERENCE = "splash_has_shown_prefer";
	public static final String SPLASH_SHOWN_KEY = "splash_has_shown_key";
	private boolean splashHasShown() {
		SharedPreferences preferences = TrunkApplication.getInstance()
				.getSharedPreferences(SPLASH_SHOWN_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install or a new version code shows the guide.
		return preferences.getBoolean(getSplashShownKey(), false);
	}
	private void setSplashShown() {
		SharedPreferences preferences = TrunkApplication.getInstance()
				.getSharedPreferences(SPLASH_SHOWN_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(getSplashShownKey(), true);
		// commit writes synchronously, so the flag is stored before the pages are built.
		editor.commit();
	}
	private String getSplashShownKey() {
		return SPLASH_SHOWN_KEY + TrunkApplication.getInstance()
				.getAppVersionCode();
	}
	/**
	 * Serves the prebuilt views from pagerViews. Each view is its own key object, so
	 * isViewFromObject compares identity, and destroyItem removes the same view that
	 * instantiateItem added.
	 */
	class StartViewPagerAdapter extends PagerAdapter {
		@Override public int getCount() {
			return pagerViews.size();
		}

		@Override public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override public Object instantiateItem(ViewGroup container,
				int position) {
			View v = pagerViews.get(position);
			container.addView(v);
			return v;
		}

		@Override public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(pagerViews.get(position));
		}
	}
}
