/*
 * Checks both ends of push handling. Starting the main screen with a logged-in member sends this
 * device's channel id to the server's bind route. A notification-click broadcast to the app's
 * package starts WelcomeActivity with the fields of customContent copied into extras. The bind
 * test wraps the route to record what it receives and puts the original route back in a finally
 * block.
 */
package com.meltaza.main;

import android.content.Intent;

import com.meltaza.TestSupport;
import com.meltaza._ui.WelcomeActivity;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.app.MMBApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Baidu push: the main screen binds this device, a tapped push opens the app with what it carries. */
public class PushTest extends TestSupport {

    @Test
    public void theMainScreenBindsThisDevicesChannelOnTheShopServer() {
        // The original handler, which the wrapper delegates to and the finally block restores.
        ShopServer.Route bind = server().routes.get("pcenter/bindBaiduPush.html");
        // A concurrent map, because the route may run off the test thread while waitFor polls it.
        Map<String, String> got = new ConcurrentHashMap<>();
        server().routes.put("pcenter/bindBaiduPush.html", req -> {
            got.putAll(req.params);
            // The member is taken from the request itself, which shows the bind is tied to the
            // logged-in 1001.
            got.put("member", req.member.memberId);
            return bind.handle(req);
        });
        try {
            logIn("1001");
            start(SysmainActivity.class, new Intent());
            // The bind request comes after the activity has started, so the test waits for it.
            waitFor(() -> got.containsKey("channelId"));
        } finally {
            server().routes.put("pcenter/bindBaiduPush.html", bind);
        }
        // The channel id sent must not be empty and must equal the one the application holds.
        assertFalse(got.get("channelId").isEmpty());
        assertEquals(MMBApplication.getInstance().getBaidu_channelId(), got.get("channelId"));
        assertEquals("1001", got.get("member"));
    }

    @Test
    public void aTappedPushOpensTheAppWithItsOrder() {
        // The JSON's pushType, orderNum and memberId each become a string extra on the welcome
        // intent, along with notity_type set to notity_push.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage("com.meltaza")
                .putExtra("customContent", "{\"pushType\":\"4\",\"orderNum\":\"20261108100003\",\"memberId\":\"1001\"}"));
        advance(0);
        Intent welcome = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("notity_push", welcome.getStringExtra("notity_type"));
        assertEquals("4", welcome.getStringExtra("pushType"));
        assertEquals("20261108100003", welcome.getStringExtra("orderNum"));
        assertEquals("1001", welcome.getStringExtra("memberId"));
        // A field missing from the JSON, such as prtId, stays missing on the intent.
        assertNull(welcome.getStringExtra("prtId"));
    }

    @Test
    public void aTappedPushWithoutCustomContentStillOpensTheApp() {
        // Without customContent the click still starts the welcome screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage("com.meltaza"));
        advance(0);
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
