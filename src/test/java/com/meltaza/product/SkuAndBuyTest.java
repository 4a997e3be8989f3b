/*
 * Drives the product details screen and its SKU sheet under Robolectric. Each test opens the
 * details for a product and SKU id and taps a button that starts the sheet for a result. It then
 * picks attribute values, changes the quantity and returns the sheet's choice with confirmSku. The
 * request code the sheet was started with decides what the details do next: SELECT_SKU only shows
 * the choice, ADD_CART adds a line to the server's cart, and BUY_NOW opens ClearingDirectBuy.
 * Tests that change member 1001's shared server cart delete their SKU's line in a finally block.
 */
package com.meltaza.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meltaza.R;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.cart.Clearing;
import com.meltaza._ui.cart.ClearingDirectBuy;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.ProductDetailsSku;
import com.meltaza._ui.p_center.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import shopserver.Carts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SKU sheet and its rules, add to cart from the details (a guest's too), buy now. */
public class SkuAndBuyTest extends ProductScreens {

    @Test
    public void theChosenSkuAndQuantityComeBackToTheDetails() {
        guest();
        ProductDetails a = details("15", "1501");
        tap(a, R.id.goods_detail_btn_color);
        ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
        // The colour button starts the sheet with SELECT_SKU, so confirming only writes the choice
        // back onto the details and adds nothing to the cart.
        assertEquals(ProductDetails.SELECT_SKU, r.requestCode);
        ProductDetailsSku sheet = skuSheet(r);
        assertEquals("库存30件(起售量≥2)", text(sheet, R.id.product_details_sku_amount));
        pick(sheet, R.id.sku_item_view_1, "蓝色");
        // The stock text changes only after the pick is handled (30 for the product, 3 for blue),
        // so it is polled rather than asserted at once.
        waitFor(() -> text(sheet, R.id.product_details_sku_amount).equals("库存3件(起售量≥2)"));
        pick(sheet, R.id.sku_item_view_2, "100米");
        waitFor(() -> text(sheet, R.id.product_details_sku_price).equals("￥299.00"));
        assertEquals("蓝色 100米", text(sheet, R.id.product_details_sku_name));
        // One tap raises the quantity from the minimum of 2 to 3, which the details later show as
        // "3件".
        tap(sheet, R.id.product_details_sku_plus);
        confirmSku(a, r, sheet);
        assertEquals("正泰软电线 BVR 蓝色;100米;", text(a, R.id.goods_details_tv_imagename));
        assertEquals("￥299.00", text(a, R.id.goods_details_tv_price));
        assertEquals("蓝色;100米 3件", text(a, R.id.goods_details_tv_color));
    }

    @Test
    public void theQuantityStaysBetweenTheMinimumAndTheStockAndEveryAttributeMustBeChosen() {
        guest();
        // SKU 1503 opens already chosen as blue 50m, at the minimum quantity 2 with stock 3. So
        // one plus reaches 3 and disables plus, while reduce starts disabled.
        ProductDetails a = details("15", "1503");
        tap(a, R.id.goods_detail_btn_color);
        ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
        ProductDetailsSku sheet = skuSheet(r);
        EditText amount = (EditText) sheet.findViewById(R.id.product_details_sku_edt_amount);
        assertEquals("蓝色 50米", text(sheet, R.id.product_details_sku_name));
        assertEquals("2", amount.getText().toString());
        assertFalse(sheet.findViewById(R.id.product_details_sku_reduce).isEnabled());
        tap(sheet, R.id.product_details_sku_plus);
        assertEquals("3", amount.getText().toString());
        assertFalse(sheet.findViewById(R.id.product_details_sku_plus).isEnabled());
        // A typed quantity above the stock is clamped: 5 goes back to 3.
        amount.setText("5");
        assertEquals("3", amount.getText().toString());
        // A quantity below the minimum stays as typed, but it disables both add-to-cart and
        // reduce.
        amount.setText("1");
        assertFalse(sheet.findViewById(R.id.product_details_sku_btn_cart).isEnabled());
        assertFalse(sheet.findViewById(R.id.product_details_sku_reduce).isEnabled());
        amount.setText("2");
        // Picking the already chosen length again clears it, so the name shows the prompt. Adding
        // is then refused with a toast and the sheet stays open.
        pick(sheet, R.id.sku_item_view_2, "50米");
        assertEquals("蓝色 请选择长度", text(sheet, R.id.product_details_sku_name));
        tap(sheet, R.id.product_details_sku_btn_cart);
        assertEquals("请选择商品属性", toast());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void addToCartAsksForTheSkuOnceThenTheCartHoldsIt() {
        logIn("1001");
        Carts carts = server().carts;
        // Any earlier line for SKU 401 is removed first, so num starts from nothing and the counts
        // below are exact.
        carts.of("1001").removeIf(line -> line.skuId.equals("401"));
        try {
            ProductDetails a = details("4", "402");
            tap(a, R.id.b2c_goods_detail_btn_cart);
            ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
            // With no SKU chosen yet, the cart button opens the sheet with ADD_CART instead of
            // adding.
            assertEquals(ProductDetails.ADD_CART, r.requestCode);
            ProductDetailsSku sheet = skuSheet(r);
            pick(sheet, R.id.sku_item_view_1, "白色");
            waitFor(() -> text(sheet, R.id.product_details_sku_price).equals("￥159.00"));
            tap(sheet, R.id.product_details_sku_plus);
            confirmSku(a, r, sheet);
            waitFor(() -> toasted("商品已加入购物车"));
            assertEquals(2, carts.line("1001", "401").num);
            waitFor(() -> text(a, R.id.home_b2c_cartCount_txt).equals(String.valueOf(carts.of("1001").size())));
            // the chosen SKU is kept: the next tap adds at once
            tap(a, R.id.b2c_goods_detail_btn_cart);
            // The second tap reuses the kept SKU and quantity without a sheet, so num goes from 2
            // to 4.
            waitFor(() -> carts.line("1001", "401").num == 4);
        } finally {
            carts.of("1001").removeIf(line -> line.skuId.equals("401"));
        }
    }

    @Test
    public void buyNowHasAGuestLogInThenGoesToCheckoutWithTheSkuAndQuantity() {
        guest();
        ProductDetails a = details("4", "401");
        // A guest's buy-now asks for a login before anything else.
        tap(a, R.id.b2c_goods_detail_btn_buy);
        assertEquals("请登录后再进行结算，是否现在登录？", dialogText());
        confirm();
        ShadowActivity.IntentForResult login = forResult(a, Login.class);
        // Login is started with BUY_NOW, so when its result comes back the details open the sheet
        // with the same code.
        assertEquals(ProductDetails.BUY_NOW, login.requestCode);
        logInAsShop01(a, login);
        ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
        assertEquals(ProductDetails.BUY_NOW, r.requestCode);
        ProductDetailsSku sheet = skuSheet(r);
        pick(sheet, R.id.sku_item_view_1, "蓝色");
        waitFor(() -> text(sheet, R.id.product_details_sku_price).equals("￥179.00"));
        tap(sheet, R.id.product_details_sku_plus);
        tap(sheet, R.id.product_details_sku_plus);
        confirmSku(a, r, sheet);
        Intent buy = next(ClearingDirectBuy.class);
        assertEquals("4", buy.getStringExtra("prtId"));
        assertEquals("1", buy.getStringExtra("shopId"));
        assertEquals("402", buy.getStringExtra("prtSkuId"));
        // Two plus taps make the quantity 3. The SKU is 402 (blue), not the 401 the details opened
        // with.
        assertEquals("3", buy.getStringExtra("num"));
        assertEquals("艾美特电风扇", buy.getStringExtra("productName"));
        assertTrue(a.findViewById(R.id.goods_details_tv_color).isShown());
    }

    @Test
    public void aGuestsCartLineGoesOnToTheCheckoutWhenTheGuestLogsIn() {
        guest();
        Carts carts = server().carts;
        try {
            ProductDetails a = details("3", "301");
            tap(a, R.id.b2c_goods_detail_btn_cart);
            ShadowActivity.IntentForResult r = forResult(a, ProductDetailsSku.class);
            ProductDetailsSku sheet = skuSheet(r);
            tap(sheet, R.id.product_details_sku_plus);
            confirmSku(a, r, sheet);
            waitFor(() -> toasted("商品已加入购物车"));
            Cart cart = open(Cart.class, new Intent());
            waitFor(() -> cart.findViewById(R.id.cart_goods_name) != null);
            // The guest's line shows in the cart with quantity 2, and the login prompt layout is
            // visible because no one is logged in.
            assertEquals("美的电磁炉 2", text(cart, R.id.cart_goods_name) + " " + text(cart, R.id.cart_goods_num));
            assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_login_layout).getVisibility());
            tap(cart, R.id.cart_clearing);
            assertEquals("请登录后再进行结算，是否现在登录？", dialogText());
            confirm();
            ShadowActivity.IntentForResult login = forResult(cart, Login.class);
            logInAsShop01(cart, login);
            // the line the cart page chose is now shop01's, with its id
            assertEquals(carts.line("1001", "301").itemId, next(Clearing.class).getStringExtra("cartIds"));
        } finally {
            // Deletes the line the guest's cart moved to 1001 so later tests start without it.
            carts.of("1001").removeIf(line -> line.skuId.equals("301"));
        }
    }

    /** Login, started for a result by the caller, logs shop01 in and hands its result back. */
    private void logInAsShop01(Activity caller, ShadowActivity.IntentForResult login) {
        // Login is started with the very intent the caller asked for, so it sees the request code
        // and extras the caller sent.
        Login l = start(Login.class, login.intent);
        // Without a calling activity, Login's result would have no caller to be returned to.
        shadowOf(l).setCallingActivity(caller.getComponentName());
        ((EditText) l.findViewById(R.id.login_username)).setText("shop01");
        ((EditText) l.findViewById(R.id.login_password)).setText("abc123");
        l.findViewById(R.id.login_loginBtn).performClick();
        waitFor(l::isFinishing);
        server().members.get("1001").imei = null; // the tests' other devices go on as shop01
        // no second main screen: the caller goes on
        assertNull(shadowOf(l).getNextStartedActivityForResult());
        // Robolectric does not deliver a finished activity's result on its own, so Login's code
        // and data are handed to the caller here, as the system would.
        shadowOf(caller).receiveResult(login.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }
}
