/*
 * The stand-in backend (not the real service): the settings screen's rows, the user profile (user
 * elements), the pass code and the preview's app list. Data: content.xml
 * sections settings, user_elements and preview_apps; app.properties user_elements.* and passcode.*.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingsHandlers {
    private SettingsHandlers() {
    }

    static void register(Handlers h) {
        h.add("api:settings", c -> settings(h, c), true);
        h.add("api:user_elements", c -> userElements(h, c), true);
        h.add("api:push_user_elements", c -> pushUserElements(h, c), true);
        h.add("passcode/send_passcode", c -> sendPasscode(h, c), true);
        h.add("api:app_list", c -> appList(h, c), false);
    }

    /** The server's rows of the settings screen (title, url) and the profile row's title. */
    static Xml settings(Handlers h, Call c) {
        Xml x = new Xml().el("status_code", "1").el("message", "")
                .el("user_element_title", h.data.get("user_elements.title")).open("content_list");
        for (Map<String, String> item : h.data.items("settings")) {
            x.item("item", item, "id", "title", "url");
        }
        return x.close("content_list");
    }

    /** The profile form: its items with the values this device sent last. */
    static Xml userElements(Handlers h, Call c) {
        Device d = h.device(c.acid());
        Xml x = new Xml().el("status_code", "1").el("message", "")
                .el("title", h.data.get("user_elements.title"))
                .el("content_message", h.data.get("user_elements.message"))
                .el("skip", h.data.get("user_elements.skip")).open("item_type_list");
        for (Map<String, String> item : h.data.items("user_elements")) {
            x.raw("<item id=\"" + item.get("id") + "\">").el("item_type", item.get("item_type"))
                    .el("item_name", item.get("item_name"))
                    .el("item_value", d.userElements.getOrDefault(item.get("id"), ""))
                    .el("is_option", item.get("is_option"));
            if (item.get("item_type").equals("1")) {
                x.open("choice");
                for (String[] choice : choices(item)) {
                    x.raw("<item id=\"" + choice[0] + "\">").text(choice[1]).close("item");
                }
                x.close("choice");
            }
            x.close("item");
        }
        return x.close("item_type_list");
    }

    /**
     * The profile sent (params "item<id>", AES with c=1, decrypted by Call): 90 when a required
     * item is empty or a choice is not one of the item's; else kept for the device, 20.
     */
    static Xml pushUserElements(Handlers h, Call c) {
        List<String> wrong = new ArrayList<>();
        for (Map<String, String> item : h.data.items("user_elements")) {
            String v = c.p("item" + item.get("id")).trim();
            boolean known = !item.get("item_type").equals("1") || v.isEmpty();
            for (String[] choice : item.get("item_type").equals("1") ? choices(item) : new ArrayList<String[]>()) {
                known |= choice[0].equals(v);
            }
            if ((v.isEmpty() && item.get("is_option").equals("0")) || !known) {
                wrong.add(item.get("item_name"));
            }
        }
        if (!wrong.isEmpty()) {
            return new Xml().el("status_code", "90").el("message", "入力内容を確認してください: " + String.join("、", wrong));
        }
        Device d = h.device(c.acid());
        for (Map<String, String> item : h.data.items("user_elements")) {
            d.userElements.put(item.get("id"), c.p("item" + item.get("id")).trim());
        }
        return new Xml().el("status_code", "20").el("message", "登録しました");
    }

    /** "id:text,id:text" of a choice item. */
    private static List<String[]> choices(Map<String, String> item) {
        List<String[]> list = new ArrayList<>();
        for (String choice : item.get("choices").split(",")) {
            list.add(choice.split(":", 2));
        }
        return list;
    }

    /**
     * A pass code sent: the app's code is kept for the device; "" (the launch step's skip) is
     * accepted only where skipping is allowed; anything else is refused (40).
     */
    static Xml sendPasscode(Handlers h, Call c) {
        String code = c.p("passcode");
        if (code.isEmpty() ? !h.data.get("passcode.skip").equals("1") : !code.equals(h.data.get("passcode.code"))) {
            return Xml.error("40", code.isEmpty() ? "パスコードを入力してください。" : "パスコードが正しくありません。");
        }
        if (!code.isEmpty()) {
            h.device(c.acid()).passcode = code;
        }
        return new Xml().el("status_code", "1").el("result", "1").el("message", "");
    }

    /** The preview's apps of the account holding this login token; none known: 49 (login again). */
    static Xml appList(Handlers h, Call c) {
        List<Map<String, String>> apps = new ArrayList<>();
        for (Map<String, String> app : h.data.items("preview_apps")) {
            if (!c.acid().isEmpty() && app.get("login_token").equals(c.acid())) {
                apps.add(app);
            }
        }
        if (apps.isEmpty()) {
            return Xml.error("49", "ログインしてください");
        }
        Xml x = new Xml().el("status", "1").el("message", "").open("appli_list");
        for (Map<String, String> app : apps) {
            x.raw("<appli id=\"" + app.get("id") + "\">").el("name", app.get("name")).el("image", app.get("image"))
                    .el("date", app.get("date")).close("appli");
        }
        return x.close("appli_list");
    }
}
