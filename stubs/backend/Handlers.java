/*
 * The stand-in backend (not the real service): its calls, one small method each, registered in
 * the constructor under the call's key (Call.key(): "api:<api_type>" for POST /api, else the path,
 * e.g. "shop/get_list"). dispatch checks the app id (40) and, for calls that need one, the acid
 * (49) before the handler runs. Replies are the XML the app's parsers read; state per acid is in
 * Device.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Handlers {
    /** One call's work. */
    public interface Handler {
        Xml handle(Call c) throws Exception;
    }

    public final Data data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> needDevice = new HashSet<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<String>> crashLogs = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();

    Handlers(Data data) {
        this.data = data;
        // the start
        add("api/acid_signup", this::acidSignup, false);
        add("api:design", this::design, true);
        add("api:appli_log", this::appliLog, false);
        add("api:geopush", this::geopush, true);
        add("api/check", this::check, true);
        add("api/open_push", this::openPush, true);
        add("notification/get_landing", this::getLanding, true);
        add("passcode/get_setting", this::passcodeSetting, true);
        PushHandlers.register(this);
        SettingsHandlers.register(this);
        ProductsHandlers.register(this);
        ShopHandlers.register(this);
        StampsHandlers.register(this);
        NoticesHandlers.register(this);
        WebHandlers.register(this);
    }

    /** Registers a call under its key; needsDevice: the call must carry an acid issued here. */
    public void add(String key, Handler handler, boolean needsDevice) {
        handlers.put(key, handler);
        if (needsDevice) {
            needDevice.add(key);
        }
    }

    synchronized Xml dispatch(Call c) {
        // a handler of the call's host comes first: host + " " + key, or the host for all its calls
        String key = handlers.containsKey(c.host + " " + c.key()) ? c.host + " " + c.key()
                : handlers.containsKey(c.host) ? c.host : c.key();
        calls.add(key);
        Handler h = handlers.get(key);
        Xml x;
        if (h == null) {
            x = Xml.error("40", "未対応のAPIです: " + key);
            x.http = 404;
        } else if (!key.equals(c.host) && !c.appId().equals(data.get("app_id")) && !key.equals("api:app_list")) { // the preview's list names no app
            x = Xml.error("40", "アプリが見つかりません");
        } else if (needDevice.contains(key) && device(c.acid()) == null) {
            x = Xml.error("49", "認証に失敗しました");
        } else {
            try {
                x = h.handle(c);
            } catch (Exception e) {
                e.printStackTrace();
                x = Xml.error("40", e.toString());
                x.http = 500;
            }
        }
        System.err.println("backend: " + c.host + " " + key + " -> " + x.http);
        return x;
    }

    /** The device of an acid issued here, or null. */
    public synchronized Device device(String acid) {
        return devices.get(acid);
    }

    /** Crash logs received, by acid (by app id when the call names no acid). */
    public synchronized List<String> crashLogs(String acidOrAppId) {
        List<String> l = crashLogs.get(acidOrAppId);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** The keys of the calls received, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    static boolean isPast(String date) {
        try {
            return !date.isEmpty() && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    // ---- the start

    Xml acidSignup(Call c) {
        Device d = new Device(UUID.randomUUID().toString().replace("-", ""));
        d.deviceType = c.f("device_type");
        d.osVersion = c.f("version");
        devices.put(d.acid, d);
        return new Xml().el("result", "1").el("acid", d.acid);
    }

    /** The design document (CapsuleApplication saves it as design.xml). */
    Xml design(Call c) throws Exception {
        Xml x = new Xml("app").el("appstatus", data.get("app.status"));
        if (!data.get("app.status").equals("1")) {
            return x.el("message", data.get("app.message"));
        }
        return x.el("app_id", data.get("app_id")).el("android_version", data.get("android_version"))
                .raw(data.designPages());
    }

    Xml appliLog(Call c) {
        if (c.p("log_data").isEmpty()) {
            return Xml.error("40", "ログがありません");
        }
        String key = c.acid().isEmpty() ? c.appId() : c.acid();
        crashLogs.computeIfAbsent(key, k -> new ArrayList<>()).add(c.p("log_data"));
        return new Xml().el("status_code", "1").el("message", "accepted");
    }

    /** The areas still running; with notification_id ("id,id,"): the areas the device registered. */
    Xml geopush(Call c) {
        Device d = device(c.acid());
        if (!c.p("notification_id").isEmpty()) {
            for (String id : c.p("notification_id").split(",")) {
                if (data.find("geopush", "notification_id", id) != null) {
                    d.geofences.add(id);
                }
            }
            return new Xml().el("status_code", "1").el("message", "");
        }
        Xml x = new Xml().el("status_code", "1").open("notification_list");
        for (Map<String, String> area : data.items("geopush")) {
            if (!isPast(area.get("expired"))) {
                x.item("item", area, "notification_id", "lat", "lng", "circle", "expired", "title", "message",
                        "pageid", "quantity");
            }
        }
        return x.close("notification_list");
    }

    /** The device's start check: launch steps still due and the beacon ids. */
    Xml check(Call c) {
        Device d = device(c.acid());
        d.deviceType = c.f("device_type");
        d.osVersion = c.f("device_version");
        boolean userElements = data.get("user_elements.on_start").equals("1") && d.userElements.isEmpty();
        boolean favoriteShop = data.get("favorite_shop.on_start").equals("1") && d.favoriteShops.isEmpty();
        return new Xml().el("result", "1").el("message", "")
                .el("is_show_user_elements", userElements ? "1" : "0")
                .el("is_show_favorite_shop", favoriteShop ? "1" : "0")
                .el("version", data.get("android_version"))
                .el("app_uuid", data.get("beacon.uuid")).el("app_major", data.get("beacon.major"));
    }

    /** A push opened: push_id (own push) or objectId (the mobile backend's). */
    Xml openPush(Call c) {
        Map<String, String> n = c.fields.containsKey("push_id")
                ? data.find("notifications", "push_id", c.f("push_id"))
                : data.find("notifications", "object_id", c.f("objectId"));
        return landing(c, n, "push_id");
    }

    /** The landing of a geo-push area (push_type 1) or of a notification (push_type 2). */
    Xml getLanding(Call c) {
        Map<String, String> n = c.p("push_type").equals("1")
                ? data.find("geopush", "notification_id", c.p("push_id"))
                : data.find("notifications", "push_id", c.p("push_id"));
        return landing(c, n, c.p("push_type").equals("1") ? "notification_id" : "push_id");
    }

    private Xml landing(Call c, Map<String, String> n, String idField) {
        if (n == null) {
            return Xml.error("40", "通知が見つかりません");
        }
        device(c.acid()).openedPushes.add(n.get(idField));
        Xml x = new Xml().el("result", "1").el("message", "");
        for (String k : new String[] {"navi_title", "landing_type", "pageid", "area_id", "category_id", "shop_id",
                "item_id"}) {
            x.el(k, n.get(k));
        }
        return x;
    }

    Xml passcodeSetting(Call c) {
        Device d = device(c.acid());
        boolean use = data.get("passcode.use").equals("1");
        boolean show = use && data.get("passcode.on_launch").equals("1") && d.passcode.isEmpty();
        return new Xml().el("status", "1").el("message", "")
                .el("title", data.get("passcode.title")).el("description", data.get("passcode.description"))
                .el("is_use_passcode", use ? "1" : "0").el("is_show_passcode", show ? "1" : "0")
                .el("is_skip_passcode", data.get("passcode.skip")).el("current_passcode", d.passcode);
    }
}
