/*
 * Settings screen that sends taps on its rows to other screens, measures and clears four cache
 * folders, logs out through a presenter, and offers an app update. The update runs from
 * dialog_update to downloadCanceled to downloadApk. The Ion progress callback in downloadApk posts
 * Down_Pro messages to handler, which moves the progress bar and notification and starts the
 * install once downloaded equals total. The static flags isDownLoading, isForced and isInstalling
 * are shared by the click listeners, handler and onProgressChange. promptDialog holds whichever
 * dialog is showing, and each step dismisses and nulls it before building the next.
 */
package com.veldarel.hjy.tt;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.UMengPushUtil;
import com.app.http.service.iview.ILogoutView;
import com.app.http.service.presenter.LogoutPresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.builder.UpdateBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.umeng.message.PushAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class SysSettingActivity extends BaseActivity implements
		OnProgressBarListener, ILogoutView {

	/**
	 * Session user read in onCreate; its token is the only value copied into the logout request.
	 */
	UserInfoEntity entity;
	@Bind(R.id.backBtn)
	ImageView backBtn;
	@Bind(R.id.sys_txt_pwd_modify)
	View sys_txt_pwd_modify;
	@Bind(R.id.sys_txt_help)
	View sys_txt_help;

	@Bind(R.id.sys_txt_update)
	View sys_txt_update;
	@Bind(R.id.sys_txt_five_star)
	View sys_txt_five_star;
	@Bind(R.id.sys_txt_feedback)
	View sys_txt_feedback;
	@Bind(R.id.sys_txt_clean_cache)
	View sys_txt_clean_cache;
	@Bind(R.id.sys_txt_bind_account)
	View sys_txt_bind_account;
	@Bind(R.id.sys_txt_about_us)
	View sys_txt_about_us;
	@Bind(R.id.sys_txt_logout)
	View sys_txt_logout;

	@Bind(R.id.version_code)
	TextView version_code;

	@Bind(R.id.tv_cacheSize)
	TextView tv_cacheSize;
	/**
	 * Single dialog slot shared by the logout, update, progress and install dialogs, so opening
	 * one replaces any other.
	 */
	NiftyDialogBuilder promptDialog;

	/**
	 * Set only when UpdateBuilder reports a newer version; sys_txt_update needs both this and
	 * is_new_version to offer the update.
	 */
	UpdateInfo modelInfo;
	boolean is_new_version = false;
	/**
	 * Ion group tag for the APK request; cancelAll on it stops the download from the progress
	 * dialog button and from onDestroy.
	 */
	Object downloadGroup = new Object();

	/**
	 * Static so the handler can reach the bar of the current progress dialog; set in
	 * downloadCanceled and nulled in onDestroy, which is why the handler null-checks it.
	 */
	static NumberProgressBar number_progress_bar;

	/**
	 * Written by sys_txt_update through initDownloadPath and again by downloadApk; every install
	 * step and signature check reads it.
	 */
	static String APK_PATH = "";

	/**
	 * Stops repeated taps from starting a second download; cleared on failure, on cancel, in
	 * onPause and on non-forced completion.
	 */
	static boolean isDownLoading = false;
	/**
	 * Set when a forced update is accepted; the progress dialog button then only toasts, and
	 * completion goes to installApkDialog instead of installApk.
	 */
	static boolean isForced = false;
	/**
	 * Set only in the handler and never cleared in this class, so the forced install dialog shows
	 * at most once while the class is loaded.
	 */
	static boolean isInstalling = false;
	static int progress_num = -1;
	/**
	 * Message code for progress updates; 100 differs from the other codes, 2 and 4.
	 */
	static final int Down_Pro = 100;

	private NotificationManager notificationManager;
	private static final int COMPLETE_DOWNLOAD_APK = 2;
	private static final int INSTALL_APK = 4;
	/**
	 * The completion branch of handler posts with the literal 3, so it replaces this same progress
	 * notification.
	 */
	private static final int DOWNLOAD_NOTIFICATION_ID = 3;
	private NotificationCompat.Builder ntfBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushAgent.getInstance(this).onAppStart();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_settings);
		ButterKnife.bind(this);
		// Cache size is computed on the main thread before the view is shown.
		tv_cacheSize.setText(calculateCleanSize());
		logoutPresenter = new LogoutPresenter(this);
		entity = SessionBuilder.getInstance(TrunkApplication.ctx).getSession();
		// With a newer version the cached UpdateInfo is kept and the label shows a prefix and the
		// new version name; otherwise it shows getVersion's text for the installed version.
		boolean isNew = UpdateBuilder.getInstance(TrunkApplication.ctx)
				.isNew();
		if (isNew) {
			modelInfo = UpdateBuilder.getInstance(TrunkApplication.ctx)
					.getSession();
			is_new_version = true;
			version_code.setText("新版" + modelInfo.getVersionName());
		} else {
			version_code.setText(getVersion());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen resets the static flags, so a later tap can start a fresh download;
		// the Ion request itself is only cancelled in onDestroy.
		isDownLoading = false;
		isForced = false;
	}

	@Override
	protected String getActivityName() {
		return "SysSettingActivity";
	}

	@OnClick(R.id.backBtn)
	public void backBtn() {
		EasyLog.d("backBtn.......");
		// Returns to the main screen with tab index 4 and finishes this one, the same as
		// onBackPressed.
		Bundle bundle = new Bundle();
		bundle.putString("from", "main");
		bundle.putInt("index", 4);
		gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
	}

	@OnClick(R.id.sys_txt_pwd_modify)
	public void sys_txt_pwd_modify() {
		EasyLog.d("sys_txt_pwd_modify.......");
		gotoActivity(ResetPassword.class);
	}

	@OnClick(R.id.sys_txt_help)
	public void sys_txt_help() {
		EasyLog.d("sys_txt_help");
		gotoActivity(HelpActivity.class);
	}

	@OnClick(R.id.sys_txt_update)
	public void sys_txt_update() {
		EasyLog.d("sys_txt_update");
		// Closes any open prompt first so only one dialog shows.
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
		if (is_new_version && modelInfo != null) {
			// The path is set before the dialog opens; downloadApk later computes and stores it
			// again.
			APK_PATH = UpdateBuilder.getInstance(TrunkApplication.ctx)
					.initDownloadPath(modelInfo);
			dialog_update(modelInfo);
		} else {
			AppToast.toastMsgCenter(TrunkApplication.ctx, "当前已是最新版").show();
		}
	}

	@OnClick(R.id.sys_txt_five_star)
	public void sys_txt_five_star() {
		EasyLog.d("sys_txt_five_star");
		// judge returns true when nothing can open the store link, so startActivity only runs when
		// some activity resolves it.
		Intent intent = getIntent(this);
		boolean judged = judge(this, intent);
		if (!judged) {
			startActivity(intent);
		}
	}

	@OnClick(R.id.sys_txt_feedback)
	public void sys_txt_feedback() {
		EasyLog.d("sys_txt_feedback");
		gotoActivity(SuggestionFeedBackV2.class);
	}

	@OnClick(R.id.sys_txt_clean_cache)
	public void sys_txt_clean_cache() {
		EasyLog.d("sys_txt_clean_cache");
		// Runs off the UI thread; CleanCacheTask shows and dismisses its own progress HUD.
		new CleanCacheTask().execute();
	}

	@OnClick(R.id.sys_txt_bind_account)
	public void sys_txt_bind_account() {
		EasyLog.d("sys_txt_bind_account");
		gotoActivity(BindAccountActivity.class);
	}

	@OnClick(R.id.sys_txt_about_us)
	public void sys_txt_about_us() {
		EasyLog.d("sys_txt_about_us");
		gotoActivity(AboutSkinRunActivity.class);
	}

	@OnClick(R.id.sys_txt_logout)
	public void sys_txt_logout() {
		EasyLog.d("sys_txt_logout");
		// The first button confirms. It shows a loading dialog and runs the logout request on
		// HttpBuilder's executor, off the UI thread; logout(BaseEntity) below finishes the flow.
		promptDialog = DialogBuilder
				.twoBtnDialogBuilder(SysSettingActivity.this, getResources()
						.getString(R.string.sys_txt_logout_tip));
		promptDialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				loadingDialog(getResources().getString(R.string.logout_txt));
				HttpBuilder.executorService.execute(new Runnable() {
					@Override
					public void run() {
						UserInfoEntity model = new UserInfoEntity();
						model.setToken(entity.getToken());
						model.setAction(HttpAction.ACTION_LOGOUT);
						logoutPresenter.logout(TrunkApplication.ctx,
								model);
					}
				});
				// Safe to null here because the queued Runnable does not use promptDialog.
				promptDialog = null;
			}
		}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				promptDialog = null;
			}
		}).show();
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putString("from", "main");
		bundle.putInt("index", 4);
		gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
	}

	/**
	 * Returns true when no activity resolves the intent, which is the reverse of "can open". A
	 * device with no store app gives an empty list, so the result is true and the rate tap does
	 * nothing.
	 */
	public static boolean judge(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
				intent, PackageManager.GET_INTENT_FILTERS);
		if (resolveInfos == null || resolveInfos.size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static Intent getIntent(Context context) {
		String packageName = context.getPackageName();
		Uri uri = Uri.parse("market://details?id=" + packageName);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	LogoutPresenter logoutPresenter;

	@Override
	public void logout(BaseEntity model) {
		// This refers to the BaseActivity field, not the promptDialog declared in this class.
		if (super.loadingDialog != null) {
			super.loadingDialog.dismiss();
			super.loadingDialog = null;
		}
		// Removes the push alias keyed by the user id, then drops the session and the stored test
		// record before navigating, so the next screen starts logged out.
		UMengPushUtil.removeAlice(TrunkApplication.ctx,
				SessionBuilder.getUid() + "");
		SessionBuilder.getInstance(TrunkApplication.ctx).deleteSession();
		TrunkApplication.getInstance().deleteEffectTestRecord();
		Bundle bundle = new Bundle();
		bundle.putString("from", "main");
		// Tab index comes from the intent that launched this screen, with 1 as the default;
		// "whereFrom" marks the arrival as a logout.
		bundle.putInt("index", getIntent().getIntExtra("index", 1));
		bundle.putString("whereFrom", "logout");
		gotoActivityAndFinishActivity(SkinRunMainActivity.class, bundle);
	}

	/**
	 * Prefixes versionName with a label; any lookup failure returns an empty string, so the label
	 * shows blank.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return "当前版本" + version;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public void dialog_update(final UpdateInfo updateInfo) {
		// The regex matches a literal backslash followed by n, so a changelog holding the two
		// characters \n splits onto a new line there.
		String chaneLog = updateInfo.getChangeLog().replaceAll("\\\\n", "\n");
		// An is_force of 1 picks the one-button forced dialog; any other value gets an extra
		// dismiss button, and that dialog cannot be cancelled by touch or back.
		if (updateInfo.getIs_force() == 1) {
			promptDialog = DialogBuilder.downloadDialogBuilderForce(
					SysSettingActivity.this, chaneLog);
			promptDialog.setButton1Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (promptDialog != null) {
						promptDialog.dismiss();
						promptDialog = null;
					}
					isForced = true;
					if (!isDownLoading) {
						isDownLoading = true;
						downloadCanceled(updateInfo);
					}
				}
			});
			promptDialog.show();
		} else {
			promptDialog = DialogBuilder.downloadDialogBuilder(
					SysSettingActivity.this, chaneLog);
			promptDialog.setCanceledOnTouchOutside(false);
			promptDialog.setCancelable(false);
			promptDialog.setButton1Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					promptDialog = null;
					if (!isDownLoading) {
						isDownLoading = true;
						downloadCanceled(updateInfo);
					}
				}
			});
			promptDialog.setButton2Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only clears the flag and closes the dialog; no download has started on this
					// path.
					isDownLoading = false;
					if (promptDialog != null) {
						promptDialog.dismiss();
						promptDialog = null;
					}
				}
			});
			promptDialog.show();
		}
	}

	/**
	 * Starts the download: it swaps the prompt for a progress dialog, registers this activity as
	 * the bar's listener so onProgressChange fires, and calls downloadApk.
	 */
	public void downloadCanceled(final UpdateInfo updateInfo) {
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
		promptDialog = DialogBuilder
				.downloadProDialogBuilder(SysSettingActivity.this);
		number_progress_bar = DialogBuilder.getNumberProgressBar();
		number_progress_bar.setOnProgressBarListener(this);
		downloadApk(updateInfo, number_progress_bar);
		promptDialog.setCanceledOnTouchOutside(false);
		promptDialog.setCancelable(false);
		// When not forced this button cancels the Ion group and closes the dialog; when forced it
		// only toasts and the download goes on. Both paths clear isDownLoading.
		promptDialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isForced) {
					if (promptDialog != null) {
						promptDialog.dismiss();
						promptDialog = null;
					}
					Ion.getDefault(SysSettingActivity.this).cancelAll(
							downloadGroup);
				} else {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							"正在下载,请稍后...").show();
				}
				isDownLoading = false;
			}
		});
		promptDialog.show();
	}

	/**
	 * Install step of the forced path. The dialog cannot be dismissed, and its button checks the
	 * signature before handing the file Uri to the package installer in a new task.
	 */
	public void installApkDialog(final Uri data) {
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
		promptDialog = DialogBuilder
				.installDialogBuilderNoCancel(SysSettingActivity.this,
						"下载完成请安装!");
		promptDialog.setCanceledOnTouchOutside(false);
		promptDialog.setCancelable(false);
		promptDialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				promptDialog = null;
				if (!isSignedAsThisApp(APK_PATH)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!")
							.show();
					return;
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(data, "application/vnd.android.package-archive");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		promptDialog.show();
	}

	public void downloadApk(UpdateInfo modelInfo,
			NumberProgressBar number_progress_bar) {
		// The local APK_PATH shadows the static field and is then copied into it. Version name 2.1
		// gives APK_DOWNLOAD/trunk_2.1.apk.
		String APK_PATH = AppBaseUtil.APK_DOWNLOAD + File.separator
				+ "trunk_" + modelInfo.getVersionName()
				+ ".apk";
		SysSettingActivity.APK_PATH = APK_PATH;
		try {
			File download_apkFile = new File(APK_PATH);
			// If the target file does not exist yet, every other file in the download folder is
			// deleted; a missing folder makes listFiles null, and the resulting exception is
			// swallowed.
			if (!download_apkFile.exists()) {
				File dirsFile = new File(AppBaseUtil.APK_DOWNLOAD
						+ File.separator);
				File[] arrFile = dirsFile.listFiles();
				for (int i = 0; i < arrFile.length; i++) {
					if (!APK_PATH.equals(arrFile[i].getAbsolutePath())) {
						arrFile[i].delete();
					}
				}
			}
		} catch (Exception ex) {
		}

		// The request is tagged with downloadGroup so cancelAll can stop it, and it streams
		// straight to the APK file.
		Builders.Any.B b = Ion
				.with(TrunkApplication.ctx).load(modelInfo.getApkUrl());
				b.group(downloadGroup);
				b
				.progress(new ProgressCallback() {
					@Override
					public void onProgress(long downloaded, long total) {
						// arg1 is the whole percent of the bytes, so 512 of 1024 bytes gives 50,
						// and 0 while the total is unknown. arg2 is always 100 and is used as the
						// bar's max.
                        Message msgMessage = new Message();
                        msgMessage.what = Down_Pro;
                        msgMessage.obj = number_progress_bar;
                        msgMessage.arg1 = total > 0 ? (int) (downloaded * 100 / total) : 0;
                        msgMessage.arg2 = 100;
						Bundle bundle = new Bundle();
						bundle.putLong("downloaded",downloaded);
						bundle.putLong("total", total);
						msgMessage.setData(bundle);
						// Each update reaches the handler one second late. The install step is
						// driven by these messages, not by onCompleted.
						handler.sendMessageDelayed(msgMessage,1000);
					}
                }).write(new File(APK_PATH)).setCallback(

						new FutureCallback<File>() {
							@Override
							public void onCompleted(Exception e,
									File downloads) {
								// Completion only closes the prompt and toasts; on error it also
								// clears isDownLoading so a new tap can retry.
								if (promptDialog != null) {
									promptDialog.dismiss();
									promptDialog = null;
								}
								if (e != null) {
									isDownLoading = false;
									AppToast.toastMsgCenter(
											TrunkApplication.ctx, "下载失败!")
											.show();
								} else {
									AppToast.toastMsgCenter(
											TrunkApplication.ctx, "下载成功!")
											.show();
								}
							}
						});

	}

	@Override
	public void onProgressChange(int current, int max) {
		// Fires when the bar reaches its max, for example 100 of 100. It closes the progress
		// dialog and clears isDownLoading unless forced.
		if (current == max) {
			if (promptDialog != null) {
				promptDialog.dismiss();
				promptDialog = null;
			}
			if(!isForced){
				isDownLoading = false;
			}
			handler.obtainMessage(INSTALL_APK).sendToTarget();
		}
	}

	/**
	 * Overrides dispatchMessage and calls super at the end, so the Handler's normal handling still
	 * runs after the switch.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case COMPLETE_DOWNLOAD_APK:
				// show complete UI
				if (ntfBuilder == null) {
					// Created lazily and shared with showDownloadNotificationUI, so both update
					// one builder.
					ntfBuilder = new NotificationCompat.Builder(TrunkApplication.ctx);
				}
				ntfBuilder
						.setSmallIcon(getApplicationInfo().icon)
						.setContentTitle(
								getResources().getString(R.string.app_name))
						.setContentText("下载完成，点击安装")
						.setTicker("任务下载完成");
				// A file that fails the signature check gets a failure toast and no install
				// notification.
				if (!isSignedAsThisApp(APK_PATH)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!")
							.show();
					break;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + APK_PATH),
						"application/vnd.android.package-archive");
				PendingIntent pendingIntent = PendingIntent.getActivity(
						SysSettingActivity.this, 0, intent, 0);
				ntfBuilder.setContentIntent(pendingIntent);
				if (notificationManager == null) {
					notificationManager = (NotificationManager) getSystemService(
							Context.NOTIFICATION_SERVICE);
				}
				notificationManager.notify(3, ntfBuilder.build());
				break;
			case Down_Pro:
                // These come from the bundle the progress callback attached, not from arg1 and
                // arg2.
                long downloaded= msg.getData().getLong("downloaded");
                long total = msg.getData().getLong("total");
                if(number_progress_bar!=null){
                    number_progress_bar.setProgress(msg.arg1);
                    number_progress_bar.setMax(msg.arg2);
                    number_progress_bar.incrementProgressBy(0);
                }
                EasyLog.e(downloaded+" / "+total);
                // The forced path shows the install dialog only once, guarded by isInstalling; it
                // needs 100% and downloaded equal to total. The non-forced path calls installApk
                // on every message where downloaded equals total.
                if(msg.arg1==100&&isForced&&!isInstalling&&downloaded==total){
                    isInstalling = true;
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                        promptDialog = null;
                    }
                    installApkDialog(Uri.parse("file://" + APK_PATH));
                }else if(downloaded==total){
                    installApk(Uri.parse("file://" + APK_PATH));
                }
                // Refreshes the notification on every progress message, including the last one.
                showDownloadNotificationUI(msg.arg1);
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Returns false if the archive cannot be read, has no signatures or has another package name.
	 * Otherwise it compares its signature array in order with the installed app's, and any
	 * exception also gives false.
	 */
	private boolean isSignedAsThisApp(String apkPath) {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	private void installApk(Uri data) {
		// Does nothing on the forced path, which installs through installApkDialog. The data
		// argument is not used; the Uri is rebuilt from APK_PATH.
		if (!isForced) {
			if (!isSignedAsThisApp(APK_PATH)) {
				AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!").show();
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + APK_PATH),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	private void showDownloadNotificationUI(int progress) {
		if (this != null) {
			// Progress 42 gives the text "42%".
			StringBuffer sb = new StringBuffer();
			sb.append(progress).append("%");
			String contentText = sb.toString();
			// The content intent is an empty Intent, so tapping the progress notification opens
			// nothing.
			PendingIntent contentItent = PendingIntent.getActivity(this, 0,
					new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
			if (notificationManager == null) {
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// Built only once; later calls change only the text and the determinate progress out
			// of 100.
			if (ntfBuilder == null) {
				ntfBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(getApplicationInfo().icon)
						.setTicker("开始下载...")
						.setContentTitle(
								getResources().getString(R.string.app_name))
						.setContentIntent(contentItent);
			}
			ntfBuilder.setContentText(contentText);
			ntfBuilder.setProgress(100, progress, false);
			notificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
					ntfBuilder.build());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Cancels the download and drops queued handler messages, so delayed progress messages do
		// not reach this destroyed activity.
		Ion.getDefault(this).cancelAll(downloadGroup);
		handler.removeCallbacksAndMessages(null);
		// Nulling the static bar makes the handler's null check skip it if a message still
		// arrives.
		number_progress_bar = null;
		if (promptDialog != null) {
			promptDialog = null;
		}
	}

	/**
	 * This deletes only the direct children of each folder. A folder with a null listing is
	 * skipped; onPostExecute shows the success toast whatever result is.
	 */
	class CleanCacheTask extends AsyncTask<Void, Integer, Boolean> {

		/**
		 * HUD shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		private KProgressHUD loadingDialog;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays false only if an exception stops the loop partway.
			boolean flag = false;
			try {
				File imageCacheFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
				File[] imFiles = imageCacheFile.listFiles();
				for (int i = 0; imFiles != null && i < imFiles.length; i++) {
					imFiles[i].delete();
				}

				imageCacheFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
				imFiles = imageCacheFile.listFiles();
				for (int i = 0; imFiles != null && i < imFiles.length; i++) {
					imFiles[i].delete();
				}

				// The APK download folder is cleared too, so a downloaded update must be fetched
				// again.
				imageCacheFile = new File(AppBaseUtil.APK_DOWNLOAD);
				imFiles = imageCacheFile.listFiles();
				for (int i = 0; imFiles != null && i < imFiles.length; i++) {
					imFiles[i].delete();
				}

				File data_cacheDir = new File(
						AppBaseUtil.DEFAULT_CACHE_PRIVATE);
				File data_cache_files[] = data_cacheDir.listFiles();
				for (int i = 0; data_cache_files != null && i < data_cache_files.length; i++) {
					data_cache_files[i].delete();
				}
				flag = true;
			} catch (Exception e) {
			}
			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			AppToast.toastMsgCenter(TrunkApplication.ctx, "清除成功!").show();

			// The task can finish after onDestroy, where ButterKnife.unbind nulls the bound views.
			if (tv_cacheSize != null) {
				tv_cacheSize.setText(calculateCleanSize());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = DialogBuilder
					.loadingKProgressHUDWithIndeterminateAndText(
							SysSettingActivity.this, "正在清除...");
			loadingDialog.show();
		}
	}

	/**
	 * Sums File.length of the direct children only. Files of 512 and 1536 bytes give 2048, shown
	 * as "2.00K".
	 */
	public String calculateCleanSize() {
		long totalSize = 0;
		try {
			// 计算缓存大小
			File imageCacheFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
			File[] imFiles = imageCacheFile.listFiles();
			for (int i = 0; imFiles != null && i < imFiles.length; i++) {
				totalSize += imFiles[i].length();
			}

			imageCacheFile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
			imFiles = imageCacheFile.listFiles();
			for (int i = 0; imFiles != null && i < imFiles.length; i++) {
				totalSize += imFiles[i].length();
			}

			imageCacheFile = new File(AppBaseUtil.APK_DOWNLOAD);
			imFiles = imageCacheFile.listFiles();
			for (int i = 0; imFiles != null && i < imFiles.length; i++) {
				totalSize += imFiles[i].length();
			}

			File data_cacheDir = new File(AppBaseUtil.DEFAULT_CACHE_PRIVATE);
			File data_cache_files[] = data_cacheDir.listFiles();
			for (int i = 0; data_cache_files != null && i < data_cache_files.length; i++) {
				totalSize += data_cache_files[i].length();
			}
		} catch (Exception e) {
			EasyLog.e("缓存大小计算异常");
		} finally {
						// A missing folder counts as empty. The four folders must match those
						// CleanCacheTask empties.
						return FormetFileSize(totalSize);
		}
	}

	public String FormetFileSize(long fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero is special-cased because the pattern "#.00" would print it as ".00".
		if (fileS < 1024) {
			if (fileS == 0) {
				fileSizeString = "0B";
			} else {
				// 500 bytes gives "500.00B"; every branch divides by its own unit, so the shown
				// value is never below 1.
				fileSizeString = df.format((double) fileS) + "B";
			}

		} else if (fileS < 1048576) {
			// 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50K".
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			// 3145728 bytes gives 3145728 / 1048576 = 3, shown as "3.00M".
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
