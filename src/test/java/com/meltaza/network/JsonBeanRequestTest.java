package com.meltaza.network;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.meltaza.TestSupport;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.Token;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules every server call rests on: success, "500", "noToken" and the session cookie. */
public class JsonBeanRequestTest extends TestSupport {

    private final List<Object> answers = new ArrayList<>();

    private <T> void send(String url, Class<T> type) {
        MMBApplication.getInstance().addToRequestQueue(new JsonBeanRequest<>(url, null, type,
                answers::add, answers::add), "");
        waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void tokenIsDeliveredAndTheSessionCookieKept() {
        Cookies.JSESSIONID = null;
        send(InterfaceURL.getToken, Token.class);
        Token token = (Token) answers.get(0);
        assertEquals("1", token.getResult());
        assertTrue(server().tokens.containsKey(token.getToken()));
        assertTrue(Cookies.JSESSIONID.startsWith("JSESSIONID="));
    }

    @Test
    public void noTokenFailsTheRequestAndAsksForANewToken() {
        SystemInfo.getInstance(RuntimeEnvironment.getApplication()).setToken("unknown");
        int before = server().tokens.size();
        send(InterfaceURL.cartCount, BaseBean.class);
        assertTrue(answers.get(0) instanceof VolleyError);
        waitFor(() -> !"unknown".equals(SystemInfo.getInstance(RuntimeEnvironment.getApplication()).getToken()));
        assertEquals(before + 1, server().tokens.size());
    }

    @Test
    public void loggedInElsewhereIsDeliveredAndBroadcast() {
        logIn("1001").imei = "another device";
        try {
            send(InterfaceURL.cartCount, BaseBean.class);
            assertEquals("500", ((BaseBean) answers.get(0)).getResult());
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertEquals("INTENT_USER_OUT_LINE", sent.get(sent.size() - 1).getAction());
        } finally {
            server().members.get("1001").imei = null;
        }
    }
}
