/*
 * The stand-in backend (not the real service): products, galleries, FAQ and free content.
 * Content from content.xml: product_categories / products, gallery_categories / gallery, faq,
 * freecontents. A category with an empty shop_id is the app's own (app_* calls), one
 * with a shop_id belongs to that shop (product_category / gallery_category {shop_id}). An item's
 * images are its "images" field, URLs separated by white space; its links the "links" field, one
 * "title|url" a line. Replies are read by ResponseParser.parseAcList (lists: <content_list><item>)
 * and parseAcListItem (faq_detail, freecontents: <content>).
 */
package backend;

import java.util.List;
import java.util.Map;

final class ProductsHandlers {
    private final Data data;

    private ProductsHandlers(Data data) {
        this.data = data;
    }

    static void register(Handlers h) {
        ProductsHandlers p = new ProductsHandlers(h.data);
        h.add("api:product_category", c -> p.categories(c, "product_categories", "products", false), true);
        h.add("api:app_product_category", c -> p.categories(c, "product_categories", "products", true), true);
        h.add("api:product_list", c -> p.items(c, "product_categories", "products", false), true);
        h.add("api:app_product_list", c -> p.items(c, "product_categories", "products", true), true);
        h.add("api:gallery_category", c -> p.categories(c, "gallery_categories", "gallery", false), true);
        h.add("api:app_gallery_category", c -> p.categories(c, "gallery_categories", "gallery", true), true);
        h.add("api:gallery_list", c -> p.items(c, "gallery_categories", "gallery", false), true);
        h.add("api:app_gallery_list", c -> p.items(c, "gallery_categories", "gallery", true), true);
        h.add("api:faq_list", p::faqList, true);
        h.add("api:faq_detail", p::faqDetail, true);
        h.add("api:freecontents", p::freeContents, true);
    }

    /** The app's categories (app), or the categories of the shop the call names; count = its items. */
    Xml categories(Call c, String section, String itemSection, boolean app) {
        String shopId = app ? "" : c.p("shop_id");
        if (!app && shopId.isEmpty()) {
            return Xml.error("40", "店舗が指定されていません");
        }
        Xml x = ok().open("content_list");
        for (Map<String, String> cat : data.items(section)) {
            if (!shopId.equals(cat.get("shop_id"))) {
                continue;
            }
            int count = 0;
            for (Map<String, String> item : data.items(itemSection)) {
                count += cat.get("category_id").equals(item.get("category_id")) ? 1 : 0;
            }
            x.open("item").el("category_id", cat.get("category_id")).el("category_name", cat.get("category_name"))
                    .el("count", String.valueOf(count)).el("thumbnail", cat.get("thumbnail")).close("item");
        }
        return x.close("content_list");
    }

    /** The items of one category (category_id), which must be an app category (app) or a shop's. */
    Xml items(Call c, String section, String itemSection, boolean app) {
        Map<String, String> cat = data.find(section, "category_id", c.p("category_id"));
        if (cat == null || app != cat.get("shop_id").isEmpty()) {
            return Xml.error("40", "カテゴリが見つかりません");
        }
        Xml x = ok().open("content_list");
        for (Map<String, String> item : data.items(itemSection)) {
            if (!cat.get("category_id").equals(item.get("category_id"))) {
                continue;
            }
            x.open("item").el("item_id", item.get("item_id")).el("title", item.get("title"))
                    .el("detail", item.get("detail")).el("thumbnail", item.get("thumbnail"));
            if (item.containsKey("image")) {
                x.el("image", item.get("image"));
            }
            images(x, item);
            links(x, item);
            x.close("item");
        }
        return x.close("content_list");
    }

    Xml faqList(Call c) {
        Xml x = ok().open("content_list");
        for (Map<String, String> faq : data.items("faq")) {
            x.item("item", faq, "faq_id", "title");
        }
        return x.close("content_list");
    }

    Xml faqDetail(Call c) {
        Map<String, String> faq = data.find("faq", "faq_id", c.p("faq_id"));
        if (faq == null) {
            return Xml.error("40", "質問が見つかりません");
        }
        return ok().item("content", faq, "faq_id", "title", "detail");
    }

    /** The app's free content page: title, text and its images. */
    Xml freeContents(Call c) {
        List<Map<String, String>> pages = data.items("freecontents");
        if (pages.isEmpty()) {
            return Xml.error("40", "コンテンツがありません");
        }
        Map<String, String> page = pages.get(0);
        Xml x = ok().open("content").el("title", page.get("title")).el("detail", page.get("detail"));
        images(x, page);
        return x.close("content");
    }

    private static Xml ok() {
        return new Xml().el("status_code", "1").el("message", "");
    }

    private static void images(Xml x, Map<String, String> item) {
        String images = item.getOrDefault("images", "").trim();
        if (images.isEmpty()) {
            return;
        }
        x.open("img_list");
        for (String url : images.split("\\s+")) {
            x.el("item", url);
        }
        x.close("img_list");
    }

    private static void links(Xml x, Map<String, String> item) {
        String links = item.getOrDefault("links", "").trim();
        if (links.isEmpty()) {
            return;
        }
        x.open("link_list");
        for (String line : links.split("\n")) {
            String[] l = line.trim().split("\\|", 2);
            x.open("item").el("title", l[0]).el("url", l.length > 1 ? l[1] : "").close("item");
        }
        x.close("link_list");
    }
}
