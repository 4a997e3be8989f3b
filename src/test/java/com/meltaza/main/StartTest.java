/*
 * Covers the splash screen's start-up and the main screen's entry check. WelcomeActivity stores a
 * server token and creates the mmb_db database, then after a delay starts SysmainActivity with its
 * own extras and finishes. When a main screen already exists, a call notification goes straight to
 * the chat. SysmainActivity started without a login sends the user to Login and finishes.
 */
package com.meltaza.main;

import android.content.Intent;
import android.view.KeyEvent;

import com.meltaza.TestSupport;
import com.meltaza._ui.WelcomeActivity;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.SystemInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash screen and how the app's start leads on. */
public class StartTest extends TestSupport {

    @Test
    public void splashStoresATokenCreatesTheDatabaseAndOpensTheMainScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // onKeyDown returns true for back, so the splash consumes it.
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> server().tokens.containsKey(SystemInfo.getInstance(welcome).getToken()));
        waitFor(() -> welcome.getDatabasePath("mmb_db").exists());
        // Nothing is started before the delay, even once the token and the database are ready.
        assertNull(nextStarted());
        // After 2000 ms the main screen is started and the splash finishes.
        advance(2000);
        assertEquals(SysmainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aPushOnAColdStartReachesTheMainScreen() {
        // Push extras given to the splash on a cold start reach the main screen unchanged.
        Intent push = new Intent().putExtra("notity_type", "notity_push").putExtra("pushType", "4")
                .putExtra("orderNum", "20261201000001").putExtra("memberId", "1001");
        start(WelcomeActivity.class, push);
        waitFor(() -> RuntimeEnvironment.getApplication().getDatabasePath("mmb_db").exists());
        advance(2000);
        Intent main = nextStarted();
        assertEquals("notity_push", main.getStringExtra("notity_type"));
        assertEquals("4", main.getStringExtra("pushType"));
        assertEquals("20261201000001", main.getStringExtra("orderNum"));
    }

    @Test
    public void aCallNotificationOpensTheChatAtOnceWhenTheMainScreenExists() {
        logIn("1001");
        Robolectric.buildActivity(SysmainActivity.class).setup();
        // Drains the intent the main screen started, so the next one read is the splash's.
        nextStarted();
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent().putExtra("notity_type", "notity_call_im"));
        // With a main screen already open, the splash starts the chat at once and skips its delay.
        assertEquals(IMActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theMainScreenSendsALoggedOutUserToLogin() {
        // No logIn first, so this is a logged-out start.
        SysmainActivity main = start(SysmainActivity.class, new Intent());
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SystemInfo.getInstance(main).isLogin());
    }
}
