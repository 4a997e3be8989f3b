/*
 * Robolectric tests for the B2B order side of the member-centre hub, opened with loadType "3".
 * They cover switching between the hub's tabs, the empty view, list rows for each order state,
 * confirming receipt from the list and from the detail screen, confirming a pending order with an
 * invoice, and the detail screen's logistics. Each state change is checked twice: on screen, and
 * in the server's copy of account 1001 through order(serial). Screens the app would move to are
 * started by hand from the recorded intent, and their results are fed back with receiveResult.
 */
package com.meltaza.b2b;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Main;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Confirm;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Detail;
import com.meltaza._ui.p_center.invoice.B2B_Invoice;
import com.meltaza.jbean.b2border.OrderDetailJsonBean;

import org.junit.Test;

import shopserver.B2B;

import static com.meltaza.b2b.EnquiryTest.inner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B2B orders: the hub's order tab, the list, receipt, confirming with an invoice, the detail. */
public class OrderTest extends B2BTestBase {

    /**
     * Reads the order from the server's data for account 1001. Assertions therefore see what the
     * app sent, not what the screen shows.
     */
    private static OrderDetailJsonBean order(String serial) {
        return B2B.findOrder(server().b2b.of("1001"), serial);
    }

    /**
     * The order list fills from an asynchronous call, so callers get it only after it has at least
     * one row.
     */
    private static ListView openList(P_Center_B2B_Main main) {
        ListView list = (ListView) main.findViewById(R.id.p_center_b2b_orderlist);
        waitFor(() -> count(list) > 0);
        return list;
    }

    /**
     * These tests expect loadType "3" to open the hub on its order tab.
     */
    private static P_Center_B2B_Main hub() {
        return start(P_Center_B2B_Main.class, intent(P_Center_B2B_Main.class).putExtra("loadType", "3"));
    }

