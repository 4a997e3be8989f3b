/*
 * Checks the B2B enquiry screens against the seeded enquiries of member 1001: the hub's enquiry
 * list, the nested item and attribute lists in each row, and the detail screen. Rows are built
 * through their adapters, and opened() reads the intent the app started to learn which enquiry a
 * tap opened. Changes made to server().b2b data before a load or refresh show what the screens
 * display from fresh data.
 */
package com.meltaza.b2b;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Enquiry_Detail;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Main;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Detail;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.b2border.CmallInquiryItemMatch;
import com.meltaza.jbean.b2border.InquiryDetailJsonBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;

/** Enquiries: the hub's enquiry tab, its list with the quoted lines, the detail and its order. */
public class EnquiryTest extends B2BTestBase {

    /** Row n of the list inside view (an item list or an attribute grid), built as it builds it. */
    static View inner(View view, int listId, int n) {
        // Any AdapterView works, so the same helper reaches both the item ListView and the
        // attribute grid.
        AdapterView<?> list = (AdapterView<?>) view.findViewById(listId);
        return list.getAdapter().getView(n, null, (ViewGroup) list);
    }

    private static ListView openList() {
        // With loadType "2" the hub shows its enquiry tab.
        P_Center_B2B_Main main = start(P_Center_B2B_Main.class, intent(P_Center_B2B_Main.class).putExtra("loadType", "2"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.p_center_b2b_myenquiry_tab_enquiry).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.p_center_b2b_enquirylist);
        // The list loads asynchronously, so the test waits until it has at least one data row.
        waitFor(() -> count(list) > 0);
        return list;
    }

