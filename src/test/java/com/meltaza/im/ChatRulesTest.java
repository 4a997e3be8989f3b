/*
 * Checks chat rules that need no conversation: paging of stored history, a chat opened without a
 * workgroup, and the offline tip. History rows are inserted straight into ChatProvider before the
 * screen opens, with member, agent and text DES-encrypted the way chatRows decrypts them. The pull
 * helper scrolls the message list to its top and fakes a downward drag so the list loads older
 * rows, then advances the looper for the load to finish.
 */
package com.meltaza.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.im.IMActivity;
import com.meltaza.db.ChatProvider;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules the chat rests on: paging of history, a chat with no workgroup, the network tip. */
public class ChatRulesTest extends ChatTestSupport {

    @Test
    public void historyShowsTheLastTwentyRowsAndPullLoadsTwentyOlderAtATime() throws Exception {
        String mjid = DESUtil.encrypt("shop01");
        String jid = DESUtil.encrypt("agent01");
        // Forty-five rows, dates rising with i, so "消息45" is the newest.
        for (int i = 1; i <= 45; i++) {
            ContentValues v = new ContentValues();
            // i % 2 alternates sides, making odd rows from the member and even rows from the
            // agent; the view-reuse check at the end relies on this.
            v.put("from_me", i % 2);
            v.put("mjid", mjid);
            v.put("jid", jid);
            v.put("message", DESUtil.encrypt("消息" + i));
            v.put("workgroup_jid", WORKGROUP);
            v.put("read", 1);
            // A date of 1000 * i keeps row order equal to i, e.g. row 7 at 7000.
            v.put("date", 1000L * i);
            app.getContentResolver().insert(ChatProvider.CONTENT_URI, v);
        }
        startLoggedInService();
        IMActivity a = openChatFromProduct(null);
        advance(100);
        List<String> shown = shown(a);
        assertEquals(20, shown.size());
        // The first page is the last 20 of 45 rows, 26 to 45, so the top row is 消息26.
        assertEquals("消息26", shown.get(0));
        // a login (as the third-party login announces it) reloads the list: still the last page
        app.sendBroadcast(new Intent("app_login_sig"));
        advance(100);

        // The login broadcast before this must not have changed the page; a pull now adds 20 older
        // rows, 6 to 45, giving 40.
        pull(a);
        shown = shown(a);
        assertEquals(40, shown.size());
        assertEquals("消息6", shown.get(0));
        assertEquals("消息45", shown.get(39));
        // Only five older rows remain, so the second pull adds 1 to 5, giving all 45.
        pull(a);
        shown = shown(a);
        assertEquals(45, shown.size());
        assertEquals("消息1", shown.get(0));
        // a row stored while the chat is in the background is shown on return
        chat.pause();
        ContentValues v = new ContentValues();
        v.put("mjid", mjid);
        v.put("jid", jid);
        v.put("message", DESUtil.encrypt("消息46"));
        v.put("workgroup_jid", WORKGROUP);
        app.getContentResolver().insert(ChatProvider.CONTENT_URI, v);
        // Resuming reloads the list, so the row inserted while paused appears at the bottom.
        chat.resume();
        advance(100);
        shown = shown(a);
        assertEquals("消息46", shown.get(shown.size() - 1));

        // a row view is used again for a row of the same side
        ListView list = a.findViewById(R.id.msg_listView);
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Positions 0 and 2 hold rows 1 and 3, both from_me 1, so the adapter must hand back the
        // same view it was given.
        View row = adapter.getView(0, null, list);
        assertSame(row, adapter.getView(2, row, list));
    }

    @Test
    public void chatFromTheHomePageLinkWithoutWorkgroupSaysNoAgentIsOnline() throws Exception {
        startLoggedInService();
        agentOnline();
        // Html5's "im" link: only the link's parameters ride along
        Intent i = new Intent(app, IMActivity.class);
        SerializableMap params = new SerializableMap();
        params.setMap(new HashMap<>());
        Bundle b = new Bundle();
        b.putSerializable("paramsMap", params);
        i.putExtras(b);
        chat = Robolectric.buildActivity(IMActivity.class, i).setup();
        IMActivity a = chat.get();
        // Without a workgroup the title ends in the no-agent text, the progress is hidden and the
        // list stays empty.
        waitFor(() -> text(a, R.id.ivTitleName).endsWith(":没有客服在线"));
        assertEquals(View.GONE, a.findViewById(R.id.ivTitleProgress).getVisibility());
        assertEquals(0, shown(a).size());
    }

    @Test
    public void networkTipShowsWhileOfflineAndGoesWhenTheNetworkReturns() throws Exception {
        startLoggedInService();
        IMActivity a = openChatFromProduct(null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network plus the connectivity broadcast is how the screen learns it
        // is offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.im_tip_llayout).getVisibility());
        assertFalse(a.findViewById(R.id.send).isEnabled());

        // Restoring the original network info and broadcasting again must hide the tip.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(100);
        assertEquals(View.GONE, a.findViewById(R.id.im_tip_llayout).getVisibility());
    }

    /** The user pulls the list down from its top. */
    static void pull(IMActivity a) {
        ListView list = a.findViewById(R.id.msg_listView);
        // At most 60 scrolls, each one list height upward, stopping once the first row is visible.
        for (int i = 0; i < 60 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        // A drag at x 10 from y 0 down to y 900, all stamped with the same time, as a quick pull
        // from the top.
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 900 },
                { MotionEvent.ACTION_UP, 900 } }) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // Two hundred milliseconds lets the load the pull started finish before the caller reads
        // the list.
        advance(200);
    }
}
