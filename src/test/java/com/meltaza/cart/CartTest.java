/*
 * Robolectric tests for the shopping cart, both in the main screen's cart tab and in the
 * standalone Cart screen. Each test uses its own freshly logged-in member from CartJobs, fills the
 * server-side cart with inCart, opens a screen and waits for rows. Checkbox, quantity and delete
 * views are found by id under cart_list with all() and clicked by index in tree order. Assertions
 * cover totals and the settle count, stock and minimum limits, deletion and the footer badge, the
 * logged-out state, and the intents for product, shop and checkout. Server-side effects are
 * checked through s.carts.of(member) inside waitFor, because the app sends them asynchronously.
 */
package com.meltaza.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.cart.Clearing;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: the main screen's cart tab and the Cart screen other screens open. */
public class CartTest extends CartJobs {

    /**
     * Collects the text of every view with this id under cart_list, top to bottom, giving one
     * entry per shop or per line depending on the id.
     */
    private List<String> texts(Activity a, int id) {
        List<String> t = new ArrayList<>();
        for (View v : all(a.findViewById(R.id.cart_list), id)) {
            t.add(((TextView) v).getText().toString());
        }
        return t;
    }

    /**
     * Clicks the n-th match in tree order. The advance lets the click handler and the redraw run
     * before the caller asserts.
     */
    private void click(Activity a, int id, int n) {
        all(a.findViewById(R.id.cart_list), id).get(n).performClick();
        advance(10);
    }

    /**
     * The screen counts as ready once a line checkbox exists or the empty-shop view is visible.
     * That covers filled carts as well as empty or logged-out ones.
     */
    private Cart cart() {
        Cart cart = start(Cart.class, new Intent());
        waitFor(() -> cart.findViewById(R.id.cart_list) != null
                && (!all(cart.findViewById(R.id.cart_list), R.id.cart_child_checkbox).isEmpty()
                || cart.findViewById(R.id.cart_shopList_none_linear).getVisibility() == View.VISIBLE));
        return cart;
    }

    @Test
    public void cartTabListsShopsAllSelectedAndTotalsWhatIsChosen() {
        // Two lines in two shops. The badge reads "2" although the cart holds 3 units, so it
        // counts lines rather than units.
        inCart("101", 2);
        inCart("801", 1);
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        waitFor(() -> "2".equals(text(main, R.id.footer_cart_msgcount_txt)));
        tap(main.findViewById(R.id.global_footer_layout).findViewWithTag("cart"));
        waitFor(() -> all(main.findViewById(R.id.cart_list), R.id.cart_child_checkbox).size() == 2);

        // In the tab, the back button is invisible and the login layout is gone.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cart_header_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cart_login_layout).getVisibility());
        assertEquals("[美家电器旗舰店, 金刚五金专营店]", texts(main, R.id.cart_shop_name).toString());
        assertEquals("[美的电饭煲 4L, 世达活动扳手]", texts(main, R.id.cart_goods_name).toString());
        assertEquals("[2, 1]", texts(main, R.id.cart_goods_num).toString());
        // Every line starts selected. The total of 643 is 598 for two of SKU 101 plus 45 for one
        // of 801, as the next checks show, and 去结算(2) counts selected lines.
        assertEquals("￥643.00", text(main, R.id.cart_total));
        assertEquals("去结算(2)", text(main, R.id.cart_clearing));
        CheckBox all = main.findViewById(R.id.cart_total_checkbox);
        assertTrue(all.isChecked());

        // Unchecking shop 1 also unchecks its only line: the total drops to 598, the count to 1,
        // and select-all clears.
        click(main, R.id.cart_parent_checkbox, 1);
        assertEquals("￥598.00", text(main, R.id.cart_total));
        assertEquals("去结算(1)", text(main, R.id.cart_clearing));
        assertFalse(all.isChecked());
        assertFalse(((CheckBox) all(main.findViewById(R.id.cart_list), R.id.cart_child_checkbox).get(1)).isChecked());

        // Re-checking that line checks its shop and select-all again.
        click(main, R.id.cart_child_checkbox, 1);
        assertEquals("￥643.00", text(main, R.id.cart_total));
        assertTrue(all.isChecked());
        assertTrue(((CheckBox) all(main.findViewById(R.id.cart_list), R.id.cart_parent_checkbox).get(1)).isChecked());

        click(main, R.id.cart_child_checkbox, 0);
        assertEquals("￥45.00", text(main, R.id.cart_total));
        assertFalse(((CheckBox) all(main.findViewById(R.id.cart_list), R.id.cart_parent_checkbox).get(0)).isChecked());

        // With one line unchecked, the first select-all tap selects everything (643) and the
        // second clears it (0.00, count 0). Settling with nothing chosen is refused with 请选择商品.
        tap(all);
        assertEquals("￥643.00", text(main, R.id.cart_total));
        tap(all);
        assertEquals("￥0.00", text(main, R.id.cart_total));
        assertEquals("去结算(0)", text(main, R.id.cart_clearing));
        tap(main.findViewById(R.id.cart_clearing));
        assertEquals("请选择商品", toast());
    }

