/*
 * Checks the after-sale and logistics screens reached from B2C orders, using the order helpers and
 * seeded orders from OrderScreens. Each screen is opened by tapping a labelled control, capturing
 * the started intent and starting the screen with it, then waiting for the server's answer to fill
 * it. Receipt confirmation is checked to end the track as signed, and an order with no logistics
 * id shows no track.
 */
package com.meltaza.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.LogisticsInfo;
import com.meltaza._ui.p_center.b2c.P_AfterSale;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The after-sale state and the shipment's track, answered by the shop server. */
public class AfterSaleAndLogisticsTest extends OrderScreens {

    @Test
    public void theAfterSaleTabOpensTheCaseAndAnOrderWithoutOneSaysSo() {
        // Taps the labelled control in the after-sale order's row of list "5".
        tap(row(list("5"), AFTER_SALE), "查看售后");
        Intent open = nextStarted();
        assertEquals(P_AfterSale.class.getName(), open.getComponent().getClassName());
        P_AfterSale a = start(P_AfterSale.class, open);
        waitFor(() -> a.findViewById(R.id.p_aftersale_layout_main).getVisibility() == View.VISIBLE);
        assertEquals("售后状态：处理中", text(a, R.id.p_aftersale_status));
        assertEquals("申请原因：插座外壳破损", text(a, R.id.p_aftersale_reason));
        assertEquals("申请时间：2026-11-06 09:00:00", text(a, R.id.p_aftersale_date));
        // A case still in progress shows no treatment section.
        assertEquals(View.GONE, a.findViewById(R.id.p_aftersale_treatment).getVisibility());

        // An order without a case opens the screen only to get a toast saying it has no after-sale
        // information.
        start(P_AfterSale.class, new Intent().putExtra("orderNum", copyOf(TO_REVIEW)));
        waitFor(() -> "该订单暂无售后信息".equals(toast()));
    }

    @Test
    public void logisticsShowTheTrackOfTheOrdersWaybill() {
        LogisticsInfo l = track(detail(SHIPPED));
        assertEquals("物流公司：顺丰速运", text(l, R.id.logistics_info_company));
        assertEquals("运单编号：SF1000000003", text(l, R.id.logistics_info_num));
        // Company and waybill show at once, while the state waits for the tracking answer.
        waitFor(() -> text(l, R.id.logistics_info_state).length() > 0);
        assertEquals("物流状态：在途中", text(l, R.id.logistics_info_state));
        ListView track = l.findViewById(R.id.logistics_info_listview);
        // The track has two entries, and the first shows the newest event with its time.
        assertEquals(2, track.getAdapter().getCount());
        assertTrue(seen(item(track, 0)).containsAll(Arrays.asList("快件已到达广州越秀营业点", "2026-11-09 08:00:00")));

        // after the receipt the track ends signed; an order with no waybill yet shows no track
        String received = copyOf(SHIPPED);
        P_Center_B2C_OrderDetail r = detail(received);
        // Confirming receipt moves the order to awaiting review, and its track then reads as
        // signed.
        tap(r, "确认收货");
        answerDialog(true);
        waitFor(() -> text(r, R.id.p_od_orderstate).equals("状态: 待评价"));
        LogisticsInfo signed = track(r);
        waitFor(() -> text(signed, R.id.logistics_info_state).equals("物流状态：已签收"));
        assertTrue(seen(item(signed.findViewById(R.id.logistics_info_listview), 0)).contains("买家已签收"));
        // With the logistics id cleared, the screen shows its no-information text in place of a
        // track.
        LogisticsInfo none = track(detail(copyOf(SHIPPED, o -> o.setLogisticsId(null))));
        assertEquals("暂无物流信息", text(none, R.id.logistics_info_noValue_text));
    }

    /**
     * Opens the logistics screen from an order's detail page and checks the started class first.
     */
    private static LogisticsInfo track(P_Center_B2C_OrderDetail d) {
        tap(d, "查看物流");
        Intent open = nextStarted();
        assertEquals(LogisticsInfo.class.getName(), open.getComponent().getClassName());
        return start(LogisticsInfo.class, open);
    }
}
