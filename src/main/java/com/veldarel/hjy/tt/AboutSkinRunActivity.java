/*
 * Shows an about page in a web view with contact details and the running and available app
 * versions, and drives the in-app update flow. onCreate loads the page and reads update info from
 * UpdateBuilder. Tapping the update view opens a prompt, and its confirm button starts an Ion
 * download into the apk folder behind a progress dialog. Each Ion progress callback posts a
 * Down_Pro message to handler, which moves the dialog's bar, refreshes the notification and, once
 * the downloaded bytes equal the total, opens the installer directly or through an install dialog
 * when the update is forced. Download state lives in static flags, and promptDialog holds
 * whichever dialog is currently shown.
 */
package com.veldarel.hjy.tt;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.UpdateBuilder;
import com.veldarel.hjy.entitiy.UpdateInfo;
import com.veldarel.hjy.view.LoadingProgressBar;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * Implements OnProgressBarListener so that onProgressChange receives callbacks from the dialog's
 * bar once downloadCanceled registers it.
 */
public class AboutSkinRunActivity extends BaseActivity implements OnProgressBarListener
{
    @Bind(R.id.backBtn)
    ImageView backBtn;

    /**
     * Static and read by handler; set in downloadCanceled and nulled in onDestroy, so any progress
     * message handled after that skips the bar update.
     */
    static NumberProgressBar number_progress_bar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.sys_txt_update)
    View                      sys_txt_update;
    @Bind(R.id.version_code)
    TextView version_code;

    @Bind(R.id.qq_group)
    TextView qq_group;

    @Bind(R.id.qq)
    TextView qq;

    @Bind(R.id.telphone)
    TextView telphone;

    @Bind(R.id.current_version_code)
    TextView current_version_code;


    @Bind(R.id.loading)
    LoadingProgressBar loading;


    /**
     * Loaded from UpdateBuilder's session in onCreate; supplies the version name, contact values
     * and change log.
     */
    UpdateInfo modelInfo;
    private static final int COMPLETE_DOWNLOAD_APK = 2;
    private static final int INSTALL_APK           = 4;
    final static         int Down_Pro              = 100;
    static String APK_PATH = "";
    private NotificationCompat.Builder ntfBuilder;
    /**
     * One id serves both the progress and the completion notification, so each notify replaces the
     * previous one instead of stacking.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 3;
    private NotificationManager notificationManager;
    /**
     * 是否在下载中
     */
    static boolean isDownLoading = false;
    /**
     * 是否是强制更新
     */
    static boolean isForced = false;
    /**
     * 是否安装中
     */
    static boolean isInstalling = false;
    /**
     * 百分比
     */
    static int     progress_num = -1;
    /**
     * Set only when UpdateBuilder reports a newer version; sys_txt_update uses it to choose
     * between the update dialog and the up-to-date toast.
     */
    boolean is_new_version = false;

    NiftyDialogBuilder           promptDialog;
    /**
     * Tag given to Ion's group, so cancelAll(downloadGroup) stops only the downloads started from
     * this activity.
     */
    Object downloadGroup                      = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_skinrun);
        ButterKnife.bind(this);
        loading = (LoadingProgressBar)ButterKnife.findById(this,R.id.loading);
        // Shows the version name of the installed app, which stays separate from the available
        // version shown in version_code.
        current_version_code.setText(TrunkApplication.getInstance().getAppVersionName());

        WebSettings websettings = webView.getSettings();

        websettings.setJavaScriptEnabled(true);

        websettings.setJavaScriptCanOpenWindowsAutomatically(true);

        websettings.setBuiltInZoomControls(true);

        websettings.setSupportZoom(true);

        // Shows the loading indicator while a page loads and hides it when the page finishes or
        // fails; exceptions thrown while changing its visibility are swallowed inside each
        // callback.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                try
                {
                    loading.setVisibility(View.VISIBLE);
                }catch (Exception ex){}

            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                try
                {
                    loading.setVisibility(View.GONE);
                }catch (Exception ex){}
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                try
                {
                    loading.setVisibility(View.GONE);
                }catch (Exception ex){}

            }
        });
        // Wide viewport with overview mode lays the page out at its declared width and then zooms
        // out to fit the screen.
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);

        webView.requestFocusFromTouch();

        webView.loadUrl(HttpBuilder.ABOUT_US);

        // getSession must return a non-null value here because its getters are called below
        // without a check.
        modelInfo = UpdateBuilder.getInstance(TrunkApplication.ctx).getSession();

        boolean isNew = UpdateBuilder.getInstance(TrunkApplication.ctx).isNew();
        if(isNew)
        {
            is_new_version = true;
            // For example, a version name of 2.1 is shown with the "new version" prefix directly
            // before 2.1.
            version_code.setText("新版"+modelInfo.getVersionName());
        }
        else
        {

            version_code.setText("暂无更新");
        }
        // Each contact value passes through StringUtils.formatString before it is displayed.
        qq.setText(StringUtils.formatString(modelInfo.getQq()));
        qq_group.setText(StringUtils.formatString(modelInfo.getQq_group()));
        telphone.setText(StringUtils.formatString(modelInfo.getTelphone()));

    }

    @OnClick(R.id.backBtn)
    public void backBtn()
    {
        finish();
    }

    @Override
    protected String getActivityName()
    {
        return "AboutSkinRunActivity";
    }

    @Override
    protected void onDestroy()
    {
        // Cancels this activity's downloads and drops pending handler messages, including delayed
        // progress ones, so nothing touches the views after unbind. It also clears the static bar
        // and the download flag so that a later instance can start a new download.
        Ion.getDefault(this).cancelAll(downloadGroup);
        handler.removeCallbacksAndMessages(null);
        number_progress_bar = null;
        isDownLoading = false;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.sys_txt_update)
    public void sys_txt_update()
    {
        EasyLog.d("sys_txt_update");
        // Dismisses any leftover dialog first so that a second tap does not stack two prompts.
        if(promptDialog!=null)
        {
            promptDialog.dismiss();
            promptDialog = null;
        }

        if(is_new_version && modelInfo!=null)
        {
            // Sets the target path before the dialog opens; downloadApk recomputes and overwrites
            // it when the download starts.
            APK_PATH = UpdateBuilder.getInstance(TrunkApplication.ctx).initDownloadPath(modelInfo);
            dialog_update(modelInfo);
        }
        else
        {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "当前已是最新版").show();
        }
    }

    public void dialog_update(final UpdateInfo updateInfo)
    {
        if (updateInfo != null)
        {
            String content = updateInfo.getChangeLog();
            // The regex matches a literal backslash followed by n, so a change log holding the
            // text a\nb is shown on two lines.
            content = content.replaceAll("\\\\n","\n");
            // is_force equal to 1 selects the forced dialog, which gets only a confirm handler;
            // any other value selects the optional dialog with its "later" button.
            if (updateInfo.getIs_force() == 1)
            {
                promptDialog = DialogBuilder.downloadDialogBuilderForce(this, content);

                promptDialog.setButton1Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (promptDialog != null)
                        {
                            promptDialog.dismiss();
                            promptDialog = null;
                        }
                        // Setting isForced before the download routes the finished download to the
                        // install dialog and makes the progress dialog's button show a toast
                        // instead of cancelling.
                        isForced = true;
                        // The guard keeps a second confirm from starting another download while
                        // one is already marked as running.
                        if (!isDownLoading)
                        {
                            isDownLoading = true;
                            downloadCanceled(updateInfo);
                        }
                    }
                });
                promptDialog.show();
            }
            else
            {
                promptDialog = DialogBuilder.downloadDialogBuilder(this, content);
                // Both cancel paths are disabled so that the user has to pick one of the two
                // buttons.
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setCancelable(false);
                // 开始下载
                promptDialog.setButton1Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        promptDialog.dismiss();
                        promptDialog = null;
                        if (!isDownLoading)
                        {
                            isDownLoading = true;
                            downloadCanceled(updateInfo);
                        }
                    }
                });
                // 下次提醒
                promptDialog.setButton2Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        // Choosing "later" clears the flag so that a later tap can start a
                        // download again.
                        isDownLoading = false;
                        if (promptDialog != null)
                        {
                            promptDialog.dismiss();
                            promptDialog = null;
                        }
                    }
                });
                promptDialog.show();
            }
        }
    }

    public void downloadCanceled(final UpdateInfo updateInfo)
    {
        if (promptDialog != null)
        {
            promptDialog.dismiss();
            promptDialog = null;
        }

        // Replaces the prompt with the progress dialog, takes its NumberProgressBar from
        // DialogBuilder, registers this activity as the listener and starts the download, which
        // hands that bar to every progress message.
        promptDialog = DialogBuilder.downloadProDialogBuilder(this);
        number_progress_bar = DialogBuilder.getNumberProgressBar();
        number_progress_bar.setOnProgressBarListener(this);
        downloadApk(updateInfo, number_progress_bar);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
        // For optional updates the button closes the dialog and cancels the download group; for
        // forced updates it only shows a toast and the download keeps running. In both cases
        // isDownLoading is reset.
        promptDialog.setButton1Click(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isForced)
                {
                    if (promptDialog != null)
                    {
                        promptDialog.dismiss();
                        promptDialog = null;
                    }
                    Ion.getDefault(AboutSkinRunActivity.this).cancelAll(downloadGroup);
                }
                else
                {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "正在下载,请稍后...").show();
                }
                isDownLoading = false;
            }
        });
        promptDialog.show();
    }

    /**
     * 提示安装
     */
    public void installApkDialog(final Uri data)
    {
        // Used on the forced path: replaces any open dialog with an install prompt that cannot be
        // dismissed, and its confirm button opens data in the package installer.
        if (promptDialog != null)
        {
            promptDialog.dismiss();
            promptDialog = null;
        }
        promptDialog = DialogBuilder.installDialogBuilderNoCancel(this, "下载完成请安装!");
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setCancelable(false);
        // 确定
        promptDialog.setButton1Click(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                promptDialog.dismiss();
                promptDialog = null;
                // 安装apk
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The apk MIME type makes ACTION_VIEW resolve to the system package installer.
                i.setDataAndType(data, "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        promptDialog.show();
    }

    /**
     * 下载apk,并设置进度条的值
     *
     * @param modelInfo
     */
    public void downloadApk(UpdateInfo modelInfo, final NumberProgressBar number_progress_bar)
    {
        // Produces APK_DOWNLOAD/trunk_<versionName>.apk; getName keeps only the last segment, so a
        // version name of x/2.1 yields 2.1.apk.
        final String path = AppBaseUtil.APK_DOWNLOAD + File.separator + new File("trunk_" + modelInfo.getVersionName() + ".apk").getName();
        APK_PATH = path;
        try
        {
            File file_1 = new File(path);
            // When the target file is absent, every other entry in the folder is deleted and the
            // file whose absolute path equals path is kept. Any exception, such as the
            // NullPointerException from listFiles returning null for a missing folder, is
            // swallowed and the download still starts.
            if (!file_1.exists())
            {
                File file = new File(AppBaseUtil.APK_DOWNLOAD + File.separator);
                File[] files = file.listFiles();
                for(int i=0;i<files.length;i++)
                {
                    if(!path.equals(files[i].getAbsolutePath()))
                    {
                        files[i].delete();
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
        // Tags the request with downloadGroup so that onDestroy and the progress dialog's button
        // can cancel it.
        Builders.Any.B b = Ion.with(TrunkApplication.ctx).load(modelInfo.getApkUrl());
        b.group(downloadGroup);
        b.progress(new ProgressCallback()
        {
            @Override
            public void onProgress(long downloaded, long total)
            {
                // 将百分比转化为着色范围
                Message msgMessage = new Message();
                msgMessage.what = Down_Pro;
                msgMessage.obj = number_progress_bar;
                // The percentage is computed in long arithmetic before the cast: 3,500,000 of
                // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50. A total of zero or below
                // gives 0, which avoids a division by zero.
                msgMessage.arg1 = total > 0 ? (int) (downloaded * 100 / total) : 0;
                msgMessage.arg2 = 100;
                Bundle bundle = new Bundle();
                bundle.putLong("downloaded", downloaded);
                bundle.putLong("total", total);
                msgMessage.setData(bundle);
                // Every callback queues its own message one second later;
                // removeCallbacksAndMessages in onDestroy drops those still pending.
                handler.sendMessageDelayed(msgMessage, 1000);
            }
        }).write(new File(path)).setCallback(new FutureCallback<File>()
        {

            // Closes the progress dialog in both cases; on error it clears the download flag and
            // shows a failure toast. Starting the install is left to the Down_Pro message whose
            // byte counts match.
            @Override
            public void onCompleted(final Exception e, File file)
            {
                if (promptDialog != null)
                {
                    promptDialog.dismiss();
                    promptDialog = null;
                }
                if (e != null)
                {
                    isDownLoading = false;
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!").show();
                }
                else
                {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "下载成功!").show();
                }
            }
        });
    }

    /***
     * 自定义进度条
     * @param current
     * @param max
     */
    @Override
    public void onProgressChange(int current, int max)
    {
        // Once the bar reaches its max (100, set by Down_Pro), this closes the progress dialog,
        // clears the flag for optional updates and posts INSTALL_APK to handler.
        if (current == max)
        {
            if (promptDialog != null)
            {
                promptDialog.dismiss();
                promptDialog = null;
            }
            // 非强制更新时，标记为非下载中
            if (!isForced)
            {
                isDownLoading = false;
            }
            handler.obtainMessage(INSTALL_APK).sendToTarget();
        }
    }

    /**
     * Created during activity construction on the main thread, so messages posted from the
     * download callbacks are handled on that thread.
     */
    Handler handler = new Handler()
    {
        // Handles every case directly in dispatchMessage and then still passes the message to
        // super.
        public void dispatchMessage(Message msgMessage)
        {
            switch (msgMessage.what)
            {

                // Builds a notification whose tap opens the installer for the file at APK_PATH,
                // reusing the progress notification's id.
                case COMPLETE_DOWNLOAD_APK:// 下载完成通知
                {
                    if (ntfBuilder == null)
                    {
                        ntfBuilder = new NotificationCompat.Builder(TrunkApplication.ctx);
                    }
                    ntfBuilder.setSmallIcon(getApplicationInfo().icon).setContentTitle(getResources().getString(R.string.app_name)).setContentText("下载完成，点击安装").setTicker("任务下载完成");
                    // 处理点击通知栏事件
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + APK_PATH), "application/vnd.android.package-archive");
                    PendingIntent contentIntent1 = PendingIntent.getActivity(AboutSkinRunActivity.this, 0, intent, 0);
                    ntfBuilder.setContentIntent(contentIntent1);
                    if (notificationManager == null)
                    {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
                }
                break;
                case INSTALL_APK:
                    break;
                case Down_Pro:
                    // arg1 carries the percentage, arg2 the maximum of 100, and the bundle carries
                    // the raw byte counts.
                    long downloaded = msgMessage.getData().getLong("downloaded");
                    long total = msgMessage.getData().getLong("total");
                    if (number_progress_bar != null)
                    {
                        number_progress_bar.setProgress(msgMessage.arg1);
                        number_progress_bar.setMax(msgMessage.arg2);
                        // Incrementing by zero leaves the value unchanged; with this library it
                        // also notifies the OnProgressBarListener, which is how onProgressChange
                        // sees the new value.
                        number_progress_bar.incrementProgressBy(0);
                    }
                    EasyLog.e(downloaded + " / " + total);

                    // The forced path shows the install dialog once, when the download reaches 100
                    // and 7,000,000 of 7,000,000 bytes are in; isInstalling blocks repeats. Any
                    // other completed download goes to installApk, which only acts when the update
                    // is not forced.
                    if (msgMessage.arg1 == 100 && isForced && !isInstalling && downloaded == total)
                    {
                        isInstalling = true;
                        if (promptDialog != null)
                        {
                            promptDialog.dismiss();
                            promptDialog = null;
                        }
                        // 供强制升级
                        installApkDialog(Uri.parse("file://" + APK_PATH));
                    }
                    else if (downloaded == total)
                    {// 安装apk
                        installApk(Uri.parse("file://" + APK_PATH));
                    }
                    // Updates the notification on every progress message, including the final one.
                    showDownloadNotificationUI(msgMessage.arg1);
                    break;
            }
            // super still runs the message's callback or handleMessage after the switch.
            super.dispatchMessage(msgMessage);
        }

        ;
    };

    /**
     * 安装apk
     *
     * @param data
     */
    private void installApk(final Uri data)
    {
        // 非强制升级时，开启安装界面
        if (!isForced)
        {
            // 安装apk
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Builds the uri from APK_PATH rather than from data; this branch runs only for
            // optional updates.
            i.setDataAndType(Uri.parse("file://" + APK_PATH), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * 更新通知栏进度条
     *
     * @param percent 进度
     */
    private void showDownloadNotificationUI(final int percent)
    {
        if (AboutSkinRunActivity.this == null)
        {
            return;
        }
        // A percent of 42 produces the text 42%.
        final String contentText = new StringBuffer().append(percent).append("%").toString();
        // The empty intent together with FLAG_CANCEL_CURRENT replaces any earlier pending intent
        // registered under request code 0.
        final PendingIntent contentIntent = PendingIntent.getActivity(AboutSkinRunActivity.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The builder is created once and reused, so the title, ticker and intent are set only on
        // the first call; later calls change only the text and progress.
        if (ntfBuilder == null)
        {
            //初始化Notification
            ntfBuilder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon).setTicker("开始下载...").setContentTitle(getResources().getString(R.string.app_name)).setContentIntent(contentIntent);
        }
        ntfBuilder.setContentText(contentText);
        // Sets a determinate bar with max 100 whose position is percent.
        ntfBuilder.setProgress(100, percent, false);
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
    }

    /**
     * Returns the "current version" prefix followed by the installed versionName, or an empty
     * string when the package lookup throws.
     */
    public String getVersion()
    {
        try
        {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "当前版本" + version;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
