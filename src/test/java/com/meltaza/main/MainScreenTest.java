/*
 * Drives the logged-in main screen against the shop server reached through server(), checking the
 * footer tabs, the version prompt, the cart badge, the logged-in-elsewhere prompt, push and call
 * intents, the back key and connectivity broadcasts. Each test opens the screen through openMain,
 * which logs member 1001 in before starting the activity. Server-side changes such as the seeded
 * release, the member's imei or the cart must therefore be made before that call. Tests that
 * change shared server state restore it in a finally block, so later tests start from the seed
 * again. started() reduces the next started intent to its class name, or null when nothing was
 * started.
 */
package com.meltaza.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza._ui.cart.CartFragment;
import com.meltaza._ui.category.CategoryContent;
import com.meltaza._ui.home.Home;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.P_Center_Main;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Detail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.settings.More_UpgradeApp;
import com.meltaza._ui.supplier.SupplierContent;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import shopserver.Carts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, update check, cart badge, logged in elsewhere, pushes, exit, network. */
public class MainScreenTest extends TestSupport {

    /**
     * The activity from the latest openMain; fragment() reads its fragment manager, so openMain
     * must have run first.
     */
    private SysmainActivity main;

    private SysmainActivity openMain(Intent intent) {
        // Member 1001 is logged in before the start because a logged-out start is sent to Login
        // (see StartTest), and setCart and the imei test edit this same member.
        logIn("1001");
        main = start(SysmainActivity.class, intent);
        // Runs anything queued with no delay during the start, so the caller sees the screen after
        // its first pass.
        advance(0);
        return main;
    }

