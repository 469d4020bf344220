/*
 * The stand-in backend (not the real service): the stamp card and its tickets, the reservation
 * form and the point cards. Data: content.xml sections stamp_card,
 * stamp_types, stamp_benefits, reserve, reserve_items, point_cards, point_card_user_info;
 * app.properties point_card.*. State per device: Device.stamps, tickets, benefitsUsed,
 * reservations, barcodes.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the stamp card, reservation and point card calls from content.xml rows and per-device
 * state; register binds each call name to its handler. A stamp scan checks the code, PIN and
 * expiry, then adds the type's stamps and turns each full card into a ticket, keeping the
 * remainder: with card_size 10, 8 stamps plus 3 gives 1 ticket and 1 stamp, status 21. Spending a
 * ticket deducts the benefit's cost. A valid reservation form is stored as a copy of its params.
 * Point card replies go through pointCard, which overlays the device's registered barcode on the
 * card row.
 */
final class StampsHandlers {
    private StampsHandlers() {
    }

    static void register(Handlers h) {
        h.add("api:stamp", c -> stamp(h, c), true);
        h.add("api:use_ticket", c -> useTicket(h, c), true);
        h.add("api:benefit_list", c -> card(h, h.device(c.acid()), "1"), false);
        h.add("api:reserve", c -> reserve(h, c), true);
        h.add("point_card/get_list", c -> pointCardList(h, c), true);
        h.add("point_card/get_detail", c -> pointCardDetail(h, c), true);
        h.add("point_card/check_pin", c -> checkPin(h, c), true);
        h.add("point_card/update_barcode", c -> updateBarcode(h, c), true);
    }

    // ---- stamp card

    /** The card as parseStamp reads it: the device's stamps and tickets, types and benefits. */
    static Xml card(Handlers h, Device d, String status) {
        Map<String, String> card = h.data.items("stamp_card").get(0);
        Xml x = new Xml().el("status_code", status).el("message", "")
                .el("hold_stamp", String.valueOf(d == null ? 0 : d.stamps))
                .el("hold_ticket", String.valueOf(d == null ? 0 : d.tickets))
                .el("use_pincode", card.get("use_pincode")).el("icon_img", card.get("icon_img"))
                .el("card_img", card.get("card_img")).el("stamp_expire_date", card.get("stamp_expire_date"))
                .el("attention", card.get("attention")).open("benefit_list");
        for (Map<String, String> b : h.data.items("stamp_benefits")) {
            x.item("item", b, "benefit_id", "benefit_name", "use_ticket", "image");
        }
        x.close("benefit_list").open("stamp_type_list");
        for (Map<String, String> t : h.data.items("stamp_types")) {
            x.item("item", t, "type_code", "type_stamp", "auth_type", "type_title");
        }
        return x.close("stamp_type_list");
    }

    /**
     * The card; with scan_code: the code must be a stamp type's (and pin_code its PIN when the
     * card uses one) on a card still valid. The type's stamps are added; each full card becomes a
     * ticket: 21, else 20.
     */
    static Xml stamp(Handlers h, Call c) {
        Device d = h.device(c.acid());
        if (!c.params.containsKey("scan_code")) {
            return card(h, d, "1");
        }
        Map<String, String> card = h.data.items("stamp_card").get(0);
        Map<String, String> type = c.p("scan_code").isEmpty() ? null
                : h.data.find("stamp_types", "scan_code", c.p("scan_code"));
        if (type == null) {
            return Xml.error("40", "このコードではスタンプを押せません");
        }
        if (card.get("use_pincode").equals("1") && !type.get("pin_code").equals(c.p("pin_code"))) {
            return Xml.error("40", "PINコードが正しくありません");
        }
        if (Handlers.isPast(card.get("stamp_expire_date"))) {
            return Xml.error("40", "スタンプカードの有効期限が切れています");
        }
        int size = Integer.parseInt(card.get("card_size"));
        d.stamps += Integer.parseInt(type.get("type_stamp"));
        boolean full = d.stamps >= size;
        d.tickets += d.stamps / size;
        d.stamps %= size;
        return card(h, d, full ? "21" : "20");
    }

    /** Spends the benefit's tickets (benefit_id); 40 when it is unknown or the tickets are too few. */
    static Xml useTicket(Handlers h, Call c) {
        Device d = h.device(c.acid());
        Map<String, String> b = h.data.find("stamp_benefits", "benefit_id", c.p("benefit_id"));
        if (b == null) {
            return Xml.error("40", "特典が見つかりません");
        }
        int cost = Integer.parseInt(b.get("use_ticket"));
        if (d.tickets < cost) {
            return Xml.error("40", "チケットが足りません");
        }
        d.tickets -= cost;
        d.benefitsUsed.add(b.get("benefit_id"));
        return card(h, d, "1");
    }

    // ---- reservation

