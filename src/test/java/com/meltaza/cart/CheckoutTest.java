/*
 * Drives the settle-cart screen and the buy-now screen end to end against the server, then checks
 * what reached it: the orders placed, their totals, fees, remark and invoice, and which cart lines
 * remain. Each test opens a screen through open, which waits until shop rows load or the screen
 * refuses. Each test then steers the screen by taps, dialog picks and results fed back as if from
 * the address and invoice screens. Placed orders are read back through orders() and the cart
 * through s.carts, so the screen's figures can be compared with what was stored.
 */
package com.meltaza.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui.cart.Clearing;
import com.meltaza._ui.cart.ClearingDirectBuy;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.p_center.address.ReceiveAddress;
import com.meltaza._ui.p_center.invoice.Invoice;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.order.SsoMemberAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settling the cart and buying now: address, invoice, delivery, remark, the order placed. */
public class CheckoutTest extends CartJobs {

    /**
     * Gathers, in list order, the text of every view with the given id inside the shop list, so
     * one assertion covers all shop rows, e.g. [卖家包邮, 20] for the two shops' delivery labels.
     */
    private static List<String> texts(Activity a, int id) {
        List<String> t = new ArrayList<>();
        for (View v : all(a.findViewById(R.id.clearing_shop_list), id)) {
            t.add(((TextView) v).getText().toString());
        }
        return t;
    }

