/*
 * Checks the B2C order list screen: each state's row and buttons, where those buttons lead, the
 * per-state tabs, and paging. Tests copy seeded orders, open the list with a loadType extra
 * through list, and find rows by order number with row, which binds and lays out that order's
 * view. Row taps are followed by opened, which takes the next started intent and checks its target
 * class. tab clicks a tab found by view tag and waits until the wrapped adapter object changes,
 * the sign used here that new data arrived. The paging test keeps an ActivityController to replay
 * coming back to the screen.
 */
package com.meltaza.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.p_center.b2c.P_AfterSale;
import com.meltaza._ui.p_center.b2c.P_CancelOrder;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza._ui.p_center.b2c.P_Center_Comment;
import com.meltaza.jbean.order.BuyOrderListJsonBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list by state (tabs, paging) and what each state's row offers. */
public class B2COrderListTest extends OrderScreens {

    @Test
    public void eachStateShowsItsRowAndButtonsAndATabKeepsItsOwn() {
        String unpaid = copyOf(UNPAID);
        String paid = copyOf(PAID);
        String shipped = copyOf(SHIPPED);
        String cod = copyOf(CASH_ON_DELIVERY);
        String toReview = copyOf(TO_REVIEW);
        String afterSale = copyOf(AFTER_SALE);
        String cancelled = copyOf(CANCELLED);
        // The empty loadType must show every copied state at once, since each row lookup below
        // needs its order present; row returns null otherwise and seen would then fail.
        P_Center_B2C_OrderList a = list("");

        List<String> row = seen(row(a, unpaid));
        // Passing the row's texts as the message prints what was actually seen when the check
        // fails.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("待付款", "去付款", "取消订单", "美家电器旗舰店", "￥309.00", "美的电饭煲 4L")));
        assertTrue(seen(row(a, paid)).containsAll(Arrays.asList("买家已付款", "取消订单")));
        row = seen(row(a, shipped));
        assertTrue(row.containsAll(Arrays.asList("待确认收货", "查看物流", "确认收货")));
        // A shipped order with no after-sale case must not offer 查看售后, in contrast to the
        // AFTER_SALE copy.
        assertFalse(row.contains("查看售后"));
        row = seen(row(a, cod));
        assertTrue(row.containsAll(Arrays.asList("待确认收货", "在线支付", "取消订单")));
        row = seen(row(a, toReview));
        assertTrue(row.containsAll(Arrays.asList("交易成功", "评价", "查看物流")));
        assertFalse(row.contains("查看售后"));
        assertTrue(seen(row(a, afterSale)).containsAll(Arrays.asList("交易成功", "查看售后")));
        assertTrue(seen(row(a, cancelled)).contains("取消订单"));

        // each row button opens its screen with the order
        tap(row(a, unpaid), "去付款");
        // total carries the amount without the ￥ sign, and no offline extra marks this as the
        // online payment path, unlike the cash on delivery payment on the detail screen.
        Intent pay = nextStarted();
        assertEquals(PayNew.class.getName(), pay.getComponent().getClassName());
        assertEquals("309.00", pay.getStringExtra("total"));
        assertEquals(unpaid, pay.getStringExtra("order"));
        assertEquals("美的电饭煲 4L", pay.getStringExtra("productName"));
        assertFalse(pay.hasExtra("offline"));
        tap(row(a, cod), "取消订单");
        assertEquals(cod, opened(P_CancelOrder.class).getStringExtra("orderNum"));
        // 确认收货 in the list does not confirm by itself; it opens the detail screen for the order.
        tap(row(a, shipped), "确认收货");
        assertEquals(shipped, opened(P_Center_B2C_OrderDetail.class).getStringExtra("orderNum"));
        tap(row(a, toReview), "评价");
        // The comment screen receives the whole list bean as a Serializable orderBean, not only
        // the number.
        assertEquals(toReview, ((BuyOrderListJsonBean) opened(P_Center_Comment.class).getSerializableExtra("orderBean")).getOrderNum());
        tap(row(a, afterSale), "查看售后");
        assertEquals(afterSale, opened(P_AfterSale.class).getStringExtra("orderNum"));

        // the 待收货 tab holds the shipped orders only, the 售后 tab those with an after-sale case
        tab(a, "daiquerenshouhuo");
        // After the switch the chosen tab's indicator is visible and the all-orders indicator
        // invisible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.p_center_b2c_orderList_tab_daishouhuo).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.p_center_b2c_orderList_tab_all).getVisibility());
        // Under this tab every row has status 3 or 9, so shipped and cash on delivery orders both
        // count as awaiting receipt, while the paid one is absent.
        for (int i = 0; i < rows(a).getCount(); i++) {
            int status = ((BuyOrderListJsonBean) rows(a).getItem(i)).getStatus();
            assertTrue(status == 3 || status == 9);
        }
        assertTrue(row(a, shipped) != null && row(a, cod) != null && row(a, paid) == null);
        tab(a, "shouhou");
        assertTrue(row(a, afterSale) != null && row(a, toReview) == null);
        assertTrue(seen(row(a, afterSale)).contains("查看售后"));
    }