    /**
     * Without params: the settings (now, store tel, notice, closed weekdays 1-7 = Mon-Sun, the
     * form's items). With the form (AES, c=1, decrypted by Call): 90 with a validation block when
     * a required item is empty, a date is no yyyy-MM-dd or a choice is not the item's; else the
     * form is kept for the device, 20. No reply holds an empty top-level message: parseReserve
     * would step over the element after it (now_date, validation).
     */
    static Xml reserve(Handlers h, Call c) {
        List<Map<String, String>> items = h.data.items("reserve_items");
        if (c.params.isEmpty()) {
            Map<String, String> r = h.data.items("reserve").get(0);
            Xml x = new Xml().el("status_code", "1")
                    .el("now_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .el("store_tel", r.get("store_tel")).el("notice", r.get("notice")).open("holiday_list");
            for (String day : r.get("holidays").split(",")) {
                x.el("holiday", day);
            }
            x.close("holiday_list").open("item_type_list");
            for (Map<String, String> item : items) {
                x.open("item").el("type", item.get("type")).el("mode", item.get("mode"))
                        .el("input_type", item.get("input_type")).el("item_name", item.get("item_name"))
                        .open("choice_list");
                for (String choice : choices(item)) {
                    x.el("choice", choice);
                }
                x.close("choice_list").close("item");
            }
            return x.close("item_type_list");
        }
        for (Map<String, String> item : items) {
            String v = c.p(item.get("type")).trim();
            String wrong = null;
            if (v.isEmpty() && item.get("mode").equals("1")) {
                wrong = item.get("item_name") + "を入力してください";
            } else if (!v.isEmpty() && item.get("type").equals("reserve_date") && !isDate(v)) {
                wrong = item.get("item_name") + "が正しくありません";
            } else if (!v.isEmpty() && !choices(item).isEmpty() && !choices(item).contains(v)) {
                wrong = item.get("item_name") + "の選択肢にない値です";
            }
            if (wrong != null) {
                return new Xml().el("status_code", "90").el("message", wrong).open("validation")
                        .el("title", "入力エラー").el("message", wrong).close("validation");
            }
        }
        h.device(c.acid()).reservations.add(new LinkedHashMap<>(c.params));
        return new Xml().el("status_code", "20").el("message", "予約を受け付けました");
    }

    private static List<String> choices(Map<String, String> item) {
        String s = item.getOrDefault("choices", "");
        return s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split(","));
    }

    private static boolean isDate(String v) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return v.length() == 10 && f.parse(v) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---- point cards

    /** The app's cards (app setting point_card.cards: ids in order), with the device's barcodes. */
    static Xml pointCardList(Handlers h, Call c) {
        Device d = h.device(c.acid());
        Xml x = new Xml().el("status_code", "1").el("message", "").open("content_list");
        for (String id : h.data.get("point_card.cards").split(",")) {
            Map<String, String> card = pointCard(h, d, id);
            if (card != null) {
                x.item("item", card, "card_id", "is_use_barcode", "is_pin", "title", "description",
                        "barcode_type", "barcode_value", "img");
            }
        }
        return x.close("content_list");
    }

    /** One of the app's cards (card_id), its user rows (name, value); 40 when it is not one. */
    static Xml pointCardDetail(Handlers h, Call c) {
        Map<String, String> card = pointCard(h, h.device(c.acid()), c.p("card_id"));
        if (card == null) {
            return Xml.error("40", "ポイントカードが見つかりません");
        }
        Xml x = new Xml().el("status_code", "1").el("message", "").el("title", card.get("title"))
                .el("description", card.get("description")).el("is_use_barcode", card.get("is_use_barcode"))
                .el("img", card.get("img")).el("is_pin", card.get("is_pin"))
                .el("barcode_type", card.get("barcode_type")).el("barcode_value", card.get("barcode_value"))
                .open("content_list");
        for (Map<String, String> row : h.data.items("point_card_user_info")) {
            if (row.get("card_id").equals(card.get("card_id"))) {
                x.item("item", row, "name", "value");
            }
        }
        return x.close("content_list");
    }

    /** The shop's PIN (app setting point_card.pin): result 1 when pin_code is it, else 0. */
    static Xml checkPin(Handlers h, Call c) {
        boolean ok = !c.p("pin_code").isEmpty() && c.p("pin_code").equals(h.data.get("point_card.pin"));
        return new Xml().el("status_code", "1").el("result", ok ? "1" : "0").el("message", "");
    }

    /** Keeps the scanned barcode (barcode_type, barcode_value) of a barcode card for the device. */
    static Xml updateBarcode(Handlers h, Call c) {
        Device d = h.device(c.acid());
        Map<String, String> card = pointCard(h, d, c.p("card_id"));
        if (card == null || !card.get("is_use_barcode").equals("1") || c.p("barcode_type").isEmpty()
                || c.p("barcode_value").isEmpty()) {
            return new Xml().el("status_code", "1").el("result", "0").el("message", "登録できません");
        }
        d.barcodes.put(card.get("card_id"), new String[] {c.p("barcode_type"), c.p("barcode_value")});
        return new Xml().el("status_code", "1").el("result", "1").el("message", "");
    }

    /** The app's card with this id, its barcode the device's when it registered one; or null. */
    private static Map<String, String> pointCard(Handlers h, Device d, String id) {
        if (!Arrays.asList(h.data.get("point_card.cards").split(",")).contains(id)) {
            return null;
        }
        Map<String, String> card = h.data.find("point_cards", "card_id", id);
        if (card != null && d.barcodes.containsKey(id)) {
            card.put("barcode_type", d.barcodes.get(id)[0]);
            card.put("barcode_value", d.barcodes.get(id)[1]);
        }
        return card;
    }
}