    /** The screen's grand total (the rows carry a total of the same id). */
    private static String total(Activity a) {
        // The last match is taken: with rows ￥598.00 and ￥340.00 on screen, the final
        // clearing_total is the grand total ￥938.00.
        List<TextView> totals = all(a.getWindow().getDecorView(), R.id.clearing_total);
        return totals.get(totals.size() - 1).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Counting toasts before the start lets the wait below tell a new refusal toast from ones
        // left by earlier steps.
        int toasts = ShadowToast.shownToastCount();
        T a = start(screen, intent);
        // The wait also ends when the screen finishes or a new toast shows, so refusal cases such
        // as an emptied cart return instead of waiting for shop rows that never come.
        waitFor(() -> !all(a.findViewById(R.id.clearing_shop_list), R.id.clearing_shop_name).isEmpty()
                || a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Lets work posted after the first rows appear run before any assertion reads the screen.
        advance(10);
        return a;
    }

    @Test
    public void settlingTheCartPlacesOneOrderPerShopAndLeavesForPayment() {
        // Three lines go in the cart but only a and b are settled, so kept must still be there at
        // the end.
        String a = inCart("101", 2);
        String b = inCart("1501", 2);
        String kept = inCart("801", 1);
        // A company invoice is stored for the member so the invoice screen's answer later can name
        // it, while the screen still opens with no invoice.
        SsoInvoice company = new SsoInvoice();
        company.setInvoiceId(new BigDecimal(5));
        company.setInvoiceTitle("2");
        company.setName("某公司");
        s.memberCentre.invoices(member).add(company);
        // The total extra of 916 is the goods only: 598 for two of item 101 at 299, leaving 318
        // for the second shop's line.
        Clearing clearing = open(Clearing.class, new Intent().putExtra("cartIds", a + "," + b).putExtra("total", "916"));

        assertEquals("王五", text(clearing, R.id.clearing_address_name));
        assertEquals("广东省某市某区某街道1号", text(clearing, R.id.clearing_address_fulladdress));
        assertEquals("无", text(clearing, R.id.clearing_invoice));
        assertEquals("[美家电器旗舰店, 电工之家]", texts(clearing, R.id.clearing_shop_name).toString());
        assertEquals("[卖家包邮, 20]", texts(clearing, R.id.clearing_logistics).toString());
        // 936 = 916 + 20: the first shop ships free and the second charges 20 to the default
        // address.
        assertEquals("￥936.00", total(clearing));
        assertEquals("去结算(2)", text(clearing, R.id.cart_clearing));

        // another address prices delivery again
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        SsoMemberAddress beijing = address(2, "北京市", "0");
        s.memberCentre.addresses(member).add(beijing);
        tap(clearing.findViewById(R.id.clearing_edit_address));
        // Feeds back the address screen's answer under request code 3, as if the user picked the
        // Beijing address there.
        shadowOf(clearing).receiveResult(shadowOf(clearing).getNextStartedActivity(), 3, new Intent().putExtra("address", beijing));
        // Delivery to Beijing costs the second shop 12, so the total becomes 916 + 12 = 928.
        waitFor(() -> "￥928.00".equals(total(clearing)));
        assertEquals("[卖家包邮, 12]", texts(clearing, R.id.clearing_logistics).toString());

        // Clicking the second shop's delivery row opens a dialog listing carriers, where item 1 is
        // EMS at 22.
        all(clearing.findViewById(R.id.clearing_shop_list), R.id.clearing_logistics_layout).get(1).performClick();
        advance(10);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.common_clearing_logisticsListview);
        assertEquals("EMS 22元", ((TextView) choices.getChildAt(1).findViewById(R.id.logistics_name)).getText().toString());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // Gives the screen time to reprice after the carrier is picked.
        advance(1000);
        assertEquals("[卖家包邮, 22]", texts(clearing, R.id.clearing_logistics).toString());
        // The second shop's row is 318 + 22 = 340, the first stays 598, and the grand total is 598
        // + 340 = 938.
        assertEquals("[￥598.00, ￥340.00]", texts(clearing, R.id.clearing_total).toString());
        assertEquals("￥938.00", total(clearing));

        ((EditText) all(clearing.findViewById(R.id.clearing_shop_list), R.id.clearing_remark).get(1)).setText("请周末送");
        tap(clearing.findViewById(R.id.clearing_invoice_layout));
        Intent chooseInvoice = shadowOf(clearing).getNextStartedActivity();
        assertEquals(Invoice.class.getName(), chooseInvoice.getComponent().getClassName());
        // Request code 4 carries the invoice screen's answer, the company invoice stored at the
        // start.
        shadowOf(clearing).receiveResult(chooseInvoice, 4, new Intent().putExtra("invoice", company));
        assertEquals("公司发票: 某公司", text(clearing, R.id.clearing_invoice));

        // Settling places the orders, finishes this screen and starts payment for 938.00 under one
        // order number.
        tap(clearing.findViewById(R.id.cart_clearing));
        Intent pay = started(clearing);
        assertEquals(PayNew.class.getName(), pay.getComponent().getClassName());
        assertEquals("938.00", pay.getStringExtra("total"));
        assertTrue(clearing.isFinishing());
        String order = pay.getStringExtra("order");
        // The message argument shows the actual order number if it does not end in 6.
        assertTrue(order, order.endsWith("6"));
        assertEquals(2, orders().size());
        // Index 0 is the second shop's order, the one carrying the EMS fee, the remark and the
        // invoice title; status 1 is the unpaid status the payment tests start from.
        BuyOrderListJsonBean wire = orders().get(0);
        assertEquals("电工之家", wire.getShopName());
        assertEquals("340.00", wire.getOrderTotal());
        assertEquals(0, new BigDecimal(22).compareTo(wire.getLogisticsPrice()));
        assertEquals("请周末送", wire.getRemark());
        assertEquals("某公司", wire.getNvoiceTitle());
        assertEquals(1, wire.getStatus().intValue());
        // Only the settled lines leave the cart; the line for item 801 stays.
        assertEquals("598.00", orders().get(1).getOrderTotal());
        assertEquals(1, s.carts.of(member).size());
        assertEquals(kept, s.carts.of(member).get(0).itemId);

    }

