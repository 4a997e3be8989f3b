/*
 * Bends the server's sale records in place to put product 1 or 6 before, during or at the end of a
 * sale, then reads how the details screen reacts. It checks the countdown label and digits, which
 * bottom button shows, the sale price, and the amount the SKU sheet allows. Each test saves the
 * dates and limit it changes and restores them in finally, because later tests share the sales
 * list. Views the screen takes out of its layout are expected to make findViewById return null.
 */
package com.meltaza.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.meltaza.R;
import com.meltaza._ui.cart.ClearingDirectBuy;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsSku;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import shopserver.Products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product in a sale: the countdown, the reminder, the sale price within its limit, the end. */
public class SaleTest extends ProductScreens {

    /**
     * Finds a sale in the server's list by id. An unknown id fails the test with that id instead
     * of returning null.
     */
    private static Products.Sale sale(String id) {
        for (Products.Sale sale : server().products.sales) {
            if (sale.id.equals(id)) {
                return sale;
            }
        }
        throw new AssertionError(id);
    }

    private static boolean shows(ProductDetails a, int id, String text) {
        View v = a.findViewById(id);
        // A null text checks visibility only. isShown also needs every parent to be visible.
        return v != null && v.isShown() && (text == null || text(a, id).equals(text));
    }

    /**
     * Joins the texts of the countdown's digit views in the order given, so two views showing 0
     * and 5 give "05".
     */
    private static String digits(ProductDetails a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(text(a, id));
        }
        return s.toString();
    }

    @Test
    public void anUpcomingSaleCountsDownAndTakesAReminder() throws InterruptedException {
        logIn("1001");
        try {
            ProductDetails a = details("1", "101");
            // Product 1's seeded sale has not started yet, so the label counts down to the start.
            waitFor(() -> shows(a, R.id.prt_timer_label, "距离开抢时间"));
            // Before the start, the SKU button is absent from the layout and the regular price is
            // shown.
            assertNull(a.findViewById(R.id.goods_detail_btn_color));
            assertEquals("￥299.00", text(a, R.id.goods_details_tv_price));
            assertTrue(shows(a, R.id.b2c_goods_detail_btn_wait, null));
            // The wait button asks for a reminder, and the screen then fetches the details again
            // behind a loading dialog.
            a.findViewById(R.id.b2c_goods_detail_btn_wait).performClick();
            // step by step till the details have come again (their answer closes the loading
            // dialog): a tick of the old countdown is then queued behind its replacement
            Dialog loading = ShadowDialog.getLatestDialog();
            // The loop runs one main-looper task at a time, first until the dialog has shown and
            // then until it has closed, so nothing later in the queue runs early.
            boolean shown = false;
            while (!shown || loading.isShowing()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).runOneTask();
                shown |= loading.isShowing();
            }
            // Over a second passes, so the queued tick of the old countdown comes due before the
            // test looks for the reminded button.
            Thread.sleep(1100);
            waitFor(() -> shows(a, R.id.b2c_goods_detail_btn_warn, null));
            // The server keeps the reminder under a key of the member's number and sale 1, and
            // finally removes it for later tests.
            assertTrue(server().home.reminders.contains("13800000001/1"));
        } finally {
            server().home.reminders.remove("13800000001/1");
        }
    }

    @Test
    public void aRunningSaleSellsAtItsPriceWithinItsLimit() {
        logIn("1001");
        Products.Sale sale = sale("1");
        Date start = sale.start;
        // Moving the start a minute into the past turns the seeded sale into a running one.
        sale.start = new Date(System.currentTimeMillis() - 60000);
        try {
            ProductDetails a = details("1", "101");
            // The sale price takes the price view, the regular price moves to the old-price view,
            // and the sale's limit shows in the sales volume line.
            assertEquals("￥289.00", text(a, R.id.goods_details_tv_price));
            assertEquals("超优汇", text(a, R.id.goods_details_tv_activityPrice));
            assertEquals("￥299.00", text(a, R.id.goods_details_tv_old_price));
            assertEquals("限购数量: 2", text(a, R.id.goods_details_salesVol));
            waitFor(() -> shows(a, R.id.prt_timer_label, "距离结束时间") && shows(a, R.id.b2c_goods_detail_btn_rush, null));
            tap(a, R.id.b2c_goods_detail_btn_rush);
            ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
            ProductDetailsSku sheet = skuSheet(r);
            assertEquals("￥289.00", text(sheet, R.id.product_details_sku_price));
            EditText amount = (EditText) sheet.findViewById(R.id.product_details_sku_edt_amount);
            // The amount starts at the limit of 2. Typing 5 is pulled back to 2, and the plus
            // button is disabled.
            assertEquals("2", amount.getText().toString());
            amount.setText("5");
            assertEquals("2", amount.getText().toString());
            assertFalse(sheet.findViewById(R.id.product_details_sku_plus).isEnabled());
            // Confirming hands the sheet's result to the details, which go straight to direct buy
            // with SKU 101 and amount 2.
            confirmSku(a, r, sheet);
            Intent buy = next(ClearingDirectBuy.class);
            assertEquals("101", buy.getStringExtra("prtSkuId"));
            assertEquals("2", buy.getStringExtra("num"));
        } finally {
            sale.start = start;
        }
    }

    @Test
    public void aLimitedSaleWithoutALimitNumberSellsOne() {
        logIn("1001");
        Products.Sale sale = sale("1");
        Date start = sale.start;
        Integer limit = sale.limitNum;
        sale.start = new Date(System.currentTimeMillis() - 60000);
        // Without a limit number the sheet offers an amount of 1, and plus stays disabled.
        sale.limitNum = null;
        try {
            ProductDetails a = details("1", "101");
            waitFor(() -> shows(a, R.id.b2c_goods_detail_btn_rush, null));
            tap(a, R.id.b2c_goods_detail_btn_rush);
            ProductDetailsSku sheet = skuSheet(forResult(a, ProductDetailsSku.class));
            assertEquals("1", ((EditText) sheet.findViewById(R.id.product_details_sku_edt_amount)).getText().toString());
            assertFalse(sheet.findViewById(R.id.product_details_sku_plus).isEnabled());
        } finally {
            sale.start = start;
            sale.limitNum = limit;
        }
    }

    @Test
    public void whenTheSaleEndsOnlyTheServiceButtonIsLeft() {
        guest();
        Products.Sale sale = sale("2");
        Date end = sale.end;
        // Sale 2 on product 6 is made to end two seconds from now, so the test first sees the rush
        // button and then the end button that replaces it.
        sale.end = new Date(System.currentTimeMillis() + 2000);
        try {
            ProductDetails a = details("6", "601");
            assertEquals("卖家优惠", text(a, R.id.goods_details_tv_activityPrice));
            assertEquals("￥299.00", text(a, R.id.goods_details_tv_price));
            waitFor(() -> shows(a, R.id.b2c_goods_detail_btn_rush, null));
            waitFor(() -> shows(a, R.id.b2c_goods_detail_btn_end, "活动已结束"));
            // Once the sale has ended, the SKU row is invisible but keeps its space, and the rush
            // button is gone from the layout.
            assertEquals(View.INVISIBLE, a.findViewById(R.id.goods_detail_sku_layout).getVisibility());
            assertNull(a.findViewById(R.id.b2c_goods_detail_btn_rush));
        } finally {
            sale.end = end;
        }
    }

    @Test
    public void theCountdownShowsTwoDigitsEachAndAtMost99Days() {
        guest();
        Products.Sale sale = sale("1");
        Date start = sale.start;
        Date end = sale.end;
        long now = System.currentTimeMillis();
        try {
            // 5 days, 3 hours and 30 minutes ahead: the digit views read 05 for days and 03 for
            // hours, each padded to two digits.
            sale.start = new Date(now + ((5 * 24 + 3) * 60 + 30) * 60000L);
            sale.end = new Date(sale.start.getTime() + 3600000);
            ProductDetails a = details("1", "101");
            waitFor(() -> shows(a, R.id.prt_timer_label, "距离开抢时间"));
            assertEquals("0503", digits(a, R.id.prt_timer_day1, R.id.prt_timer_day2, R.id.prt_timer_hour1, R.id.prt_timer_hour2));
            // 100 days and 2 hours ahead needs three day digits, so the two day views show 99.
            sale.start = new Date(now + 100L * 24 * 3600000 + 7200000);
            sale.end = new Date(sale.start.getTime() + 3600000);
            ProductDetails b = details("1", "101");
            waitFor(() -> shows(b, R.id.prt_timer_label, "距离开抢时间"));
            assertEquals("99", digits(b, R.id.prt_timer_day1, R.id.prt_timer_day2));
        } finally {
            sale.start = start;
            sale.end = end;
        }
    }
}
