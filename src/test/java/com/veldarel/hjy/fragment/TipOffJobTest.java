/*
 * Tests the tip-off screens against the stub server. Tip-offs are made through the two-step form
 * (IWantTipOffActivity1, then IWantTipOffActivity2) or posted directly with post and postTipOff.
 * They are read back through the fragments' public data lists, reached via static newFragment
 * fields that openScreensAnew clears before each case. The link case serves a product page from a
 * local HttpServer. pullUp and raw MotionEvent pairs stand in for pull gestures, and attachPhoto
 * returns a generated JPEG as the gallery's result. HttpBuilder.APP_BASE_URL is static, so the
 * case that changes it restores it in a finally block.
 */
package com.veldarel.hjy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.IWantTipOffActivity1;
import com.veldarel.hjy.tt.IWantTipOffActivity2;
import com.veldarel.hjy.tt.MyTipOffListActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;
import com.veldarel.hjy.tt.TipOffActivity;
import com.veldarel.hjy.tt.TipOffDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tip-off is entered by hand with a photo (a blank name is refused with a message), one
 * is read from a product page's link, and both are listed among my tip-offs with their day, as
 * is the detail.
 */
public class TipOffJobTest extends AppTest {

    /** A screen that an earlier case left open would hand its shared list pages to the next one. */
    @Before
    public void openScreensAnew() {
        // After these are nulled, a test that reads a static its own activity did not fill gets
        // null and fails there, instead of reading an earlier case's fragment.
        MyTipOff1Fragment.newFragment = null;
        TipOff1Fragment.newFragment = null;
        TipOff2Fragment.newFragment = null;
        TipOff3Fragment.newFragment = null;
    }

    @Test
    public void tipOffByHandAndByLinkThenListed() throws Exception {
        signIn("13800000019", "secret19");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Built only for its setup; the activity itself is not kept.
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        IWantTipOffActivity1 first = Robolectric.buildActivity(IWantTipOffActivity1.class).setup().get();
        // The click on hand_wirte starts the form, and that intent is taken as the form's launch
        // intent.
        first.findViewById(R.id.hand_wirte).performClick();
        Intent byHand = shadowOf(first).getNextStartedActivity();

        // Built from the intent the first screen started, so the form receives whatever extras
        // that screen put on it.
        IWantTipOffActivity2 form = Robolectric.buildActivity(IWantTipOffActivity2.class, byHand).setup().get();
        ((EditText) form.findViewById(R.id.et_pro_name)).setText("  ");
        ((EditText) form.findViewById(R.id.et_pro_price)).setText("159");
        ((EditText) form.findViewById(R.id.et_pro_from)).setText("水漾旗舰店");
        // Price, source and photo are all filled in, so the refusal that follows can come only
        // from the name of two spaces.
        attachPhoto(form);
        form.findViewById(R.id.second_button).performClick();
        waitFor("refusal shown", () -> "请填写产品名称".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_pro_name)).setText("水漾保湿精华");
        // The same form is resubmitted with a real name and keeps its photo and other fields.
        form.findViewById(R.id.second_button).performClick();
        waitFor("tip-off sent", () -> form.findViewById(R.id.ll_commit_ok).getVisibility() == View.VISIBLE);