    @Test
    public void buyingNowPricesDeliveryForTheAddressChosen() {
        // The same SKU is put in the cart so the end can check that buying now leaves the cart
        // untouched.
        String inCart = inCart("1502", 2);
        Intent buy = new Intent().putExtra("prtId", "15").putExtra("shopId", "3").putExtra("prtSkuId", "1502")
                .putExtra("num", "2").putExtra("productName", "正泰软电线 BVR");
        ClearingDirectBuy direct = open(ClearingDirectBuy.class, buy);
        // 618 = 2 × 299 for the goods plus 20 delivery to the default address.
        waitFor(() -> "￥618.00".equals(total(direct)));
        assertEquals("[20]", texts(direct, R.id.clearing_logistics).toString());
        assertEquals("无需发票", text(direct, R.id.clearing_invoice));

        SsoMemberAddress beijing = address(2, "北京市", "0");
        s.memberCentre.addresses(member).add(beijing);
        tap(direct.findViewById(R.id.clearing_edit_address));
        // The address screen is started with the current address, id 1, as its extra.
        Intent chooseAddress = shadowOf(direct).getNextStartedActivity();
        assertEquals(ReceiveAddress.class.getName(), chooseAddress.getComponent().getClassName());
        assertEquals("1", ((SsoMemberAddress) chooseAddress.getSerializableExtra("address")).getAddressId().toString());
        shadowOf(direct).receiveResult(chooseAddress, 3, new Intent().putExtra("address", beijing));
        // Beijing delivery is 12, so the total becomes 598 + 12 = 610.
        waitFor(() -> "￥610.00".equals(total(direct)));
        assertEquals("北京市某市某区某街道1号", text(direct, R.id.clearing_address_fulladdress));
        assertEquals("[12]", texts(direct, R.id.clearing_logistics).toString());

        tap(direct.findViewById(R.id.cart_clearing));
        Intent pay = started(direct);
        assertEquals("610.00", pay.getStringExtra("total"));
        assertEquals("正泰软电线 BVR", pay.getStringExtra("productName"));
        BuyOrderListJsonBean order = orders().get(0);
        assertEquals(pay.getStringExtra("order"), order.getOrderNum());
        assertEquals("北京市某市某区某街道1号", order.getReceiveAddr());
        // No invoice was chosen, so the order carries no invoice title.
        assertNull(order.getNvoiceTitle());
        assertEquals(inCart, s.carts.of(member).get(0).itemId);
    }

    @Test
    public void checkoutRefusals() {
        // With no address, the settle button must refuse with a toast instead of placing orders.
        s.memberCentre.addresses(member).clear();
        String line = inCart("101", 1);
        Clearing clearing = open(Clearing.class, new Intent().putExtra("cartIds", line).putExtra("total", "299"));
        assertEquals(View.VISIBLE, clearing.findViewById(R.id.clearing_noAddress_layout).getVisibility());
        tap(clearing.findViewById(R.id.cart_clearing));
        assertEquals("请选择收货地址", toast());

        // An address is restored, then the cart is emptied after the screen has loaded it, so the
        // lines are gone by the time settling reaches the server.
        s.memberCentre.addresses(member).add(address(1, "广东省", "1"));
        clearing = open(Clearing.class, new Intent().putExtra("cartIds", line).putExtra("total", "299"));
        s.carts.of(member).clear();
        tap(clearing.findViewById(R.id.cart_clearing));
        Clearing settling = clearing;
        waitFor(() -> "购物车已变更，请重新结算".equals(toast()));
        // The refusal places nothing and keeps the screen open for another try.
        assertTrue(orders().isEmpty());
        assertTrue(!settling.isFinishing());

        // Opening with a line no longer in the cart is refused as soon as the screen loads.
        open(Clearing.class, new Intent().putExtra("cartIds", line).putExtra("total", "299"));
        assertEquals("请选择购物车中的商品", toast());

        // Four of SKU 1503 exceed its stock, so buy-now refuses on opening.
        open(ClearingDirectBuy.class, new Intent().putExtra("prtId", "15").putExtra("shopId", "3")
                .putExtra("prtSkuId", "1503").putExtra("num", "4"));
        assertEquals("库存不足", toast());
    }
}
