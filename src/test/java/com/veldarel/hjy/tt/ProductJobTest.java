/*
 * Walks the product screens for brand 41. ProductionBrandLibraryActivity shows the brand and its
 * two products and can collect the brand. A tap on the second product opens
 * AllTestProductionDetailsActivity. TestAnalysisReportActivity suggests a product whose detail
 * opens in ProductDetailActivity. ProductionDetailsDataActivity lists the one shared test for
 * product 31. Each screen is built either from the intent the previous screen fired or from an
 * intent made here with the id extra it reads.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.veldarel.hjy.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A brand's library and its products, a product's detail and the tests shared for it. */
public class ProductJobTest extends AppTest {

    @Test
    public void brandLibraryProductAndItsData() throws Exception {
        signIn("13800002901", "secret29");
        Intent toBrand = new Intent(RuntimeEnvironment.getApplication(), ProductionBrandLibraryActivity.class).putExtra("bid", 41L);
        ProductionBrandLibraryActivity brand = Robolectric.buildActivity(ProductionBrandLibraryActivity.class, toBrand).setup().get();
        ListView related = ((PullToRefreshListView) brand.findViewById(R.id.action_list_view)).getRefreshableView();
        // a tap on collect before the brand's detail has come is ignored
        brand.collectionBtn.performClick();
        waitFor("brand", () -> "水漾".contentEquals(brand.title_name.getText()));
        // getCount includes header views, so they are subtracted to count only the brand's
        // products.
        waitFor("its products", () -> related.getCount() - related.getHeaderViewsCount() == 2);
        brand.collectionBtn.performClick();
        // The collected mark being shown means the second tap, made after the brand had loaded,
        // took effect.
        waitFor("collected", () -> brand.isCollected.isShown());
        assertEquals(brand.getString(R.string.collect_successful), ShadowToast.getTextOfLatestToast());

        // The header count plus one is the second product row, whose gid must be 32.
        related.performItemClick(null, related.getHeaderViewsCount() + 1, 0);
        Intent toProduct = shadowOf(brand).getNextStartedActivity();
        assertEquals(32L, toProduct.getLongExtra("gid", 0));
        AllTestProductionDetailsActivity product = Robolectric.buildActivity(AllTestProductionDetailsActivity.class, toProduct).setup().get();
        waitFor("product", () -> "补水面膜".contentEquals(product.pro_name_txt.getText()));

        // a product that a merchant sells, among those that the skin-test screen's analysis suggests;
        // one that a user added is no merchant's and is not suggested
        JsonObject added = new JsonObject();
        added.addProperty("action", "addproduct");
        added.addProperty("bid", 41);
        added.addProperty("name", "自带精华");
        // The product is added before the report screen is built, so its suggestions load with
        // this product already present.
        post(R.string.search_product_brand, added);
        TestAnalysisReportActivity report = Robolectric.buildActivity(TestAnalysisReportActivity.class).setup().get();
        // The suggested products are the children of the first child of horizontalListView, and
        // the first of them is clicked.
        ViewGroup suggested = (ViewGroup) ((ViewGroup) report.findViewById(R.id.horizontalListView)).getChildAt(0);
        waitFor("suggested products", () -> suggested.getChildCount() > 0);
        suggested.getChildAt(0).performClick();
        Intent toDetail = shadowOf(report).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, toDetail).setup().get();
        // Waiting on the price makes sure the detail has loaded before the brand and description
        // are read.
        waitFor("detail", () -> "199.0".contentEquals(detail.tv_price.getText()));
        assertEquals("水漾", detail.tv_brandname.getText().toString());
        assertEquals("保湿精华 30ml", detail.tv_description.getText().toString());

        // The data screen takes the product id as a long extra named id, here 31.
        Intent toData = new Intent(RuntimeEnvironment.getApplication(), ProductionDetailsDataActivity.class).putExtra("id", 31L);
        ProductionDetailsDataActivity data = Robolectric.buildActivity(ProductionDetailsDataActivity.class, toData).setup().get();
        ListView shared = data.realListView;
        waitFor("shared tests", () -> shared.getCount() - shared.getHeaderViewsCount() == 1);
        // The row is built from the adapter at the first data position, and its tvNickName shows
        // who shared the test.
        TextView row = (TextView) shared.getAdapter().getView(shared.getHeaderViewsCount(), null, shared).findViewById(R.id.tvNickName);
        assertEquals("护肤达人", row.getText().toString());
    }
}
