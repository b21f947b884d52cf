/*
 * Checks the rules the cart and checkout enforce. Free delivery can be chosen only when enough
 * gold is left after the picked welfare row, a cart row from an expired offer refuses selection,
 * and the address picker will not close once its last address is deleted. The checkout helper
 * gives a new user a set amount of gold on the server, adds an address and cart item 62, and picks
 * that row. It then opens the confirm screen and waits for the offer to load.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Rules the cart, checkout and shipping addresses rest on: freight paid by gold, expired rows, the default address. */
public class ShopRulesTest extends AppTest {

    @Test
    public void freeDeliveryNeedsTenGoldLeftAfterThePickedRows() throws Exception {
        // 35 gold minus the row's 20 leaves 15, at least 10, so free delivery can be checked; 25 −
        // 20 leaves 5, so it is refused.
        BuyCarComfirmedActivity rich = checkout("13800000501", 35);
        rich.onClick(rich.free_deliver_layout);
        assertEquals(true, rich.free_charge.isChecked());
        // The total drops from +6.0 to +1.0 when free delivery is checked, so free delivery takes
        // 5.0 off.
        assertEquals("+1.0元", total(rich));
        // A second click unchecks free delivery and restores the freight.
        rich.onClick(rich.free_deliver_layout);
        assertEquals("+6.0元", total(rich));

        BuyCarComfirmedActivity poor = checkout("13800000502", 25);
        poor.onClick(poor.free_deliver_layout);
        assertFalse(poor.free_charge.isChecked());
        assertEquals("金币数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals("+6.0元", total(poor));
    }

    @Test
    public void anExpiredRowCannotBePicked() throws Exception {
        signIn("13800000503", "secret1");
        // The row for item 61 is expired, so picking it must fail.
        CartJobTest.addToCart(61);
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        waitFor("cart rows", () -> cart.cartListInfos.size() == 1);
        ShippingAddressJobTest.row(cart.realListView, 0).findViewById(R.id.select_status_layout).performClick();
        assertEquals("订单已过期,请重新下单", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the row's select_status at 0.
        assertEquals(0, cart.cartListInfos.get(0).getSelect_status());
    }

    @Test
    public void addressPickerStaysOpenWithoutADefault() throws Exception {
        signIn("13800000504", "secret1");
        CartJobTest.addAddress("赵六", "13800000505", "浦东路6号");
        ShippingAddressActivity picker = Robolectric.buildActivity(ShippingAddressActivity.class,
                new Intent().putExtra("getAddress", "address_default")).setup().get();
        waitFor("address", () -> picker.data.size() == 1);
        picker.onItemLongClick(picker.listView, null, 1, 0);
        ShippingAddressJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShippingAddressJobTest.getString(R.string.ok_str));
        waitFor("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && picker.data.isEmpty());
        // With no default address left, back does not finish the picker, so checkout cannot go on
        // without an address.
        picker.back();
        assertFalse(picker.isFinishing());
    }

    /** A user with this much gold picks the 20-gold welfare row and opens the confirm screen. */
    private static BuyCarComfirmedActivity checkout(String mobile, int gold) throws Exception {
        UserInfoEntity user = signIn(mobile, "secret1");
        // The gold is added on the server directly for this user's uid before the cart is opened.
        ServerState.addGold(user.uid, gold);
        CartJobTest.addAddress("钱七", "13800000509", "闵行路7号");
        CartJobTest.addToCart(62);
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        waitFor("cart rows", () -> cart.cartListInfos.size() == 1);
        ShippingAddressJobTest.row(cart.realListView, 0).findViewById(R.id.select_status_layout).performClick();
        // Pay is called directly; it starts the confirm screen with the picked row.
        cart.go_pay_layout();
        BuyCarComfirmedActivity confirm = Robolectric.buildActivity(BuyCarComfirmedActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        // The offer loads in the background; carListEntity is set once it arrives.
        waitFor("offer", () -> confirm.carListEntity != null);
        return confirm;
    }

    private static String total(BuyCarComfirmedActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.real_price)).getText().toString();
    }
}