    @Test
    public void quantityStaysWithinMinimumAndStockByButtonsAndDialog() {
        // From the figures below, SKU 1503 has a minimum of 2, a stock of 3 and a unit price of
        // 159 (3 × 159 = 477, 2 × 159 = 318).
        String line = inCart("1503", 2);
        Cart cart = cart();
        View sub = first(cart.findViewById(R.id.cart_list), R.id.cart_num_sub);
        View add = first(cart.findViewById(R.id.cart_list), R.id.cart_num_add);

        // Minus at the minimum leaves 2. Plus reaches the stock of 3 and disables itself, and the
        // server copy follows asynchronously.
        tap(sub);
        assertEquals("[2]", texts(cart, R.id.cart_goods_num).toString());
        tap(add);
        assertEquals("[3]", texts(cart, R.id.cart_goods_num).toString());
        assertFalse(add.isEnabled());
        assertEquals("￥477.00", text(cart, R.id.cart_total));
        waitFor(() -> s.carts.of(member).get(0).num == 3);
        tap(add);
        assertEquals("[3]", texts(cart, R.id.cart_goods_num).toString());

        // The quantity dialog opens at 3. Entering 5 is refused for stock and 1 for the minimum,
        // and the dialog's minus applied to 1 gives 2. After OK, the line keeps its server item id
        // with num 2, so it is changed in place rather than added again.
        click(cart, R.id.cart_goods_num, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.cart_num_dialog_num);
        assertEquals("3", num.getText().toString());
        num.setText("5");
        tap(dialog.findViewById(R.id.cart_num_dialog_ok));
        assertEquals("库存只有3件", toast());
        num.setText("1");
        tap(dialog.findViewById(R.id.cart_num_dialog_ok));
        assertEquals("最少购买2件", toast());
        tap(dialog.findViewById(R.id.cart_num_dialog_sub));
        assertEquals("2", num.getText().toString());
        tap(dialog.findViewById(R.id.cart_num_dialog_ok));
        advance(1000);
        assertEquals("[2]", texts(cart, R.id.cart_goods_num).toString());
        assertEquals("￥318.00", text(cart, R.id.cart_total));
        waitFor(() -> s.carts.of(member).get(0).num == 2 && s.carts.of(member).get(0).itemId.equals(line));
    }

    @Test
    public void selectAllBeforeTheListArrivesIsIgnored() {
        inCart("101", 1);
        // The screen is created and started but not resumed. The select-all tap lands before any
        // list exists and must not alter the outcome: after resume, the single line is selected.
        ActivityController<Cart> screen = Robolectric.buildActivity(Cart.class, new Intent()).create().start();
        tap(screen.get().findViewById(R.id.cart_total_checkbox));
        Cart cart = screen.resume().visible().get();
        waitFor(() -> "去结算(1)".equals(text(cart, R.id.cart_clearing)));
    }