    @Test
    public void hubTabsSwitchBetweenTheThreeLists() {
        P_Center_B2B_Main main = hub();
        openList(main);
        // Tabs are found by view tag on the decor view, and advance lets each click handler run.
        // The fast-enquiry tab loads its 2 requests and shows its own indicator. Switching back to
        // the order tab shows the myCustomization indicator and the order list's parent, and hides
        // the fast-enquiry list's parent.
        main.getWindow().getDecorView().findViewWithTag("fastEnquiry").performClick();
        advance(10);
        ListView oems = (ListView) main.findViewById(R.id.p_center_b2b_fastEnquirylist);
        waitFor(() -> count(oems) == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.p_center_b2b_myenquiry_tab_fastEnquiry).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.p_center_b2b_myenquiry_tab_myCustomization).getVisibility());
        main.getWindow().getDecorView().findViewWithTag("order").performClick();
        advance(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.p_center_b2b_myenquiry_tab_myCustomization).getVisibility());
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.p_center_b2b_orderlist).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) oems.getParent()).getVisibility());
    }

    @Test
    public void aMemberWithoutOrdersSeesTheEmptyView() {
        // Member 2002 has no orders, so the wait ends only when the noValue view appears.
        logIn("2002");
        P_Center_B2B_Main main = hub();
        waitFor(() -> main.findViewById(R.id.p_center_b2b_orderlist_noValue).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listShowsEachOrderInItsStateAndATapOpensIt() {
        ListView list = openList(hub());
        // Each state uses its own row layout with its own ids. Row 0 is awaiting confirmation with
        // total ￥17100.00. Rows 1 and 2 are both shipped, but only row 1 shows the receipt button.
        // Row 3 is completed.
        assertEquals(4, count(list));
        View waiting = row(list, 0);
        assertEquals("B2B20261102001", text(waiting, R.id.p_center_b2b_orderlist_item_daiqueren_orderNum));
        assertEquals("待确认", text(waiting, R.id.p_center_b2b_orderlist_item_daiqueren_state));
        assertEquals("￥17100.00", text(waiting, R.id.p_center_b2b_orderlist_item_daiqueren_orderTotal));
        View shipped = row(list, 1);
        assertEquals("已发货", text(shipped, R.id.p_center_b2b_orderlist_item_yifahuo_state));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn).getVisibility());
        View partly = row(list, 2);
        assertEquals(View.INVISIBLE, partly.findViewById(R.id.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn).getVisibility());
        assertEquals("已完成", text(row(list, 3), R.id.p_center_b2b_orderlist_item_yiwancheng_state));

        // Tapping row 2 opens the detail screen with its serial in the "orderNum" extra.
        partly.performClick();
        assertEquals("B2B20260920001", startNext(P_Center_B2B_Order_Detail.class).getIntent().getStringExtra("orderNum"));
        // Inside the completed row, the attribute layout of the first item line also opens the
        // order's detail with "orderNum". This goes through the nested item and attribute lists.
        View line = inner(row(list, 3), R.id.p_center_b2b_orderlist_item_yiwancheng_items, 0);
        inner(line, R.id.p_center_b2b_orderlist_item_attr, 0).findViewById(R.id.p_center_b2b_enquiry_attr_layout).performClick();
        advance(10);
        assertEquals("B2B20260901001", nextStarted().getStringExtra("orderNum"));
    }

    @Test
    public void receiptConfirmedInTheListCompletesTheOrder() {
        ListView list = openList(hub());
        // Receipt needs the confirm dialog. Afterwards row 1 is rebound with the completed layout,
        // found by the presence of its state view, and the server's status becomes "6".
        row(list, 1).findViewById(R.id.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn).performClick();
        advance(10);
        confirmDialog();
        waitFor(() -> row(list, 1).findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_state) != null);
        assertEquals("已完成", text(row(list, 1), R.id.p_center_b2b_orderlist_item_yiwancheng_state));
        assertEquals("6", order("B2B20261005001").getStatus());
    }

    @Test
    public void orderIsConfirmedWithTheInvoiceChosen() {
        ListView list = openList(hub());
        // The confirm button of the pending row opens the confirm screen, which starts with 不开发票
        // as its invoice.
        row(list, 0).findViewById(R.id.p_center_b2c_orderlist_item_daiqueren_confirmBtn).performClick();
        P_Center_B2B_Order_Confirm confirm = startNext(P_Center_B2B_Order_Confirm.class);
        waitFor(() -> confirm.findViewById(R.id.p_b2b_order_detail_layout_main).getVisibility() == View.VISIBLE);
        assertEquals("发票：不开发票", text(confirm, R.id.p_b2b_order_detail_invoice));
        assertEquals("提交确认", text(confirm, R.id.p_b2b_order_detail_btn));

        // The invoice screen is started from the recorded intent, row 0 is selected, and the
        // result is passed back. The invoice line then names the chosen invoice.
        confirm.findViewById(R.id.p_b2b_order_detail_invoice_layout).performClick();
        Intent toInvoices = nextStarted();
        B2B_Invoice invoices = start(B2B_Invoice.class, toInvoices);
        ListView invoiceList = (ListView) invoices.findViewById(R.id.invoiceList);
        waitFor(() -> invoiceList.getAdapter() != null);
        row(invoiceList, 0).findViewById(R.id.invoice_listitem_select_layout).performClick();
        advance(10);
        shadowOf(confirm).receiveResult(toInvoices, shadowOf(invoices).getResultCode(), shadowOf(invoices).getResultIntent());
        assertEquals("发票：普通发票 张三", text(confirm, R.id.p_b2b_order_detail_invoice));

        // Submitting needs the dialog too. The screen finishes with 订单已确认, and the server order
        // moves to status "2" with invoice 501 attached.
        confirm.findViewById(R.id.p_b2b_order_detail_btn).performClick();
        confirmDialog();
        waitFor(confirm::isFinishing);
        assertEquals("订单已确认", toast());
        assertEquals("2", order("B2B20261102001").getStatus());
        assertEquals("501", order("B2B20261102001").getInvoice().getInvoiceId().toString());
    }

    @Test
    public void detailFromAPushShowsShippedLinesWithTheirLogistics() {
        // Opened as a push would open it, with "memberId" alongside "orderNum". For this shipped
        // order the button bar is gone.
        Intent push = intent(P_Center_B2B_Order_Detail.class).putExtra("orderNum", "B2B20260920001").putExtra("memberId", "1001");
        P_Center_B2B_Order_Detail detail = start(P_Center_B2B_Order_Detail.class, push);
        waitFor(() -> detail.findViewById(R.id.p_b2b_order_detail_layout_main).getVisibility() == View.VISIBLE);
        assertEquals("状态：已发货", text(detail, R.id.p_b2b_order_detail_status));
        assertEquals("备注：分批发货", text(detail, R.id.p_b2b_order_detail_remark));
        assertEquals(View.GONE, detail.findViewById(R.id.p_b2b_order_detail_layout_btn).getVisibility());
        ListView lines = (ListView) detail.findViewById(R.id.p_b2b_order_detail_listview);
        View line = row(lines, 0);
        // Each shipped line shows a logistics label and a nested parcel list giving the carrier
        // and the shipped quantity, here 300米.
        assertEquals(View.VISIBLE, line.findViewById(R.id.p_order_detail_list_label_logistics).getVisibility());
        View parcel = inner(line, R.id.p_order_detail_list_logisticsList, 0);
        assertEquals("物流公司：中通快递", text(parcel, R.id.p_enquiry_detail_list_logisName));
        assertEquals("已发货：300米", text(parcel, R.id.p_enquiry_detail_list_logistics));

        // A pending order opened without "memberId" has no logistics label. Its category path is
        // joined with ">", and its button reads 确认订单 and opens the confirm screen for the same
        // order.
        P_Center_B2B_Order_Detail unshipped = start(P_Center_B2B_Order_Detail.class,
                intent(P_Center_B2B_Order_Detail.class).putExtra("orderNum", "B2B20261102001"));
        waitFor(() -> unshipped.findViewById(R.id.p_b2b_order_detail_layout_main).getVisibility() == View.VISIBLE);
        View unshippedLine = row((ListView) unshipped.findViewById(R.id.p_b2b_order_detail_listview), 0);
        assertEquals(View.GONE, unshippedLine.findViewById(R.id.p_order_detail_list_label_logistics).getVisibility());
        assertEquals("分类：电工>电线>电力电缆", text(unshippedLine, R.id.p_order_detail_list_classify));
        assertEquals("确认订单", text(unshipped, R.id.p_b2b_order_detail_btn));
        unshipped.findViewById(R.id.p_b2b_order_detail_btn).performClick();
        assertEquals("B2B20261102001", startNext(P_Center_B2B_Order_Confirm.class).getIntent().getStringExtra("orderNum"));
    }

    @Test
    public void receiptConfirmedInTheDetail() {
        P_Center_B2B_Order_Detail detail = start(P_Center_B2B_Order_Detail.class,
                intent(P_Center_B2B_Order_Detail.class).putExtra("orderNum", "B2B20261005001"));
        // Both the button text and the bar's visibility are awaited, because either can change
        // after the load.
        waitFor(() -> "确认收货".contentEquals(((android.widget.TextView) detail.findViewById(R.id.p_b2b_order_detail_btn)).getText())
                && detail.findViewById(R.id.p_b2b_order_detail_layout_btn).getVisibility() == View.VISIBLE);
        assertEquals("发票：普通发票 张三", text(detail, R.id.p_b2b_order_detail_invoice));
        // After confirming, the wait ends on the 已完成 status text. The server status is then "6"
        // and the button bar is gone.
        detail.findViewById(R.id.p_b2b_order_detail_btn).performClick();
        confirmDialog();
        waitFor(() -> text(detail, R.id.p_b2b_order_detail_status).equals("状态：已完成"));
        assertEquals("确认收货成功", toast());
        assertEquals("6", order("B2B20261005001").getStatus());
        assertEquals(View.GONE, detail.findViewById(R.id.p_b2b_order_detail_layout_btn).getVisibility());
    }
}
