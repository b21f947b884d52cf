/*
 * Exercises the shop flow against the stub server. Server state is seeded with gold, change, red
 * packets and an address, and welfare items go into the cart through the app's own presenter. The
 * cart, confirm, payment, order-list and order-pay screens are then driven in sequence, each built
 * from the intent the previous screen started. The first test follows a purchase through an unpaid
 * payment to the order list and back toward checkout. The second shows the gold budget and the
 * address rule stopping checkout, and the static helpers are shared with other tests.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.http.service.presenter.AddCardInfoPresenter;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.adapter.MyIndentActivity;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AddCardInfo;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.wxapi.WXPayEntryActivity;
import com.veldarel.stubserver.ServerState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart and checkout (BuyCarActivity within the gold budget, BuyCarComfirmedActivity with
 * address, red packet, freight and the unpaid billing answer, MyIndentActivity, OrderPayActivity).
 */
public class CartJobTest extends AppTest {

    @Test
    public void pickWithinBudgetCheckOutUnpaidThenPayTheOrderAgain() throws Exception {
        UserInfoEntity user = signIn("13800000331", "secret1");
        // 35 gold in total: the two picked rows cost 25, which leaves 10 for the freight.
        ServerState.addGold(user.uid, 35);
        ServerState.addChange(user.uid, 0.3);
        // The third argument is what must be spent before a packet fits. With 1 yuan of goods, the
        // 0.5 packet (needs 1) fits and the 2-yuan one (needs 2) does not.
        ServerState.addRedPacket(user.uid, 0.5, 1);
        ServerState.addRedPacket(user.uid, 2, 2);
        // A saved address lets confirm reach payment; the second test shows the refusal without
        // one.
        addAddress("王五", "13800000332", "静安路5号");
        addToCart(62);
        addToCart(63);
        // Added again, 62 stays one item: the app pays one of each row and budgets its gold once.
        addToCart(62);

        // Both rows are picked at once, and stay picked when the list binds them again.
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        waitFor("cart rows", () -> cart.cartListInfos.size() == 2);
        ListView list = cart.realListView;
        ShippingAddressJobTest.row(list, 0).findViewById(R.id.select_status_layout).performClick();
        ShippingAddressJobTest.row(list, 1).findViewById(R.id.select_status_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cart.cartListInfos.get(0).getSelect_status());
        assertEquals(1, cart.cartListInfos.get(1).getSelect_status());
        // 25 is the gold of both rows together, one of each.
        assertEquals("25", ((TextView) cart.findViewById(R.id.tv_pro_gold)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.go_pay_layout).getVisibility());

        cart.findViewById(R.id.go_pay_layout).performClick();
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        BuyCarComfirmedActivity confirm = Robolectric.buildActivity(BuyCarComfirmedActivity.class, confirmIntent).setup().get();
        // carListEntity is set once the offer, including red packets, has loaded.
        waitFor("red packet offer", () -> confirm.carListEntity != null);
        // Goods 1 yuan: of the packets only the 0.5-yuan one fits (the others need 2 and 50), 0.3
        // yuan of change, and 10 gold pay the freight.
        assertEquals("1.0", confirm.order_sum_value.getText().toString());
        // Calls the click handler directly with the freight row, switching the freight to gold.
        confirm.onClick(confirm.free_deliver_layout);
        // 1.0 minus the 0.5 red packet minus 0.3 of change leaves 0.2 yuan to pay.
        assertEquals("+0.2元", ((TextView) confirm.findViewById(R.id.real_price)).getText().toString());

        confirm.findViewById(R.id.go_pay_layout).performClick();
        // The payment choice is the latest dialog; WeChat is picked, then confirmed.
        View payWay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        payWay.findViewById(R.id.weixin_pay_layout).performClick();
        payWay.findViewById(R.id.pay_comfirmed).performClick();
        AtomicReference<Intent> pay = new AtomicReference<>();
        ShadowActivity shadowConfirm = shadowOf(confirm);
        // Other intents may be started first, so each poll takes the next one until the WeChat pay
        // screen's intent appears.
        waitFor("pay screen", () -> {
            Intent next = shadowConfirm.getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) pay.set(next);
            return pay.get() != null;
        });
        // The 0.2 yuan appears as 20 in the charge's amount, counted in hundredths of a yuan.
        assertEquals(20, new JSONObject(pay.get().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getInt("amount"));
        WXPayEntryActivity billing = Robolectric.buildActivity(WXPayEntryActivity.class, pay.get()).setup().get();
        // The billing screen finishes at once with pay_result "fail", so the order stays unpaid.
        assertTrue(billing.isFinishing());
        assertEquals("fail", shadowOf(billing).getResultIntent().getStringExtra("pay_result"));
        // Hands that result back to confirm as if the pay screen had returned it.
        shadowConfirm.receiveResult(pay.get(), Activity.RESULT_OK, shadowOf(billing).getResultIntent());

        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        ListView orderList = ((PullToRefreshListView) orders.findViewById(R.id.PullToRefreshListView)).getRefreshableView();
        // Exactly one order row besides the header and footer rows.
        waitFor("the unpaid order", () -> orderList.getAdapter().getCount() == orderList.getHeaderViewsCount() + orderList.getFooterViewsCount() + 1);
        View order = orderList.getAdapter().getView(orderList.getHeaderViewsCount(), null, orderList);
        assertEquals("未付款", ((TextView) order.findViewById(R.id.tv_order_state)).getText().toString());
        // The goods line of the order carries today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) ((ListView) order.findViewById(R.id.lv_goods)).getAdapter().getView(0, null, null).findViewById(R.id.tv_dateLine)).getText().toString());
        order.findViewById(R.id.goPayLayout).performClick();
        Intent repay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), repay.getComponent().getClassName());
        OrderPayActivity orderPay = Robolectric.buildActivity(OrderPayActivity.class, repay).setup().get();
        // Both cart rows come back as order lines.
        waitFor("order lines", () -> orderPay.current_info != null && orderPay.cartListInfos.size() == 2);
        orderPay.findViewById(R.id.go_pay_layout).performClick();
        Intent again = shadowOf(orderPay).getNextStartedActivity();
        assertEquals(BuyCarComfirmedActivity.class.getName(), again.getComponent().getClassName());
        // Paying from the order goes back to the confirm screen, marked as coming from an order.
        assertEquals("order", again.getStringExtra("from"));

        // The order used the red packet and the change: the user keeps the 5- and 2-yuan packets.
        MyRedPacketsActivity packets = Robolectric.buildActivity(MyRedPacketsActivity.class).setup().get();
        // Two packets remain: the 0.5 one was used, leaving the 5-yuan one and the 2-yuan one at
        // index 1.
        waitFor("red packets", () -> packets.data.size() == 2);
        assertEquals(2f, packets.data.get(1).money, 0.001);
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get();
        // The 0.3 of change was spent down to 0.0.
        waitFor("change", () -> "0.0".equals(change.tv_change_num.getText().toString()));
    }

    @Test
    public void aRowOverTheGoldBudgetIsNotPicked() throws Exception {
        // No gold is added, so the single row is over the budget.
        signIn("13800000333", "secret1");
        addToCart(62);
        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
        waitFor("cart rows", () -> cart.cartListInfos.size() == 1);
        ShippingAddressJobTest.row(cart.realListView, 0).findViewById(R.id.select_status_layout).performClick();
        // The click leaves the select status at 0 and the pay button hidden.
        assertEquals(0, cart.cartListInfos.get(0).getSelect_status());
        assertEquals(View.GONE, cart.findViewById(R.id.go_pay_layout).getVisibility());

        // Confirm is built by hand from the cart's rows and current_info, because the cart shows
        // no pay button to start it.
        BuyCarComfirmedActivity confirm = Robolectric.buildActivity(BuyCarComfirmedActivity.class,
                new Intent().putExtra("goods", new java.util.ArrayList<>(cart.cartListInfos)).putExtra("current_info", cart.current_info)).setup().get();
        waitFor("offer", () -> confirm.carListEntity != null);
        // This user has no address, so pressing pay shows the address toast and starts nothing.
        confirm.go_pay_layout();
        assertEquals("亲爱的小主噢,您还没有填写收货地址哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivityForResult());
        assertFalse(confirm.isFinishing());
    }

    static void addAddress(String name, String mobile, String street) throws Exception {
        // Fills in and submits the address form; the form finishing is the sign the save came
        // back.
        AddressFeedBack form = Robolectric.buildActivity(AddressFeedBack.class).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.street)).setText(street);
        form.findViewById(R.id.submit).performClick();
        waitFor("address saved", form::isFinishing);
    }

    /** Adds a welfare item to the cart as WelfareDetailActivity's add-to-cart button does. */
    static void addToCart(long welfareId) throws Exception {
        // The presenter's callback stores the answer, which the wait below polls for.
        AtomicReference<AddCardInfo> answer = new AtomicReference<>();
        AddCardInfo model = new AddCardInfo();
        model.setAction(HttpAction.ADD_CARD);
        model.setObj_type(HttpAction.OBJ_TYPE.BUY_CARD.getValue());
        model.setObj_id(welfareId);
        model.setObj_action(HttpAction.OBJ_ACTION.ADD_BUY_CAR.getValue());
        // Runs on HttpBuilder's executor, off the test thread, so the answer has to be awaited.
        HttpBuilder.executorService.execute(new AddCardInfoPresenter(answer::set).getHttpRunnable(TrunkApplication.ctx, model));
        waitFor("added to cart", () -> answer.get() != null);
    }
}