    @Test
    public void aFailedDeleteSaysSoAndClosesTheLoadDialog() {
        inCart("101", 1);
        // The delete route is replaced by one that throws and restored in finally, so the shared
        // server is not left broken for other tests.
        ShopServer.Route delete = s.routes.get("cart/deleteFromCart.json");
        s.on("cart/deleteFromCart.json", req -> {
            throw new IllegalStateException("down");
        });
        try {
            Cart cart = cart();
            tap(cart.findViewById(R.id.home_b2c_cart_delete));
            confirm();
            // The failure toast appears and the latest dialog, the loading one, is no longer
            // showing.
            waitFor(() -> "订单删除失败".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            s.on("cart/deleteFromCart.json", delete);
        }
    }

    @Test
    public void deletingTheSelectedEmptiesTheCartAndTheBadge() {
        inCart("101", 1);
        inCart("801", 1);
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        tap(main.findViewById(R.id.global_footer_layout).findViewWithTag("cart"));
        waitFor(() -> all(main.findViewById(R.id.cart_list), R.id.cart_child_checkbox).size() == 2);

        // Lines start selected, so this select-all tap clears them all and delete is refused with
        // 请选择商品.
        tap(main.findViewById(R.id.cart_total_checkbox));
        tap(main.findViewById(R.id.home_b2c_cart_delete));
        assertEquals("请选择商品", toast());

        click(main, R.id.cart_child_checkbox, 1);
        tap(main.findViewById(R.id.home_b2c_cart_delete));
        assertEquals("删除商品", alert().getTitleText());
        confirm();
        waitFor(() -> all(main.findViewById(R.id.cart_list), R.id.cart_child_checkbox).size() == 1);
        assertEquals("101", s.carts.of(member).get(0).skuId);
        waitFor(() -> "1".equals(text(main, R.id.footer_cart_msgcount_txt)));

        // This second delete succeeds without a new tap, so the rebuilt list has its remaining
        // line selected. Afterwards the empty view shows, the server cart is empty, and the badge
        // hides.
        tap(main.findViewById(R.id.home_b2c_cart_delete));
        confirm();
        waitFor(() -> main.findViewById(R.id.cart_shopList_none_linear).getVisibility() == View.VISIBLE);
        assertTrue(s.carts.of(member).isEmpty());
        waitFor(() -> main.findViewById(R.id.footer_cart_msgcount_txt).getVisibility() != View.VISIBLE);
    }

    @Test
    public void loggedOutTheCartAsksForALogin() {
        // An empty member id puts the cart in its logged-out state: login prompt plus empty view.
        SystemInfo.getInstance(RuntimeEnvironment.getApplication()).setMemberid("");
        Cart cart = cart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_login_layout).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_shopList_none_linear).getVisibility());

        // The login button opens Login directly. Settling instead asks first, and confirming that
        // dialog also opens Login.
        tap(cart.findViewById(R.id.cart_login_btn));
        assertEquals(Login.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        tap(cart.findViewById(R.id.cart_clearing));
        assertEquals("请登录后再进行结算，是否现在登录？", alert().getContentText());
        confirm();
        assertEquals(Login.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheProductAndTheShopAndSettlingOpensTheCheckout() {
        String a = inCart("101", 2);
        String b = inCart("801", 1);
        Cart cart = cart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_header_back).getVisibility());

        click(cart, R.id.cart_child_layout, 1);
        Intent product = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), product.getComponent().getClassName());
        SerializableMap params = (SerializableMap) product.getSerializableExtra("paramsMap");
        assertEquals("8", params.getMap().get("prtId"));
        assertEquals("801", params.getMap().get("skuId"));
        click(cart, R.id.cart_parent_layout, 0);
        Intent shop = shadowOf(cart).getNextStartedActivity();
        assertEquals(Brand_Main.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", ((SerializableMap) shop.getSerializableExtra("paramsMap")).getMap().get("shopId"));

        // Settling passes the selected item ids comma-joined in list order, plus the total as
        // "643" with no decimals.
        tap(cart.findViewById(R.id.cart_clearing));
        Intent clearing = shadowOf(cart).getNextStartedActivity();
        assertEquals(Clearing.class.getName(), clearing.getComponent().getClassName());
        assertEquals(a + "," + b, clearing.getStringExtra("cartIds"));
        assertEquals("643", clearing.getStringExtra("total"));

        // Only the standalone screen shows a back button, and it finishes the screen.
        cart.findViewById(R.id.cart_header_back).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void emptyCartLeadsBackToTheHomeTab() {
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        tap(main.findViewById(R.id.global_footer_layout).findViewWithTag("cart"));
        waitFor(() -> main.findViewById(R.id.cart_shopList_none_linear) != null
                && main.findViewById(R.id.cart_shopList_none_linear).getVisibility() == View.VISIBLE);
        // With an empty cart, back-to-home sends the "sysmain_bottom_bar_to_home" broadcast, and
        // afterwards the button is no longer shown.
        main.findViewById(R.id.cart_back_to_home).performClick();
        advance(100);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("sysmain_bottom_bar_to_home", sent.get(sent.size() - 1).getAction());
        assertFalse(main.findViewById(R.id.cart_back_to_home).isShown());
    }
}