    private static String opened() {
        // Advances time before reading the started intent, which is then checked to be the detail
        // screen before its inquiryid is returned.
        advance(10);
        Intent next = nextStarted();
        assertEquals(P_Center_B2B_Enquiry_Detail.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("inquiryid");
    }

    @Test
    public void listShowsEachEnquiryAndAnyTapOpensThatEnquiry() {
        ListView list = openList();
        // Three enquiries are seeded: rows 0, 1 and 2 hold ids 302, 301 and 303.
        assertEquals(3, count(list));
        View quoted = row(list, 0);
        assertEquals("询价单号：XJ20261101302", text(quoted, R.id.p_center_b2b_enquirylist_inquiryserial));
        assertEquals("状态：待接受", text(quoted, R.id.p_center_b2b_enquirylist_state));
        View quotedLine = inner(quoted, R.id.p_center_b2b_enquirylist_items, 0);
        assertEquals("85.5", text(quotedLine, R.id.p_center_b2b_enquiryitem_price));
        assertEquals("元/米", text(quotedLine, R.id.p_center_b2b_enquiryitem_unit));
        View waiting = row(list, 1);
        assertEquals("状态：待审核", text(waiting, R.id.p_center_b2b_enquirylist_state));
        View waitingLine = inner(waiting, R.id.p_center_b2b_enquirylist_items, 0);
        // A line awaiting review hides its price section.
        assertEquals(View.GONE, waitingLine.findViewById(R.id.p_center_b2b_enquiryitem_price_layout).getVisibility());
        View amount = inner(waitingLine, R.id.p_center_b2b_enquiryitem_attr, 0);
        assertEquals("数量：", text(amount, R.id.p_center_b2b_enquiry_attr_label));
        assertEquals("500米", text(amount, R.id.p_center_b2b_enquiry_attr_value));
        assertEquals("状态：完成询价", text(row(list, 2), R.id.p_center_b2b_enquirylist_state));

        tapRow(list, 0);
        assertEquals("302", opened());
        // A tap on an attribute cell of row 1 opens that row's enquiry too.
        amount.findViewById(R.id.p_center_b2b_enquiry_attr_layout).performClick();
        assertEquals("301", opened());
        View doneLine = inner(row(list, 2), R.id.p_center_b2b_enquirylist_items, 0);
        // The second attribute cell and the item layout of row 2 both lead to enquiry 303.
        inner(doneLine, R.id.p_center_b2b_enquiryitem_attr, 1).findViewById(R.id.p_center_b2b_enquiry_attr_layout).performClick();
        assertEquals("303", opened());
        doneLine.findViewById(R.id.p_center_b2b_enquiryitem_layout).performClick();
        assertEquals("303", opened());
    }

    @Test
    public void refreshShowsTheStatusTheEnquiryHasNow() {
        ListView list = openList();
        // The server's second enquiry is the one shown in row 1, so its new status appears there
        // after a refresh.
        server().b2b.of("1001").inquiries.get(1).detail.setStatus("2");
        pullToRefresh(list);
        waitFor(() -> text(row(list, 1), R.id.p_center_b2b_enquirylist_state).equals("状态：询价中"));
        tapRow(list, 1);
        assertEquals("301", opened());
    }

    @Test
    public void detailShowsTheEnquiryAndOpensItsOrder() {
        P_Center_B2B_Enquiry_Detail detail = start(P_Center_B2B_Enquiry_Detail.class,
                intent(P_Center_B2B_Enquiry_Detail.class).putExtra("inquiryid", "303"));
        ListView lines = (ListView) detail.findViewById(R.id.p_enquiry_detail_listview);
        waitFor(() -> lines.getAdapter() != null);
        // Adapter position 0 is the header view; row() skips it by adding the header count, so
        // row(lines, 0) is the first item.
        View header = lines.getAdapter().getView(0, null, lines);
        assertEquals("编号：XJ20261001303", text(header, R.id.p_enquiry_detail_header_num));
        assertEquals("状态：完成询价", text(header, R.id.p_enquiry_detail_header_status));
        assertEquals("收货地址：广东省广州市越秀区中山路1号", text(header, R.id.p_enquiry_detail_header_receiveAddr));
        assertEquals("收货人：张三", text(header, R.id.p_enquiry_detail_header_receiveName));
        assertEquals("3.2", text(row(lines, 0), R.id.p_center_b2b_enquiryitem_price));
        detail.findViewById(R.id.p_enquiry_detail_btn).performClick();
        // The order button passes the enquiry's order number on to the order detail screen.
        assertEquals("B2B20261005001", startNext(P_Center_B2B_Order_Detail.class).getIntent().getStringExtra("orderNum"));
    }

    @Test
    public void detailWithoutAnOrderHidesItsButtonAndReloadFetchesAgain() {
        SystemInfo info = SystemInfo.getInstance(RuntimeEnvironment.getApplication());
        // Starts the screen with a token the server does not accept, so the first load fails.
        info.setToken("expired");
        P_Center_B2B_Enquiry_Detail detail = start(P_Center_B2B_Enquiry_Detail.class,
                intent(P_Center_B2B_Enquiry_Detail.class).putExtra("inquiryid", "301"));
        View error = detail.findViewById(R.id.common_net_exception_layout);
        // Waits both for the error layout and for the token to be replaced, so that the reload can
        // succeed.
        waitFor(() -> error.getVisibility() == View.VISIBLE && !"expired".equals(info.getToken()));
        detail.findViewById(R.id.common_net_exception_reLoad).performClick();
        ListView lines = (ListView) detail.findViewById(R.id.p_enquiry_detail_listview);
        waitFor(() -> lines.getAdapter() != null);
        // A successful reload hides the error layout again.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("02030000001", text(lines.getAdapter().getView(0, null, lines), R.id.p_enquiry_detail_header_receivePhone));
        assertEquals("型号：BV-2.5", text(row(lines, 0), R.id.p_center_b2b_enquiryitem_model));
        // Enquiry 301 has no order, so the order button's layout is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.p_enquiry_detail_layout_btn).getVisibility());
    }

    @Test
    public void aLineNotYetPricedWithAnEmptyVoltageShowsBlanks() {
        InquiryDetailJsonBean pricing = server().b2b.of("1001").inquiries.get(0).detail;
        pricing.setStatus("2");
        // Replaces the first line with one that has no price and an empty inquiryVoltage.
        pricing.getCtems().set(0, ShopServer.GSON.fromJson("{\"inquiryModel\":\"YJV-4*16\",\"num\":\"200\",\"unit\":\"米\",\"inquiryVoltage\":\"\"}", CmallInquiryItemMatch.class));
        P_Center_B2B_Enquiry_Detail detail = start(P_Center_B2B_Enquiry_Detail.class,
                intent(P_Center_B2B_Enquiry_Detail.class).putExtra("inquiryid", "302"));
        ListView lines = (ListView) detail.findViewById(R.id.p_enquiry_detail_listview);
        waitFor(() -> lines.getAdapter() != null);
        View line = row(lines, 0);
        assertEquals("", text(line, R.id.p_center_b2b_enquiryitem_price));
        // The attribute at index 1 is the voltage, which is shown with an empty value.
        View voltage = inner(line, R.id.p_center_b2b_enquiryitem_attr, 1);
        assertEquals("电压：", text(voltage, R.id.p_center_b2b_enquiry_attr_label));
        assertEquals("", text(voltage, R.id.p_center_b2b_enquiry_attr_value));
    }
}
