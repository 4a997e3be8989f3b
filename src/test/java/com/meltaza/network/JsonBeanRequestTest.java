/*
 * Sends one JsonBeanRequest with a token the server does not know, then checks that the error
 * listener fires and that a new token is issued and stored.
 */
package com.meltaza.network;

import com.android.volley.VolleyError;
import com.meltaza.TestSupport;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rule every server call rests on: "noToken" fails the call and asks for a new token. */
public class JsonBeanRequestTest extends TestSupport {

    /**
     * Both listeners append here, so the first entry shows which one fired, and send waits until
     * either has.
     */
    private final List<Object> answers = new ArrayList<>();

    private <T> void send(String url, Class<T> type) {
        MMBApplication.getInstance().addToRequestQueue(new JsonBeanRequest<>(url, null, type,
                answers::add, answers::add), "");
        waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void noTokenFailsTheRequestAndAsksForANewToken() {
        SystemInfo.getInstance(RuntimeEnvironment.getApplication()).setToken("unknown");
        // The server's token count must grow by exactly one, so the failure gets a single new
        // token.
        int before = server().tokens.size();
        send(InterfaceURL.cartCount, BaseBean.class);
        assertTrue(answers.get(0) instanceof VolleyError);
        waitFor(() -> !"unknown".equals(SystemInfo.getInstance(RuntimeEnvironment.getApplication()).getToken()));
        assertEquals(before + 1, server().tokens.size());
    }
}
