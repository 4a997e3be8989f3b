package com.meltaza.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltaza.TestSupport;
import com.meltaza.base.SystemInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the accounts seed, screens they close again, typing and toasts. */
abstract class AccountCase extends TestSupport {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void accountsSeed() {
        accounts().reset();
    }

    /** Closes the screens that run a countdown timer; the seed comes back for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        accounts().reset();
    }

    /** The token WelcomeActivity fetched at the app's start, for a user who is not logged in. */
    static void haveToken() {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        server().tokens.put(token, "");
        info().setToken(token);
    }

    static Accounts accounts() {
        return Accounts.of(server());
    }

    static SystemInfo info() {
        return SystemInfo.getInstance(RuntimeEnvironment.getApplication());
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts a screen that is destroyed after the test (its timers stop). */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next screen the app started, checked to be that one, started with the app's intent. */
    static <T extends Activity> T startNext(Class<T> screen) {
        return start(screen, next(screen));
    }

    /** The intent of the next screen the app started, checked to be that one. */
    static Intent next(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for this toast to show. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
