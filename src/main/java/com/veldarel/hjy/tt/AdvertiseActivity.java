/*
 * Runs a start-up ad screen. It loads the guide row stored for the current session token, shows
 * its image only if the file is already in the local cache, and counts down from three. A Timer
 * thread sends a tick to a main-thread Handler every second. When the count runs out, or the skip
 * area is tapped, the screen goes to SkinRunMainActivity. Tapping the image opens the ad's link or
 * detail page instead. Each exit cancels the timer so no further ticks arrive.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuidePagerEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertiseActivity extends BaseActivity {

    @Bind(R.id.iv_adImg)
    SimpleDraweeView iv_adImg;
    @Bind(R.id.tv_jump)
    Button tv_jump;

    String imgPath = "";
    AppGuidePagerEntity appGuidePagerEntity;

    Timer timer = new Timer();
    /**
     * Seconds left. Each tick decrements before showing, so the label reads "2秒" then "1秒", and
     * the third tick, about three seconds in, leaves.
     */
    int i = 3;
    /**
     * Built on the main thread, so ticks sent from the Timer thread run where tv_jump can be
     * changed. Overriding dispatchMessage treats every message as a tick, whatever it holds.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            i--;
            if (i >= 1) {
                tv_jump.setText(i + "秒");
            } else {
                if (timer != null)
                    timer.cancel();
                gotoActivity(SkinRunMainActivity.class);
                finish();
                overridePendingTransition(R.anim.toast_fade_in, R.anim.toast_fade_out);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_start_activity);
        ButterKnife.bind(this);
        // executeSingle yields null when no row matches the token, and imgPath then stays "".
        appGuidePagerEntity = new Select()
                .from(AppGuidePagerEntity.class)
                .where("token = ?", String.valueOf(SessionBuilder.getToken()))
                .executeSingle();
        if (appGuidePagerEntity != null) {
            imgPath = appGuidePagerEntity.currentImageUrl == null ? "" : appGuidePagerEntity.currentImageUrl;
        }
        String imgname = "";
        if (imgPath.length() > 5) {
            imgname = imgPath.substring(imgPath.lastIndexOf("/") + 1);
        }

        File f = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER + File.separator + imgname);
        if (f.exists()) {
            ImageUtils.frescoImageDisplay(iv_adImg, "file://" + AppBaseUtil.DEFAULT_CACHE_FOLDER + File.separator + imgname);
        }
        // The first tick comes after one second, then one every second. TimerTask runs on the
        // Timer's own thread, which is why it goes through the handler.
        timer.schedule(new AdTimeTask(), 1000, 1000);
    }

    class AdTimeTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            handler.sendMessage(message);
        }
    }

    @OnClick({R.id.view_jump})
    void view_jump() {
        gotoActivity(SkinRunMainActivity.class);
        if (timer != null)
            timer.cancel();
        finish();
    }


    @OnClick({R.id.iv_adImg})
    void iv_adImg() {
        try {
            // A null entity or a link that nothing can open throws here and lands in the catch,
            // which opens SkinResultActivity instead.
            if (appGuidePagerEntity.type == 1) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.formatString(appGuidePagerEntity.url)));
                // Tries the stock browser first. If nothing resolves that component, it is cleared
                // so any app that handles ACTION_VIEW can open the link.
                it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (it.resolveActivity(getPackageManager()) == null)
                    it.setComponent(null);
                startActivity(it);
                finish();
                overridePendingTransition(R.anim.toast_fade_in, R.anim.toast_fade_out);
            } else {
                Bundle bundle = new Bundle();
                // Any type other than 1 opens the detail screen for this guide page. The
                // "fromstart" extra marks it as reached from the start-up ad.
                bundle.putLong("id", appGuidePagerEntity.guide_page_id);
                bundle.putString("fromstart", "fromstart");
                gotoActivity(AgentDetailActivity.class, bundle);
                finish();
                overridePendingTransition(R.anim.toast_fade_in, R.anim.toast_fade_out);
            }
            if (timer != null)
                timer.cancel();

        } catch (Exception e) {
            EasyLog.e("广告引导页链接异常---");
            if (timer != null)
                timer.cancel();
            gotoActivity(SkinResultActivity.class);
            finish();
            overridePendingTransition(R.anim.toast_fade_in, R.anim.toast_fade_out);
        }
    }


    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        // Drops ticks already queued, so a late one cannot run the countdown again after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }
}
