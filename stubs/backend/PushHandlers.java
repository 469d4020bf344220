/*
 * The stand-in backend (not the real service): the push, geo-push and beacon calls.
 *   api entry_device_token      keeps the device's GCM token (Device.deviceToken)
 *   the mobile backend's installations (https mb.api.cloud.calralix.com/2013-09-01/installations):
 *                               POST creates one (objectId), GET/PUT/DELETE /installations/<id>
 *   beacon service (https api.beacon-service.example): api/check with minor_list answers the
 *                               infos of the minors in range; api stamp (scan_code, is_in_beacon)
 *                               gives a beacon stamp once per device; api coupon (is_in_beacon)
 *                               lists the coupons of the minors in range
 * The beacon infos are content.xml's <beacon_infos>.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushHandlers {
    static final String MB_HOST = "mb.api.cloud.calralix.com";
    static final String BEACON_HOST = "api.beacon-service.example";
    private static final Map<Handlers, PushHandlers> BY_HANDLERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

    private final Handlers h;
    /** The mobile backend's installations, by objectId: their fields as sent (JSON values). */
    public final Map<String, Map<String, String>> installations = new LinkedHashMap<>();
    /** The mobile backend's calls received: method and path, in order. */
    public final List<String> mbCalls = new ArrayList<>();
    /** Beacon stamps given, by acid: the scan codes. */
    public final Map<String, Set<String>> beaconStamps = new HashMap<>();
    private int nextId = 1;

    private PushHandlers(Handlers h) {
        this.h = h;
    }

    static void register(Handlers h) {
        PushHandlers p = new PushHandlers(h);
        BY_HANDLERS.put(h, p);
        h.add("api:entry_device_token", p::entryDeviceToken, true);
        h.add(MB_HOST, p::installation, false);
        h.add(BEACON_HOST + " api/check", p::beaconCheck, true);
        h.add(BEACON_HOST + " api:stamp", p::beaconStamp, true);
        h.add(BEACON_HOST + " api:coupon", p::beaconCoupon, true);
    }

    /** The push calls' state of this backend. */
    public static PushHandlers of(Handlers h) {
        return BY_HANDLERS.get(h);
    }

    /** The device's token: kept, replacing the one before. */
    Xml entryDeviceToken(Call c) {
        if (c.p("device_token").isEmpty()) {
            return Xml.error("40", "デバイストークンがありません");
        }
        h.device(c.acid()).deviceToken = c.p("device_token");
        return new Xml().el("status_code", "1").el("message", "");
    }

    // ---- the mobile backend (JSON, not the app's XML)

    synchronized Xml installation(Call c) {
        mbCalls.add(c.method + " " + c.path);
        Matcher m = Pattern.compile("^/2013-09-01/installations(?:/([^/]+))?$").matcher(c.path);
        if (!m.matches()) {
            return json(404, "{\"code\":\"E404001\",\"error\":\"No such path.\"}");
        }
        String id = m.group(1);
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
        if (id == null) {
            if (!c.method.equals("POST")) {
                return json(405, "{\"code\":\"E405001\",\"error\":\"Request method not allowed.\"}");
            }
            Map<String, String> fields = parse(c.f("json"));
            if (!fields.containsKey("deviceToken")) {
                return json(400, "{\"code\":\"E400002\",\"error\":\"deviceToken is required.\"}");
            }
            id = String.format("inst%08d", nextId++);
            fields.put("createDate", "\"" + now + "\"");
            installations.put(id, fields);
            return json(201, "{\"objectId\":\"" + id + "\",\"createDate\":\"" + now + "\"}");
        }
        Map<String, String> fields = installations.get(id);
        if (fields == null) {
            return json(404, "{\"code\":\"E404001\",\"error\":\"No data available.\"}");
        }
        switch (c.method) {
        case "GET":
            StringBuilder sb = new StringBuilder("{\"objectId\":\"" + id + "\"");
            for (Map.Entry<String, String> e : fields.entrySet()) {
                sb.append(",\"").append(e.getKey()).append("\":").append(e.getValue());
            }
            return json(200, sb + "}");
        case "PUT":
            fields.putAll(parse(c.f("json")));
            fields.put("updateDate", "\"" + now + "\"");
            return json(200, "{\"updateDate\":\"" + now + "\"}");
        case "DELETE":
            installations.remove(id);
            return json(200, "");
        default:
            return json(405, "{\"code\":\"E405001\",\"error\":\"Request method not allowed.\"}");
        }
    }

    /** A flat JSON object's fields, each value as its JSON text. */
    static Map<String, String> parse(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = JSON_FIELD.matcher(json);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    /** A JSON field's string value, without its quotes ("" when missing). */
    public static String text(Map<String, String> fields, String name) {
        String v = fields.get(name);
        return v == null ? "" : v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
    }

    private static Xml json(int http, String body) {
        Xml x = Xml.plain(body);
        x.http = http;
        return x;
    }

    // ---- the beacon service

    /** The call was made for beacons in range: the check sends "1", stamp and coupon send "true". */
    private static boolean inBeacon(String v) {
        return v.equals("1") || v.equals("true");
    }

    /** The unexpired beacon infos of the app's beacon ids whose minor is in minor_list. */
    private List<Map<String, String>> infosInRange(String minorList) {
        Set<String> minors = new LinkedHashSet<>(Arrays.asList(minorList.split(",")));
        List<Map<String, String>> infos = new ArrayList<>();
        for (Map<String, String> info : h.data.items("beacon_infos")) {
            if (minors.contains(info.get("minor")) && info.get("uuid").equalsIgnoreCase(h.data.get("beacon.uuid"))
                    && info.get("major").equals(h.data.get("beacon.major")) && !Handlers.isPast(info.get("info_expire"))) {
                infos.add(info);
            }
        }
        infos.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("sort_number")), Integer.parseInt(b.get("sort_number"))));
        return infos;
    }

    Xml beaconCheck(Call c) {
        if (!inBeacon(c.f("is_in_beacon")) || c.f("minor_list").isEmpty()) {
            return Xml.error("40", "ビーコンの情報がありません");
        }
        Xml x = new Xml().el("result", "1").el("message", "").open("info_list");
        for (Map<String, String> info : infosInRange(c.f("minor_list"))) {
            x.item("item", info, "uuid", "major", "minor", "info_id", "info_type", "info_title", "info_message",
                    "info_expire", "scan_code", "sort_number", "info_notice", "give_stamp");
        }
        return x.close("info_list");
    }

    /** A stamp for a stamp info (info_type 201) of a beacon in range, once per device: status 20. */
    Xml beaconStamp(Call c) {
        if (!inBeacon(c.p("is_in_beacon"))) {
            return Xml.error("40", "ビーコンの圏外です");
        }
        Map<String, String> info = null;
        for (Map<String, String> i : infosInRange(c.p("minor_list"))) {
            if (i.get("info_type").equals("201") && i.get("scan_code").equals(c.p("scan_code"))) {
                info = i;
            }
        }
        if (info == null) {
            return Xml.error("40", "スタンプが見つかりません");
        }
        Set<String> held = beaconStamps.computeIfAbsent(c.acid(), k -> new LinkedHashSet<>());
        if (!held.add(info.get("scan_code"))) {
            return new Xml().el("status_code", "30").el("message", "このスタンプは取得済みです");
        }
        return new Xml().el("status_code", "20").el("message", info.get("info_message"))
                .el("hold_stamp", String.valueOf(held.size())).el("hold_ticket", "0");
    }

    /** The coupons (info_type 101) of the beacons in range, as a coupon list. */
    Xml beaconCoupon(Call c) {
        if (!inBeacon(c.p("is_in_beacon"))) {
            return Xml.error("40", "ビーコンの圏外です");
        }
        Xml x = new Xml().el("status_code", "1").el("message", "").open("content_list");
        for (Map<String, String> info : infosInRange(c.p("minor_list"))) {
            if (info.get("info_type").equals("101")) {
                Map<String, String> coupon = new HashMap<>();
                coupon.put("coupon_id", info.get("info_id"));
                coupon.put("title", info.get("info_title"));
                coupon.put("end_date", info.get("info_expire"));
                x.item("item", coupon, "coupon_id", "title", "end_date");
            }
        }
        return x.close("content_list");
    }
}
