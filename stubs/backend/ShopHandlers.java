/*
 * The stand-in backend (not the real service): shops, shop search, the shop map and favourite
 * shops, path shop/* and favorite_shop/*. Content from content.xml: shop_pages,
 * shop_categories, shops, shop_search_settings; settings from app.properties (shop.*,
 * favorite_shop.*); the device's favourite shops in Device.favoriteShops. Replies are read by
 * ResponseParser: parseShopCategoryList, parseShopList (status, not status_code), parseShopDetail,
 * parseShopKeyWordSearchSetting, parseFavoriteShopList (status), and FavoriteListener (is_favorite).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopHandlers {
    private final Handlers h;
    private final Data data;

    private ShopHandlers(Handlers h) {
        this.h = h;
        this.data = h.data;
    }

    static void register(Handlers h) {
        ShopHandlers s = new ShopHandlers(h);
        h.add("shop/get_category", s::getCategory, true);
        h.add("shop/get_list", s::getList, true);
        h.add("shop/get_detail", s::getDetail, true);
        h.add("shop/set_user_favorite", s::setUserFavorite, true);
        h.add("shop/get_search_settings", s::getSearchSettings, true);
        h.add("shop/search", s::search, true);
        h.add("shop/get_nearly_shop", s::getNearlyShop, true);
        h.add("favorite_shop/get_list", s::favoriteList, true);
        h.add("favorite_shop/search", s::favoriteSearch, true);
        h.add("favorite_shop/search_nearly_shop", s::favoriteSearchNearly, true);
        h.add("favorite_shop/set_list", s::favoriteSetList, true);
    }

    // ---- categories and lists

    /**
     * The top level of a page (page_number or page_id; none = the app-wide shops) or the children
     * of category_id; category_mode is the page's.
     */
    Xml getCategory(Call c) {
        String pageId = !c.p("page_number").isEmpty() ? c.p("page_number") : c.p("page_id");
        String parent = "";
        if (!c.p("category_id").isEmpty()) {
            Map<String, String> cat = data.find("shop_categories", "category_id", c.p("category_id"));
            if (cat == null) {
                return Xml.error("40", "カテゴリが見つかりません");
            }
            pageId = cat.get("page_id");
            parent = cat.get("category_id");
        }
        Map<String, String> page = data.find("shop_pages", "page_id", pageId);
        if (page == null) {
            return Xml.error("40", "ページが見つかりません");
        }
        Xml x = new Xml().el("status_code", "1").el("message", "").el("category_mode", page.get("category_mode"))
                .open("content_list");
        for (Map<String, String> cat : data.items("shop_categories")) {
            if (cat.get("page_id").equals(pageId) && cat.get("parent_id").equals(parent)) {
                x.open("item").el("category_id", cat.get("category_id")).el("category_name", cat.get("category_name"))
                        .el("child_count", String.valueOf(children(cat.get("category_id")).size())).close("item");
            }
        }
        return x.close("content_list");
    }

    /** The shops of category_id (and the categories under it), of a page (page_number), or all. */
    Xml getList(Call c) {
        List<Map<String, String>> shops = new ArrayList<>();
        for (Map<String, String> shop : data.items("shops")) {
            if (!c.p("category_id").isEmpty() ? under(shop.get("category_id"), c.p("category_id"))
                    : c.p("page_number").isEmpty()
                            || Arrays.asList(shop.get("page_id").split("\\s+")).contains(c.p("page_number"))) {
                shops.add(shop);
            }
        }
        return shopList(c, shops, null);
    }

    Xml getDetail(Call c) {
        Map<String, String> shop = data.find("shops", "shop_id", c.p("shop_id"));
        if (shop == null) {
            return Xml.error("40", "店舗が見つかりません");
        }
        Xml x = new Xml().el("status_code", "1").el("message", "")
                .el("is_favorite", favorite(c, shop)).el("enable_favorite", shop.get("enable_favorite"))
                .el("title", shop.get("title")).el("detail", shop.get("detail"))
                .item("content", shop, "tel", "mail", "link", "address", "building", "lat", "lon", "access",
                        "opentime", "closetime");
        String images = shop.get("images").trim();
        if (!images.isEmpty()) {
            x.open("img_list");
            for (String url : images.split("\\s+")) {
                x.el("item", url);
            }
            x.close("img_list");
        }
        String subs = shop.get("sub_content").trim();
        if (!subs.isEmpty()) {
            x.open("sub_content");
            for (String line : subs.split("\n")) {
                String[] s = line.trim().split("\\|", 2);
                x.open("item").el("page_number", s[0]).el("content_name", s.length > 1 ? s[1] : "").close("item");
            }
            x.close("sub_content");
        }
        return x;
    }

    /** The star on a shop's info: enable 1 adds it to the device's favourites, 0 removes it. */
    Xml setUserFavorite(Call c) {
        Map<String, String> shop = data.find("shops", "shop_id", c.p("shop_id"));
        if (shop == null || !shop.get("enable_favorite").equals("1")) {
            return Xml.error("40", "この店舗はお気に入りに登録できません");
        }
        if (c.p("enable").equals("1")) {
            h.device(c.acid()).favoriteShops.add(shop.get("shop_id"));
        } else if (c.p("enable").equals("0")) {
            h.device(c.acid()).favoriteShops.remove(shop.get("shop_id"));
        } else {
            return Xml.error("40", "enable が正しくありません");
        }
        return new Xml().el("status_code", "1").el("message", "").el("is_favorite", favorite(c, shop));
    }

    // ---- keyword search

    Xml getSearchSettings(Call c) {
        Xml x = new Xml().el("status_code", "1").el("message", "").open("content_list");
        for (Map<String, String> s : data.items("shop_search_settings")) {
            x.item("item", s, "item_name", "content_type");
        }
        return x.close("content_list");
    }

    /** The shops whose fields of the filter content_type hold every word of search_word. */
    Xml search(Call c) {
        Map<String, String> filter = data.find("shop_search_settings", "content_type", c.p("content_type"));
        if (filter == null) {
            return Xml.error("40", "検索条件が正しくありません");
        }
        if (c.p("search_word").trim().isEmpty()) {
            return Xml.error("40", "キーワードを入力してください");
        }
        List<Map<String, String>> shops = matching(c.p("search_word"), filter.get("fields"));
        if (shops.isEmpty()) {
            return Xml.error("40", "該当する店舗が見つかりませんでした");
        }
        return shopList(c, shops, null);
    }

    // ---- the map

    /** The shops within shop.radius metres of lat/lon, nearest first, with their distance. */
    Xml getNearlyShop(Call c) {
        double[] at = position(c);
        if (at == null) {
            return Xml.error("40", "現在地を取得できませんでした");
        }
        return shopList(c, nearby(at, data.items("shops")), at);
    }

    // ---- favourite shops

    Xml favoriteList(Call c) {
        return favoriteShops(c, data.items("shops"), true);
    }

    /** Shop name, address or access holding every word of search_word. */
    Xml favoriteSearch(Call c) {
        return favoriteShops(c, matching(c.p("search_word"), "shop_name address building access"), false);
    }

    /** The shops near lat/lon (nearest first), narrowed by search_word when one is sent. */
    Xml favoriteSearchNearly(Call c) {
        double[] at = position(c);
        if (at == null) {
            return Xml.error("40", "現在地を取得できませんでした");
        }
        List<Map<String, String>> shops = c.p("search_word").trim().isEmpty() ? data.items("shops")
                : matching(c.p("search_word"), "shop_name address building access");
        return favoriteShops(c, nearby(at, shops), false);
    }

    /** add / delete: shop ids separated by commas; unknown ids are refused. */
    Xml favoriteSetList(Call c) {
        List<String> add = ids(c.p("add"));
        List<String> delete = ids(c.p("delete"));
        for (String id : join(add, delete)) {
            if (data.find("shops", "shop_id", id) == null) {
                return Xml.error("40", "店舗が見つかりません: " + id);
            }
        }
        Device d = h.device(c.acid());
        d.favoriteShops.removeAll(delete);
        d.favoriteShops.addAll(add);
        return new Xml().el("status", "1").el("message", "");
    }

    // ---- helpers

    private Xml shopList(Call c, List<Map<String, String>> shops, double[] from) {
        Xml x = new Xml().el("status", "1").el("message", "")
                .el("is_show_favorite", data.get("shop.show_favorite")).el("is_show_coupon", data.get("shop.show_coupon"))
                .el("favorite_label", data.get("shop.favorite_label")).el("coupon_label", data.get("shop.coupon_label"))
                .el("radius", data.get("shop.radius")).open("content_list");
        for (Map<String, String> shop : shops) {
            x.open("item").el("shop_id", shop.get("shop_id")).el("shop_name", shop.get("shop_name"))
                    .el("thumbnail", shop.get("thumbnail")).el("is_favorite", favorite(c, shop))
                    .el("active_coupon_count", String.valueOf(activeCoupons(shop.get("shop_id"))))
                    .el("lat", shop.get("lat")).el("lon", shop.get("lon"))
                    .el("address", shop.get("address"));
            if (from != null) {
                x.el("distance", distanceText(distance(from, shop)));
            }
            x.close("item");
        }
        return x.close("content_list");
    }

    private Xml favoriteShops(Call c, List<Map<String, String>> shops, boolean withTexts) {
        Xml x = new Xml().el("status", "1").el("message", "");
        if (withTexts) {
            x.el("title", data.get("favorite_shop.title")).el("description", data.get("favorite_shop.description"));
        }
        x.open("content_list");
        for (Map<String, String> shop : shops) {
            x.open("item").el("shop_id", shop.get("shop_id")).el("shop_name", shop.get("shop_name"))
                    .el("thumbnail", shop.get("thumbnail")).el("is_favorite", favorite(c, shop)).close("item");
        }
        return x.close("content_list");
    }

    private String favorite(Call c, Map<String, String> shop) {
        return h.device(c.acid()).favoriteShops.contains(shop.get("shop_id")) ? "1" : "0";
    }

    /** The shop's coupons running now (content.xml coupons, as api shop_coupon sends them). */
    private int activeCoupons(String shopId) {
        int n = 0;
        for (Map<String, String> coupon : data.items("coupons")) {
            String start = coupon.get("start_date");
            if (shopId.equals(coupon.get("shop_id")) && (start.isEmpty() || Handlers.isPast(start))
                    && !Handlers.isPast(coupon.get("end_date"))) {
                n++;
            }
        }
        return n;
    }

    private List<String> children(String categoryId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> cat : data.items("shop_categories")) {
            if (cat.get("parent_id").equals(categoryId)) {
                ids.add(cat.get("category_id"));
            }
        }
        return ids;
    }

    /** Whether category id is ancestor or the category itself. */
    private boolean under(String id, String ancestor) {
        for (String at = id; at != null && !at.isEmpty(); ) {
            if (at.equals(ancestor)) {
                return true;
            }
            Map<String, String> cat = data.find("shop_categories", "category_id", at);
            at = cat == null ? null : cat.get("parent_id");
        }
        return false;
    }

    /** The shops any of whose fields (space separated names) holds each word of words. */
    private List<Map<String, String>> matching(String words, String fields) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> shop : data.items("shops")) {
            StringBuilder text = new StringBuilder();
            for (String f : fields.trim().split("\\s+")) {
                text.append(shop.getOrDefault(f, "")).append('\n');
            }
            boolean all = true;
            for (String w : words.trim().split("[\\s\u3000]+")) {
                all &= text.toString().toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT));
            }
            if (all) {
                found.add(shop);
            }
        }
        return found;
    }

    private static double[] position(Call c) {
        try {
            return new double[] {Double.parseDouble(c.p("lat")), Double.parseDouble(c.p("lon"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Map<String, String>> nearby(double[] at, List<Map<String, String>> shops) {
        double radius = Double.parseDouble(data.get("shop.radius"));
        List<Map<String, String>> near = new ArrayList<>();
        for (Map<String, String> shop : shops) {
            if (distance(at, shop) <= radius) {
                near.add(shop);
            }
        }
        near.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
        return near;
    }

    /** Metres between a point and a shop (haversine). */
    private static double distance(double[] at, Map<String, String> shop) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(Double.parseDouble(shop.get("lat")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(shop.get("lon")) - at[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    private static List<String> ids(String s) {
        List<String> ids = new ArrayList<>();
        for (String id : s.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static List<String> join(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
