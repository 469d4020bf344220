/*
 * The stand-in backend (not the real service): one reply, the XML the app's parsers read
 * (common/ResponseParser and the listeners): a root element (<response>, or <app> for the design)
 * holding plain elements. http is the HTTP status it goes with: 200, or 400 / 401 for the status
 * codes 40 / 49 that the app reads from its error listeners.
 */
package backend;

import java.util.Map;

public final class Xml {
    int http = 200;
    private final String root;
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

    public Xml() {
        this("response");
    }

    public Xml(String root) {
        this.root = root;
        sb.append('<').append(root).append('>');
    }

    /** A reply that is not XML (the mobile backend's JSON), sent as it is. */
    public static Xml plain(String body) {
        Xml x = new Xml(null);
        x.sb.setLength(0);
        x.sb.append(body);
        return x;
    }

    /** An error reply: status 40 (HTTP 400) or 49, not authorised (HTTP 401). */
    public static Xml error(String status, String message) {
        Xml x = new Xml().el("status_code", status).el("message", message);
        x.http = status.equals("49") ? 401 : 400;
        return x;
    }

    public Xml open(String tag) {
        sb.append('<').append(tag).append('>');
        return this;
    }

    public Xml close(String tag) {
        sb.append("</").append(tag).append('>');
        return this;
    }

    public Xml el(String tag, String value) {
        return open(tag).text(value).close(tag);
    }

    /** <tag> with the item's values of these keys. */
    public Xml item(String tag, Map<String, String> item, String... keys) {
        open(tag);
        for (String k : keys) {
            el(k, item.get(k));
        }
        return close(tag);
    }

    /** Markup as it is (the design's pages). */
    public Xml raw(String markup) {
        sb.append(markup);
        return this;
    }

    public Xml text(String value) {
        if (value != null) {
            sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        return this;
    }

    public String text() {
        return root == null ? sb.toString() : sb + "</" + root + ">";
    }
}
