/*
 * Drives the customer-service chat end to end under Robolectric against a shared XMPP test server.
 * It covers the main screen starting the chat service, opening the chat from a product link,
 * queueing, messages both ways, leaving by back, the agent leaving, background notifications,
 * recreation and a second login elsewhere. Most tests start the logged-in service, bring agent01
 * online or not, then open IMActivity with the workgroup. They then waitFor state that Smack
 * threads and the main looper change, asserting on views, broadcasts, stored rows and the server's
 * online users, rooms and queue. Whether the agent is online before the chat opens decides between
 * a room and the queue.
 */
package com.meltaza.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza._ui.WelcomeActivity;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.settings.More;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.services.XXService;
import com.meltaza.smack.SmackImpl;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import xmppserver.XmppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service chat, from where a user starts it, against the XMPP stand-in and an agent. */
public class ChatJobsTest extends ChatTestSupport {
    /**
     * Passed as im_from_link; the send test expects the agent to hear it first, before anything
     * the user types.
     */
    static final String LINK = "[示例商城Android提示:信息来自 - 商品详情]\nhttp://127.0.0.1/p/1.html";

    @Test
    public void mainScreenStartsChatServiceWhichLogsTheImUserIn() {
        // Creating the main screen is enough for it to ask for XXService; Robolectric only records
        // that start, so the test takes the intent and starts the service itself.
        Robolectric.buildActivity(SysmainActivity.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(XXService.class.getName(), started.getComponent().getClassName());
        // startService builds the service from that very intent and registers its binder, so the
        // login that follows is the one the app itself triggers.
        startService(started);
        // Login runs off the main thread, so the test waits until the server lists shop01 before
        // reading the static authenticated flag.
        waitFor(() -> im.online("shop01"));
        assertTrue(XXService.isAuthenticated());
    }

    @Test
    public void chatFromProductDetailsWithAnAgent() throws Exception {
        startLoggedInService();
        agentOnline();
        IMActivity a = openChatFromProduct(LINK);
        // The title turns into "workgroup:agent" once an agent takes the chat, and the hidden
        // progress marks the join as done.
        waitFor(() -> "cable:agent01".equals(text(a, R.id.ivTitleName)));
        waitFor(() -> a.findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        // With an agent already online the user goes straight into a room, so exactly one room
        // exists, holding both, and the queue stays empty.
        assertEquals(new HashSet<>(Arrays.asList("shop01", "agent01")), new HashSet<>(im.rooms().values().iterator().next()));
        assertTrue(im.queue("cable").isEmpty());

        EditText input = a.findViewById(R.id.input);
        input.setText("有货吗");
        // The caret sits after the three typed characters, so the emoji picked next is appended to
        // the end of the text.
        input.setSelection(3);
        a.findViewById(R.id.face_switch_btn).performClick();
        waitFor(() -> a.findViewById(R.id.face_ll).getVisibility() == View.VISIBLE);
        // The first cell of the first row of the face panel.
        TextView emoji = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.face_ll)).getChildAt(0)).getChildAt(0);
        emoji.performClick();
        String typed = "有货吗" + emoji.getText();
        assertEquals(typed, input.getText().toString());
        a.findViewById(R.id.send).performClick();
        // The agent gets exactly two messages: the product link sent when the chat opened, then
        // the typed text.
        waitFor(() -> agent.heard.size() == 2);
        assertEquals(Arrays.asList(LINK, typed), agent.heard);
        // The link is sent but never becomes a list row; only the typed text is shown.
        waitFor(() -> shown(a).equals(Collections.singletonList(typed)));

