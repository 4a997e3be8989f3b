/*
 * Exercises the payment screen PayNew for each method: offline submission, WeChat, Alipay and the
 * ABC bank web page, plus the order-status query that runs when the screen resumes. Each test
 * first registers an order through order(), starts PayNew with the intent pay() builds, and then
 * calls payWith, which ticks a method, taps pay and confirms. Answers come back through a started
 * screen, such as the WeChat entry screen or the bank web view, or through the server's status
 * query. Each test then checks the order's status. One test wraps the query route to count calls
 * and restores it in a finally block.
 */
package com.meltaza.cart;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.meltaza.R;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.cart.PayWebActivity;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order on PayNew: offline, the WeChat, Alipay and ABC stand-ins, the server's word. */
public class PayTest extends CartJobs {

    /** An order of 2 × 299 plus 20 delivery, as checkout places it. */
    private BuyOrderListJsonBean order(String num, int status, String paySource) {
        // Total 618.00 = 2 × 299 + 20 delivery; the single item has id 91, which the
        // cash-on-delivery test names as sent back.
        BuyOrderListJsonBean o = new BuyOrderListJsonBean();
        o.setOrderNum(num);
        o.setStatus((short) status);
        o.setPaySource(paySource);
        o.setOrderTotal("618.00");
        o.setShopId(new BigDecimal(3));
        o.setShopName("电工之家");
        o.setProductNameList("正泰软电线 BVR");
        TXmallOrderItem item = new TXmallOrderItem();
        item.setItemId(new BigDecimal(91));
        item.setPrice(new BigDecimal(299));
        item.setProductNum(new BigDecimal(2));
        o.setItems(Collections.singletonList(item));
        s.orders.add(member, o);
        return o;
    }

    /** The intent checkout (and the order list) starts payment with. */
    private static Intent pay(String order, String total) {
        // Carries the order number, the total as text and the product name as extras.
        return new Intent().putExtra("order", order).putExtra("total", total).putExtra("productName", "正泰软电线 BVR");
    }

    private static void payWith(PayNew pay, int method) {
        // The method is ticked before the pay button, and confirm() answers the dialog that
        // follows.
        tap(pay.findViewById(method));
        tap(pay.findViewById(R.id.pay_dopay));
        confirm();
    }

