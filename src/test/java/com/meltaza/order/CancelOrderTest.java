/*
 * Cancels a copied order through the P_CancelOrder screen, reached from a list row or from the
 * detail screen's button, and checks the status and reason the test shop server stored. The test
 * starts the cancel screen by hand with the intent the previous screen launched, picks a reason
 * row by position, and answers the confirm dialog through answerDialog. Starting the same intent
 * again shows how a second cancel of one order is refused.
 */
package com.meltaza.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.P_CancelOrder;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Cancelling an order with a reason, from the list and from the detail. */
public class CancelOrderTest extends OrderScreens {

    @Test
    public void anUnpaidOrderIsCancelledWithTheChosenReason() {
        String num = copyOf(UNPAID);
        tap(row(list("1"), num), "取消订单");
        P_CancelOrder c = start(P_CancelOrder.class, nextStarted());
        ListView reasons = c.findViewById(R.id.p_cancel_order_listview);
        // Reason row 2 is stored as 卖家缺货, and an unpaid order goes straight to status 7.
        reasons.performItemClick(item(reasons, 2), 2, 2);
        c.findViewById(R.id.p_cancel_order_btn_cancel).performClick();
        assertEquals("确认取消/是否确认取消", answerDialog(true));
        waitFor(c::isFinishing);
        assertEquals(7, (int) order(num).getStatus());
        assertEquals("卖家缺货", server().orders.cancelReasons.get(num));
    }

    @Test
    public void theOwnReasonMustBeWrittenAndAPaidOrderOnlyAsksTheShop() {
        String num = copyOf(PAID);
        P_Center_B2C_OrderDetail d = detail(num);
        tap(d, "取消订单");
        Intent cancel = nextStarted();
        P_CancelOrder c = start(P_CancelOrder.class, cancel);
        ListView reasons = c.findViewById(R.id.p_cancel_order_listview);
        // Row 4 is the free-text reason; pressing cancel with its field empty only toasts, and the
        // unchanged number of shown dialogs proves no confirm dialog opened.
        reasons.performItemClick(item(reasons, 4), 4, 4);
        int dialogs = ShadowDialog.getShownDialogs().size();
        c.findViewById(R.id.p_cancel_order_btn_cancel).performClick();
        assertEquals("请简述取消的原因.", toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) item(reasons, 4).findViewById(R.id.p_cancel_order_reason_other)).setText("收货地址写错了");
        c.findViewById(R.id.p_cancel_order_btn_cancel).performClick();
        answerDialog(true);
        waitFor(c::isFinishing);
        // A paid order only reaches status 5, the 申请取消 state seen in the detail tests, rather than
        // 7.
        assertEquals(5, (int) order(num).getStatus());
        assertEquals("收货地址写错了", server().orders.cancelReasons.get(num));

        // asked again, the server refuses and the screen stays with its answer
        P_CancelOrder again = start(P_CancelOrder.class, cancel);
        again.findViewById(R.id.p_cancel_order_btn_cancel).performClick();
        answerDialog(true);
        waitFor(() -> "该订单不能取消".equals(toast()));
        assertFalse(again.isFinishing());
        assertEquals(5, (int) order(num).getStatus());
    }
}
