/*
 * The stub server publishes release 5.4.0 with a 3000-byte APK, and setting up the main screen
 * starts the release check. The settings screen then shows the new version, downloads it on
 * confirm and writes the file under APK_DOWNLOAD. A fresh settings screen reports the cache size,
 * clears it and opens the about page. The second test clears the cache when the photo folder does
 * not exist and checks that the old APK is still removed.
 */
package com.veldarel.hjy.tt;

import android.app.Application;
import android.os.Environment;
import android.widget.TextView;

import com.app.base.inits.AppBaseUtil;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.UpdateBuilder;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.veldarel.hjy.tt.LoginJobTest.clickText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** System settings: a newer release is offered and downloaded, the cache is cleared, about opens. */
public class SettingsJobTest extends AppTest {

    @Test
    public void updateDownloadClearCacheAndAbout() throws Exception {
        // 3000 zero bytes, which later show as a cache size of 3000 / 1024 ≈ 2.93K.
        byte[] apk = new byte[3000];
        StubServer.release("5.4.0", 2600, "修复\\n更快", apk);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and a mounted external storage are set up first, so the code paths that need
        // storage run.
        shadowOf(app).grantPermissions(MainTabsJobTest.PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13200000009", "secret9");
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // Setting up the main screen starts the release check; isNew becomes true once the newer
        // release is known.
        waitFor("release known", () -> UpdateBuilder.getInstance(app).isNew());

        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        assertEquals("新版5.4.0", ((TextView) settings.findViewById(R.id.version_code)).getText().toString());
        settings.findViewById(R.id.sys_txt_update).performClick();
        // The update confirm dialog is answered by finding its button by the OK string's text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok_str));
        waitFor("download", () -> "下载成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The download is named trunk_ plus the version plus .apk, and it must hold exactly the
        // served bytes.
        File file = new File(AppBaseUtil.APK_DOWNLOAD, "trunk_5.4.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // A new settings screen is built so the cache size is computed after the download exists.
        SysSettingActivity again = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        TextView size = (TextView) again.findViewById(R.id.tv_cacheSize);
        assertEquals("2.93K", size.getText().toString());
        again.findViewById(R.id.sys_txt_clean_cache).performClick();
        waitFor("cleared", () -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing resets the label to "0B" and deletes the downloaded APK.
        assertEquals("0B", size.getText().toString());
        assertFalse(file.exists());

        again.findViewById(R.id.sys_txt_about_us).performClick();
        assertEquals(AboutSkinRunActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheWithoutAPhotoFolderStillClearsTheDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainTabsJobTest.PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13200000019", "secret9");
        // No photo was ever taken, so the photo folder is missing; an old update is still there.
        File photos = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER_);
        // File.delete removes only a file or an empty folder, so the assert confirms the folder is
        // really absent before the clear runs.
        photos.delete();
        assertFalse(photos.exists());
        // A 100-byte APK from an earlier release must still be removed by the clear.
        File old = new File(AppBaseUtil.APK_DOWNLOAD, "trunk_5.3.0.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[100]);

        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        // The clear handler is called directly rather than through a click.
        settings.sys_txt_clean_cache();
        waitFor("cleared", () -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.exists());
    }
}
