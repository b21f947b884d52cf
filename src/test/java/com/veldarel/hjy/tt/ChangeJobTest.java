/*
 * Checks a new user's wallet screens. Change starts at zero, and the withdraw page opens with the
 * session token in its link. The red-packet list returns a picked packet as its activity result.
 * At checkout, the picker screen lets an applied packet be dropped. Screens are built from the
 * intents the previous ones started, and the picker's result is fed back to confirm by hand.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.RedPacketsEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change and red packets (MyChangeActivity, ChangeExplainActivity, MyRedPacketsActivity and _). */
public class ChangeJobTest extends AppTest {

    @Test
    public void changeWithdrawPageAndPickingRedPackets() throws Exception {
        UserInfoEntity user = signIn("13800000361", "secret1");
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get();
        // A fresh account starts with 0.0 of change.
        waitFor("change", () -> "0.0".equals(change.tv_change_num.getText().toString()));
        change.view_tx.performClick();
        Intent withdraw = shadowOf(change).getNextStartedActivity();
        String href = withdraw.getStringExtra("href");
        // The withdraw link must carry the session token; the href doubles as the failure message.
        assertTrue(href, href.contains("token=" + SessionBuilder.getToken()));
        ChangeExplainActivity page = Robolectric.buildActivity(ChangeExplainActivity.class, withdraw).setup().get();
        // The explain page loads exactly that link in its WebView.
        assertEquals(href, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        MyRedPacketsActivity packets = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        // A new account holds one packet, worth 5 as checked below.
        waitFor("red packets", () -> packets.data.size() == 1);
        ListView list = packets.pullToRefreshListView.getRefreshableView();
        // Position 1 is the row of the only packet.
        list.performItemClick(null, 1, 0);
        // done() puts the picked packet into the result intent.
        packets.done();
        RedPacketsEntity picked = (RedPacketsEntity) shadowOf(packets).getResultIntent().getSerializableExtra("RedPacketsEntity");
        assertEquals(5f, picked.money, 0.001);

        // At checkout of a 1-yuan row a packet that fits is applied; the picker lets the user drop it.
        ServerState.addGold(user.uid, 20);
        // 0.5 yuan, needing 1 yuan spent, so it fits the 1-yuan row of welfare 62; the 20 gold
        // lets that row be picked.
        ServerState.addRedPacket(user.uid, 0.5, 1);
        CartJobTest.addToCart(62);
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        waitFor("cart", () -> cart.cartListInfos.size() == 1);
        ShippingAddressJobTest.row(cart.realListView, 0).findViewById(R.id.select_status_layout).performClick();
        cart.go_pay_layout();
        BuyCarComfirmedActivity confirm = Robolectric.buildActivity(BuyCarComfirmedActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        waitFor("offer", () -> confirm.carListEntity != null);
        // Opens the packet picker for a result.
        confirm.use_hb_layout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(confirm).getNextStartedActivityForResult();
        MyRedPacketsActivity_ choose = Robolectric.buildActivity(MyRedPacketsActivity_.class, picker.intent).setup().get();
        // The first listed packet has status 2 when the picker opens.
        assertEquals(2, choose.data.get(0).status);
        choose.pullToRefreshListView.getRefreshableView().performItemClick(null, 1, 0);
        // Clicking a row does not close the picker; done() does.
        assertFalse(choose.isFinishing());
        choose.done();
        // Clicking that row leaves no packet in the result.
        assertNull(shadowOf(choose).getResultIntent().getSerializableExtra("RedPacketsEntity"));
        shadowOf(confirm).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // With no packet returned, confirm shows the has_hb_txt label.
        assertEquals(confirm.getString(R.string.has_hb_txt), confirm.hb_value_textview.getText().toString());
    }
}
