/*
 * The stand-in backend (not the real service): the store (EC) calls, web pages, link folders, the
 * pallet shop page and app-indexing links. Content from content.xml:
 * ec_categories / ec_products (the store's catalogue), web_pages, web_list, pallet, app_indexing.
 *  - api yahoo_itemsearch, yahoo_lookup_store_category, yahoo_lookup_store_category_items: the
 *    store search service's XML (root <App>), which ProductSearchFragment reads itself (by depth
 *    and by XPath); these calls carry no acid.
 *  - api web_view {page_id}: the page's URL (ResponseParser.parseAcListItem, <url>).
 *  - path web_list/get_list {page, dir_id}: a folder's rows, 1000 a page (the page size
 *    LinkListFragment counts with); a row with <count>n</count> stands for n numbered links.
 *  - api pallet: the shop page settings, client id and secret AES-encrypted as the app decrypts them.
 *  - app_indexing/check_url {url} (https, api.service.example): result 1 for a URL of the app's
 *    content, else 0.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the store, web page, link folder, shop page and app-indexing calls from content.xml
 * rows, building XML with Xml. itemSearch filters ec_products by every query word, stock,
 * shipping, sale and paid price, sorts them and slices one page. storeCategory nests one level of
 * sub-categories under the top's categories. linkList expands a row with count n into n numbered
 * links, so a row titled "A" with count 3 gives "A 1" to "A 3"; it pages them 1000 at a time, so
 * 2500 rows make 3 pages. pallet encrypts the client id and secret with AES, keyed by the MD5 hex
 * of the app id.
 */
final class WebHandlers {
    /** Rows a web_list page holds (LinkListFragment's pageSize). */
    static final int LINKS_PER_PAGE = 1000;

    private final Data data;

    private WebHandlers(Data data) {
        this.data = data;
    }

    static void register(Handlers h) {
        WebHandlers w = new WebHandlers(h.data);
        h.add("api:yahoo_itemsearch", w::itemSearch, false);
        h.add("api:yahoo_lookup_store_category", w::storeCategory, false);
        h.add("api:yahoo_lookup_store_category_items", w::storeCategoryItems, false);
        h.add("api:web_view", w::webView, true);
        h.add("web_list/get_list", w::linkList, true);
        h.add("api:pallet", w::pallet, true);
        h.add("app_indexing/check_url", w::checkUrl, false);
    }

    // ---- the store (EC)

    /** A search param as the search service reads it: form-decoded ("%2Bprice" is "+price"). */
    static String q(Call c, String name) {
        return URLDecoder.decode(c.p(name), StandardCharsets.UTF_8);
    }

    static int num(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The price paid: the sale price when there is one. */
    static int price(Map<String, String> p) {
        int sale = num(p.get("sale_price"), 0);
        return sale > 0 ? sale : num(p.get("price"), 0);
    }

    /**
     * Products by keyword (every word in the name), availability, shipping (free), discount (on
     * sale) and price range, sorted (sort: -score, +price, -price, -sold, -review_count), from offset
     * (0-based), hits a page (20 unless given). The first-page search and its paging must reach the
     * backend host.
     */
    Xml itemSearch(Call c) {
        if (!c.host.equals("api.backend.example")) {
            Xml x = Xml.error("40", "不明なホストです: " + c.host);
            x.http = 404;
            return x;
        }
        String query = q(c, "query").trim();
        int from = num(q(c, "price_from"), 0);
        int to = num(q(c, "price_to"), Integer.MAX_VALUE);
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> p : data.items("ec_products")) {
            boolean match = true;
            for (String word : query.split("\\s+")) {
                match &= p.get("name").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
            }
            match &= !q(c, "availability").equals("1") || p.get("stock").equals("1");
            match &= !q(c, "shipping").equals("1") || p.get("free_shipping").equals("1");
            match &= !q(c, "discount").equals("1") || num(p.get("sale_price"), 0) > 0;
            match &= price(p) >= from && price(p) <= to;
            if (match) {
                hits.add(p);
            }
        }
        String sort = q(c, "sort").isEmpty() ? "-score" : q(c, "sort");
        String key = sort.substring(1);
        Comparator<Map<String, String>> order = key.equals("price")
                ? Comparator.comparingInt(WebHandlers::price)
                : Comparator.comparingDouble(p -> Double.parseDouble(p.get(key)));
        hits.sort(sort.startsWith("-") ? order.reversed() : order);
        int offset = num(q(c, "offset"), 0);
        int end = Math.min(hits.size(), offset + num(q(c, "hits"), 20));
        List<Map<String, String>> page = offset < end ? hits.subList(offset, end) : new ArrayList<>();
        Xml x = new Xml("App").raw("<ResultSet totalResultsAvailable=\"" + hits.size() + "\" totalResultsReturned=\""
                + page.size() + "\" firstResultPosition=\"" + (offset + 1) + "\">").open("Result")
                .open("Request").el("Query", query).close("Request");
        for (Map<String, String> p : page) {
            x.open("Hit").el("Name", p.get("name"))
                    .el("Url", "http://store.shopping.yahoo.co.jp/" + data.get("ec.store_id") + "/" + p.get("code") + ".html")
                    .open("Image").el("Medium", p.get("image")).close("Image")
                    .el("Price", p.get("price")).open("PriceLabel").el("SalePrice", p.get("sale_price")).close("PriceLabel")
                    .close("Hit");
        }
        return x.close("Result").close("ResultSet");
    }