    @Test
    public void loadMoreAddsTheNextPageAndComingBackStartsAgainAtTheFirst() {
        // Eleven copies plus newest make at least twelve unpaid orders, more than the ten rows of
        // a first page.
        for (int i = 0; i < 11; i++) {
            copyOf(UNPAID);
        }
        String newest = copyOf(UNPAID);
        int total = 0;
        // total counts every status-1 order of the member, seeded ones included, so one more page
        // should give min(total, 20) rows; with 13 such orders, 13 rows and a hidden footer.
        for (BuyOrderListJsonBean o : server().orders.of("1001")) {
            total += o.getStatus() == 1 ? 1 : 0;
        }
        // Building through a controller keeps the same activity instance so its lifecycle can be
        // driven later.
        ActivityController<P_Center_B2C_OrderList> c = Robolectric.buildActivity(P_Center_B2C_OrderList.class,
                new Intent().putExtra("loadType", "1")).setup();
        P_Center_B2C_OrderList a = c.get();
        waitFor(() -> rows(a) != null);
        assertEquals(10, rows(a).getCount());
        // The newest copy comes first, since copyOf places each copy as the member's newest order.
        assertEquals(newest, ((BuyOrderListJsonBean) rows(a).getItem(0)).getOrderNum());

        ListView list = a.findViewById(R.id.p_center_b2c_orderlist);
        // The last adapter position is the footer, and HeaderViewListAdapter hands back the added
        // footer view itself, so its first child is the load-more control the screen toggles.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // The lambda below needs an effectively final copy of total.
        int all = total;
        waitFor(() -> rows(a).getCount() == Math.min(all, 20));
        // The footer stays visible only while more than twenty matching orders exist.
        assertEquals(total > 20 ? View.VISIBLE : View.GONE, footer.getVisibility());

        // back from an order's screen the list shows the first page again
        Object before = rows(a);
        // This chain replays returning from another screen; a different adapter object proves a
        // refetch, and ten rows with the newest first prove paging restarted.
        c.pause().stop().restart().start().resume();
        waitFor(() -> rows(a) != before);
        assertEquals(10, rows(a).getCount());
        assertEquals(newest, ((BuyOrderListJsonBean) rows(a).getItem(0)).getOrderNum());
    }

    private static Intent opened(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * findViewWithTag searches the whole window, and the wait compares adapter identity with the
     * one before the click, so a tap that reloads nothing times out.
     */
    private static void tab(P_Center_B2C_OrderList a, String tag) {
        View tab = a.getWindow().getDecorView().findViewWithTag(tag);
        Object before = rows(a);
        tab.performClick();
        waitFor(() -> rows(a) != before);
    }
}
