// Part of the XMPP stand-in of the customer-service chat (stubs/xmpp-server, see XmppServer).
package xmppserver;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The little XML the stand-in needs: an element tree, and a reader that takes an XMPP stream
 * apart into its header and its top-level stanzas. Namespaces stay plain "xmlns" attributes.
 */
public class Xml {
    public final String name;
    public final Map<String, String> attrs = new LinkedHashMap<>();
    public final List<Xml> children = new ArrayList<>();
    public String text = "";
    boolean selfClosed;

    public Xml(String name) {
        this.name = name;
    }

    public String attr(String key) {
        return attrs.get(key);
    }

    public Xml set(String key, String value) {
        if (value == null) {
            attrs.remove(key);
        } else {
            attrs.put(key, value);
        }
        return this;
    }

    /** The first child with this name (and namespace, when one is given), or null. */
    public Xml child(String childName, String xmlns) {
        for (Xml c : children) {
            if (c.name.equals(childName) && (xmlns == null || xmlns.equals(c.attr("xmlns")))) {
                return c;
            }
        }
        return null;
    }

    public String childText(String childName) {
        Xml c = child(childName, null);
        return c == null ? null : c.text;
    }

    /** The first child element, whatever its name. */
    public Xml first() {
        return children.isEmpty() ? null : children.get(0);
    }

    public Xml add(Xml c) {
        children.add(c);
        return this;
    }

    public Xml text(String t) {
        text = t;
        return this;
    }

    public String toXml() {
        StringBuilder b = new StringBuilder();
        write(b);
        return b.toString();
    }

    private void write(StringBuilder b) {
        b.append('<').append(name);
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            b.append(' ').append(a.getKey()).append("='").append(escape(a.getValue())).append('\'');
        }
        if (children.isEmpty() && text.isEmpty()) {
            b.append("/>");
            return;
        }
        b.append('>').append(escape(text));
        for (Xml c : children) {
            c.write(b);
        }
        b.append("</").append(name).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int end = c == '&' ? s.indexOf(';', i) : -1;
            if (end < 0) {
                b.append(c);
                continue;
            }
            String ent = s.substring(i + 1, end);
            if (ent.startsWith("#x")) {
                b.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
            } else if (ent.startsWith("#")) {
                b.appendCodePoint(Integer.parseInt(ent.substring(1)));
            } else {
                // An undefined named entity becomes nothing here, whereas an XML parser rejects it
                // as a well-formedness error.
                b.append("lt".equals(ent) ? "<" : "gt".equals(ent) ? ">" : "amp".equals(ent) ? "&"
                        : "quot".equals(ent) ? "\"" : "apos".equals(ent) ? "'" : "");
            }
            i = end;
        }
        return b.toString();
    }

    /** Reads an XMPP stream: the stream header, each top-level stanza whole, null at its end. */
    public static class StreamReader {
        private final Reader in;
        private int pushed = -2;

        public StreamReader(Reader in) {
            this.in = in;
        }

        /** The next stream header (named stream:stream, children not read) or stanza; null at the end. */
        public Xml next() throws IOException {
            while (true) {
                int c = read();
                if (c < 0) {
                    return null;
                }
                if (c != '<') {
                    continue;
                }
                c = read();
                if (c == '?' || c == '!') {
                    skipPast('>');
                    continue;
                }
                if (c == '/') {
                    skipPast('>');
                    return null;
                }
                pushed = c;
                Xml e = startTag();
                if (!e.selfClosed && !e.name.equals("stream:stream")) {
                    content(e);
                }
                return e;
            }
        }

        private Xml startTag() throws IOException {
            Xml e = new Xml(token());
            while (true) {
                int c = skipSpace();
                if (c == '/') {
                    skipPast('>');
                    e.selfClosed = true;
                    return e;
                }
                if (c == '>') {
                    return e;
                }
                pushed = c;
                String key = token();
                skipPast('=');
                int quote = skipSpace();
                StringBuilder v = new StringBuilder();
                // Whatever character follows the equals sign serves as the quote, while XML
                // accepts only a single or double quote.
                for (int ch = read(); ch != quote && ch >= 0; ch = read()) {
                    v.append((char) ch);
                }
                e.attrs.put(key, unescape(v.toString()));
            }
        }

        private void content(Xml e) throws IOException {
            StringBuilder text = new StringBuilder();
            while (true) {
                int c = read();
                if (c < 0) {
                    throw new IOException("stream ended inside <" + e.name + ">");
                }
                if (c != '<') {
                    text.append((char) c);
                    continue;
                }
                c = read();
                // Any end tag closes the element being read, whatever its name, whereas an XML
                // parser requires it to match the start tag.
                if (c == '/') {
                    skipPast('>');
                    // The text before, between and after child elements is joined into one string,
                    // and text that is only whitespace becomes empty.
                    e.text = unescape(text.toString().trim().isEmpty() ? "" : text.toString());
                    return;
                }
                // A CDATA section is skipped up to its first '>' and its text is lost, whereas XML
                // keeps CDATA as character data; comments and declarations are dropped as well.
                if (c == '!' || c == '?') {
                    skipPast('>');
                    continue;
                }
                pushed = c;
                Xml child = startTag();
                if (!child.selfClosed) {
                    content(child);
                }
                e.children.add(child);
            }
        }

        private String token() throws IOException {
            StringBuilder b = new StringBuilder();
            int c = skipSpace();
            while (c >= 0 && !Character.isWhitespace(c) && c != '=' && c != '>' && c != '/') {
                b.append((char) c);
                c = read();
            }
            pushed = c;
            return b.toString();
        }

        private int skipSpace() throws IOException {
            int c = read();
            while (c >= 0 && Character.isWhitespace(c)) {
                c = read();
            }
            return c;
        }

        private void skipPast(char end) throws IOException {
            for (int c = read(); c >= 0 && c != end; c = read()) {
                // skip
            }
        }

        private int read() throws IOException {
            if (pushed != -2) {
                int c = pushed;
                pushed = -2;
                return c;
            }
            return in.read();
        }
    }
}
