/*
 * Checks the categories tab of the main screen: choosing a level-1 row loads its levels 2 and 3,
 * long level-3 grids fold and unfold, a cell opens the product list, and the header picture opens
 * its ad page. openTab must run first, since it logs in, switches tabs and fills the fields main,
 * lev1 and lev2 that the helpers read. The level-3 helpers address a grid row and one of its three
 * cells by index. The error-view tests take the network away or remove a server route, then reload
 * and check that the screen recovers.
 */
package com.meltaza.catalogue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;
import com.meltaza._ui.category.AdActivity;
import com.meltaza._ui.category.CategoryContent;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.global.ApplicationGlobal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import shopserver.ShopServer;

import static com.meltaza.catalogue.Lists.params;
import static com.meltaza.catalogue.Lists.row;
import static com.meltaza.catalogue.Lists.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab: levels 1 to 3 (category/find*GradeCategory.json), folding, the ad header. */
public class CategoryTest extends CatalogueTestBase {

    /**
     * Set by openTab, or directly by the failed-load test, and read by the helpers below.
     */
    private SysmainActivity main;
    private ListView lev1;
    private ListView lev2;

    private void openTab() {
        logIn("1001");
        main = start(SysmainActivity.class, new Intent());
        tap(main.findViewById(R.id.footer_category));
        lev1 = main.findViewById(R.id.category_lev1_listview);
        lev2 = main.findViewById(R.id.category_lev2lev3_listview);
        // The level-2 list gets an adapter only after its data loads, so this wait marks the tab
        // as ready.
        waitFor(() -> lev2.getAdapter() != null);
    }

    /** The level-3 grid of level-2 row n (row 0 of the list is the ad header). */
    private ListView lev3(int n) {
        // Row n + 1 skips the header, so lev3(0) lies inside list row 1.
        return row(lev2, n + 1).findViewById(R.id.category_lev3_listView);
    }

    private static String cell(ListView lev3, int row, int cell) {
        // Each grid row holds three cells, and cell picks one of these ids by index 0 to 2.
        int[] ids = {R.id.category_lev3_label_1, R.id.category_lev3_label_2, R.id.category_lev3_label_3};
        return ((TextView) row(lev3, row).findViewById(ids[cell])).getText().toString();
    }

    private static View cellLayout(ListView lev3, int row, int cell) {
        int[] ids = {R.id.category_lev3_label_1_layout, R.id.category_lev3_label_2_layout, R.id.category_lev3_label_3_layout};
        return row(lev3, row).findViewById(ids[cell]);
    }

    /**
     * The selected level-1 row is drawn in #F15353 and the others in black.
     */
    private int lev1Color(int n) {
        return ((TextView) row(lev1, n).findViewById(R.id.category_lev1_label)).getCurrentTextColor();
    }

    @Test
    public void levelOneRowsShowTheirLevelsTwoAndThreeAndACellOpensItsProducts() {
        openTab();
        assertEquals("家电", text(row(lev1, 0), R.id.category_lev1_label));
        assertEquals(Color.parseColor("#F15353"), lev1Color(0));
        assertEquals("厨房电器", text(row(lev2, 1), R.id.category_lev2_label));
        // The grid of the first level-2 row begins with these two cells.
        assertEquals("电饭煲 电磁炉", cell(lev3(0), 0, 0) + " " + cell(lev3(0), 0, 1));

        tapRow(lev1, 1);
        waitFor(() -> "工具".equals(text(row(lev2, 1), R.id.category_lev2_label)));
        assertEquals(Color.parseColor("#F15353"), lev1Color(1));
        assertEquals(Color.BLACK, lev1Color(0));
        // 7 tools: folded to 2 rows, the 6th cell unfolds
        assertEquals(2, lev3(0).getAdapter().getCount());
        assertEquals("展开", cell(lev3(0), 1, 2));
        cellLayout(lev3(0), 1, 2).performClick();
        advance(0);
        // Unfolded, the 7 tools plus the fold cell make 8 cells, so 3 rows, and the fold cell sits
        // at row 2, cell 1.
        assertEquals(3, lev3(0).getAdapter().getCount());
        assertEquals("钳子 卷尺 水平仪 收起", cell(lev3(0), 1, 1) + " " + cell(lev3(0), 1, 2) + " "
                + cell(lev3(0), 2, 0) + " " + cell(lev3(0), 2, 1));
        cellLayout(lev3(0), 2, 1).performClick();
        advance(0);
        // Folding returns the grid to 2 rows; the grid of the second level-2 row has a single row.
        assertEquals(2, lev3(0).getAdapter().getCount());
        assertEquals(1, lev3(1).getAdapter().getCount());

        cellLayout(lev3(0), 0, 1).performClick();
        advance(0);
        Intent products = nextStarted();
        assertEquals(ProductListContent.class.getName(), products.getComponent().getClassName());
        // The product list receives the tapped cell's category as CN3, read from the intent by
        // params.
        assertEquals("212", params(products).get("CN3"));
    }

