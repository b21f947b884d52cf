/*
 * Runs the result screen end to end: a T-zone reading is saved and posted through
 * SkinResultDealer, the result activity opens on a small photo, a mood with a smiley is typed and
 * shared, and the published test is then opened from the user's test list into its discussion.
 * Each step relies on server state left by the one before: the share goes out for the stored
 * record's test id, and the test list has a row only after the share.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.utils.SkinResultDealer;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The result screen shows the stored skin test, turns a typed smiley into its picture
 * and publishes the mood, which then opens from the user's tests in its discussion.
 */
public class SkinResultJobTest extends AppTest {

    @Test
    public void publishedMoodWithSmileyOpensInItsDiscussion() throws Exception {
        signIn("13800000221", "secret221");
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        UpLoadSkinResultEntity reading = new UpLoadSkinResultEntity();
        reading.setToken(SessionBuilder.getToken());
        reading.setArea("T");
        reading.setPart(2);
        reading.setWater(48.5f);
        reading.setOil(21.2f);
        reading.setElasticity(33f);
        reading.setTime(String.valueOf(System.currentTimeMillis()));
        new SkinResultDealer().saveAndPost(RuntimeEnvironment.getApplication(), reading);
        // A fresh SkinResultDealer reads the stored record, so the wait ends once the server's
        // reply has written the test id into that record.
        waitFor("test id", () -> new SkinResultDealer().getRecord().getTest_id() != null);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skin.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG in the cache dir gives the screen a real image file to load through
            // its PATH extra.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        SkinResultActivity result = Robolectric.buildActivity(SkinResultActivity.class,
                new Intent().putExtra("PATH", photo.getAbsolutePath())).setup().get();
        // The stored water of 48.5 is shown with its decimal and a percent sign.
        assertEquals("48.5%", ((TextView) result.findViewById(R.id.tvWaterValue)).getText().toString());
        assertEquals("完成 T区 测试", ((TextView) result.findViewById(R.id.textViewTestPart)).getText().toString());
        ((EditText) result.findViewById(R.id.et_sendmessage)).setText("水润[微笑]");
        EditText word = (EditText) result.findViewById(R.id.editTextWord);
        // Text typed into the message field is copied into the word field; the text keeps its
        // bracket form while the smiley becomes exactly one ImageSpan.
        assertEquals("水润[微笑]", word.getText().toString());
        assertEquals(1, word.getText().getSpans(0, word.length(), ImageSpan.class).length);
        result.findViewById(R.id.ivStartShare).performClick();
        // the server took the mood for the stored test's id, so the screen closes
        waitFor("published", result::isFinishing);

        MyTestActivity mine = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        ListView tests = ((PullToRefreshListView) mine.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // A data row exists only once the count exceeds headers plus footers; the first data row
        // then sits at position getHeaderViewsCount(), which is what the click uses.
        waitFor("my skin tests", () -> tests.getCount() > tests.getHeaderViewsCount() + tests.getFooterViewsCount());
        tests.performItemClick(null, tests.getHeaderViewsCount(), 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(SkinDiscussActivity.class.getName(), next.getComponent().getClassName());
        SkinDiscussActivity discuss = Robolectric.buildActivity(SkinDiscussActivity.class, next).setup().get();
        TextView mood = (TextView) discuss.findViewById(R.id.tVMood);
        waitFor("detail", () -> mood.getText().length() > 0);
        // The discussion shows the mood as raw text, bracket code included, not the picture.
        assertEquals("水润[微笑]", mood.getText().toString());
    }
}
