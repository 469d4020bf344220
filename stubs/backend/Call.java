/*
 * The stand-in backend (not the real service): one call as the app sends it. "api" shape:
 * POST /api with app_id, api_version, acid (or login_token), api_type and params; "path" shape:
 * POST /<a>/<b> with appli_code, api_version, acid and params. params is "&k=v&k=v", URL-encoded
 * once more as a whole in the api shape, and with c=1 AES-encrypted (common/AesCrypto: key = MD5
 * hex of the app id, AES/ECB/PKCS5Padding, Base64) then URL-encoded.
 */
package backend;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Call {
    public final String method;
    public final String host;
    public final String path;
    /** The form fields of the body (and query). */
    public final Map<String, String> fields;
    /** The decoded params. */
    public final Map<String, String> params = new LinkedHashMap<>();

    Call(String method, String host, String path, Map<String, String> fields) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.fields = fields;
        String raw = f("params");
        if (f("c").equals("1")) {
            raw = decrypt(raw.indexOf('%') >= 0 ? URLDecoder.decode(raw, StandardCharsets.UTF_8) : raw, appId());
        } else if (raw.indexOf('=') < 0 && raw.indexOf('%') >= 0) {
            raw = URLDecoder.decode(raw, StandardCharsets.UTF_8);
        }
        parseParams(raw, params);
    }

    /** "api:<api_type>" for POST /api, else the path without its leading slash ("api/check"). */
    public String key() {
        if (path.equals("/api") && !f("api_type").isEmpty()) {
            return "api:" + f("api_type");
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public String f(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String appId() {
        return fields.containsKey("appli_code") ? f("appli_code") : f("app_id");
    }

    /** The device: acid, or the preview's login_token. */
    public String acid() {
        return fields.containsKey("acid") ? f("acid") : f("login_token");
    }

    /**
     * "&k=v&k=v" (a leading & or none). Values are taken as sent; a piece that does not start
     * with a plain name and "=" belongs to the value before it (a value holding '&').
     */
    static void parseParams(String s, Map<String, String> into) {
        String last = null;
        for (String piece : s.split("&", -1)) {
            int e = piece.indexOf('=');
            if (e > 0 && piece.substring(0, e).matches("[A-Za-z0-9_]+")) {
                last = piece.substring(0, e);
                into.put(last, piece.substring(e + 1));
            } else if (last != null) {
                into.put(last, into.get(last) + "&" + piece);
            }
        }
    }

    static String md5Hex(String s) throws Exception {
        MessageDigest m = MessageDigest.getInstance("MD5");
        String h = new BigInteger(1, m.digest(s.getBytes(StandardCharsets.UTF_8))).toString(16);
        while (h.length() < 32) {
            h = "0" + h;
        }
        return h;
    }

    static String decrypt(String base64, String appId) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5Hex(appId).getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
