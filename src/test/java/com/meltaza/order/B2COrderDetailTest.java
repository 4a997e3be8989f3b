/*
 * Drives the B2C order detail screen against the test shop server for member 1001. Each test
 * copies a seeded order with copyOf and opens it through detail, which waits until the order
 * number is drawn. The tests then read the shown texts, the visible buttons in window order, and
 * the extras of the activities the screen starts. A failing load is reached by swapping the
 * server's detail route for one that throws, then restoring it in a finally block before the
 * reload.
 */
package com.meltaza.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order's detail, and which state label and bottom buttons each state gets. */
public class B2COrderDetailTest extends OrderScreens {

    @Test
    public void detailShowsTheOrderItsGoodsOpenTheProductItsShopNameTheShop() {
        // copyOf stores a fresh order number as the member's newest order, so nothing this screen
        // does touches the seeded UNPAID order; takeAwayCopies removes the copy afterwards.
        String num = copyOf(UNPAID);
        P_Center_B2C_OrderDetail d = detail(num);
        assertEquals("状态: 待付款", text(d, R.id.p_od_orderstate));
        assertEquals("2026-11-10", text(d, R.id.p_od_committime));
        assertEquals("￥309.00", text(d, R.id.p_od_orderprice));
        assertEquals("￥10.00", text(d, R.id.p_od_orderfreight));
        assertEquals("美家电器旗舰店", text(d, R.id.p_od_info_brand));
        assertEquals("收货地址：广东省广州市越秀区中山路1号", text(d, R.id.p_od_receiveAddr));
        assertEquals("收货人：张三", text(d, R.id.p_od_receiveName));
        assertEquals("普通发票", text(d, R.id.p_od_invoiceState));
        assertEquals("个人", text(d, R.id.p_od_invoiceHeader));
        ListView goods = d.findViewById(R.id.p_od_info_listview);
        // item binds row 0 through the adapter with no convertView, and seen keeps only visible
        // non-empty TextViews inside visible parents, so containsAll proves these texts are
        // actually shown.
        View good = item(goods, 0);
        assertTrue(seen(good).containsAll(Arrays.asList("美的电饭煲 4L", "颜色:白色", "￥299.00", "x1")));

        goods.performItemClick(good, 0, 0);
        Intent product = nextStarted();
        assertEquals(ProductDetails.class.getName(), product.getComponent().getClassName());
        // The product screen receives its ids wrapped in a SerializableMap under paramsMap, so the
        // cast comes before the map lookups.
        SerializableMap params = (SerializableMap) product.getSerializableExtra("paramsMap");
        assertEquals("1", params.getMap().get("prtId"));
        assertEquals("101", params.getMap().get("skuId"));

        d.findViewById(R.id.p_od_info_brand).performClick();
        Intent shop = nextStarted();
        assertEquals(Brand_Main.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", ((SerializableMap) shop.getSerializableExtra("paramsMap")).getMap().get("shopId"));
    }

    @Test
    public void eachStateGetsItsLabelAndButtons() {
        // Each case copies a seeded order, optionally edits one field before it is stored, and
        // expects exactly this label after "状态: " and these buttons in window order; no buttons
        // listed, as for CANCELLED, means none may be visible.
        state(copyOf(UNPAID), "待付款", "取消订单", "付款");
        state(copyOf(PAID), "待发货", "取消订单");
        // paySource "1" on a paid order changes only the label to 货到付款; the buttons stay those of
        // plain PAID.
        state(copyOf(PAID, o -> o.setPaySource("1")), "货到付款", "取消订单");
        state(copyOf(SHIPPED), "待收货", "查看物流", "确认收货");
        state(copyOf(CASH_ON_DELIVERY), "待收货", "付款");
        // afterStatus "2" adds 查看售后 ahead of 确认收货, while afterStatus "0" on an AFTER_SALE copy
        // drops it again.
        state(copyOf(SHIPPED, o -> o.setAfterStatus("2")), "待收货", "查看售后", "确认收货");
        state(copyOf(PAID, o -> o.setStatus((short) 5)), "申请取消");
        state(copyOf(TO_REVIEW), "待评价", "查看物流", "评价");
        state(copyOf(TO_REVIEW, o -> o.setAfterStatus("3")), "待评价", "查看物流", "查看售后", "评价");
        state(copyOf(AFTER_SALE), "已评价", "查看物流", "查看售后");
        state(copyOf(AFTER_SALE, o -> o.setAfterStatus("0")), "已评价", "查看物流");
        state(copyOf(CANCELLED), "交易取消");
    }

    @Test
    public void aFailedLoadShowsTheNetworkErrorAndReloadTriesAgain() {
        String num = copyOf(PAID);
        // The real route is kept so the finally block can put it back; without that, every later
        // test in the run would hit the throwing route.
        ShopServer.Route detail = server().routes.get("order/showB2COrderDetal.json");
        server().routes.put("order/showB2COrderDetal.json", req -> {
            throw new IllegalStateException("server down");
        });
        P_Center_B2C_OrderDetail d;
        try {
            d = start(P_Center_B2C_OrderDetail.class, new Intent().putExtra("orderNum", num));
            // The error layout becoming visible marks the failed load, and the latest dialog no
            // longer showing checks that the loading dialog was closed after the failure.
            waitFor(() -> d.findViewById(R.id.common_net_exception_layout).getVisibility() == View.VISIBLE);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server().routes.put("order/showB2COrderDetal.json", detail);
        }
        // By now the real route is back, so the reload succeeds, the order number appears, the
        // error layout goes and the scroll view returns.
        tap(d, "重新加载");
        waitFor(() -> text(d, R.id.p_od_ordernum).contains(num));
        assertEquals(View.GONE, d.findViewById(R.id.common_net_exception_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.p_od_frame_scrollview).getVisibility());
    }

    /**
     * Uses the order number as the assertion message so a failing case names its copy, and
     * finishes the activity before the next case opens another detail screen.
     */
    private static void state(String num, String label, String... shown) {
        P_Center_B2C_OrderDetail d = detail(num);
        assertEquals(num, "状态: " + label, text(d, R.id.p_od_orderstate));
        assertEquals(num + " " + label, Arrays.asList(shown), buttons(d));
        d.finish();
    }
}
