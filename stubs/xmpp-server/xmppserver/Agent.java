// Part of the XMPP stand-in of the customer-service chat (stubs/xmpp-server, see XmppServer).
package xmppserver;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A customer-service agent at their desk: a second XMPP client (Smack 4.0) logged in to the
 * stand-in. It takes each room the workgroup invites it into, keeps what it hears there, and says
 * what its user (a test, or a run's auto answer) makes it say.
 */
public class Agent {
    public final XMPPTCPConnection connection;
    public final String nick;
    /** What others said in its rooms, in order. */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    private final boolean answers;
    private volatile MultiUserChat room;

    private Agent(XMPPTCPConnection connection, String nick, boolean answers) {
        this.connection = connection;
        this.nick = nick;
        this.answers = answers;
    }

    /** Logs the agent in on the stand-in; with answers, it acknowledges each message it hears. */
    public static Agent logIn(String user, String password, boolean answers) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", XmppServer.configuredPort(),
                XmppServer.DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPTCPConnection c = new XMPPTCPConnection(config);
        c.connect();
        final Agent agent = new Agent(c, user, answers);
        MultiUserChat.addInvitationListener(c, (conn, roomJid, inviter, reason, pw, message) -> {
            Thread t = new Thread(() -> agent.join(roomJid), "agent-join");
            t.setDaemon(true);
            t.start();
        });
        c.login(user, password, "desk");
        return agent;
    }

    private void join(String roomJid) {
        MultiUserChat muc = new MultiUserChat(connection, roomJid);
        // heard in the order the room says it: a collector takes the room's messages on the reading
        // thread (a listener runs on one of two threads, and two messages said together may swap)
        PacketCollector said = connection.createPacketCollector(new AndFilter(FromMatchesFilter.create(roomJid),
                new MessageTypeFilter(Message.Type.groupchat)));
        Thread hears = new Thread(() -> {
            while (connection.isConnected()) {
                Message m = (Message) said.nextResult(200);
                if (m == null || m.getBody() == null || nick.equals(StringUtils.parseResource(m.getFrom()))) {
                    continue;
                }
                heard.add(m.getBody());
                if (answers) {
                    say("客服" + nick + "：收到「" + m.getBody() + "」");
                }
            }
            said.cancel();
        }, "agent-hears");
        hears.setDaemon(true);
        hears.start();
        room = muc;
        try {
            muc.join(nick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean inRoom() {
        MultiUserChat r = room;
        return r != null && r.isJoined();
    }

    /** Says this into its room. */
    public void say(String text) {
        try {
            Message m = room.createMessage();
            m.setBody(text);
            room.sendMessage(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a one-to-one chat message to the full JID. */
    public void sayPrivately(String jid, String text) {
        try {
            Message m = new Message(jid, Message.Type.chat);
            m.setBody(text);
            connection.sendPacket(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves its room: the chat is over. */
    public void leaveRoom() {
        try {
            room.leave();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        try {
            connection.disconnect();
        } catch (Exception e) {
            // gone already
        }
    }
}
