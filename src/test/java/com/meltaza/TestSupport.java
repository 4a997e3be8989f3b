package com.meltaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltaza.base.SystemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the shop server, waiting for answers, a logged-in member, screens.
 * Robolectric keeps the app's static singletons between tests of a run; each test starts with the
 * stored preferences singletons cleared, as a fresh app start would have them, and an SD card in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{SystemInfo.class, com.meltaza.utils.SharedPrenfenceUtil.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // ButterKnife ignores a click until the one before it has been posted back: a test that
        // ends right after a click would leave the next test's clicks ignored
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        sdCard();
        server();
    }

    /** A phone's SD card: in, with room (the app keeps its downloads and photos there). */
    public static void sdCard() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100, 100, 100);
    }

    /** A request still on its way when a test ends is dropped, as its screen is gone. */
    @After
    public void dropRequests() {
        if (com.meltaza.app.MMBApplication.getInstance() != null) {
            com.meltaza.app.MMBApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        }
    }

    /** The shop server stand-in, started once per run on the meltaza.server port. */
    public static ShopServer server() {
        return ShopServer.startShared();
    }

    /** Runs the main looper (Volley answers land there) until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets app time pass on the main looper (delayed messages, animations). */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Leaves the member logged in as a login does: a token the server gave out and the stored member. */
    public static ShopServer.Member logIn(String memberId) {
        ShopServer s = server();
        ShopServer.Member m = s.members.get(memberId);
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, "");
        SystemInfo info = SystemInfo.getInstance(RuntimeEnvironment.getApplication());
        info.setToken(token);
        info.setMemberid(m.memberId);
        info.setAccount(m.loginName);
        info.setPhone(m.phone);
        info.setEmail(m.email);
        info.setUserPic(m.userPic);
        info.setType(m.type);
        return m;
    }

    /** Starts a screen with the intent its caller builds, through create, start and resume. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        return c.get();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
