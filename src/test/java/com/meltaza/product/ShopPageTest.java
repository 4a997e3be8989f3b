/*
 * Opens a shop page from product details, through the brand entry or the category link, and checks
 * what Brand_Main shows and starts. The grid's adapter sits behind a wrapper, so the helpers
 * unwrap it and build each cell from it. They record null for the empty cell that follows a list
 * with more pages. The tests filter by a drawer category and by a search word, open a product,
 * start the scanner, open the drawer frame by frame and dial the shop. Another test loads a second
 * page after adding six product copies to the shared catalogue, and removes them again in finally.
 */
package com.meltaza.product;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.WrapperListAdapter;

import com.meltaza.R;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.home.b2c.adapter.BrandGridViewAdapter;
import com.meltaza._ui.scan.CaptureActivity;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.Catalogue;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shop page: products, scores, the category drawer, search, the phone and the scan icon. */
public class ShopPageTest extends ProductScreens {

    /**
     * The grid holds a wrapping adapter, and the shop's own adapter is unwrapped from it so its
     * items can be read.
     */
    private static BrandGridViewAdapter products(Brand_Main shop) {
        return (BrandGridViewAdapter) ((WrapperListAdapter) ((GridView) shop.findViewById(R.id.home_brand_gridview)).getAdapter()).getWrappedAdapter();
    }

    /** The names the grid shows, with the trailing empty cell of a list that has more pages. */
    private static List<String> names(Brand_Main shop) {
        BrandGridViewAdapter a = products(shop);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // getItem is null for the empty cell, which is recorded as null and not built.
            names.add(a.getItem(i) == null ? null : text(a.getView(i, null, null), R.id.brand_product_item_name));
        }
        return names;
    }

    /**
     * Opened through open, so the shop is torn down after the test together with the details.
     * settled waits for all of its first requests.
     */
    private Brand_Main shopOf(String prtId, int link) {
        guest();
        tap(details(prtId, ""), link);
        Brand_Main shop = open(Brand_Main.class, next(Brand_Main.class));
        settled();
        return shop;
    }

    @Test
    public void theShopShowsItsProductsScoresAndCategories() {
        Brand_Main shop = shopOf("4", R.id.product_details_brand_entry);
        assertEquals("美家电器旗舰店", text(shop, R.id.header_name));
        assertEquals("4.8分", text(shop, R.id.shop_total_score));
        assertEquals("4.7", text(shop, R.id.shop_server_score));
        assertEquals("地址：浙江省杭州市西湖区10号", text(shop, R.id.shop_address));
        assertEquals("九阳电饭煲 5L 白色", names(shop).get(0));
        // Six products are fewer than a page, so no empty cell follows them.
        assertEquals(6, names(shop).size());

        ExpandableListView drawer = (ExpandableListView) shop.findViewById(R.id.brand_drawer_list);
        // The drawer lists three top-level categories.
        assertEquals(3, drawer.getExpandableListAdapter().getGroupCount());
        // 厨房电器 > 电磁炉: the 5th row of the opened drawer
        drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(1, 1, false, null, drawer), 4, 0);
        settled();
        assertEquals(Collections.singletonList("美的电磁炉 黑色"), names(shop));
        drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(1, 1, false, null, drawer), 4, 0);
        settled();
        ((EditText) shop.findViewById(R.id.home_brand_header_edit)).setText("小米");
        shop.findViewById(R.id.home_brand_main_search).performClick();
        settled();
        assertEquals(Collections.singletonList("小米吸尘器 白色"), names(shop));

        GridView grid = (GridView) shop.findViewById(R.id.home_brand_gridview);
        // The cell at position 2 opens details with prtId 5 and skuId 501, in the same
        // SerializableMap form the lists use.
        grid.performItemClick(null, 2, 0);
        SerializableMap params = (SerializableMap) next(ProductDetails.class).getSerializableExtra("paramsMap");
        assertEquals("5", params.getMap().get("prtId"));
        assertEquals("501", params.getMap().get("skuId"));

        // The scan icon starts the scanner tagged as coming from the shop page and carrying the
        // shop's id.
        shop.findViewById(R.id.home_brand_main_scan).performClick();
        Intent scan = next(CaptureActivity.class);
        assertEquals("brand_main", scan.getStringExtra("tag"));
        assertEquals("1", scan.getStringExtra("shopId"));
    }

    @Test
    public void theCategoryLinkOpensTheDrawerAndTheShopsMobileCanBeCalled() {
        Brand_Main shop = shopOf("4", R.id.product_details_brand_category);
        DrawerLayout drawer = (DrawerLayout) shop.findViewById(R.id.home_brand_main_layout);
        // The drawer opens by animation. Up to 40 frames of 16 ms are advanced, each followed by
        // computeScroll, until the drawer reports open.
        for (int frame = 0; frame < 40 && !drawer.isDrawerOpen(Gravity.RIGHT); frame++) {
            advance(16);
            drawer.computeScroll(); // what drawing a frame does
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        shop.findViewById(R.id.shop_phone_num).performClick();
        // The confirm dialog quotes the number, and confirming starts a call intent to that
        // number's tel: address.
        assertEquals("系统将拨打店家电话,是否确认?\n拨打：13900000001", dialogText());
        confirm();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // Product 6's shop has a number the screen rejects, so the tap toasts instead of asking.
        Brand_Main landline = shopOf("6", R.id.product_details_brand_entry);
        landline.findViewById(R.id.shop_phone_num).performClick();
        assertEquals("商家提供的电话号码不正确", toast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        List<Catalogue.Product> more = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // Each copy is a JSON round trip of product 14, so changing its id, title, sales and
            // first SKU id leaves the original untouched.
            Catalogue.Product p = ShopServer.GSON.fromJson(ShopServer.GSON.toJson(server().catalogue.product("14")), Catalogue.Product.class);
            p.id = "90" + i;
            p.title = "加页商品" + i;
            p.salesVol = 1000 + i;
            p.skus.get(0).id = "990" + i;
            more.add(p);
        }
        server().catalogue.products.addAll(more);
        try {
            Brand_Main shop = shopOf("4", R.id.product_details_brand_entry);
            // Eleven cells: the first page of ten products plus the null cell marking more, out of
            // the six seeded and six added products.
            assertEquals(11, names(shop).size());
            assertNull(names(shop).get(10));
            GridView grid = (GridView) shop.findViewById(R.id.home_brand_gridview);
            // Selecting the last cell and firing the idle scroll state through the grid's listener
            // imitates a scroll to the end.
            grid.setSelection(grid.getCount() - 1);
            advance(100);
            AbsListView.OnScrollListener scrolled = ReflectionHelpers.getField(grid, "mOnScrollListener");
            scrolled.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settled();
            // Twelve cells after the second page: the empty cell is gone and the sixth added
            // product comes last.
            assertEquals(12, names(shop).size());
            assertEquals("加页商品6 白色", names(shop).get(11));
        } finally {
            // The copies leave the shared catalogue, so other tests see the seeded shop.
            server().catalogue.products.removeAll(more);
        }
    }
}
