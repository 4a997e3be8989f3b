/*
 * Drives ProductListContent under Robolectric against the test shop server, checking rows, paging,
 * sorting, the filter drawer and the cart icon. Each test logs in, opens the screen with a query
 * intent built by Lists.query, and waits until the list holds the expected number of data rows;
 * Lists counts rows without the header and footer, so the first data row is position 1. The open
 * helper sets the screen and list fields that later steps share. Some tests remove a server route
 * so that one request fails, then put it back in a finally block before the next page is asked
 * for.
 */
package com.meltaza.catalogue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.product.ProductListContent;

import com.meltaza.jbean.product.PrtEntitySearchExtBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import shopserver.Carts;
import shopserver.Catalogue;
import shopserver.ShopServer;

import static com.meltaza.catalogue.Lists.column;
import static com.meltaza.catalogue.Lists.footer;
import static com.meltaza.catalogue.Lists.params;
import static com.meltaza.catalogue.Lists.query;
import static com.meltaza.catalogue.Lists.row;
import static com.meltaza.catalogue.Lists.rows;
import static com.meltaza.catalogue.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The product list (search/search.json): rows, paging, sort, the filter drawer, the cart icon. */
public class ProductListTest extends CatalogueTestBase {

    private ProductListContent screen;
    private Pull2Refresh_LoadMoreListView list;

    /**
     * Blocks until the adapter holds exactly the given number of data rows, so no assertion runs
     * before the first page is in.
     */
    private void open(Intent intent, int rows) {
        screen = start(ProductListContent.class, intent);
        list = screen.findViewById(R.id.productliste_listView);
        waitFor(() -> rows(list) == rows);
    }

    @Test
    public void keywordsListTheirSkusAndARowOpensItsDetails() {
        logIn("1001");
        open(query("keywords", "电饭煲"), 4);
        assertEquals("电饭煲", text(screen, R.id.productlist_searchContent_text));
        // Position 0 is the pull-to-refresh header, so position 1 is the first SKU row.
        View first = row(list, 1);
        assertEquals("美的电饭煲 4L 白色", Lists.name(first));
        assertEquals("￥299.00", text(first, R.id.productlist_productPrice));
        assertEquals("美家电器旗舰店", text(first, R.id.productlist_shopName));
        // The second row belongs to the same product as the first, so the two rows differ only in
        // skuId: prtId 1 here with skuId 102.
        tapRow(list, 2);
        Intent details = nextStarted();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", params(details).get("prtId"));
        assertEquals("102", params(details).get("skuId"));
    }

    @Test
    public void tenAPageLoadMoreAppendsAndPullingRefreshesFromPageOne() {
        logIn("1001");
        // Counts the SKUs whose product title, subtitle, brand, category name or shop name
        // contains the keyword, which is the number of rows the search should reach after every
        // page is loaded.
        int total = 0;
        for (Catalogue.Product p : server().catalogue.products) {
            String text = p.title + p.subtitle + p.brand + server().catalogue.category(p.catId).name
                    + server().catalogue.shop(p.shopId).name;
            total += text.contains("电") ? p.skus.size() : 0;
        }
        // With ten rows a page, this needs more than ten matches, or the footer would be hidden
        // after the first page.
        assertTrue(total > 10);
        open(query("keywords", "电"), 10);
        ShopServer.Route search = server().routes.remove("search/search.json");
        try { // a failed next page ends its loading and is asked for again
            footer(list).performClick();
            // Loading has ended when the footer's second child shows the load-more label again;
            // after that the footer can be clicked for the same page again.
            waitFor(() -> "加载更多".equals(((TextView) ((ViewGroup) footer(list)).getChildAt(1)).getText().toString()));
        } finally {
            // Putting the route back lets the paging loop below be served.
            server().routes.put("search/search.json", search);
        }
        // Clicks the footer until it hides, and each pass waits for new rows first. For example,
        // 23 matches would load as 10, then 10, then 3.
        while (footer(list) != null) {
            int shown = rows(list);
            footer(list).performClick();
            waitFor(() -> rows(list) > shown);
        }
        assertEquals(total, rows(list));
        // A pull reloads from page one, so the count falls back to ten and the footer shows again
        // because later pages remain.
        Lists.pull(list);
        waitFor(() -> rows(list) == 10);
        assertTrue(footer(list) != null);
    }

