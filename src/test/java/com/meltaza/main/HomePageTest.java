/*
 * Opens the home tab of SysmainActivity as member 1001, fetches the page the WebView loaded over
 * HTTP from the test server, and collects its href values. Tests then hand these links to the
 * WebView's client as taps and check which screen, dialog or toast follows, so the page's own
 * links decide what is covered. It also covers the reload and no-network views, and the crash
 * handler scheduling a restart and killing the process.
 */
package com.meltaza.main;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza._ui.WelcomeActivity;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.home.Html5DetailActivity;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.scan.CaptureActivity;
import com.meltaza._ui.search.SearchActivity;
import com.meltaza._ui.supplier.SupplierActivity;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home web page in the first tab, its links into the app, and the crash restart. */
public class HomePageTest extends TestSupport {

    private SysmainActivity main;
    private WebView web;

    /**
     * Every test that touches the page calls this first: it sets main and web, which tap and the
     * checks read.
     */
    private List<String> openHomePage() throws Exception {
        logIn("1001");
        main = start(SysmainActivity.class, new Intent());
        advance(0);
        web = main.findViewById(R.id.home_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApplicationGlobal._appUrl + "hahaOrder/home/index.html", url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the full
            // page.
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (m.find()) {
            links.add(m.group(1));
        }
        return links;
    }

    private void tap(String link) {
        // Calls the client's URL hook directly, as the WebView would on a click, without loading
        // anything.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void aProductOnTheHomePageOpensItsDetails() throws Exception {
        // The first product link on the page; its parameters must reach ProductDetails as prtId 1
        // and skuId 101.
        String link = openHomePage().stream().filter(l -> l.startsWith("hhnz://id?")).findFirst().get();
        tap(link);
        Intent next = nextStarted();
        assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
        Map<String, String> params = ((SerializableMap) next.getSerializableExtra("paramsMap")).getMap();
        assertEquals("1", params.get("prtId"));
        assertEquals("101", params.get("skuId"));
    }

    @Test
    public void eachKindOfLinkOpensItsScreen() throws Exception {
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("search", SearchActivity.class);
        screens.put("scan", CaptureActivity.class);
        screens.put("cart", Cart.class);
        screens.put("supplier", SupplierActivity.class);
        screens.put("productList", ProductListContent.class);
        screens.put("subOem", SubOemContent.class);
        screens.put("im", IMActivity.class);
        screens.put("supplierId", Brand_Main.class);
        screens.put("skipPage", Html5DetailActivity.class);
        for (String link : openHomePage()) {
            String type = link.replaceAll("hhnz://([^?]*).*", "$1");
            if (screens.containsKey(type)) {
                tap(link);
                // The link is the failure message, so a wrong screen names the link that caused
                // it.
                assertEquals(link, screens.get(type).getName(), nextStarted().getComponent().getClassName());
            }
        }
        // A scheme the app does not handle falls through to the invalid-request toast.
        tap("ftp://127.0.0.1/x");
        assertEquals("无效的Native交互请求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theActivityPageOpensInsideTheApp() throws Exception {
        tap(openHomePage().stream().filter(l -> l.startsWith("hhnz://skipPage")).findFirst().get());
        Intent next = nextStarted();
        // Starting the detail screen from the forwarded intent checks that the intent carries the
        // title and the details page URL.
        Html5DetailActivity detail = start(Html5DetailActivity.class, next);
        assertEquals("活动详情", text(detail, R.id.header_name));
        WebView page = detail.findViewById(R.id.agreement_webview);
        assertEquals(ApplicationGlobal._appUrl + "hahaOrder/home/details.html", shadowOf(page).getLastLoadedUrl());
        detail.findViewById(R.id.header_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSaleReminderIsSetOncePerPhone() throws Exception {
        String link = openHomePage().stream().filter(l -> l.startsWith("hhnz://presell")).findFirst().get();
        try {
            // The first pass sets the reminder and the second is refused, so the same link gives
            // the two toasts in this order.
            for (String toast : new String[]{"已设置提醒", "您已设置过该活动的提醒"}) {
                tap(link);
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                assertEquals("美的电饭煲 4L", text(dialog, R.id.act_dialog_title));
                assertEquals("秒杀价：￥289", text(dialog, R.id.act_dialog_price));
                dialog.findViewById(R.id.act_dialog_ok).performClick();
                waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            }
            // a link without the title still opens the dialog
            tap(link.replaceAll("&salesPrtTitle=[^&]*", ""));
            assertEquals("秒杀价：￥289", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.act_dialog_price));
            // The server keeps reminders as "phone/activity" entries, here 13800000001 and
            // activity 1.
            assertTrue(server().home.reminders.contains("13800000001/1"));
        } finally {
            // The server is shared, so clearing in finally keeps this reminder from reaching other
            // tests.
            server().home.reminders.clear();
        }
    }

    @Test
    public void aFailedLoadShowsReloadAndNoNetworkShowsTheHint() throws Exception {
        openHomePage();
        View exception = main.findViewById(R.id.common_net_exception_layout);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A load error on the page's own URL; the clock is then moved 1.5 s before the exception
        // layout is checked.
        client.onReceivedError(web, -2, "net::ERR", shadowOf(web).getLastLoadedUrl());
        advance(1500);
        assertEquals(View.VISIBLE, exception.getVisibility());
        // Loading a blank page first lets the reload check prove that the button loaded the home
        // page again.
        web.loadUrl("about:blank");
        main.findViewById(R.id.common_net_exception_reLoad).performClick();
        assertEquals(ApplicationGlobal._appUrl + "hahaOrder/home/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, exception.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all; the broadcast makes the screen check
        // again.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_no_net_hint).getVisibility());
    }

    @Test
    public void aCrashInTheReleaseBuildRestartsTheWelcomeScreen() {
        // Calls the installed default handler directly; it must schedule an alarm that opens
        // WelcomeActivity and then kill the process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Clears the recorded kill so later tests do not see it.
        ShadowProcess.clearKilledProcesses();
    }
}
