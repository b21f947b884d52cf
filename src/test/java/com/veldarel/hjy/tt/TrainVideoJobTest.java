/*
 * Runs a whole training day, from the course download through playback to publishing a post and
 * commenting on it, plus a damaged-zip case. The media info provider gives every source a 500 ms
 * length and no prepare delay, which is why the clock is stepped in 501 ms slices. later advances
 * the main looper clock, which drives the players' and handlers' timing. started polls for the
 * next started activity of a given class, moving time forward 200 ms on each poll. The download
 * folders are prepared with external storage mounted before any course screen opens.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.video.FullScreenVideoView;
import com.app.base.inits.AppBaseUtil;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Train with video (TrainCourseVideoActivity downloads and unzips the course,
 * TrainCourseVideoPlayActivity plays the video and its sounds in turn, TrainSkinRunPlanActivity,
 * TrainPlanPublishActivity publishes a photo and text, TrainDiscussActivity shows it).
 */
public class TrainVideoJobTest extends AppTest {

    /**
     * Follows course 102 from the day screen to the player and the plan screen, then publishes a
     * photo post and comments on it.
     */
    @Test
    public void downloadTrainPublishAndDiscuss() throws Exception {
        // The signed-in user is kept for its uid, which opens the user's own posts later.
        UserInfoEntity user = signIn("13800000401", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The main screen prepares the download folders at start (with the storage mounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((TrunkApplication) app).initCacheDirretory();

        TrainCourseVideoActivity day = Robolectric.buildActivity(TrainCourseVideoActivity.class, new Intent().putExtra("tid", 102L)).setup().get();
        // entity is set once the day's details arrive from the server.
        waitFor("day details", () -> day.entity != null);
        // an action's popup tells whether the action needs a beauty tool
        day.gallery_img_layout.getChildAt(0).findViewById(R.id.img).performClick();
        // 501 ms of looper time lets the action popup come up before it is read.
        later(501);
        PopupWindow action = shadowOf(app).getLatestPopupWindow();
        assertEquals("美容工具:无", ((TextView) action.getContentView().findViewById(R.id.tools)).getText().toString());
        action.dismiss();
        day.practice();
        // practice may first show a confirm dialog; when one is showing, its OK text is clicked so
        // the download goes on.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShippingAddressJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok_str));
        }
        Intent playIntent = started(day, TrainCourseVideoPlayActivity.class);

        TrainCourseVideoPlayActivity play = Robolectric.buildActivity(TrainCourseVideoPlayActivity.class, playIntent).setup().get();
        FullScreenVideoView video = play.mVideo;
        String path = shadowOf(video).getVideoPath();
        // The path must end in 102/face.mp4 and be an existing file, which shows the course zip
        // was unpacked under the course id.
        assertTrue(path, path.endsWith("102/face.mp4") && new File(path).isFile());
        // The shadow video view does not prepare by itself, so the prepared listener is called by
        // hand, here and again after the two sounds.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // The intro sound, then the begin sound; then the video runs for its 3 seconds.
        later(501);
        later(501);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Each poll advances 100 ms until the finished popup, the one holding a continue button,
        // shows.
        waitFor("training finished", () -> {
            later(100);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.train_continue) != null;
        });
        // The progress text must read 3 of 3 seconds once the video has run to its end.
        assertEquals("3 / 3''", ((TextView) play.findViewById(R.id.port_progress_txt)).getText().toString());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.train_continue).performClick();
        waitFor("test-or-buy popup", () -> {
            later(100);
            return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.train_intro_close_collect) != null;
        });
        // The close button of the second popup must start the skin-run plan screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.train_intro_close_collect).performClick();
        Intent planIntent = started(play, TrainSkinRunPlanActivity.class);

        TrainSkinRunPlanActivity plan = Robolectric.buildActivity(TrainSkinRunPlanActivity.class, planIntent).setup().get();
        assertEquals("放松按摩\t保养第1天", ((TextView) plan.findViewById(R.id.day_number)).getText().toString());
        plan.practice();
        TrainPlanPublishActivity publish = Robolectric.buildActivity(TrainPlanPublishActivity.class, started(plan, TrainPlanPublishActivity.class)).setup().get();
        File photo = new File(app.getCacheDir(), "train.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        publish.train_publish_show.performClick();
        // This opens the photo chooser and then takes the gallery option, which starts an activity
        // for a result.
        publish.btn_register_photo2();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result leads to a crop screen started for a result, answered here with the
        // same file.
        ShadowActivity.IntentForResult crop = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(TailorPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        shadowOf(publish).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        publish.inputContent.setText("练完了，脸很放松");
        publish.publish();
        // One second lets the publish request run before the success toast is awaited.
        later(1000);
        waitFor("published", () -> ShadowToast.showedToast("发布成功!"));
        assertTrue(publish.isFinishing());

        // The user's uid is passed as an int extra to open their own posts.
        MyShowActivity shows = Robolectric.buildActivity(MyShowActivity.class, new Intent().putExtra("uid", (int) user.uid)).setup().get();
        waitFor("my training post", () -> shows.fanShowEntities.size() == 1);
        // Position 1 of the refreshable list is the one post.
        shows.data_listview.getRefreshableView().performItemClick(null, 1, 0);
        TrainDiscussActivity discuss = Robolectric.buildActivity(TrainDiscussActivity.class, started(shows, TrainDiscussActivity.class)).setup().get();
        // a user writes once the discussion has loaded (its empty list shows a placeholder row)
        waitFor("the discussion", () -> !discuss.action_comment_list.isEmpty());
        discuss.et_sendmessage.setText("坚持就是胜利");
        // The new comment must come back as the first entry of the comment list.
        discuss.btn_send();
        waitFor("the comment", () -> !discuss.action_comment_list.isEmpty()
                && "坚持就是胜利".equals(discuss.action_comment_list.get(0).getContent()));
    }

    @Test
    public void aDamagedCourseZipGivesTheStartButtonBack() throws Exception {
        signIn("13800000402", "secret2");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((TrunkApplication) RuntimeEnvironment.getApplication()).initCacheDirretory();
        TrainCourseVideoActivity day = Robolectric.buildActivity(TrainCourseVideoActivity.class, new Intent().putExtra("tid", 102L)).setup().get();
        waitFor("day details", () -> day.entity != null);
        String url = day.entity.getZip_url();
        // The download name is the MD5 of the URL plus the URL's extension, inside APK_DOWNLOAD.
        // For example, a URL ending in ".zip" gives md5(url) + ".zip".
        File zip = new File(AppBaseUtil.APK_DOWNLOAD, HttpBuilder.md5(url) + url.substring(url.lastIndexOf(".")));
        try (FileOutputStream out = new FileOutputStream(zip)) {
            // Plain text bytes stand for a cut-off download that cannot be unzipped.
            out.write("half a download".getBytes());
        }
        try {
            day.practice();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ShippingAddressJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), day.getString(R.string.ok_str));
            }
            waitFor("the start button", () -> day.begin_btn.getVisibility() == View.VISIBLE);
        } finally {
            // The broken file is removed even if the wait fails, so a later test for course 102
            // does not find it.
            zip.delete();
        }
    }

    /** Advances the app's clock (the players' and handlers' timing). */
    static void later(long ms) {
        // idleFor runs every main-looper task due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next screen that from started of the given class, letting time pass for it. */
    static Intent started(Activity from, Class<?> screen) throws Exception {
        // Each poll advances 200 ms and takes the next started intent. Intents for other classes
        // are taken and dropped, so the search moves past them.
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(screen.getSimpleName(), () -> {
            later(200);
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next.set(i);
            return next.get() != null;
        });
        return next.get();
    }
}
