/*
 * Tests the supplier list, 15 shops a page, both on SysmainActivity's suppliers tab and on
 * SupplierActivity, against the test server's shop/findSupplierList route. A failed request is
 * made by removing the route and putting it back in a finally block. The tests check that a failed
 * next page keeps the rows shown, that a failed first load shows the network-exception layout with
 * a reload button, and that a row opens the shop's page with its shopId.
 */
package com.meltaza.catalogue;

import android.content.Intent;
import android.view.View;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.supplier.SupplierActivity;
import com.meltaza._ui.sysmain.SysmainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Catalogue;
import shopserver.ShopServer;

import static com.meltaza.catalogue.Lists.footer;
import static com.meltaza.catalogue.Lists.params;
import static com.meltaza.catalogue.Lists.row;
import static com.meltaza.catalogue.Lists.rows;
import static com.meltaza.catalogue.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Suppliers (shop/findSupplierList): the tab and the supplier screen, 15 a page. */
public class SupplierTest extends CatalogueTestBase {

    @Test
    public void theSuppliersTabListsShopsFifteenAPageAndAShopOpensItsPage() {
        List<Catalogue.Shop> shops = server().catalogue.shops;
        // More than 15 shops are needed for the footer to offer a second page.
        assertTrue(shops.size() > 15);
        logIn("1001");
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        tap(main.findViewById(R.id.footer_supplier));
        Pull2Refresh_LoadMoreListView list = main.findViewById(R.id.supplier_list);
        waitFor(() -> rows(list) == 15);
        View first = row(list, 1);
        // Rows follow the server's shop order, so row 1 is shops.get(0).
        assertEquals(shops.get(0).name, text(first, R.id.name));
        assertTrue(text(first, R.id.business_content).startsWith("主营：电饭煲、电磁炉"));
        ShopServer.Route suppliers = server().routes.remove("shop/findSupplierList");
        try { // a failed next page keeps the rows shown and can be asked for again
            footer(list).performClick();
            waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            // Runs the work posted after the error toast, so that the list's state is settled
            // before it is checked.
            advance(0);
        } finally {
            server().routes.put("shop/findSupplierList", suppliers);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        footer(list).performClick();
        // The second page adds up to 15 more rows: 22 shops would give 22 rows, 40 would give 30.
        waitFor(() -> rows(list) == Math.min(30, shops.size()));
        // Row 16 is the first row of page two, which is shops.get(15).
        assertEquals(shops.get(15).name, text(row(list, 16), R.id.name));
        tapRow(list, 3);
        Intent shop = nextStarted();
        assertEquals(Brand_Main.class.getName(), shop.getComponent().getClassName());
        // Row 3 maps to shops.get(2).
        assertEquals(shops.get(2).id, params(shop).get("shopId"));
    }

    @Test
    public void theSupplierScreenReloadsAfterAFailure() {
        logIn("1001");
        ShopServer.Route suppliers = server().routes.remove("shop/findSupplierList");
        SupplierActivity screen;
        try {
            // Started while the route is missing, so the first load fails and the exception layout
            // shows.
            screen = start(SupplierActivity.class, new Intent());
            waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.common_net_exception_layout).getVisibility());
        } finally {
            server().routes.put("shop/findSupplierList", suppliers);
        }
        // With the route back, reload fetches the first page and hides the exception layout.
        tap(screen.findViewById(R.id.common_net_exception_reLoad));
        Pull2Refresh_LoadMoreListView list = screen.findViewById(R.id.supplier_list);
        waitFor(() -> rows(list) == 15);
        assertEquals(View.GONE, screen.findViewById(R.id.common_net_exception_layout).getVisibility());
        tapRow(list, 1);
        Intent shop = nextStarted();
        assertEquals(server().catalogue.shops.get(0).id, params(shop).get("shopId"));
        // The screen also sets the "cat" extra to 1.
        assertEquals(1, shop.getIntExtra("cat", 0));
        tap(screen.findViewById(R.id.header_back));
        // Back finishes the screen and starts nothing.
        assertTrue(screen.isFinishing());
        assertNull(nextStarted());
    }
}
