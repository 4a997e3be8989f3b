package com.meltaza.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza._ui.im.IMActivity;
import com.meltaza.db.ChatProvider;
import com.meltaza.db.IMUserDao;
import com.meltaza.services.XXService;
import com.meltaza.smack.SmackImpl;
import com.meltaza.utils.DESUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import xmppserver.Agent;
import xmppserver.XmppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the chat tests share: the XMPP stand-in, the member shop01 logged in with its IM user saved
 * (as the login does), the chat service started as the main screen starts it, an agent.
 */
public abstract class ChatTestSupport extends TestSupport {
    static final String WORKGROUP = "cable@workgroup.chat.example";
    protected XmppServer im;
    protected Application app;
    protected ServiceController<XXService> service;
    protected Agent agent;
    protected ActivityController<IMActivity> chat;

    @Before
    public void chatSetUp() {
        im = XmppServer.startShared();
        app = RuntimeEnvironment.getApplication();
        logIn("1001");
        new IMUserDao(app).saveImUser("shop01", "abc123", 1);
    }

    @After
    public void chatTearDown() throws InterruptedException {
        // the answer to a queue join the screen asked for comes in before the connection closes: a
        // join thread left waiting would, when its wait runs out, tell a later test's screen that
        // the server did not answer (im_invitation_received NO_Reponse, im_no_service_online)
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && sent(SmackImpl.IM_JOIN_QUEUE)
                && !sent(SmackImpl.IM_JOINED_QUEUE) && !sent(SmackImpl.IM_NO_SERVICE_ONLINE); ) {
            Thread.sleep(10);
        }
        if (chat != null && !chat.get().isDestroyed()) {
            chat.pause().stop().destroy();
        }
        if (agent != null) {
            agent.close();
        }
        if (service != null) {
            service.destroy();
        }
        waitFor(() -> !im.online("shop01") && !im.online("agent01"));
    }

    /** Builds and starts the service for the intent the app started it with, and lets the app bind to it. */
    protected XXService startService(Intent intent) {
        service = Robolectric.buildService(XXService.class, intent).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XXService.class),
                service.get().onBind(intent));
        return service.get();
    }

    /** The service started as SysmainActivity starts it, logged in on the stand-in. */
    protected XXService startLoggedInService() {
        XXService s = startService(new Intent(app, XXService.class));
        waitFor(() -> im.online("shop01"));
        return s;
    }

    protected Agent agentOnline() throws Exception {
        agent = Agent.logIn("agent01", "kefu01", false);
        waitFor(() -> im.online("agent01"));
        return agent;
    }

    /** Opens the chat with the intent ProductDetails builds for its contact button. */
    protected IMActivity openChatFromProduct(String link) {
        Intent i = new Intent(app, IMActivity.class);
        i.putExtra("im_from_link", link);
        i.putExtra("im_workgroup_jid", WORKGROUP);
        chat = Robolectric.buildActivity(IMActivity.class, i).setup();
        return chat.get();
    }

    /** The broadcasts the app has sent during the test (a copy: threads of the app add to the list). */
    protected List<Intent> broadcasts() {
        return new ArrayList<>(shadowOf(app).getBroadcastIntents());
    }

    /** Whether the app has sent a broadcast with this action during the test. */
    protected boolean sent(String action) {
        return broadcasts().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /** Waits up to 10 s for the chat table to hold n rows, without running the main looper (the screen hears nothing). */
    protected void waitForRows(int n) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; chatRows().size() < n && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    /** The texts of the rows the chat list shows, top first. */
    protected static List<String> shown(IMActivity a) {
        ListView list = a.findViewById(R.id.msg_listView);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, list), R.id.textView2));
        }
        return texts;
    }

    /** The decrypted messages of the chat table for shop01 in the workgroup, oldest first: "from_me|read|text". */
    protected List<String> chatRows() throws Exception {
        List<String> rows = new ArrayList<>();
        Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI,
                new String[] { "from_me", "read", "message" }, "mjid = ? and workgroup_jid = ?",
                new String[] { DESUtil.encrypt("shop01"), WORKGROUP }, "_id asc");
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + "|" + c.getInt(1) + "|" + DESUtil.decrypt(c.getString(2)));
        }
        c.close();
        return rows;
    }
}
