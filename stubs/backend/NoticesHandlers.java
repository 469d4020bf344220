/*
 * The stand-in backend (not the real service): notices, coupons, the notification history and
 * folders. Content from content.xml: topics, coupons, notifications,
 * folders. A notice or coupon with an empty shop_id is the app's own (api topics / coupon), one
 * with a shop_id belongs to that shop (shop_topics / shop_coupon {shop_id}). Lists are read by
 * ResponseParser.parseAcList, a coupon used by parseAcListItem, folders by parseGroupFolder.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class NoticesHandlers {
    private final Handlers h;

    private NoticesHandlers(Handlers h) {
        this.h = h;
    }

    static void register(Handlers h) {
        NoticesHandlers n = new NoticesHandlers(h);
        h.add("api:topics", c -> n.topics(c, false), true);
        h.add("api:shop_topics", c -> n.topics(c, true), true);
        h.add("api:coupon", c -> n.coupons(c, false), true);
        h.add("api:shop_coupon", c -> n.coupons(c, true), true);
        h.add("api:notification", n::notifications, true);
        h.add("api:group_folder", n::folder, true);
        h.add("group/get_tab", n::folder, true);
    }

    /** The items of a section for the app (shop false) or for the shop the call names. */
    private List<Map<String, String>> of(String section, Call c, boolean shop) {
        String shopId = shop ? c.p("shop_id") : "";
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> item : h.data.items(section)) {
            if (shopId.equals(item.get("shop_id"))) {
                list.add(item);
            }
        }
        return list;
    }

    /** Published notices (publish_date not in the future), newest first; text1 is the date shown. */
    Xml topics(Call c, boolean shop) {
        if (shop && c.p("shop_id").isEmpty()) {
            return Xml.error("40", "店舗が指定されていません");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> item : of("topics", c, shop)) {
            if (!isFuture(item.get("publish_date"))) {
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return Xml.error("40", "現在お知らせはありません");
        }
        list.sort((a, b) -> b.get("publish_date").compareTo(a.get("publish_date")));
        Xml x = ok().open("content_list");
        for (Map<String, String> item : list) {
            x.open("item").el("id", item.get("id")).el("title", item.get("title"))
                    .el("text1", item.get("publish_date")).el("detail", item.get("detail"))
                    .el("thumbnail", item.get("thumbnail")).el("image", item.get("image")).close("item");
        }
        return x.close("content_list");
    }

    /**
     * The coupons running or ended (not those still to start), each with the uses this device has
     * left (lot_count, "" = unlimited); the app drops the ended ones. With coupon_id: the device
     * uses that coupon, which spends one of its uses (40 when none is left or it is not running),
     * and the reply is the coupon with its uses left.
     */
    Xml coupons(Call c, boolean shop) {
        Device d = h.device(c.acid());
        if (!c.p("coupon_id").isEmpty()) {
            Map<String, String> coupon = h.data.find("coupons", "coupon_id", c.p("coupon_id"));
            if (coupon == null || (shop == coupon.get("shop_id").isEmpty())) {
                return Xml.error("40", "クーポンが見つかりません");
            }
            if (isFuture(coupon.get("start_date")) || Handlers.isPast(coupon.get("end_date"))) {
                return Xml.error("40", "このクーポンは利用期間外です");
            }
            if (left(d, coupon).equals("0")) {
                return Xml.error("40", "このクーポンは利用済みです");
            }
            d.couponsUsed.merge(coupon.get("coupon_id"), 1, Integer::sum);
            Xml x = new Xml().el("status_code", "1").el("message", "").open("content");
            coupon(x, d, coupon, "item_id");
            return x.close("content");
        }
        if (shop && c.p("shop_id").isEmpty()) {
            return Xml.error("40", "店舗が指定されていません");
        }
        Xml x = ok().open("content_list");
        int n = 0;
        for (Map<String, String> coupon : of("coupons", c, shop)) {
            if (!isFuture(coupon.get("start_date"))) {
                x.open("item");
                coupon(x, d, coupon, "coupon_id");
                x.close("item");
                n++;
            }
        }
        return n == 0 ? Xml.error("40", "現在配信中のクーポンはありません") : x.close("content_list");
    }

    private void coupon(Xml x, Device d, Map<String, String> coupon, String idTag) {
        x.el(idTag, coupon.get("coupon_id")).el("title", coupon.get("title")).el("text1", coupon.get("text1"))
                .el("text2", coupon.get("text2")).el("detail", coupon.get("detail"))
                .el("start_date", coupon.get("start_date")).el("end_date", coupon.get("end_date"))
                .el("lot_count", left(d, coupon)).el("thumbnail", coupon.get("thumbnail"))
                .el("image", coupon.get("image")).el("badge_url", coupon.get("badge_url"))
                .el("coupon_pass_code", coupon.get("coupon_pass_code"))
                .el("is_show_usage_attention", coupon.get("is_show_usage_attention"));
    }

    /** The uses of a coupon the device has left: its lot_count less the uses made; "" = unlimited. */
    private static String left(Device d, Map<String, String> coupon) {
        String lot = coupon.get("lot_count");
        if (lot.isEmpty()) {
            return "";
        }
        return String.valueOf(Math.max(0, Integer.parseInt(lot) - d.couponsUsed.getOrDefault(coupon.get("coupon_id"), 0)));
    }

    /**
     * The notifications sent so far, newest first: id = push id, page_number = the landing page
     * ("" when it lands on no page), title, detail = the message.
     */
    Xml notifications(Call c) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> n : h.data.items("notifications")) {
            if (!isFuture(n.get("publish_date"))) {
                list.add(n);
            }
        }
        if (list.isEmpty()) {
            return Xml.error("40", "通知はありません");
        }
        list.sort((a, b) -> b.get("publish_date").compareTo(a.get("publish_date")));
        Xml x = ok().open("content_list");
        for (Map<String, String> n : list) {
            x.open("item").el("id", n.get("push_id")).el("page_number", n.get("pageid"))
                    .el("title", n.get("title")).el("detail", n.get("message"))
                    .el("publish_date", n.get("publish_date")).close("item");
        }
        return x.close("content_list");
    }

    /** The entries of a folder (api group_folder) or of a tabbed folder (group/get_tab) {page_number}. */
    Xml folder(Call c) {
        Xml x = new Xml().el("status", "1").el("message", "").open("content_list");
        int n = 0;
        for (Map<String, String> entry : h.data.items("folders")) {
            if (entry.get("folder").equals(c.p("page_number"))) {
                x.item("item", entry, "content_page_number", "content_name", "content_number");
                n++;
            }
        }
        return n == 0 ? Xml.error("40", "フォルダが見つかりません") : x.close("content_list");
    }

    private static Xml ok() {
        return new Xml().el("status_code", "1").el("message", "");
    }

    private static boolean isFuture(String date) {
        try {
            return date != null && !date.isEmpty()
                    && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
