// Part of the XMPP stand-in of the customer-service chat (stubs/xmpp-server, see XmppServer).
package xmppserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/**
 * Stand-in for the chat server of the customer service (an Openfire with Fastpath in the app's
 * design), on 127.0.0.1 at the port of the setting meltaza.im. It speaks plain XMPP: stream, SASL
 * PLAIN (the shop members' IM users and the agents of seed.json "im") and ANONYMOUS, bind (a second
 * login with the same resource pushes the first out with a conflict stream error), session,
 * roster (empty), ping, carbons, disco; the workgroup queue of XEP-0142 (join-queue, queue-status
 * positions, depart-queue); group chat rooms (presence, messages reflected with their id, leave).
 * A queued user is offered to an online agent of the workgroup by an invitation into a new room;
 * once the agent is in the room, the user gets the workgroup's invitation into it. The agents are
 * other XMPP clients: the stand-in says nothing in their name. Any stream "to" is taken.
 * Run alone: java xmppserver.XmppServer
 */
public class XmppServer {
    public static final String DOMAIN = "imserver.example";
    static final String MUC_USER = "http://jabber.org/protocol/muc#user";
    static final String WORKGROUP = "http://jabber.org/protocol/workgroup";

    private static XmppServer running;

    public final int port;
    private final ShopServer shop;
    /** workgroup name -> its agents' user names */
    final Map<String, List<String>> workgroups = new LinkedHashMap<>();
    final Map<String, String> agentPasswords = new ConcurrentHashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** workgroup name -> users waiting, in order */
    final Map<String, List<Waiting>> queues = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private ServerSocket socket;

    /** A user in a workgroup's queue: the full JID, the workgroup JID as it was asked, its room once offered. */
    static class Waiting {
        final Session session;
        final String workgroupJid;
        Room room;

        Waiting(Session session, String workgroupJid) {
            this.session = session;
            this.workgroupJid = workgroupJid;
        }
    }

    /** A group chat room: nickname -> session, and the user it was made for. */
    static class Room {
        final String name;
        final Map<String, Session> occupants = new LinkedHashMap<>();
        Waiting forUser;

        Room(String name) {
            this.name = name;
        }

        String jid() {
            return name + "@conference." + DOMAIN;
        }
    }

    public XmppServer(int port, ShopServer shop) {
        this.port = port;
        this.shop = shop;
        JsonObject im = shop.seed.getAsJsonObject("im");
        for (JsonElement w : im.getAsJsonArray("workgroups")) {
            List<String> agents = new ArrayList<>();
            for (JsonElement a : w.getAsJsonObject().getAsJsonArray("agents")) {
                agents.add(a.getAsString());
            }
            workgroups.put(w.getAsJsonObject().get("name").getAsString(), agents);
        }
        for (Map.Entry<String, JsonElement> a : im.getAsJsonObject("agentPasswords").entrySet()) {
            agentPasswords.put(a.getKey(), a.getValue().getAsString());
        }
    }

    /** The port of the meltaza.im setting (default 127.0.0.1:5222). */
    public static int configuredPort() {
        String im = System.getProperty("meltaza.im", "127.0.0.1:5222");
        return Integer.parseInt(im.substring(im.lastIndexOf(':') + 1).trim());
    }

    /** Starts one server per JVM (beside the shop server, whose members it takes), or returns it. */
    public static synchronized XmppServer startShared() {
        if (running == null) {
            XmppServer s = new XmppServer(configuredPort(), ShopServer.startShared());
            s.start();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) {
        startShared();
        System.out.println("XMPP stand-in on 127.0.0.1:" + running.port);
    }

    public void start() {
        try {
            socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("XMPP stand-in can't listen on 127.0.0.1:" + port, e);
        }
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Session s = new Session(socket.accept());
                    Thread st = new Thread(s, "xmpp-session");
                    st.setDaemon(true);
                    st.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "xmpp-accept");
        t.setDaemon(true);
        t.start();
    }

    // ---- what tests and runs may look at ----

    /** Whether the user has a bound session that sent its available presence. */
    public boolean online(String user) {
        for (Session s : sessions) {
            if (user.equals(s.user) && s.available) {
                return true;
            }
        }
        return false;
    }

