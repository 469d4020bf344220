/*
 * Feeds hand-written XML replies to ResponseParser's static parse methods and checks every value
 * through the getters the screens read. The xml helper wraps each body in the declaration and a
 * response root, so tests write only the inner elements. Many getters do not share a name with the
 * element they return, for example coupon_id comes back through getImageUrl. The asserts pin down
 * each element-to-getter mapping, so a parser change that moves a field fails here. Nested lists
 * come back in two shapes: plain string lists (img_list, holiday_list, choice_list) or Bundles
 * keyed by child element name (link_list, sub_content, content, validation).
 */
package jp.ralravex.appcapsule.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.Reserve;
import jp.ralravex.appcapsule.sdk.data.ReserveItemType;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Replies shaped as the screens request them, parsed by ResponseParser, and read back through the
 * getters the screens use. Parsing needs no app start, so a plain Application is enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    /**
     * Encodes the text as UTF-8 to match the declared encoding, so the Japanese values survive the
     * parse. Each call builds a fresh stream that the parser reads once.
     */
    private static InputStream xml(String body) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<response>\n"
                + body + "\n</response>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void couponListReachesTheListAndDetailGetters() {
        // The first item fills every field the coupon screens read. The second has only an id and
        // a title, which shows that a sparse item still parses and keeps its place in the list.
        ACList list = ResponseParser.parseAcList(xml("""
                <status_code>1</status_code>
                <message>ok</message>
                <user_element_title>プロフィール</user_element_title>
                <content_list>
                  <item>
                    <coupon_id>c1</coupon_id>
                    <title>10%オフ</title>
                    <text1>全品対象</text1>
                    <text2>お一人様1回</text2>
                    <detail>本文</detail>
                    <thumbnail>http://img.example/t1.png</thumbnail>
                    <image>http://img.example/i1.png</image>
                    <start_date>20240101</start_date>
                    <end_date>20241231</end_date>
                    <lot_count>3</lot_count>
                    <badge_url>http://img.example/b.png</badge_url>
                    <coupon_pass_code>1234</coupon_pass_code>
                    <is_show_usage_attention>1</is_show_usage_attention>
                    <img_list><item>http://img.example/a.png</item><item>http://img.example/b.png</item></img_list>
                    <link_list>
                      <item><title>サイト</title><url>http://site.example/</url></item>
                    </link_list>
                  </item>
                  <item>
                    <coupon_id>c2</coupon_id>
                    <title>2つ目</title>
                  </item>
                </content_list>"""));

        // status_code comes back as text through getResult, and user_element_title through
        // getTitle.
        assertEquals("1", list.getResult());
        assertEquals("ok", list.getMessage());
        assertEquals("プロフィール", list.getTitle());
        assertEquals(2, list.getItems().size());

        ACListItem coupon = list.getItems().get(0);
        // From here down the getters follow the item's elements in order. coupon_id comes through
        // getImageUrl, title through getThumbnailUrl, text1 through getText, text2 through
        // getCategory and detail through getLinkUrl.
        assertEquals("c1", coupon.getImageUrl());
        assertEquals("10%オフ", coupon.getThumbnailUrl());
        assertEquals("全品対象", coupon.getText());
        assertEquals("お一人様1回", coupon.getCategory());
        assertEquals("本文", coupon.getLinkUrl());
        // thumbnail and image are read from getDate and getStartDate. The actual dates then shift
        // on to getEndDate and getPlace.
        assertEquals("http://img.example/t1.png", coupon.getDate());
        assertEquals("http://img.example/i1.png", coupon.getStartDate());
        assertEquals("20240101", coupon.getEndDate());
        assertEquals("20241231", coupon.getPlace());
        // lot_count stays the string "3"; it is not parsed into a number.
        assertEquals("3", coupon.getColor());
        assertEquals("http://img.example/b.png", coupon.getPrice());
        assertEquals("1234", coupon.getFlag());
        // is_show_usage_attention is kept as the raw text "1", not turned into a boolean.
        assertEquals("1", coupon.getMemo());
        // img_list children become plain strings in document order. The second one equals
        // badge_url's value, and both are kept.
        assertEquals(Arrays.asList("http://img.example/a.png", "http://img.example/b.png"), coupon.getTags());
        // Each link_list item becomes one Bundle keyed by its child element names.
        List<Bundle> links = coupon.getOptions();
        assertEquals(1, links.size());
        assertEquals("サイト", links.get(0).getString("title"));
        assertEquals("http://site.example/", links.get(0).getString("url"));

        // The sparse item maps coupon_id and title through the same getters as the full one.
        assertEquals("c2", list.getItems().get(1).getImageUrl());
        assertEquals("2つ目", list.getItems().get(1).getThumbnailUrl());
    }

    @Test
    public void contentKeepsItsImagesApartFromItsSubContent() {
        // A single content reply in which img_list and sub_content both hold item children. The
        // exact two-element tag list shows that the sub_content item is not mixed into getTags.
        ACListItem item = ResponseParser.parseAcListItem(xml("""
                <status_code>1</status_code>
                <title>お知らせ</title>
                <detail>本文</detail>
                <url>http://page.example/</url>
                <img_list>
                  <item>http://img.example/1.png</item>
                  <item>http://img.example/2.png</item>
                </img_list>
                <sub_content>
                  <item>
                    <page_number>12003001</page_number>
                    <content_name>商品</content_name>
                  </item>
                </sub_content>"""));

        // title, detail and url come back through getThumbnailUrl, getLinkUrl and getType.
        assertEquals("お知らせ", item.getThumbnailUrl());
        assertEquals("本文", item.getLinkUrl());
        assertEquals("http://page.example/", item.getType());
        assertEquals(Arrays.asList("http://img.example/1.png", "http://img.example/2.png"), item.getTags());
    }

    @Test
    public void shopDetailAndShopListReachShopInfoAndTheListAdapter() {
        // Contact fields are nested under content and come back together in the Bundle from
        // getExtras. sub_content items come back as Bundles from getTags.
        ShopDetail shop = ResponseParser.parseShopDetail(xml("""
                <status_code>1</status_code>
                <is_favorite>1</is_favorite>
                <enable_favorite>1</enable_favorite>
                <title>本店</title>
                <detail>駅前です</detail>
                <content>
                  <tel>03-0000-0000</tel>
                  <address>東京都千代田区</address>
                  <lat>35.68</lat>
                  <lon>139.76</lon>
                  <opentime>10:00</opentime>
                </content>
                <img_list><item>http://img.example/s.png</item></img_list>
                <sub_content>
                  <item><page_number>11003001</page_number><content_name>お知らせ</content_name></item>
                </sub_content>"""));

        // is_favorite and enable_favorite are both "1" and come through getHours and getNotes in
        // element order. title and detail follow through getWebsite and getEmail.
        assertEquals("1", shop.getHours());
        assertEquals("1", shop.getNotes());
        assertEquals("本店", shop.getWebsite());
        assertEquals("駅前です", shop.getEmail());
        // lat and lon are also in the Bundle but are not asserted.
        assertEquals("03-0000-0000", shop.getExtras().getString("tel"));
        assertEquals("東京都千代田区", shop.getExtras().getString("address"));
        assertEquals("10:00", shop.getExtras().getString("opentime"));
        // For a shop, img_list goes to getPhotos, whereas for an ACListItem it goes to getTags.
        assertEquals(Arrays.asList("http://img.example/s.png"), shop.getPhotos());
        List<Bundle> tags = shop.getTags();
        assertEquals(1, tags.size());
        assertEquals("11003001", tags.get(0).getString("page_number"));
        assertEquals("お知らせ", tags.get(0).getString("content_name"));

        // A shop list reply uses status rather than status_code and carries display flags and
        // labels beside content_list.
        ShopList shops = ResponseParser.parseShopList(xml("""
                <status>1</status>
                <is_show_favorite>1</is_show_favorite>
                <is_show_coupon>0</is_show_coupon>
                <radius>500</radius>
                <coupon_label>クーポン</coupon_label>
                <favorite_label>お気に入り</favorite_label>
                <content_list>
                  <item><shop_id>s1</shop_id><shop_name>本店</shop_name><is_favorite>1</is_favorite></item>
                </content_list>"""));

        // radius comes back as the text "500" through getNote.
        assertEquals("500", shops.getNote());
        assertEquals(1, shops.getItems().size());
        assertEquals("本店", ((ShopListItem) shops.a().get(0)).b());
        assertTrue(shops.b());
        assertEquals(Boolean.FALSE, shops.c());
        assertEquals("お気に入り", shops.d());
        assertEquals("クーポン", shops.e());
    }

    @Test
    public void reservationKeepsItsTopLevelMessageApartFromTheValidation() {
        // The reply has two message elements, one at the top level and one inside validation. Each
        // must reach its own getter.
        Reserve reserve = ResponseParser.parseReserve(xml("""
                <status_code>1</status_code>
                <message>受付中</message>
                <now_date>20240115</now_date>
                <store_tel>03-1111-2222</store_tel>
                <notice>前日までにご予約ください</notice>
                <holiday_list><holiday>20240120</holiday><holiday>20240121</holiday></holiday_list>
                <validation><title>確認</title><message>入力内容を確認してください</message></validation>
                <item_type_list>
                  <item>
                    <type>freechoice</type>
                    <mode>1</mode>
                    <input_type>2</input_type>
                    <item_name>コース</item_name>
                    <choice_list><choice>A</choice><choice>B</choice></choice_list>
                  </item>
                </item_type_list>"""));

        // status_code comes through getTitle and the top-level message through getStatus.
        // now_date, store_tel and notice then follow in order through getMemo, getDate and
        // getTime.
        assertEquals("1", reserve.getTitle());
        assertEquals("受付中", reserve.getStatus());
        assertEquals("20240115", reserve.getMemo());
        assertEquals("03-1111-2222", reserve.getDate());
        assertEquals("前日までにご予約ください", reserve.getTime());
        // The list's children are holiday elements, not item, and each comes back as a string.
        assertEquals(Arrays.asList("20240120", "20240121"), reserve.getSlots());
        // The validation element's title and message land in the Bundle from getExtras, apart from
        // the top-level message.
        assertEquals("確認", reserve.getExtras().getString("title"));
        assertEquals("入力内容を確認してください", reserve.getExtras().getString("message"));

        // Each item_type_list item becomes a ReserveItemType. type, mode, input_type and item_name
        // map to getName, getCode, getCategory and getLabel, and choice_list maps to getOptions.
        List<ReserveItemType> items = reserve.getOptions();
        assertEquals(1, items.size());
        assertEquals("freechoice", items.get(0).getName());
        assertEquals("1", items.get(0).getCode());
        assertEquals("2", items.get(0).getCategory());
        assertEquals("コース", items.get(0).getLabel());
        assertEquals(Arrays.asList("A", "B"), items.get(0).getOptions());
    }
}