    private String started() {
        Intent next = nextStarted();
        // Null when no activity was started, so callers can assert that nothing opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Replaces member 1001's server-side cart with the given number of lines, each with quantity
     * 1, SKU 101 and its own item id x0, x1 and so on.
     */
    private void setCart(int lines) {
        java.util.List<Carts.Item> cart = server().carts.of("1001");
        // Cleared first so a second call within a test replaces the earlier lines instead of
        // adding to them.
        cart.clear();
        for (int i = 0; i < lines; i++) {
            Carts.Item item = new Carts.Item();
            item.itemId = "x" + i;
            item.skuId = "101";
            item.num = 1;
            cart.add(item);
        }
    }

    @Test
    public void fiveTabsSwitchTheirFragmentAndTheirIcons() {
        openMain(new Intent());
        LinearLayout bar = main.findViewById(R.id.global_footer_layout);
        // Index 0 is home, 1 category, 2 supplier, 3 cart and 4 the personal centre, matching the
        // clicks below.
        assertEquals(5, bar.getChildCount());
        assertTrue(fragment(Home.class).isVisible());
        bar.getChildAt(1).performClick();
        advance(0);
        assertTrue(fragment(CategoryContent.class).isVisible());
        assertFalse(fragment(Home.class).isVisible());
        FrameLayout category = (FrameLayout) bar.getChildAt(1);
        // The pressed tab shows its _h drawable and the press colour, while home falls back to its
        // plain drawable.
        assertEquals(R.drawable.sysmain_category_h, shadowOf(((ImageView) category.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getResources().getColor(R.color.sysmain_bottom_tool_press), ((TextView) category.getChildAt(1)).getCurrentTextColor());
        assertEquals(R.drawable.sysmain_home, shadowOf(((ImageView) ((FrameLayout) bar.getChildAt(0)).getChildAt(0)).getDrawable()).getCreatedFromResId());
        bar.getChildAt(2).performClick();
        advance(0);
        assertTrue(fragment(SupplierContent.class).isVisible());
        bar.getChildAt(3).performClick();
        advance(0);
        assertTrue(fragment(CartFragment.class).isVisible());
        bar.getChildAt(4).performClick();
        advance(0);
        assertTrue(fragment(P_Center_Main.class).isVisible());
        // The broadcast is handled asynchronously, so the test polls instead of asserting at once.
        main.sendBroadcast(new Intent("sysmain_bottom_bar_to_home"));
        waitFor(() -> fragment(Home.class).isVisible());
    }

    /**
     * Returns the first attached fragment of the given type, failing the test instead of returning
     * null when there is none.
     */
    private android.support.v4.app.Fragment fragment(Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndAForcedOneCanOnlyExit() {
        // The seed is changed in place, so the finally block must set appVersionNum back to 1 and
        // manUpdate back to 0 for the other tests.
        com.google.gson.JsonObject release = server().seed.getAsJsonObject("appVersion");
        // With appVersionNum 2 the screen shows the 版本更新 dialog on start.
        release.addProperty("appVersionNum", "2");
        try {
            openMain(new Intent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("版本更新", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // Confirming opens the upgrade screen.
            assertEquals(More_UpgradeApp.class.getName(), started());

            // With manUpdate 1 the cancel button reads 退出, back no longer dismisses the dialog and
            // cancelling kills the process.
            release.addProperty("manUpdate", "1");
            // Reset so getLatestDialog cannot return the dialog from the first round.
            ShadowDialog.reset();
            openMain(new Intent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            dialog = ShadowDialog.getLatestDialog();
            TextView cancel = dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button);
            assertEquals("退出", cancel.getText().toString());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            cancel.performClick();
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            release.addProperty("appVersionNum", "1");
            release.addProperty("manUpdate", "0");
            // Clears the recorded kill so no later test sees it.
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void theCartBadgeShowsTheCountOrNinetyNinePlusAndHidesAtZero() {
        setCart(2);
        openMain(new Intent());
        TextView badge = main.findViewById(R.id.footer_cart_msgcount_txt);
        // The badge is filled once the count comes back from the server, so the test waits for it
        // to show.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        setCart(100);
        main.sendBroadcast(new Intent("sysmain_bottom_bar_cart_count"));
        // Counts above 99 show as 99+; the cart_count broadcast triggers the refresh.
        waitFor(() -> "99+".contentEquals(badge.getText()));
        setCart(0);
        main.sendBroadcast(new Intent("sysmain_bottom_bar_cart_count"));
        // Zero hides the badge as INVISIBLE, which keeps its layout space, not GONE.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void loggedInElsewhereClearsTheLoginAndYesOpensLogin() {
        // An imei that differs from this device's makes member 1001 count as logged in elsewhere;
        // the finally block sets it back to null.
        server().members.get("1001").imei = "another device";
        try {
            // Cancel runs first, then confirm; openMain logs 1001 in again each round because the
            // previous answer cleared the login.
            for (String answer : new String[]{"否", "是"}) {
                ShadowDialog.reset();
                openMain(new Intent());
                waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                Dialog dialog = ShadowDialog.getLatestDialog();
                int button = answer.equals("是") ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button;
                assertEquals(answer, ((TextView) dialog.findViewById(button)).getText().toString());
                dialog.findViewById(button).performClick();
                // Either answer clears the local login.
                assertFalse(SystemInfo.getInstance(main).isLogin());
                // Only 是 opens Login; after 否 nothing is started.
                assertEquals(answer.equals("是") ? Login.class.getName() : null, started());
            }
        } finally {
            server().members.get("1001").imei = null;
        }
    }

    @Test
    public void pushesOpenTheOrderTheProductOrTheChat() {
        // Each row pairs a pushType with the screen it opens: 3 the B2B order, 4 the B2C order and
        // 5 the product.
        String[][] pushes = {{"3", P_Center_B2B_Order_Detail.class.getName()}, {"4", P_Center_B2C_OrderDetail.class.getName()},
                {"5", ProductDetails.class.getName()}};
        for (String[] push : pushes) {
            openMain(new Intent().putExtra("notity_type", "notity_push").putExtra("pushType", push[0])
                    .putExtra("orderNum", "B2C0001").putExtra("memberId", "1001").putExtra("prtId", "1"));
            // The push extras are acted on when the window gains focus, so the test calls this
            // itself.
            main.onWindowFocusChanged(true);
            Intent next = nextStarted();
            assertEquals(push[1], next.getComponent().getClassName());
            // A product push passes prtId inside the SerializableMap under paramsMap; an order
            // push passes orderNum as a plain extra.
            if ("5".equals(push[0])) {
                assertEquals("1", ((SerializableMap) next.getSerializableExtra("paramsMap")).getMap().get("prtId"));
            } else {
                assertEquals("B2C0001", next.getStringExtra("orderNum"));
            }
        }
        // pushType 1 opens nothing.
        openMain(new Intent().putExtra("notity_type", "notity_push").putExtra("pushType", "1"));
        main.onWindowFocusChanged(true);
        assertNull(nextStarted());
        openMain(new Intent().putExtra("notity_type", "notity_call_im"));
        main.onWindowFocusChanged(true);
        assertEquals(IMActivity.class.getName(), started());
    }

    @Test
    public void backOnTheHomePageWarnsThenExitsAndOtherKeysGoOn() {
        openMain(new Intent());
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Keys other than back return false, leaving them to the default handling.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the again_back toast; the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.again_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // Clears any process kill recorded during the exit so it cannot leak into later tests.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void aNetworkChangeWarnsWhenOfflineAndFetchesATokenWhenOnline() {
        openMain(new Intent());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The real active network is kept so it can be restored after going offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network counts as offline; the change reaches the app through the
        // CONNECTIVITY_ACTION broadcast sent below.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "检测到网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The token held before reconnecting; coming back online must replace it with one the
        // server has issued.
        String token = SystemInfo.getInstance(main).getToken();
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !token.equals(SystemInfo.getInstance(main).getToken()));
        assertTrue(server().tokens.containsKey(SystemInfo.getInstance(main).getToken()));
    }
}