    /** The users waiting in the workgroup's queue, first first. */
    public synchronized List<String> queue(String workgroup) {
        List<String> users = new ArrayList<>();
        for (Waiting w : queues.getOrDefault(workgroup, new ArrayList<>())) {
            users.add(w.session.user);
        }
        return users;
    }

    /** The nicknames in each room. */
    public synchronized Map<String, List<String>> rooms() {
        Map<String, List<String>> m = new LinkedHashMap<>();
        for (Room r : rooms.values()) {
            m.put(r.jid(), new ArrayList<>(r.occupants.keySet()));
        }
        return m;
    }

    // ---- the protocol ----

    boolean checkPassword(String user, String password) {
        if (password.equals(agentPasswords.get(user))) {
            return true;
        }
        for (ShopServer.Member m : shop.members.values()) {
            if (user.equals(m.imUser) && password.equals(m.imPassword)) {
                return true;
            }
        }
        return false;
    }

    static String local(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? null : jid.substring(0, at);
    }

    static String domain(String jid) {
        String d = jid.substring(jid.indexOf('@') + 1);
        return d.contains("/") ? d.substring(0, d.indexOf('/')) : d;
    }

    static String resource(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    static Xml error(Xml stanza, String type, String condition) {
        Xml e = new Xml(stanza.name).set("type", "error").set("id", stanza.attr("id"))
                .set("from", stanza.attr("to")).set("to", stanza.attr("from"));
        for (Xml c : stanza.children) {
            e.add(c);
        }
        return e.add(new Xml("error").set("type", type)
                .add(new Xml(condition).set("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas")));
    }

    Xml result(Xml iq, Xml child) {
        Xml r = new Xml("iq").set("type", "result").set("id", iq.attr("id")).set("from", iq.attr("to"));
        return child == null ? r : r.add(child);
    }

    synchronized void handleIq(Session s, Xml iq) {
        String to = iq.attr("to");
        String type = iq.attr("type");
        Xml q = iq.first();
        String ns = q == null ? null : q.attr("xmlns");
        // An iq addressed to a user JID, bare or full, is passed on to that user's sessions by
        // route, whereas RFC 6120 has the server itself answer an iq sent to a bare JID.
        if (to != null && local(to) != null && !domain(to).startsWith("workgroup.")
                && !domain(to).startsWith("conference.")) {
            route(s, iq, to);
            return;
        }
        if ("result".equals(type) || "error".equals(type)) {
            return;
        }
        String host = to == null ? "" : domain(to);
        if (host.startsWith("workgroup.")) {
            workgroupIq(s, iq, to, q, ns);
        } else if (q != null && "bind".equals(q.name)) {
            String res = q.childText("resource");
            bind(s, res == null || res.isEmpty() ? "r" + ids.incrementAndGet() : res);
            s.send(result(iq, new Xml("bind").set("xmlns", "urn:ietf:params:xml:ns:xmpp-bind")
                    .add(new Xml("jid").text(s.jid()))));
        } else if ("http://jabber.org/protocol/disco#items".equals(ns)) {
            Xml items = new Xml("query").set("xmlns", ns);
            if (host.startsWith("conference.")) {
                for (Room r : rooms.values()) {
                    items.add(new Xml("item").set("jid", r.jid()).set("name", r.name));
                }
            } else {
                items.add(new Xml("item").set("jid", "workgroup." + DOMAIN).set("name", "workgroup"));
                items.add(new Xml("item").set("jid", "conference." + DOMAIN).set("name", "conference"));
            }
            s.send(result(iq, items));
        } else if ("http://jabber.org/protocol/disco#info".equals(ns)) {
            boolean muc = host.startsWith("conference.");
            s.send(result(iq, new Xml("query").set("xmlns", ns)
                    .add(new Xml("identity").set("category", muc ? "conference" : "server")
                            .set("type", muc ? "text" : "im").set("name", "stand-in"))
                    .add(new Xml("feature").set("var", muc ? "http://jabber.org/protocol/muc" : "urn:xmpp:ping"))));
        } else if (q != null && ("session".equals(q.name) || "ping".equals(q.name)
                || "urn:xmpp:carbons:2".equals(ns) || "jabber:iq:roster".equals(ns))) {
            // Roster sets and carbons requests get an empty result but change nothing: a roster
            // get is always empty, and no message is ever copied to other sessions as XEP-0280
            // would do.
            s.send(result(iq, "jabber:iq:roster".equals(ns) && "get".equals(type)
                    ? new Xml("query").set("xmlns", ns) : null));
        } else {
            s.send(error(iq, "cancel", "service-unavailable"));
        }
    }

    private void workgroupIq(Session s, Xml iq, String to, Xml q, String ns) {
        String wg = local(to);
        if (wg == null && "http://jabber.org/protocol/disco#items".equals(ns)) {
            Xml items = new Xml("query").set("xmlns", ns);
            for (String name : workgroups.keySet()) {
                items.add(new Xml("item").set("jid", name + "@" + domain(to)).set("name", name));
            }
            s.send(result(iq, items));
        } else if (wg == null || !workgroups.containsKey(wg)) {
            s.send(error(iq, "cancel", "item-not-found"));
        } else if (q != null && "join-queue".equals(q.name) && WORKGROUP.equals(ns)) {
            List<Waiting> queue = queues.computeIfAbsent(wg, k -> new ArrayList<>());
            for (Waiting w : queue) {
                if (w.session == s) {
                    s.send(error(iq, "cancel", "conflict"));
                    return;
                }
            }
            queue.add(new Waiting(s, to));
            s.send(result(iq, null));
            sendPositions(wg);
            dispatch();
        } else if (q != null && "depart-queue".equals(q.name) && WORKGROUP.equals(ns)) {
            leaveQueue(s, wg);
            s.send(result(iq, null));
        } else {
            s.send(error(iq, "cancel", "service-unavailable"));
        }
    }

    private void leaveQueue(Session s, String wg) {
        List<Waiting> queue = queues.getOrDefault(wg, new ArrayList<>());
        for (Waiting w : new ArrayList<>(queue)) {
            if (w.session == s) {
                queue.remove(w);
                if (w.room != null) {
                    w.room.forUser = null;
                }
            }
        }
        sendPositions(wg);
    }

    /** Tells each user not yet offered to an agent where they stand. */
    private void sendPositions(String wg) {
        // Only the position is sent; the estimated wait time that a XEP-0142 queue-status may
        // carry is left out.
        int position = 0;
        for (Waiting w : queues.getOrDefault(wg, new ArrayList<>())) {
            if (w.room == null) {
                w.session.send(new Xml("message").set("from", w.workgroupJid).set("to", w.session.jid())
                        .add(new Xml("queue-status").set("xmlns", WORKGROUP)
                                .add(new Xml("position").text(String.valueOf(++position)))));
            }
        }
    }

    /** Offers each waiting user to an online agent of the workgroup: a new room, the agent invited. */
    private void dispatch() {
        for (Map.Entry<String, List<Waiting>> q : queues.entrySet()) {
            for (Waiting w : q.getValue()) {
                Session agent = w.room == null ? onlineAgent(q.getKey()) : null;
                if (agent == null) {
                    continue;
                }
                Room r = new Room(q.getKey() + "-" + ids.incrementAndGet());
                r.forUser = w;
                rooms.put(r.name, r);
                w.room = r;
                // The agent gets only a group chat invitation, with the waiting user's name as its
                // reason, instead of the offer that XEP-0142 lets an agent accept or reject.
                agent.send(new Xml("message").set("from", r.jid()).set("to", agent.jid())
                        .add(new Xml("x").set("xmlns", MUC_USER).add(new Xml("invite").set("from", w.workgroupJid)
                                .add(new Xml("reason").text(w.session.user)))));
            }
        }
    }

    private Session onlineAgent(String wg) {
        for (Session s : sessions) {
            if (s.available && workgroups.get(wg).contains(s.user)) {
                return s;
            }
        }
        return null;
    }

    synchronized void handlePresence(Session s, Xml p) {
        String to = p.attr("to");
        boolean available = !"unavailable".equals(p.attr("type"));
        if (to == null) {
            // With no roster kept, an available presence is broadcast to nobody; it only marks the
            // session as ready, and dispatch can then hand it waiting users if it is an agent.
            s.available = available && p.attr("type") == null;
            if (s.available) {
                dispatch();
            }
        } else if (domain(to).startsWith("conference.") && local(to) != null && resource(to) != null) {
            if (available) {
                joinRoom(s, p, local(to), resource(to));
            } else {
                leaveRoom(s, rooms.get(local(to)));
            }
        } else if (domain(to).startsWith("workgroup.") && local(to) != null) {
            s.send(new Xml("presence").set("from", to).set("to", s.jid())
                    .set("type", onlineAgent(local(to)) == null ? "unavailable" : null));
        } else if (local(to) != null) {
            route(s, p, to);
        }
    }

    private Xml occupantPresence(Room r, String nick, Session to, boolean available) {
        Xml x = new Xml("x").set("xmlns", MUC_USER)
                .add(new Xml("item").set("affiliation", "none").set("role", available ? "participant" : "none"));
        if (r.occupants.get(nick) == to) {
            x.add(new Xml("status").set("code", "110"));
        }
        return new Xml("presence").set("from", r.jid() + "/" + nick).set("to", to.jid())
                .set("type", available ? null : "unavailable").add(x);
    }

    private void joinRoom(Session s, Xml p, String name, String nick) {
        // A room comes into being on anyone's first join and is open at once, whereas XEP-0045
        // locks a new room for its creator (status 201, owner affiliation); here every occupant is
        // a participant with no affiliation.
        Room r = rooms.computeIfAbsent(name, Room::new);
        Session holder = r.occupants.get(nick);
        if (holder != null && holder != s) {
            s.send(error(p, "cancel", "conflict").set("from", p.attr("to")));
            return;
        }
        if (holder == s) {
            return;
        }
        for (String other : r.occupants.keySet()) {
            s.send(occupantPresence(r, other, s, true));
        }
        r.occupants.put(nick, s);
        for (Session o : r.occupants.values()) {
            o.send(occupantPresence(r, nick, o, true));
        }
        Waiting w = r.forUser;
        if (w != null && workgroups.containsKey(w.workgroupJid.split("@")[0])
                && workgroups.get(w.workgroupJid.split("@")[0]).contains(s.user)) {
            // the agent is in: the workgroup invites the user, who leaves the queue
            r.forUser = null;
            queues.get(w.workgroupJid.split("@")[0]).remove(w);
            w.session.send(new Xml("message").set("from", r.jid()).set("to", w.session.jid())
                    .add(new Xml("x").set("xmlns", MUC_USER).add(new Xml("invite").set("from", w.workgroupJid))));
            sendPositions(w.workgroupJid.split("@")[0]);
        }
    }

    private void leaveRoom(Session s, Room r) {
        if (r == null) {
            return;
        }
        String nick = null;
        for (Map.Entry<String, Session> o : r.occupants.entrySet()) {
            if (o.getValue() == s) {
                nick = o.getKey();
            }
        }
        if (nick == null) {
            return;
        }
        for (Session o : r.occupants.values()) {
            o.send(occupantPresence(r, nick, o, false));
        }
        r.occupants.remove(nick);
        if (r.occupants.isEmpty() && r.forUser == null) {
            rooms.remove(r.name);
        }
    }

    synchronized void handleMessage(Session s, Xml m) {
        String to = m.attr("to");
        if (to == null || local(to) == null) {
            return;
        }
        Room r = domain(to).startsWith("conference.") ? rooms.get(local(to)) : null;
        if (domain(to).startsWith("conference.")) {
            String nick = null;
            if (r != null) {
                for (Map.Entry<String, Session> o : r.occupants.entrySet()) {
                    if (o.getValue() == s) {
                        nick = o.getKey();
                    }
                }
            }
            if (nick == null) {
                s.send(error(m, "modify", "not-acceptable"));
            } else if (resource(to) == null && "groupchat".equals(m.attr("type"))) {
                for (Session o : r.occupants.values()) {
                    o.send(copy(m, r.jid() + "/" + nick, o.jid()));
                }
            } else if (r.occupants.containsKey(resource(to))) {
                Session o = r.occupants.get(resource(to));
                o.send(copy(m, r.jid() + "/" + nick, o.jid()));
            }
        } else if (!domain(to).startsWith("workgroup.")) {
            route(s, m, to);
        }
    }

    private static Xml copy(Xml stanza, String from, String to) {
        Xml c = new Xml(stanza.name);
        c.attrs.putAll(stanza.attrs);
        c.children.addAll(stanza.children);
        c.text = stanza.text;
        return c.set("from", from).set("to", to).set("xmlns", null);
    }

    /** To a user: the session of the full JID, or every session of the bare JID. */
    private void route(Session from, Xml stanza, String to) {
        boolean sent = false;
        for (Session o : sessions) {
            if (local(to).equals(o.user) && o.resource != null
                    && (resource(to) == null || resource(to).equals(o.resource))) {
                o.send(copy(stanza, from.jid(), "iq".equals(stanza.name) ? to : o.jid()));
                sent = true;
            }
        }
        // A message or presence for a user with no bound session is dropped, with no offline
        // storage and no error; only an unanswered get or set iq gets service-unavailable back.
        if (!sent && "iq".equals(stanza.name) && !"result".equals(stanza.attr("type"))
                && !"error".equals(stanza.attr("type"))) {
            from.send(error(stanza, "cancel", "service-unavailable"));
        }
    }

    private void bind(Session s, String res) {
        for (Session o : sessions) {
            if (o != s && o.user != null && o.user.equals(s.user) && res.equals(o.resource)) {
                o.send("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                o.close();
            }
        }
        s.resource = res;
    }

    synchronized void gone(Session s) {
        sessions.remove(s);
        for (Room r : new ArrayList<>(rooms.values())) {
            leaveRoom(s, r);
        }
        for (String wg : workgroups.keySet()) {
            leaveQueue(s, wg);
        }
    }

    /** One client connection. */
    class Session implements Runnable {
        final Socket socket;
        private Writer out;
        volatile String user;
        volatile String resource;
        volatile boolean available;

        Session(Socket socket) {
            this.socket = socket;
        }

        String jid() {
            return user + "@" + DOMAIN + (resource == null ? "" : "/" + resource);
        }

        void send(Xml stanza) {
            send(stanza.toXml());
        }

        void send(String xml) {
            try {
                synchronized (this) {
                    out.write(xml);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }

        @Override
        public void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                Xml.StreamReader in = new Xml.StreamReader(
                        new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
                sessions.add(this);
                for (Xml e = in.next(); e != null; e = in.next()) {
                    handle(e);
                }
                send("</stream:stream>");
            } catch (IOException e) {
                // the client went away
            } finally {
                gone(this);
                close();
            }
        }

        private void handle(Xml e) {
            if (e.name.equals("stream:stream")) {
                // No STARTTLS is ever offered, so the stream and the PLAIN credentials sent over
                // it stay unencrypted; which features a new stream header gets depends only on
                // whether the session has already authenticated.
                send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'"
                        + " xmlns:stream='http://etherx.jabber.org/streams' from='" + DOMAIN + "' id='s"
                        + ids.incrementAndGet() + "' version='1.0'><stream:features>" + (user == null
                        ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism>"
                        + "<mechanism>ANONYMOUS</mechanism></mechanisms>"
                        : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                        + "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>") + "</stream:features>");
            } else if (e.name.equals("auth")) {
                auth(e);
            } else if (user == null || resource == null && !e.name.equals("iq")) {
                send("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error>");
                close();
            } else if (e.name.equals("iq")) {
                handleIq(this, e.set("from", jid()));
            } else if (e.name.equals("presence")) {
                handlePresence(this, e);
            } else if (e.name.equals("message")) {
                handleMessage(this, e);
            }
        }

        private void auth(Xml e) {
            String sasl = "urn:ietf:params:xml:ns:xmpp-sasl";
            if ("ANONYMOUS".equals(e.attr("mechanism"))) {
                // Any trace string a client sends with ANONYMOUS is ignored; each anonymous login
                // gets a fresh anon name from the shared counter.
                user = "anon" + ids.incrementAndGet();
                send("<success xmlns='" + sasl + "'/>");
                return;
            }
            // The authorization identity in the first part of the PLAIN message is split off but
            // never used; only the user name and password decide.
            String[] parts = new String(Base64.getDecoder().decode(e.text.trim()), StandardCharsets.UTF_8)
                    .split("\0", -1);
            if ("PLAIN".equals(e.attr("mechanism")) && parts.length == 3 && checkPassword(parts[1], parts[2])) {
                user = parts[1];
                send("<success xmlns='" + sasl + "'/>");
            } else {
                send("<failure xmlns='" + sasl + "'><not-authorized/></failure>");
            }
        }
    }
}