    @Test
    public void offlineSubmitsASplitCheckoutAndLeadsToTheOrderList() {
        BuyOrderListJsonBean a = order(member + "1", 1, "0");
        BuyOrderListJsonBean b = order(member + "2", 1, "0");
        // The combined number member + 6 maps to both shop orders, so submitting it covers both:
        // 1236.00 = 2 × 618.00.
        s.carts.splitOrders.put(member + "6", Arrays.asList(a.getOrderNum(), b.getOrderNum()));
        PayNew pay = start(PayNew.class, pay(member + "6", "1236.00"));
        assertEquals("￥1236.00", text(pay, R.id.pay_total));
        assertEquals(member + "6", text(pay, R.id.pay_order));
        assertEquals(pay.getString(R.string.pay_now), text(pay, R.id.pay_dopay));

        // Ticking this box switches the button from the pay-now text to the submit-order text.
        tap(pay.findViewById(R.id.pay_people_checkbox));
        assertEquals(pay.getString(R.string.cart_submit_order), text(pay, R.id.pay_dopay));
        tap(pay.findViewById(R.id.pay_dopay));
        // Before submitting, a confirmation alert restates the amount.
        assertEquals("订单金额已变更为 ￥1236.00 是否现在提交订单？", alert().getContentText());
        confirm();
        waitForAlert("订单提交成功");
        assertEquals("查看订单列表", alert().getConfirmText());
        confirm();
        Intent list = started(pay);
        assertEquals(P_Center_B2C_OrderList.class.getName(), list.getComponent().getClassName());
        // The order list opens with loadType 2, and the last broadcast sent is
        // clearing_finish_broad.
        assertEquals("2", list.getStringExtra("loadType"));
        assertTrue(pay.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("clearing_finish_broad", sent.get(sent.size() - 1).getAction());
        // Both split orders move to status 2 with pay source 1.
        for (BuyOrderListJsonBean o : Arrays.asList(a, b)) {
            assertEquals(2, o.getStatus().intValue());
            assertEquals("1", o.getPaySource());
        }
    }

    @Test
    public void weChatAnswersCancelledThroughItsEntryScreen() {
        BuyOrderListJsonBean order = order(member + "1", 1, "0");
        PayNew pay = start(PayNew.class, pay(order.getOrderNum(), "618.00"));
        payWith(pay, R.id.pay_weixin_checkbox);
        Intent wx = started(pay);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Starting the entry screen with the same intent gives the cancelled result as a failure
        // alert.
        start(WXPayEntryActivity.class, wx);
        waitForAlert("支付失败");
        assertEquals("用户取消支付", alert().getContentText());
        // A cancelled payment leaves the order at status 1.
        assertEquals(1, order.getStatus().intValue());
    }

    @Test
    public void alipayAnswersCancelled() {
        BuyOrderListJsonBean order = order(member + "1", 1, "0");
        PayNew pay = start(PayNew.class, pay(order.getOrderNum(), "618.00"));
        tap(pay.findViewById(R.id.pay_people_checkbox));
        payWith(pay, R.id.pay_kuaijiezhifu_checkbox);
        waitForAlert("支付失败");
        assertEquals("用户中途取消支付", alert().getContentText());
        assertEquals(1, order.getStatus().intValue());
    }

    @Test
    public void theBankPageReturnsUnpaid() throws Exception {
        BuyOrderListJsonBean order = order(member + "1", 1, "0");
        PayNew pay = start(PayNew.class, pay(order.getOrderNum(), "618.00"));
        payWith(pay, R.id.pay_nonghang_checkbox);
        Intent bank = started(pay);
        assertEquals(PayWebActivity.class.getName(), bank.getComponent().getClassName());
        // The bank page is fetched directly to check that it shows the amount and to find its
        // return link.
        String url = bank.getStringExtra("payUrl");
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("618.00"));
        // The greedy leading .* makes this capture the last href on the page, the link the web
        // view is then told to follow.
        String back = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");

        PayWebActivity web = start(PayWebActivity.class, bank);
        WebView view = web.findViewById(R.id.pay_web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Following the return link finishes the web screen, whose result code and intent are then
        // fed back to PayNew as the bank's answer.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
        assertTrue(web.isFinishing());
        shadowOf(pay).receiveResult(bank, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        waitForAlert("支付失败");
        assertEquals("用户取消支付", alert().getContentText());
        assertEquals(1, order.getStatus().intValue());
    }

    @Test
    public void backFromTheBankTheServerTellsUnpaidThenPaid() {
        BuyOrderListJsonBean order = order(member + "1", 1, "0");
        // Keeping the controller lets the test pause and resume the screen, and each resume
        // triggers a status query.
        ActivityController<PayNew> screen = Robolectric.buildActivity(PayNew.class, pay(order.getOrderNum(), "618.00")).setup();
        PayNew pay = screen.get();
        payWith(pay, R.id.pay_nonghang_checkbox);
        started(pay);
        screen.pause().resume();
        // The order is still at status 1, so the query reports it unpaid with a toast.
        waitFor(() -> "订单未支付".equals(toast()));

        // Once the order is marked paid, the next resume reports success, and confirming opens the
        // order's detail screen.
        order.setStatus((short) 2);
        screen.pause().resume();
        waitForAlert("支付成功");
        confirm();
        Intent detail = started(pay);
        assertEquals(P_Center_B2C_OrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrderNum(), detail.getStringExtra("orderNum"));
    }

    @Test
    public void aFailedQueryIsRetriedFiveTimesAndNotAfterLeaving() {
        AtomicInteger queries = new AtomicInteger();
        // The real route is kept so the wrapper can delegate to it and the finally block can put
        // it back.
        ShopServer.Route query = s.routes.get("order/query.json");
        s.on("order/query.json", req -> {
            queries.incrementAndGet();
            return query.handle(req);
        });
        try {
            BuyOrderListJsonBean order = order(member + "1", 1, "0");
            ActivityController<PayNew> screen = Robolectric.buildActivity(PayNew.class, pay(order.getOrderNum(), "618.00")).setup();
            payWith(screen.get(), R.id.pay_nonghang_checkbox);
            started(screen.get());
            // Removing the order makes every query fail.
            orders().remove(order);
            screen.pause().resume();
            // Each pass advances the clock 200 ms per poll until n queries have been sent, up to
            // 6: the first query and five retries.
            for (int n = 1; n <= 6; n++) {
                int sent = n;
                waitFor(() -> {
                    advance(200);
                    return queries.get() >= sent;
                });
            }
            waitFor(() -> "订单不存在".equals(toast()));
            // After the sixth query, no more are sent and the server's refusal is toasted.
            assertEquals(6, queries.get());

            queries.set(0);
            order(member + "2", 1, "0");
            screen = Robolectric.buildActivity(PayNew.class, pay(member + "2", "618.00")).setup();
            payWith(screen.get(), R.id.pay_nonghang_checkbox);
            started(screen.get());
            // Index 0 is removed so that this order's query fails too.
            orders().remove(0);
            screen.pause().resume();
            waitFor(() -> queries.get() == 1);
            settle(1000);
            // Destroying the screen after the first query must stop the retries: 15 s later the
            // count is still 1.
            screen.pause().stop().destroy();
            advance(15000);
            settle(1000);
            assertEquals(1, queries.get());
        } finally {
            // Putting the saved route back leaves later tests with the unwrapped handler.
            s.on("order/query.json", query);
        }
    }

    @Test
    public void aChangedAmountIsRefused() {
        BuyOrderListJsonBean order = order(member + "1", 1, "0");
        // The intent says 600.00 but the order is 618.00, so payment is refused and no screen is
        // started.
        PayNew pay = start(PayNew.class, pay(order.getOrderNum(), "600.00"));
        payWith(pay, R.id.pay_weixin_checkbox);
        waitFor(() -> "订单金额已变更为618.00元，请重新支付".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void payingACashOnDeliveryOrderAtReceiptLeavesOutWhatIsSentBack() {
        // Status 3 and pay source 1, with item 91 sent back: 618 - 299 = 319 is the amount
        // charged.
        BuyOrderListJsonBean order = order(member + "1", 3, "1");
        Intent fromDetail = pay(order.getOrderNum(), "319.00").putExtra("offline", true)
                .putExtra("itemIds", "91").putExtra("reasons", "破损").putExtra("nums", "1");
        PayNew pay = start(PayNew.class, fromDetail);
        // The offline option is hidden in this flow.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_off_line_ll).getVisibility());
        payWith(pay, R.id.pay_weixin_checkbox);
        assertEquals(WXPayEntryActivity.class.getName(), started(pay).getComponent().getClassName());
        // Starting WeChat does not by itself change the order's status.
        assertEquals(3, order.getStatus().intValue());
    }
}