    @Test
    public void theHeaderShowsTheCategorysPictureAndOpensItsAd() throws Exception {
        openTab();
        NetworkImageView header = main.findViewById(R.id.category_ad_img);
        // The header shows the selected level-1 category's picture, cat1 for the first.
        assertEquals(ApplicationGlobal.imgUrl + "cat1.png", header.getImageURL());
        header.performClick();
        Intent ad = nextStarted();
        String url = ApplicationGlobal.appUrl + "hahaOrder/ad/cat1.html";
        assertEquals(url, ad.getStringExtra("adurl"));
        AdActivity page = start(AdActivity.class, ad);
        WebView web = page.findViewById(R.id.ad_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The ad page is fetched directly to check that it serves the expected content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("家电专场"));
        }

        tapRow(lev1, 1);
        // After switching to level-1 row 1, the header shows cat2, and tapping it starts nothing.
        waitFor(() -> (ApplicationGlobal.imgUrl + "cat2.png").equals(header.getImageURL()));
        header.performClick();
        assertNull(nextStarted());
    }

    @Test
    public void offlineTheAdShowsTheErrorViewUntilAReloadFindsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the ad screen shows its error view and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = ApplicationGlobal.appUrl + "hahaOrder/ad/cat1.html";
        AdActivity page = start(AdActivity.class, new Intent().putExtra("adurl", url));
        WebView web = page.findViewById(R.id.ad_webview);
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_net_exception_layout).getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        // With the network back, reload hides the error view and loads the ad URL.
        shadowOf(cm).setActiveNetworkInfo(online);
        page.findViewById(R.id.common_net_exception_reLoad).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.common_net_exception_layout).getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** The categories tab's own view (the home tab has an error view of the same id). */
    private View tab() {
        // Looks through the fragments for the categories tab so lookups skip the home tab's view
        // of the same id, and throws if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryContent) {
                return f.getView();
            }
        }
        throw new AssertionError("no categories tab");
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndReloadRecovers() {
        // Without the level-1 route, the tab's load fails and its error view shows; the route goes
        // back in finally, before the reload, so the reload succeeds and later tests still have
        // it.
        ShopServer.Route levelOne = server().routes.remove("category/findFirstGradeCategory.json");
        try {
            logIn("1001");
            main = start(SysmainActivity.class, new Intent());
            tap(main.findViewById(R.id.footer_category));
            waitFor(() -> tab().findViewById(R.id.common_net_exception_layout).getVisibility() == View.VISIBLE);
        } finally {
            server().routes.put("category/findFirstGradeCategory.json", levelOne);
        }
        tap(tab().findViewById(R.id.common_net_exception_reLoad));
        // lev2 is looked up here because this test does not call openTab.
        lev2 = main.findViewById(R.id.category_lev2lev3_listview);
        waitFor(() -> lev2.getAdapter() != null);
        assertEquals(View.GONE, tab().findViewById(R.id.common_net_exception_layout).getVisibility());
        assertEquals("厨房电器", text(row(lev2, 1), R.id.category_lev2_label));
    }
}