    /** Waits for the list's next answer after clicking view id; the rows' beans. */
    private List<PrtEntitySearchExtBean> reload(int id) {
        // Each answer installs a new wrapped adapter, so the reference is compared instead of the
        // row count, which a re-sort leaves the same.
        Object before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        tap(screen.findViewById(id));
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != before);
        List<PrtEntitySearchExtBean> shown = new ArrayList<>();
        for (int i = 1; i <= rows(list); i++) {
            shown.add((PrtEntitySearchExtBean) list.getItemAtPosition(i));
        }
        return shown;
    }

    @Test
    public void priceAndSalesSortToggleBetweenUpAndDown() {
        logIn("1001");
        open(query("keywords", "电饭煲"), 4);
        String seedOrder = column(list, R.id.productlist_productName);
        Comparator<PrtEntitySearchExtBean> price = Comparator.comparing(PrtEntitySearchExtBean::getPrtPrice);
        // Sales volume is not on the bean, so it is looked up on the server by the bean's id.
        Comparator<PrtEntitySearchExtBean> sales = Comparator.comparing(b -> server().catalogue.sku(b.getId()).salesVol);
        // Tapping price sorts it ascending and a second tap sorts it descending; tapping sales
        // sorts it descending first and ascending on the second tap.
        Object[][] taps = {{R.id.productlist_sort_price, price}, {R.id.productlist_sort_price, price.reversed()},
                {R.id.productlist_sort_sell, sales.reversed()}, {R.id.productlist_sort_sell, sales}};
        for (Object[] tap : taps) {
            List<PrtEntitySearchExtBean> shown = reload((Integer) tap[0]);
            List<PrtEntitySearchExtBean> sorted = new ArrayList<>(shown);
            // List.sort is stable, so rows whose keys tie keep their shown order, and the
            // comparison fails only on a real misorder.
            sorted.sort((Comparator<PrtEntitySearchExtBean>) tap[1]);
            assertEquals(sorted, shown);
            assertEquals(4, shown.size());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.productliste_sort_sell_icon).getVisibility());
        reload(R.id.productlist_sort_default);
        // The default sort brings back the order of the first load, and it hides the sales icon
        // that was shown after sorting by sales.
        assertEquals(seedOrder, column(list, R.id.productlist_productName));
        assertEquals(View.GONE, screen.findViewById(R.id.productliste_sort_sell_icon).getVisibility());
    }

    /** Opens the drawer: its main page, the facets of the list shown. */
    private ListView openFilter() {
        tap(screen.findViewById(R.id.productlist_sort_filter));
        return screen.findViewById(R.id.productliste_filter_attributeList);
    }

    @Test
    public void theFilterDrawerNarrowsByFacetAndClearingItWidensAgain() {
        logIn("1001");
        open(query("keywords", "电饭煲"), 4);
        ListView facets = openFilter();
        // Facet row 0 is the brand facet; tapping it opens the page of brand values.
        assertEquals("品牌", text(row(facets, 0), R.id.productlist_filter_attribute_label));
        tapRow(facets, 0);
        // Runs the pending main-looper work so that the values page is laid out before it is read.
        advance(0);
        ListView values = screen.findViewById(R.id.productlist_filter_attribute_listView);
        int brand = 0;
        // The values adapter holds plain strings, so the brand's position is found by equality.
        while (!"苏泊尔".equals(values.getItemAtPosition(brand))) {
            brand++;
        }
        tapRow(values, brand);
        advance(0);
        facets = screen.findViewById(R.id.productliste_filter_attributeList);
        // After a value is chosen, the main page shows it in the facet's selected label.
        assertEquals("苏泊尔", text(row(facets, 0), R.id.productlist_filter_attribute_selected));
        // Confirm reloads the list, and every row that comes back must carry the chosen brand.
        for (PrtEntitySearchExtBean hit : reload(R.id.productliste_filter_confirm)) {
            assertEquals("苏泊尔", hit.getbNAME());
        }
        assertTrue(Lists.name(row(list, 1)).startsWith("苏泊尔电饭煲"));

        facets = openFilter();
        assertEquals("苏泊尔", text(row(facets, 0), R.id.productlist_filter_attribute_selected));
        tap(screen.findViewById(R.id.productliste_filter_clear));
        // Clear empties the selected label in place on the same facet list; the next confirm then
        // brings back all four rows.
        assertEquals("", text(row(facets, 0), R.id.productlist_filter_attribute_selected));
        assertEquals(4, reload(R.id.productliste_filter_confirm).size());
    }

    @Test
    public void aCategoryChosenInTheDrawerNarrowsTheList() {
        logIn("1001");
        open(query("keywords", "美的"), 3);
        openFilter();
        tap(screen.findViewById(R.id.productlist_filter_normal_allCategory));
        advance(0);
        ExpandableListView categories = screen.findViewById(R.id.productlist_filter_category_listView);
        assertEquals("厨房电器", text(row(categories, 0), R.id.productlist_filter_category_parent_label));
        // The group must be expanded before its children have flat positions.
        categories.expandGroup(0);
        advance(0);
        // Converts the packed position of group 0, child 1 into the flat index that row() and
        // tapRow() take.
        int child = categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        assertEquals("电磁炉", text(row(categories, child), R.id.productlist_filter_category_child_label));
        tapRow(categories, child);
        waitFor(() -> "电磁炉".equals(text(screen, R.id.productlist_filter_normal_allCategory_chooseCategory)));
        ListView facets = screen.findViewById(R.id.productliste_filter_attributeList);
        // Once a category is chosen, the facet list gains a facet in row 1.
        assertEquals("功率", text(row(facets, 1), R.id.productlist_filter_attribute_label));
        for (PrtEntitySearchExtBean hit : reload(R.id.productliste_filter_confirm)) {
            assertEquals("电磁炉", hit.getCN3());
        }
        assertEquals("美的电磁炉 黑色", Lists.name(row(list, 1)));
    }

    @Test
    public void nothingFoundShowsTheEmptyViewAndNoFilter() {
        logIn("1001");
        // Opened with start rather than open, because there is no row count to wait for: the empty
        // view shows instead.
        screen = start(ProductListContent.class, query("keywords", "商品"));
        waitFor(() -> screen.findViewById(R.id.productliste_listView_noValue).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.productlist_sort_filter));
        // With no rows, the filter button shows this toast instead of opening the drawer.
        assertEquals("列表中无商品数据，无法筛选", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCartIconAddsTheRowsSkuAndTheBadgeCounts() {
        logIn("1001");
        Carts carts = server().carts;
        Carts.Item before = carts.line("1001", "1001");
        // The existing quantity, or 0 when there is no line yet, so the check below expects
        // exactly one more.
        int had = before == null ? 0 : before.num;
        open(query("CN3", "221"), 3);
        tap(row(list, 1).findViewById(R.id.productlist_b2c_cart));
        waitFor(() -> carts.line("1001", "1001") != null && carts.line("1001", "1001").num == had + 1);
        // The badge shows the number of cart lines, not the sum of their quantities.
        String count = String.valueOf(carts.of("1001").size());
        waitFor(() -> count.equals(text(screen, R.id.productlistfragment_b2c_cartCount_txt)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.productlistfragment_b2c_cartCount).getVisibility());
        tap(screen.findViewById(R.id.productlistfragment_b2c_cart));
        assertEquals(Cart.class.getName(), nextStarted().getComponent().getClassName());
        tap(screen.findViewById(R.id.productlist_customMadeBtn));
        assertEquals(SubOemContent.class.getName(), nextStarted().getComponent().getClassName());
    }
}
