/*
 * Exercises the toiletry-bag screens end to end under Robolectric, with each test signed in on a
 * different phone number. The chain of screens is built from the intents each one starts, and each
 * asynchronous step is awaited with waitFor before the next click. Some tests walk the screens by
 * hand, while others first seed entries by posting add requests through addToBag. photo writes a
 * tiny JPEG that stands in for both a gallery pick and a finished photo event. Signing in comes
 * first in every test because each screen and post acts for the current user.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.ProductEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toiletry bag: search a product, add it with a photo, list it, delete it. */
public class ToiletryBagJobTest extends AppTest {

    /**
     * Full cycle on an empty bag: search by a partial name, pick a result (twice, to check the
     * search comes back), attach a gallery photo and save. Then a fresh list shows the one row,
     * which a long press and OK remove.
     */
    @Test
    public void addListAndDeleteABag() throws Exception {
        signIn("13800002701", "secret27");
        MyToiletryBagActivity bag = Robolectric.buildActivity(MyToiletryBagActivity.class).setup().get();
        // The add button is used only after the bag screen shows its empty layout for this new
        // account.
        waitFor("empty bag", () -> bag.findViewById(R.id.no_data_layout).isShown());
        bag.findViewById(R.id.second_button).performClick();
        // The add screen is built from the very intent the bag screen started, so any extras it
        // set carry over.
        Intent toAdd = shadowOf(bag).getNextStartedActivity();
        AddMyToiletryBagActivity add = Robolectric.buildActivity(AddMyToiletryBagActivity.class, toAdd).setup().get();

        ((EditText) add.findViewById(R.id.et_input_product_name)).setText("保湿");
        ListView found = (ListView) add.findViewById(R.id.lvProduct);
        // This partial name must bring back exactly two products; position 0 is then picked.
        waitFor("search", () -> found.getAdapter().getCount() == 2);
        found.performItemClick(null, 0, 0);
        // Picking a result writes that product's full name back into the input field.
        assertEquals("保湿精华", ((EditText) add.findViewById(R.id.et_input_product_name)).getText().toString());
        // typing a name again after the pick shows its products again
        waitFor("the picked name's search", () -> ReflectionHelpers.<Boolean>getField(add, "isShowResult"));
        ((EditText) add.findViewById(R.id.et_input_product_name)).setText("保湿");
        // isShown is checked as well as the count, since the list must be visible again with the
        // same two results after the earlier pick.
        waitFor("search again", () -> found.isShown() && found.getAdapter().getCount() == 2);
        found.performItemClick(null, 0, 0);

        // view_put_img opens a chooser dialog, and btn_register_photo2 in it starts the gallery
        // intent captured next.
        add.findViewById(R.id.view_put_img).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.btn_register_photo2).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // The gallery answer is faked with a file URI to the JPEG from photo(). Idling the main
        // looper lets the screen take it in before the save click.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        shadowOf(add.getMainLooper()).idle();
        add.findViewById(R.id.suggestion_btn).performClick();
        // The add screen finishes once saving succeeds, and only then is the success toast
        // checked.
        waitFor("added", add::isFinishing);
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());

        // A new bag screen is built instead of reusing bag, so the list is loaded again from the
        // server.
        MyToiletryBagActivity listed = Robolectric.buildActivity(MyToiletryBagActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) listed.findViewById(R.id.pull_list_view)).getRefreshableView();
        // Header and footer views of the pull-to-refresh list are subtracted, so 1 means exactly
        // one product row.
        waitFor("listed", () -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        // The first data row comes right after the header views, so its position equals the header
        // count.
        int row = rows.getHeaderViewsCount();
        TextView title = (TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.tv_goods_title);
        assertEquals("[名称]保湿精华", title.getText().toString());

        // The long-click listener is called directly. The dialog it opens is confirmed by clicking
        // the view whose text is the OK string.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, 0);
        assertTrue(LoginJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), listed.getString(R.string.ok_str)));
        // The delete is taken as done when its toast appears, and the list must then fall back to
        // the empty layout.
        waitFor("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("empty again", () -> listed.findViewById(R.id.no_data_layout).isShown());
    }

    /** A product that the search does not find: a new brand, then a new product with its photo, then the bag. */
    @Test
    public void addBrandAndProductWhenNotFound() throws Exception {
        // Uses a separate account so this test's new brand and product do not mix with the other
        // tests.
        signIn("13800002702", "secret27");
        AddMyToiletryBagActivity add = Robolectric.buildActivity(AddMyToiletryBagActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_input_product_name)).setText("无此品");
        ListView found = (ListView) add.findViewById(R.id.lvProduct);
        // A name the search cannot match leaves a single entry, and clicking it leads to the
        // add-brand screen instead of picking a product.
        waitFor("nothing found", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The brand screen is built from the intent that add started for AddBrandActivity, as
        // returned by WelfareJobTest.next.
        AddBrandActivity brand = Robolectric.buildActivity(AddBrandActivity.class, WelfareJobTest.next(add, AddBrandActivity.class)).setup().get();
        ((EditText) brand.findViewById(R.id.input_brand)).setText("新品牌");
        shadowOf(brand.getMainLooper()).idle();
        brand.findViewById(R.id.second_button).performClick();
        // The brand save counts as done once the brand screen has started its next activity, the
        // add-product screen.
        waitFor("brand added", () -> shadowOf(brand).peekNextStartedActivity() != null);
        AddProductActivity product = Robolectric.buildActivity(AddProductActivity.class, WelfareJobTest.next(brand, AddProductActivity.class)).setup().get();
        ((EditText) product.findViewById(R.id.input_product_name)).setText("新精华");
        ((EditText) product.findViewById(R.id.input_product_price)).setText("58.5");
        product.findViewById(R.id.second_button).performClick();
        // A save without a photo is refused with this toast, so this click has to come before the
        // photo event below.
        assertEquals("请小主选择产品图片哦~", ShadowToast.getTextOfLatestToast());
        // the crop and filter screens hand the finished photo on so
        TrunkApplication.ctx.getKvo().fire("PHPTO_ACTION_COMPLETE", photo().getPath());
        // The photo event is handled through the main looper, so it is idled before the second
        // save click.
        shadowOf(product.getMainLooper()).idle();
        product.findViewById(R.id.second_button).performClick();
        // A successful product save closes both the product screen and the brand screen behind it.
        waitFor("product added", () -> product.isFinishing() && brand.isFinishing());

        // The reopened add screen gets the intent the product screen started, whose productEntity
        // extra carries the new product.
        AddMyToiletryBagActivity back = Robolectric.buildActivity(AddMyToiletryBagActivity.class,
                WelfareJobTest.next(product, AddMyToiletryBagActivity.class)).setup().get();
        assertEquals("新精华", ((EditText) back.findViewById(R.id.et_input_product_name)).getText().toString());
        // The stored price is read back with a productDetail request for the new product id,
        // proving 58.5 reached the server as typed.
        JsonObject stored = new JsonObject();
        stored.addProperty("action", "productDetail");
        stored.addProperty("gid", ((ProductEntity) back.getIntent().getSerializableExtra("productEntity")).getProductId());
        assertEquals(58.5, post(R.string.get_agent_detail, stored).getAsJsonObject("data").get("price").getAsDouble(), 0);
        shadowOf(back.getMainLooper()).idle();
        // With the new product filled in, the bag save goes through as in the first test.
        back.findViewById(R.id.suggestion_btn).performClick();
        waitFor("added", back::isFinishing);
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Eleven bags are more than a page: a pull-up adds the eleventh to the ten listed. */
    @Test
    public void pullUpLoadsTheNextPage() throws Exception {
        signIn("13800002703", "secret27");
        // Eleven posts of product 31 in category 0 give eleven rows, one more than the ten that
        // page 1 shows.
        addToBag(31, 0, 11);
        MyToiletryBagActivity listed = Robolectric.buildActivity(MyToiletryBagActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) listed.findViewById(R.id.pull_list_view);
        ListView rows = pull.getRefreshableView();
        waitFor("page 1", () -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10);
        // The pull-up handler is called directly, not through a touch gesture, and the row count
        // must then grow from 10 to 11.
        listed.onPullUpToRefresh(pull);
        waitFor("page 2", () -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 11);
    }

    /** Back closes a bag's detail; tapping the bag again opens its detail again. */
    @Test
    public void detailOpensAgainAfterBackClosesIt() throws Exception {
        signIn("13800002704", "secret27");
        addToBag(31, 0, 1);
        MyToiletryBagActivity listed = Robolectric.buildActivity(MyToiletryBagActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) listed.findViewById(R.id.pull_list_view)).getRefreshableView();
        waitFor("listed", () -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        // Two rounds, so the second proves the detail popup opens again after back has closed it.
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            // One second of main-looper time lets the work posted by the click run before the
            // popup is looked up.
            shadowOf(listed.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("round " + i, detail.isShowing());
            // The key events go to the popup's own root view, which is where the popup window
            // receives them.
            View window = detail.getContentView().getRootView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(detail.isShowing());
        }
    }

    /** Puts a product of a category into the signed-in user's bag, the given number of times. */
    public static void addToBag(long productId, long catid, int times) throws Exception {
        JsonObject bag = new JsonObject();
        bag.addProperty("action", "addtoiletrybag");
        bag.addProperty("product_id", productId);
        bag.addProperty("catid", catid);
        for (int i = 0; i < times; i++) post(R.string.get_my_toiletry, bag);
    }

    /** A small JPEG, as the gallery hands in a picked photo. */
    static File photo() throws Exception {
        // The file name is fixed, so every call overwrites the same file in the cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 ARGB bitmap compressed as JPEG at quality 90 gives a small but decodable
            // image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