        // two answers, in the room and one to one, stored before the screen hears of either; the
        // one-to-one answer takes its workgroup from the room's answer stored before it (Smack hands
        // packets to two listener threads, so it is said once the room's answer is stored)
        agent.say("有的，今天发货");
        // Two rows means the user's own message plus the room answer.
        waitForRows(2);
        agent.sayPrivately("shop01@" + XmppServer.DOMAIN + "/Android_mmb", "单独说一句");
        waitForRows(3);
        waitFor(() -> shown(a).size() == 3);
        assertEquals(Arrays.asList(typed, "有的，今天发货", "单独说一句"), shown(a));
        // the room's echo of the own message is not stored again; received rows stay unread while shown
        assertEquals(Arrays.asList("1|1|" + typed, "0|0|有的，今天发货", "0|0|单独说一句"), chatRows());
        // Pausing the screen is what marks the received rows read; rows read "from_me|read|text",
        // and the user's own row was read from the start.
        chat.pause();
        assertEquals(Arrays.asList("1|1|" + typed, "0|1|有的，今天发货", "0|1|单独说一句"), chatRows());
    }

    @Test
    public void afterAMemberSwitchTheChatIsTheNewMembers() throws Exception {
        startLoggedInService();
        agentOnline();
        // Logs shop01 out through More, then logs shop02 in on the Login screen that the logout
        // starts.
        More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.more_logout).performClick();
        // The confirm button of the logout's SweetAlert dialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // nextStarted yields the intent the logout started, which is used to build the Login
        // screen.
        Login login = Robolectric.buildActivity(Login.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("shop02");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass222");
        login.findViewById(R.id.login_loginBtn).performClick();
        // The Login screen finishing is taken as the sign that the login went through.
        waitFor(login::isFinishing);

        IMActivity a = openChatFromProduct(LINK);
        waitFor(() -> "cable:agent01".equals(text(a, R.id.ivTitleName)) && a.findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        // The room must hold the new member; a stale shop01 session would show up here.
        assertEquals(new HashSet<>(Arrays.asList("shop02", "agent01")), new HashSet<>(im.rooms().values().iterator().next()));
        // The IM session must have moved to the new account, not merely been added beside the old
        // one.
        waitFor(() -> im.online("shop02") && !im.online("shop01"));
        ((EditText) a.findViewById(R.id.input)).setText("有货吗");
        a.findViewById(R.id.send).performClick();
        waitFor(() -> agent.heard.contains("有货吗"));
        agent.say("有的");
        waitFor(() -> shown(a).equals(Arrays.asList("有货吗", "有的")));
    }

    @Test
    public void waitsInTheQueueUntilAnAgentComes() throws Exception {
        startLoggedInService();
        IMActivity a = openChatFromProduct(LINK);
        // No agent is online yet, so the join leaves shop01 as the only entry in the cable queue.
        waitFor(() -> im.queue("cable").equals(Collections.singletonList("shop01")));
        waitFor(() -> broadcasts().stream()
                .anyMatch(i -> "im_queue_position_update".equals(i.getAction()) && i.getIntExtra("queuePosition", 0) == 1));
        assertEquals("cable", text(a, R.id.ivTitleName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivTitleProgress).getVisibility());
        // While queued the title shows only the workgroup, the progress stays visible and sending
        // is off.
        assertFalse(a.findViewById(R.id.send).isEnabled());

        // An agent logging in takes the waiting user, which empties the queue and re-enables
        // sending.
        agentOnline();
        waitFor(() -> "cable:agent01".equals(text(a, R.id.ivTitleName)));
        assertTrue(im.queue("cable").isEmpty());
        assertTrue(a.findViewById(R.id.send).isEnabled());
    }

    @Test
    public void backLeavesTheQueue() {
        startLoggedInService();
        IMActivity a = openChatFromProduct(LINK);
        waitFor(() -> im.queue("cable").contains("shop01"));
        // back once the app too has heard the server's answer (till then it does not know it is queued)
        waitFor(() -> sent(SmackImpl.IM_JOINED_QUEUE));
        // Back while queued must take the user out of the server's queue as well as finish the
        // screen.
        back(a);
        waitFor(() -> im.queue("cable").isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backEndsTheChat() throws Exception {
        startLoggedInService();
        agentOnline();
        IMActivity a = openChatFromProduct(LINK);
        waitFor(() -> a.findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        back(a);
        // The room outlives the user's exit with only the agent left, which shows the user really
        // left it.
        waitFor(() -> im.rooms().values().iterator().next().equals(Collections.singletonList("agent01")));
        assertTrue(a.isFinishing());
    }

    @Test
    public void agentLeavingEndsTheChat() throws Exception {
        startLoggedInService();
        agentOnline();
        IMActivity a = openChatFromProduct(LINK);
        waitFor(() -> a.findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        agent.leaveRoom();
        // The agent leaving shows the tip, disables sending, and the server drops the room once it
        // is empty.
        waitFor(() -> a.findViewById(R.id.im_tip_llayout).getVisibility() == View.VISIBLE);
        assertEquals("本次咨询已经结束,客服已经离开.", text(a, R.id.im_tip_txt));
        assertFalse(a.findViewById(R.id.send).isEnabled());
        waitFor(() -> im.rooms().isEmpty());
    }

    @Test
    public void messageInTheBackgroundNotifiesAndTheNotificationOpensTheChat() throws Exception {
        startLoggedInService();
        agentOnline();
        IMActivity a = openChatFromProduct(LINK);
        // the agent speaks once the user is in the room too
        waitFor(() -> a.findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        // Pausing and stopping puts the chat in the background, so the agent's message must raise
        // a notification instead of a row.
        chat.pause().stop();
        agent.say("还在吗？");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("还在吗？", shadowOf(n).getContentText().toString());
        assertEquals("示例商城客服", shadowOf(n).getContentTitle().toString());

        // The notification opens WelcomeActivity rather than the chat directly.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        // The main screen's service start is taken off the queue first, so the next started intent
        // is the one WelcomeActivity issues.
        Robolectric.buildActivity(SysmainActivity.class).create();
        nextStarted();
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, open).create().get();
        // WelcomeActivity forwards to IMActivity and finishes itself.
        assertEquals(IMActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(w.isFinishing());
        // the chat in progress comes back, not a second one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, IMActivity.class), 0).launchMode);
    }

    @Test
    public void turningThePhoneKeepsOneChatOfTheWorkgroup() throws Exception {
        startLoggedInService();
        agentOnline();
        openChatFromProduct(LINK);
        waitFor(() -> chat.get().findViewById(R.id.ivTitleProgress).getVisibility() == View.GONE);
        // Recreation destroys and rebuilds the activity, as a rotation does.
        chat.recreate();
        IMActivity a = chat.get();
        // Exactly one fragment: the rebuilt activity must not add a second chat fragment beside
        // the restored one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        // a fragment the system rebuilds has lost its workgroup
        assertTrue(text(a, R.id.ivTitleName).startsWith("cable"));
        // The rebuilt screen joins the queue again, so the joined broadcast is counted twice: once
        // for the first open, once after recreation.
        waitFor(() -> broadcasts().stream().filter(i -> SmackImpl.IM_JOINED_QUEUE.equals(i.getAction())).count() == 2);
    }

    @Test
    public void loginElsewhereWarns() throws Exception {
        startLoggedInService();
        IMActivity a = openChatFromProduct(LINK);
        waitFor(() -> im.queue("cable").contains("shop01"));
        // A plain Smack connection logs in with the same account and resource as the app's
        // session; the test expects the app to show the tip and the queue to empty.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", XmppServer.configuredPort(),
                XmppServer.DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection other = new XMPPTCPConnection(config);
        other.connect();
        other.login("shop01", "abc123", "Android_mmb");
        try {
            waitFor(() -> a.findViewById(R.id.im_tip_llayout).getVisibility() == View.VISIBLE);
            assertEquals("账号已在其它设备登录,请重登录", text(a, R.id.im_tip_txt));
            assertTrue(im.queue("cable").isEmpty());
        } finally {
            // Disconnecting in finally lets the teardown's wait for shop01 to go offline succeed
            // even when an assertion fails.
            other.disconnect();
        }
    }

    /**
     * Sends a full down/up pair, as a real key press does, so back handling that acts on either
     * event runs.
     */
    static void back(IMActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