        // Port 0 has the system pick a free port, and the actual port is read back from getAddress
        // for the item URL.
        HttpServer shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Also the base of the og:image URL, so the thumb asserted later must equal item plus
        // ".jpg".
        String item = "http://127.0.0.1:" + shop.getAddress().getPort() + "/item/88";
        shop.createContext("/item/88", ex -> {
            // The form is expected to take the og:title rather than the longer <title> with its
            // shop suffix, and to show the served 89.50 as 89.5.
            byte[] page = ("<html><head><title>水漾补水面膜 - 水漾旗舰店</title><meta property=\"og:title\" content=\"水漾补水面膜\">"
                    + "<meta property=\"product:price:amount\" content=\"89.50\"><meta content=\"" + item + ".jpg\" property=\"og:image\"></head></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared before the body is written; the headers must be
            // sent first.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        shop.start();
        try {
            // Empties the started-activity queue, so the peek below can only see the start caused
            // by get_href.
            while (shadowOf(first).getNextStartedActivity() != null) {
            }
            ((EditText) first.findViewById(R.id.et_edit_href)).setText(item);
            first.findViewById(R.id.get_href).performClick();
            // peek leaves the intent queued, so it can be taken again when the second form is
            // built.
            waitFor("page read", () -> shadowOf(first).peekNextStartedActivity() != null);
        } finally {
            // Stopped in finally, so the port is freed even if the wait fails; the page has been
            // read by then.
            shop.stop(0);
        }
        IWantTipOffActivity2 byLink = Robolectric.buildActivity(IWantTipOffActivity2.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("水漾补水面膜", ((EditText) byLink.findViewById(R.id.et_pro_name)).getText().toString());
        assertEquals("89.5", ((EditText) byLink.findViewById(R.id.et_pro_price)).getText().toString());
        attachPhoto(byLink);
        byLink.findViewById(R.id.second_button).performClick();
        waitFor("tip-off by link sent", () -> byLink.findViewById(R.id.ll_commit_ok).getVisibility() == View.VISIBLE);

        // The list activity is built, and its first fragment is then read from the static field.
        Robolectric.buildActivity(MyTipOffListActivity.class).setup();
        MyTipOff1Fragment mine = MyTipOff1Fragment.newFragment;
        // Exactly two rows, the two just sent; the link tip-off, sent last, is expected at index
        // 0.
        waitFor("my tip-offs", () -> mine.data.size() == 2);
        assertEquals("水漾补水面膜", mine.data.get(0).title);
        assertEquals(item + ".jpg", mine.data.get(0).thumb);
        assertEquals("水漾保湿精华", mine.data.get(1).title);
        // Formatted in the default time zone with the same pattern the row and the detail are
        // expected to show.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // getView with a null convertView builds a fresh row from the adapter, independent of what
        // the list has on screen.
        assertEquals(today, ((TextView) mine.adapter.getView(0, null, mine.listView).findViewById(R.id.tv_rule)).getText().toString());
        // The detail screen opens with the id of the first row.
        TipOffDetailActivity detail = Robolectric.buildActivity(TipOffDetailActivity.class, new Intent().putExtra("id", mine.data.get(0).id)).setup().get();
        TextView time = (TextView) detail.findViewById(R.id.tv_dateline);
        waitFor("detail", () -> time.getText().length() > 0);
        assertEquals(today, time.getText().toString());

        TextView join = (TextView) detail.findViewById(R.id.tv_buy_count);
        join.performClick();
        // Selected and clickable again together mark the join request as finished; the second
        // click then gets the already-joined toast.
        waitFor("joined", () -> join.isSelected() && join.isClickable());
        join.performClick();
        assertEquals("小主，您已经参与过该活动的求众测了呢，去看看别的爆料吧～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPullDownKeepsTheTipOffsShown() throws Exception {
        signIn("13800000032", "secret32");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // A tip-off with name, source, price and image is sent through AppTest's post with the
        // get_tipoff_list resource. This creates data before the screens load.
        JsonObject tipOff = new JsonObject();
        tipOff.addProperty("action", "addrevelation");
        tipOff.addProperty("name", "水漾保湿精华");
        tipOff.addProperty("source", "水漾旗舰店");
        tipOff.addProperty("price", "159");
        tipOff.addProperty("imgurl", "http://127.0.0.1/order.jpg");
        post(R.string.get_tipoff_list, tipOff);
        TipOffActivity tipOffs = Robolectric.buildActivity(TipOffActivity.class).setup().get();
        ((ViewPager) tipOffs.findViewById(R.id.tipoff_viewPager)).setCurrentItem(2);
        TipOff3Fragment replies = TipOff3Fragment.newFragment;
        TipOff1Fragment first = TipOff1Fragment.newFragment;
        waitFor("tip-offs", () -> !replies.data.isEmpty() && !first.data.isEmpty());
        // Both list sizes are kept, so the failed refreshes can be shown to have left them
        // unchanged.
        int shown = replies.data.size();
        int listed = first.data.size();
        String server = HttpBuilder.APP_BASE_URL;
        // Loopback port 1 normally has no listener, so every request fails to connect until the
        // finally block restores the URL.
        HttpBuilder.APP_BASE_URL = "http://127.0.0.1:1";
        try {
            // A pull-down gesture: DOWN at y 0 and UP at y 2000, with event times 0 and 100.
            replies.pullToRefreshListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0));
            replies.pullToRefreshListView.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 2000, 0));
            // The replies tab is expected to show this exact failure toast.
            waitFor("refresh failed", () -> "获取数据发生异常～".equals(ShadowToast.getTextOfLatestToast()));
            // For the first tab, any toast shown after this count is taken as its failed answer,
            // whatever its text.
            int toasts = ShadowToast.shownToastCount();
            first.pullToRefreshListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0));
            first.pullToRefreshListView.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 2000, 0));
            waitFor("first tab refresh failed", () -> ShadowToast.shownToastCount() > toasts);
        } finally {
            HttpBuilder.APP_BASE_URL = server;
        }
        assertEquals(shown, replies.data.size());
        assertEquals(View.VISIBLE, replies.pullToRefreshListView.getVisibility());
        assertEquals(listed, first.data.size());
        assertEquals(View.VISIBLE, first.pullToRefreshListView.getVisibility());
    }

    @Test
    public void listsShownAgainAreNotDoubled() throws Exception {
        signIn("13800000064", "secret64");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // Eleven tip-offs are one more than the ten the first page shows, as the asserts below
        // expect: 10 after loading and 11 after one pull-up.
        for (int i = 0; i < 11; i++) {
            postTipOff("水漾保湿精华" + i);
        }
        Robolectric.buildActivity(MyTipOffListActivity.class).setup();
        MyTipOff1Fragment mine = MyTipOff1Fragment.newFragment;
        waitFor("page 1", () -> mine.data.size() == 10);
        pullUp(mine.pullToRefreshListView, mine.listView);
        assertEquals(11, mine.data.size());
        // Detaching and attaching with commitNow recreates the fragment's view at once. The reload
        // must replace the rows, so 10 are expected again rather than 11 or 21.
        mine.getFragmentManager().beginTransaction().detach(mine).commitNow();
        mine.getFragmentManager().beginTransaction().attach(mine).commitNow();
        waitFor("shown again", () -> mine.data.size() != 11);
        assertEquals(10, mine.data.size());

        Robolectric.buildActivity(TipOffActivity.class).setup();
        TipOff1Fragment first = TipOff1Fragment.newFragment;
        TipOff3Fragment replies = TipOff3Fragment.newFragment;
        waitFor("tip-offs", () -> first.data.size() == 10 && replies.data.size() == 10);
        pullUp(first.pullToRefreshListView, first.listView);
        pullUp(replies.pullToRefreshListView, replies.listView);
        int listed = first.data.size();
        int shown = replies.data.size();
        // Both tabs are detached in one transaction and attached in the next, and the wait needs
        // both sizes to change.
        first.getFragmentManager().beginTransaction().detach(first).detach(replies).commitNow();
        first.getFragmentManager().beginTransaction().attach(first).attach(replies).commitNow();
        waitFor("tip-offs shown again", () -> first.data.size() != listed && replies.data.size() != shown);
        assertEquals(10, first.data.size());
        assertEquals(10, replies.data.size());
    }

    @Test
    public void shortListsPulledUpKeepTheirRows() throws Exception {
        signIn("13800000070", "secret70");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // A single tip-off leaves my list shorter than one page, so pulling it up must keep
        // exactly one row.
        postTipOff("水漾保湿精华");
        Robolectric.buildActivity(MyTipOffListActivity.class).setup();
        TipOffActivity tipOffs = Robolectric.buildActivity(TipOffActivity.class).setup().get();
        ((ViewPager) tipOffs.findViewById(R.id.tipoff_viewPager)).setCurrentItem(2);
        MyTipOff1Fragment mine = MyTipOff1Fragment.newFragment;
        TipOff1Fragment first = TipOff1Fragment.newFragment;
        TipOff3Fragment replies = TipOff3Fragment.newFragment;
        waitFor("lists", () -> mine.data.size() == 1 && !first.data.isEmpty() && !replies.data.isEmpty());
        int listed = first.data.size();
        int shown = replies.data.size();
        pullUp(mine.pullToRefreshListView, mine.listView);
        pullUp(first.pullToRefreshListView, first.listView);
        pullUp(replies.pullToRefreshListView, replies.listView);
        assertEquals(1, mine.data.size());
        // a list of more than one page gets its next page instead
        assertTrue(first.data.size() >= listed);
        assertTrue(replies.data.size() >= shown);
    }

    /** A tip-off of the signed-in user, with a photo as the app's own form sends. */
    private static void postTipOff(String name) throws Exception {
        // Unlike the JSON in aFailedPullDownKeepsTheTipOffsShown, this one carries no source or
        // price.
        JsonObject tipOff = new JsonObject();
        tipOff.addProperty("action", "addrevelation");
        tipOff.addProperty("name", name);
        tipOff.addProperty("imgurl", "http://127.0.0.1/order.jpg");
        post(R.string.get_tipoff_list, tipOff);
    }

    /** Scrolls to the end of the last row, pulls up past it and waits for the answer. */
    private static void pullUp(PullToRefreshListView pull, ListView list) throws Exception {
        // Selects the last row and idles for layout, then scrolls 200 pixels at a time while the
        // list can still move down, ten times at most, so its end is on screen.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            list.scrollListBy(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Baselines for the wait: either a new toast or a changed row count counts as the answer.
        int toasts = ShadowToast.shownToastCount();
        int rows = list.getCount();
        // The reverse of the pull-down: DOWN at y 2000 and UP at y 0, an upward drag of 2000
        // pixels.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2000, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 0, 0));
        waitFor("answer", () -> ShadowToast.shownToastCount() > toasts || list.getCount() != rows);
    }

    /** Picks the order photo from the gallery, as the form's photo dialog offers. */
    private static void attachPhoto(IWantTipOffActivity2 form) throws Exception {
        // choose_img opens the photo dialog, and btn_register_photo2 in it starts the pick intent
        // captured next.
        form.findViewById(R.id.choose_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_photo2).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Writes a 40x40 ARGB bitmap as a JPEG at quality 80 into the cache directory, replacing
        // the file on each call.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Delivers RESULT_OK with the file's Uri as the result of the pick intent, and idling lets
        // the form handle it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