    /**
     * The store's category page: page_id=index is the store's top (its categories, each with its
     * own sub-categories), page_key a category (its sub-categories). Hidden categories are sent
     * with HiddenPage 1.
     */
    Xml storeCategory(Call c) {
        String key = q(c, "page_id").equals("index") ? "" : q(c, "page_key");
        Map<String, String> cat = data.find("ec_categories", "key", key);
        if (!key.isEmpty() && cat == null) {
            return Xml.error("40", "カテゴリが見つかりません");
        }
        Xml x = new Xml("App").open("ResultSet").open("Result").el("PageKey", key.isEmpty() ? "index" : key)
                .el("Title", cat == null ? "" : cat.get("title"));
        children(x, key, key.isEmpty());
        return x.close("Result").close("ResultSet");
    }

    private void children(Xml x, String parent, boolean withChildren) {
        x.open("Children");
        for (Map<String, String> cat : data.items("ec_categories")) {
            if (parent.equals(cat.get("parent"))) {
                x.open("Child").el("PageKey", cat.get("key")).el("Title", cat.get("title")).el("PageType", "2")
                        .el("HiddenPage", cat.getOrDefault("hidden", "0"));
                if (withChildren) {
                    children(x, cat.get("key"), false);
                }
                x.close("Child");
            }
        }
        x.close("Children");
    }

    /** The products of one category (page_key), from start (1-based), results a page; none: 400. */
    Xml storeCategoryItems(Call c) {
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> p : data.items("ec_products")) {
            if (p.get("category").equals(q(c, "page_key"))) {
                items.add(p);
            }
        }
        if (items.isEmpty()) {
            return Xml.error("40", "商品がありません");
        }
        int start = Math.max(1, num(q(c, "start"), 1));
        int end = Math.min(items.size(), start - 1 + num(q(c, "results"), 20));
        List<Map<String, String>> page = start <= end ? items.subList(start - 1, end) : new ArrayList<>();
        Xml x = new Xml("App").raw("<ResultSet totalResultsReturned=\"" + items.size() + "\" ReturnedResults=\""
                + page.size() + "\">");
        for (Map<String, String> p : page) {
            x.open("Result").el("PageKey", p.get("code")).el("Name", p.get("name")).el("Price", p.get("price"))
                    .el("SalePrice", p.get("sale_price")).el("Image", p.get("code") + ".jpg").close("Result");
        }
        return x.close("ResultSet");
    }

    // ---- web pages and link folders

    Xml webView(Call c) {
        Map<String, String> page = data.find("web_pages", "page_id", c.p("page_id"));
        if (page == null) {
            return Xml.error("40", "ページが見つかりません");
        }
        return new Xml().el("status_code", "1").el("message", "").el("title", page.get("title"))
                .el("url", page.get("url"));
    }

    /** The rows of folder dir_id ("" = the top), page by page. */
    Xml linkList(Call c) {
        if (!c.p("dir_id").isEmpty() && data.find("web_list", "dir_id", c.p("dir_id")) == null) {
            return Xml.error("40", "フォルダが見つかりません");
        }
        List<String[]> rows = new ArrayList<>();
        for (Map<String, String> r : data.items("web_list")) {
            if (!r.get("dir").equals(c.p("dir_id"))) {
                continue;
            }
            int n = num(r.getOrDefault("count", ""), 0);
            for (int i = 1; i <= Math.max(n, 1); i++) {
                String s = n == 0 ? "" : " " + i;
                rows.add(new String[] {r.get("type"), r.getOrDefault("dir_id", ""), r.get("title") + s,
                        r.getOrDefault("url", "") + s.trim()});
            }
        }
        int total = Math.max(1, (rows.size() + LINKS_PER_PAGE - 1) / LINKS_PER_PAGE);
        int page = Math.min(Math.max(1, num(c.p("page"), 1)), total);
        Xml x = new Xml().el("status_code", "1").el("message", "").el("total_page", String.valueOf(total))
                .el("current_page", String.valueOf(page)).open("content_list");
        for (String[] r : rows.subList((page - 1) * LINKS_PER_PAGE, Math.min(rows.size(), page * LINKS_PER_PAGE))) {
            x.open("item").el("type", r[0]).el("dir_id", r[1]).el("title", r[2]).el("url", r[3]).close("item");
        }
        return x.close("content_list");
    }

    // ---- the pallet shop page

    /** The app's shop page settings; the client id and secret AES-encrypted with the app id's key. */
    Xml pallet(Call c) throws Exception {
        List<Map<String, String>> items = data.items("pallet");
        if (items.isEmpty()) {
            return Xml.error("40", "ショップが設定されていません");
        }
        Map<String, String> p = items.get(0);
        return new Xml().el("status", "1").el("message", "")
                .el("client_id", encrypt(p.get("client_id"), c.appId()))
                .el("client_secret", encrypt(p.get("client_secret"), c.appId()))
                .el("shop_type", p.get("shop_type")).el("shop_id", p.get("shop_id"))
                .el("group_id", p.get("group_id")).el("color", p.get("color"));
    }

    /** common/AesCrypto.encrypt: key = MD5 hex of the app id, AES/ECB/PKCS5Padding, Base64. */
    static String encrypt(String text, String appId) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Call.md5Hex(appId).getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- app indexing

    /** result 1 when url (sent encoded) is a page of the app's content. */
    Xml checkUrl(Call c) {
        boolean known = data.find("app_indexing", "url", q(c, "url")) != null;
        return new Xml().el("status_code", "1").el("message", "").el("result", known ? "1" : "0");
    }
}
