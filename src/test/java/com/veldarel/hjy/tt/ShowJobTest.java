/*
 * Covers the show flow from gallery to detail page. The nested Gallery provider answers MediaStore
 * queries with one generated photo, which is picked in ShowAllPhotoActivity, cropped, filtered and
 * tagged with a brand, and published. It is then found in MyShowActivity and opened in
 * ShowDiscussActivity with today's date. A second user then replies to two comments, and each
 * reply must stay under its own comment. The remaining tests check that a volume key does not
 * leave the filter screen, that leaving it shows no recycled bitmap, and that praise and collect
 * on a show can be undone.
 */
package com.veldarel.hjy.tt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo is picked, cropped, filtered and published as a show, which then lists in my
 * shows and opens with its publishing date.
 */
public class ShowJobTest extends AppTest {

    /** The phone's gallery: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test must set the
         * path before any query runs.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, but each row holds three values in a fixed
            // order, so a projection of another length makes addRow throw
            // IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(projection);
            // Only external-content URIs return the photo; any other query gets an empty cursor.
            if (uri.toString().contains("external")) c.addRow(new Object[]{1, photo, 0});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing but queries is supported, so the remaining operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickCropFilterPublishShow() throws Exception {
        UserInfoEntity me = signIn("13800000013", "secret13");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // A 300×300 bitmap in one flat colour is written as a JPEG so the gallery has a real file
        // to decode.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 180, 160));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        // Registered under the media authority, so the app's MediaStore queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");

        // The same ACTION value, 272, is also passed to DealPhotoActivity in the later tests.
        ShowAllPhotoActivity pick = Robolectric.buildActivity(ShowAllPhotoActivity.class,
                new Intent().putExtra("ACTION", 272)).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.gridViewPhoto);
        // Position 3 is clicked next, so the grid must have more than three items before it is
        // used.
        waitFor("gallery", () -> grid.getCount() > 3);
        grid.performItemClick(null, 3, 0);
        Intent tailor = shadowOf(pick).getNextStartedActivity();
        assertEquals(TailorPhotoActivity.class.getName(), tailor.getComponent().getClassName());

        TailorPhotoActivity crop = Robolectric.buildActivity(TailorPhotoActivity.class, tailor).setup().get();
        crop.findViewById(R.id.comfirm).performClick();
        Intent deal = shadowOf(crop).getNextStartedActivity();
        assertEquals(DealPhotoActivity.class.getName(), deal.getComponent().getClassName());

        DealPhotoActivity filter = Robolectric.buildActivity(DealPhotoActivity.class, deal).setup().get();
        // the previews are made behind a loading dialog, which a user waits out
        waitFor("previews", () -> ((ImageView) filter.findViewById(R.id.brightImage)).getDrawable() != null);
        filter.findViewById(R.id.photo).performClick();
        // The photo click opens AddTagActivity, built from the Intent the filter screen started.
        AddTagActivity tag = Robolectric.buildActivity(AddTagActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        ListView tags = (ListView) tag.findViewById(R.id.lvContent);
        // The brand entry and its submit button sit in the last adapter row, the footer.
        View foot = tags.getAdapter().getView(tags.getCount() - 1, null, tags);
        foot.findViewById(R.id.tv_brand).performClick();
        ((EditText) tag.findViewById(R.id.etInput)).setText("兰芝");
        foot.findViewById(R.id.tvSubmit).performClick();
        assertTrue(tag.isFinishing());
        // The chosen brand returns to the filter screen as soon as the tag screen finishes.
        assertEquals("兰芝", ((TextView) filter.findViewById(R.id.tvBrandName)).getText().toString());
        filter.findViewById(R.id.next).performClick();
        Intent publish = shadowOf(filter).getNextStartedActivity();
        assertEquals(ShowPublishActivity.class.getName(), publish.getComponent().getClassName());

        ActivityController<ShowPublishActivity> show = Robolectric.buildActivity(ShowPublishActivity.class, publish).setup();
        ((EditText) show.get().findViewById(R.id.inputContent)).setText("今天的妆容");
        show.get().findViewById(R.id.second_button).performClick();
        // One second of main-looper time lets the delayed work after the publish click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("published", () -> show.get().isFinishing());

        // The user's own id opens their shows, where the new show must be first.
        MyShowActivity mine = Robolectric.buildActivity(MyShowActivity.class, new Intent().putExtra("uid", me.getId())).setup().get();
        // The adapter is created once the list has loaded, so a non-null adapter means the
        // entities are filled in.
        waitFor("my shows", () -> mine.fanShowAdapter != null);
        assertEquals("今天的妆容", mine.fanShowEntities.get(0).getContent());
        ((PullToRefreshListView) mine.findViewById(R.id.data_listview)).getRefreshableView().performItemClick(null, 1, 0);
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShowDiscussActivity.class.getName(), toDetail.getComponent().getClassName());
        ShowDiscussActivity detail = Robolectric.buildActivity(ShowDiscussActivity.class, toDetail).setup().get();
        // The expected label is built from today's date in the same yyyy-MM-dd form the detail
        // page shows.
        String published = "发布于 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor("show detail", () -> {
            // Each poll advances the main looper 100 ms, then checks that the label exists and has
            // begun with 发布于 before the full text is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return detail.findViewById(R.id.tvPublishTime) != null
                    && ((TextView) detail.findViewById(R.id.tvPublishTime)).getText().toString().startsWith("发布于");
        });
        assertEquals(published, ((TextView) detail.findViewById(R.id.tvPublishTime)).getText().toString());

        // another user replies to two comments: each reply stays under its own comment
        for (String text : new String[]{"好看", "用的什么"}) {
            // Two top-level comments (parent_id 0) are posted on the new show as the publishing
            // user, with the show's id taken from the detail Intent.
            MessagesJobTest.post(R.string.activity_list_url, "reply", "objtype", 4, "post_id", toDetail.getLongExtra("id", 0), "parent_id", 0, "content", text);
        }
        // Signing in as a second user makes the replies come from someone else.
        signIn("13800000213", "secret13");
        ShowDiscussActivity other = Robolectric.buildActivity(ShowDiscussActivity.class, toDetail).setup().get();
        ListView comments = ((PullToRefreshListView) other.findViewById(R.id.action_list_view)).getRefreshableView();
        // Data rows begin after the header rows, so the first comment is at the header count.
        int first = comments.getHeaderViewsCount();
        waitFor("comments", () -> comments.getCount() == first + 2);
        for (int row = first; row < first + 2; row++) {
            // A fresh view of each comment row is clicked, making that comment the reply target
            // before the text is sent.
            comments.getAdapter().getView(row, null, comments).findViewById(R.id.comment).performClick();
            ((EditText) other.findViewById(R.id.et_sendmessage)).setText("回复" + row);
            other.findViewById(R.id.btn_send).performClick();
            // row changes each loop, so a final copy is captured by the lambda.
            int sent = row;
            waitFor("reply sent", () -> ((ActionCommentEntity) comments.getItemAtPosition(sent)).getReplys() != null
                    && !((ActionCommentEntity) comments.getItemAtPosition(sent)).getReplys().isEmpty());
        }
        java.util.List<ActionReplayEntity> replies = ((ActionCommentEntity) comments.getItemAtPosition(first)).getReplys();
        // The first comment holds exactly its own reply, so the second reply did not land under
        // it.
        assertEquals(1, replies.size());
        assertEquals("回复" + first, replies.get(0).getContent());
    }

    @Test
    public void aVolumeKeyOnTheFilterScreenKeepsTheCut() throws Exception {
        // A blank 100×100 PNG is the cut image the filter screen opens with.
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(cut)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
        }
        ShowPublishEntity model = new ShowPublishEntity();
        // The model names the cut and its path, which is how the screen finds the file it shows.
        model.setMd5_file_name("cut");
        model.setOriginal_cut_path(cut.getAbsolutePath());
        DealPhotoActivity filter = Robolectric.buildActivity(DealPhotoActivity.class, new Intent()
                .putExtra("PATH", cut.getAbsolutePath()).putExtra("ACTION", 272).putExtra("show_model", model)).setup().get();
        // A volume key is passed to onKeyDown; it must neither finish the screen nor delete the
        // cut file.
        filter.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(filter.isFinishing());
        assertTrue(cut.exists());
    }

    @Test
    public void leavingTheFilterScreenShowsNoRecycledBitmap() throws Exception {
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leave.png");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 70, out);
        }
        ShowPublishEntity model = new ShowPublishEntity();
        model.setMd5_file_name("leave");
        model.setOriginal_cut_path(cut.getAbsolutePath());
        DealPhotoActivity filter = Robolectric.buildActivity(DealPhotoActivity.class, new Intent()
                .putExtra("PATH", cut.getAbsolutePath()).putExtra("ACTION", 272).putExtra("show_model", model)).setup().get();
        // The previews must exist before leaving, or there would be no bitmaps to check.
        waitFor("previews", () -> ((ImageView) filter.findViewById(R.id.brightImage)).getDrawable() != null);
        filter.findViewById(R.id.back).performClick();
        // the screen slides out after finish and may draw again meanwhile: a canvas refuses a recycled bitmap
        for (int id : new int[]{R.id.photo, R.id.nativeImage, R.id.movieImage, R.id.saturdayImage, R.id.lomoImage, R.id.brightImage}) {
            // Drawables that are not BitmapDrawable have no bitmap and pass the check.
            Drawable shown = ((ImageView) filter.findViewById(id)).getDrawable();
            Bitmap bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
            assertFalse(bitmap != null && bitmap.isRecycled());
        }
    }

    @Test
    public void praiseAndCollectOnAShowCanBeUndone() throws Exception {
        signIn("13800000313", "secret13");
        // The show with post id 14 is collected first, so the later collect click undoes it.
        MessagesJobTest.post(R.string.my_collect_url, "addfavorite", "post_id", 14, "objtype", 4);
        // Opens the shows of the user with uid 2, where that show is first.
        MyShowActivity shows = Robolectric.buildActivity(MyShowActivity.class, new Intent().putExtra("uid", 2)).setup().get();
        waitFor("her shows", () -> shows.fanShowAdapter != null && !shows.fanShowEntities.isEmpty());
        ListView list = ((PullToRefreshListView) shows.findViewById(R.id.data_listview)).getRefreshableView();
        // praise_count is a string and is parsed so it can be compared after each click.
        int row = list.getHeaderViewsCount(), before = Integer.parseInt(shows.fanShowEntities.get(0).getPraise_count());
        list.getAdapter().getView(row, null, list).findViewById(R.id.praiseContain).performClick();
        // The count updates without waiting for the server: a freshly built row shows before + 1,
        // for example 3 becomes "赞 4".
        assertEquals("赞 " + (before + 1), ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.support_count)).getText().toString());
        // A second praise click undoes the first and shows the starting count again.
        list.getAdapter().getView(row, null, list).findViewById(R.id.praiseContain).performClick();
        assertEquals("赞 " + before, ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.support_count)).getText().toString());
        list.getAdapter().getView(row, null, list).findViewById(R.id.collectContain).performClick();
        // The collect click on an already collected show removes it; the test polls the server's
        // favourite list until it is empty.
        waitFor("uncollected", () -> MessagesJobTest.post(R.string.my_collect_url, "getmyfavorite", "type", 0).getAsJsonArray("data").size() == 0);
    }
}
