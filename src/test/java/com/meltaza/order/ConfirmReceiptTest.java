/*
 * Confirms receipt on the detail screen of a copied shipped or cash on delivery order with some
 * goods rejected. Unticking a good's checkbox opens a popup of reasons; picking one turns on that
 * good's quantity editor, and backing out of the popup leaves the good ticked. reject chains
 * popupFor, which unticks and returns the latest popup window, with a click on a reason row. The
 * tests then check what the server stored after the confirm dialog, or, for cash on delivery, the
 * amount, item ids, reasons and counts passed to the pay screen.
 */
package com.meltaza.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meltaza.R;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza.jbean.order.TXmallOrderItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming receipt with items rejected, and cash on delivery paying for the rest. */
public class ConfirmReceiptTest extends OrderScreens {

    @Test
    public void receiptWithPartOfAnItemRejected() {
        String num = copyOf(SHIPPED);
        P_Center_B2C_OrderDetail d = detail(num);
        ListView goods = d.findViewById(R.id.p_od_info_listview);
        // Good 1 gets reason 4, stored as 质量问题; its editor starts at 0, and one tap on add makes
        // it 1, the number stored as backNum.
        reject(goods, 1, 4);
        View cooker = item(goods, 1);
        assertEquals("0", text(cooker, R.id.p_od_listitem_num_edit_num));
        cooker.findViewById(R.id.p_od_listitem_num_edit_add).performClick();
        advance(0);
        assertEquals("1", text(item(goods, 1), R.id.p_od_listitem_num_edit_num));

        tap(d, "确认收货");
        assertEquals("确认收货/是否确认收货？", answerDialog(true));
        waitFor(() -> "确认收货成功!".equals(toast()));
        TXmallOrderItem rejected = order(num).getItems().get(1);
        assertEquals("1", rejected.getIsBack());
        assertEquals(1, rejected.getBackNum().intValue());
        assertEquals("质量问题", rejected.getOrderBackReason());
        assertEquals("0", order(num).getItems().get(0).getIsBack());
        // The stored total drops from the 727.00 of a full receipt to 528.00, one rejected unit
        // worth 199.00, and the order reaches status 6.
        assertEquals("528.00", order(num).getOrderTotal());
        assertEquals(6, (int) order(num).getStatus());

        // The screen reloads to 待评价 with the new price and the good's rejection note.
        waitFor(() -> text(d, R.id.p_od_orderstate).equals("状态: 待评价"));
        assertEquals(Arrays.asList("查看物流", "评价"), buttons(d));
        assertEquals("￥528.00", text(d, R.id.p_od_orderprice));
        assertTrue(seen(item(goods, 1)).contains("已拒收1个,质量问题"));
    }

    @Test
    public void backingOutOfTheReasonKeepsTheItem() {
        String num = copyOf(SHIPPED);
        P_Center_B2C_OrderDetail d = detail(num);
        ListView goods = d.findViewById(R.id.p_od_info_listview);
        // Leaving through the popup's back header keeps the box ticked and the quantity editor
        // hidden, so the full 727.00 is kept and no item is marked as returned.
        popupFor(goods, 0).getContentView().findViewById(R.id.popup_header_back).performClick();
        advance(0);
        assertTrue(((CheckBox) item(goods, 0).findViewById(R.id.order_detail_child_checkbox)).isChecked());
        assertEquals(View.GONE, item(goods, 0).findViewById(R.id.p_od_listitem_num_edit_ll).getVisibility());

        tap(d, "确认收货");
        answerDialog(true);
        waitFor(() -> order(num).getStatus() == 6);
        assertEquals("727.00", order(num).getOrderTotal());
        assertEquals("0", order(num).getItems().get(0).getIsBack());
    }

    @Test
    public void cashOnDeliveryPaysForWhatIsKept() {
        String num = copyOf(CASH_ON_DELIVERY);
        P_Center_B2C_OrderDetail d = detail(num);
        assertEquals(Arrays.asList("付款"), buttons(d));
        ListView goods = d.findViewById(R.id.p_od_info_listview);
        // After rejecting good 0 with reason 0 the price reads only ￥10.00, the freight, and the
        // buttons turn to 查看物流 and 确认收货; one tap on add brings it to ￥79.00.
        reject(goods, 0, 0);
        assertEquals("￥10.00", text(d, R.id.p_od_orderprice));
        assertEquals(Arrays.asList("查看物流", "确认收货"), buttons(d));
        item(goods, 0).findViewById(R.id.p_od_listitem_num_edit_add).performClick();
        advance(0);
        assertEquals("￥79.00", text(d, R.id.p_od_orderprice));

        tap(d, "付款");
        Intent pay = nextStarted();
        assertEquals(PayNew.class.getName(), pay.getComponent().getClassName());
        assertEquals("79.00", pay.getStringExtra("total"));
        assertEquals(num, pay.getStringExtra("order"));
        assertEquals("电工之家", pay.getStringExtra("productName"));
        // offline true sets this apart from the list's 去付款, and the rejected item id, reason and
        // count travel as strings.
        assertTrue(pay.getBooleanExtra("offline", false));
        assertEquals("61", pay.getStringExtra("itemIds"));
        assertEquals("物品破损", pay.getStringExtra("reasons"));
        assertEquals("1", pay.getStringExtra("nums"));
    }

    /** Unticks good i: the reasons pop up. */
    private static PopupWindow popupFor(ListView goods, int i) {
        // Clicking the ticked checkbox unticks it; the popup is then read as the application's
        // latest popup window and must be showing.
        item(goods, i).findViewById(R.id.order_detail_child_checkbox).performClick();
        advance(0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    /** Unticks good i and picks reason r for it. */
    private static void reject(ListView goods, int i, int r) {
        ListView reasons = popupFor(goods, i).getContentView().findViewById(R.id.cancel_reason_list);
        // getView builds reason row r to pass as the clicked view, with r as both its position and
        // its id.
        reasons.performItemClick(reasons.getAdapter().getView(r, null, reasons), r, r);
        advance(0);
    }
}
