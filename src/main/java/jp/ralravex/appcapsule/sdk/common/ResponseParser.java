/*
 * Turns XML API responses into the SDK's data objects, with one static method per response shape.
 * All but parseResultStatus create their own pull parser and walk events until END_DOCUMENT. On a
 * start tag whose name matches case-insensitively, such a method advances once to read the
 * element's text. The list-building ones also act on chosen end tags: they append the item or
 * bundle built so far to its list and hand finished lists to the result. Nested lists are told
 * apart by boolean flags or by parser depth. Parse and I/O errors go to CrashReporter and the
 * partly filled result is still returned, while parseResultStatus uses a DOM parser and returns a
 * two-element status array.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.os.Bundle;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.AppList;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoItem;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoList;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;
import jp.ralravex.appcapsule.sdk.data.GeoPush;
import jp.ralravex.appcapsule.sdk.data.GeoPushItem;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.LinkList;
import jp.ralravex.appcapsule.sdk.data.Pallet;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;
import jp.ralravex.appcapsule.sdk.data.PointCardDetail;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.data.PushOpen;
import jp.ralravex.appcapsule.sdk.data.Reserve;
import jp.ralravex.appcapsule.sdk.data.ReserveItemType;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryItem;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.data.ShopKeyWordSearchSetting;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;
import jp.ralravex.appcapsule.sdk.data.Stamp;
import jp.ralravex.appcapsule.sdk.data.UserElement;
import jp.ralravex.appcapsule.sdk.data.UserElementItem;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * APIから返ってきたレスポンスをパースしコンテンツに関する情報に変換するクラスです。
 */
public class ResponseParser {

    /**
     * コンテンツリストをパースする。
     * @param in InputStream
     * @return ACList
     */
    public static ACList parseAcList(InputStream in) {
        // Builds the content list in one pass, keeping the object being filled in local variables.
        // item is the current top-level entry, imglist and linklist collect its nested lists, and
        // bun is the link entry in progress. bimg and blink record whether the parser is inside
        // <img_list> or <link_list>, which decides how a nested <item>, <title> or <url> tag is
        // treated.
        ACList clist = new ACList();
        ACListItem item = null;
        List<ACListItem> list = null;
        List<String> imglist = null;
        List<Bundle> linklist = null;
        Bundle bun = null;
        Boolean bimg = false;
        Boolean blink = false;

        XmlPullParser parser = Xml.newPullParser();
        try {
            // The stream is decoded as UTF-8 and nothing in this method closes it, so closing it
            // stays with the caller.
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // Empty tags carry no text and are passed over here, but the parser still
                    // reports an END_TAG for them, and the END_TAG case below acts on it.
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        // Each branch calls next() only after its name test passes, because &&
                        // short-circuits. If the element has no text, next() returns END_TAG,
                        // nothing is stored, and the loop's own next() steps past that closing
                        // event. For example <message></message> sets no message and its closing
                        // tag never reaches the END_TAG case.
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            clist.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            clist.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("category_mode") && parser.next() == XmlPullParser.TEXT) {
                            clist.setCategoryMode(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            // A fresh list is started on each <content_list>; entries are appended
                            // to it at their closing tag and it is attached only when
                            // </content_list> closes.
                            list = new ArrayList<ACListItem>();
                        } else if (name.equalsIgnoreCase("item") && parser.getDepth() == 3) {
                            item = new ACListItem();
                        } else if (name.equalsIgnoreCase("id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("category_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("item_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("coupon_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("faq_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            if (blink) {
                                bun.putString("title", parser.getText());
                            } else {
                                item.setThumbnailUrl(parser.getText());
                            }
                        } else if (name.equalsIgnoreCase("count") && parser.next() == XmlPullParser.TEXT) {
                            item.setText(parser.getText());
                        } else if (name.equalsIgnoreCase("text1") && parser.next() == XmlPullParser.TEXT) {
                            item.setText(parser.getText());
                        } else if (name.equalsIgnoreCase("text2") && parser.next() == XmlPullParser.TEXT) {
                            item.setCategory(parser.getText());
                        } else if (name.equalsIgnoreCase("text3") && parser.next() == XmlPullParser.TEXT) {
                            item.setDetail(parser.getText());
                        } else if (name.equalsIgnoreCase("start_date") && parser.next() == XmlPullParser.TEXT) {
                            item.setEndDate(parser.getText());
                        } else if (name.equalsIgnoreCase("end_date") && parser.next() == XmlPullParser.TEXT) {
                            item.setPlace(parser.getText());
                        } else if (name.equalsIgnoreCase("lot_count") && parser.next() == XmlPullParser.TEXT) {
                            item.setColor(parser.getText());
                        } else if (name.equalsIgnoreCase("badge_url") && parser.next() == XmlPullParser.TEXT) {
                            item.setPrice(parser.getText());
                        } else if (name.equalsIgnoreCase("detail") && parser.next() == XmlPullParser.TEXT) {
                            item.setLinkUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("thumbnail") && parser.next() == XmlPullParser.TEXT) {
                            item.setDate(parser.getText());
                        } else if (name.equalsIgnoreCase("image") && parser.next() == XmlPullParser.TEXT) {
                            item.setStartDate(parser.getText());
                        } else if (name.equalsIgnoreCase("url") && parser.next() == XmlPullParser.TEXT) {
                            if (blink) {
                                bun.putString("url", parser.getText());
                            } else {
                                item.setType(parser.getText());
                            }
                        } else if (name.equalsIgnoreCase("img_list")) {
                            bimg = true;
                            imglist = new ArrayList<String>();
                        } else if (bimg && name.equalsIgnoreCase("item") && parser.next() == XmlPullParser.TEXT) {
                            imglist.add(parser.getText());
                        } else if (name.equalsIgnoreCase("link_list")) {
                            blink = true;
                            linklist = new ArrayList<Bundle>();
                        } else if (blink && name.equalsIgnoreCase("item")) {
                            blink = true;
                            bun = new Bundle();
                        } else if (name.equalsIgnoreCase("category_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setThumbnailUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("child_count") && parser.next() == XmlPullParser.TEXT) {
                            item.setPhone(parser.getText());
                        } else if (name.equalsIgnoreCase("page_number") && parser.next() == XmlPullParser.TEXT) {
                            item.setNote(parser.getText());
                        } else if (name.equalsIgnoreCase("publish_date") && parser.next() == XmlPullParser.TEXT) {
                            item.setCode(parser.getText());
                        } else if (name.equalsIgnoreCase("user_element_title") && parser.next() == XmlPullParser.TEXT) {
                            // user_element_title is a list-level value, so it is set on clist and
                            // not on the current entry.
                            clist.setUserElementTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("is_show_usage_attention") && parser.next() == XmlPullParser.TEXT) {
                            // is_show_usage_attention and coupon_pass_code are kept as raw strings
                            // through setMemo and setFlag; parseAcListItem stores them the same
                            // way.
                            item.setMemo(parser.getText());
                        } else if (name.equalsIgnoreCase("coupon_pass_code") && parser.next() == XmlPullParser.TEXT) {
                            item.setFlag(parser.getText());
                        }
                    }
                    break;
                // End tags are tested in order: image list, link item, link list, then top-level
                // item and content_list. Testing the flags first keeps a nested </item> inside
                // link_list from being taken for the end of a depth-3 entry.
                case XmlPullParser.END_TAG:
                    // Attaches the collected image strings to the open entry and lowers bimg. This
                    // needs an entry to exist; without one bimg stays raised.
                    if (bimg && parser.getName().equalsIgnoreCase("img_list") && item != null) {
                        item.setTags(imglist);
                        bimg = false;
                    } else if (blink && parser.getName().equalsIgnoreCase("item") && linklist != null) {
                        linklist.add(bun);
                    } else if (blink && parser.getName().equalsIgnoreCase("link_list") && item != null) {
                        item.setOptions(linklist);
                        blink = false;
                    } else if (parser.getName().equalsIgnoreCase("item") && parser.getDepth() == 3
                              && item != null && list != null) {

                        list.add(item);
                    } else if (parser.getName().equalsIgnoreCase("content_list")) {
                        // The list is attached once its container closes. Resetting list to null
                        // afterwards means a later depth-3 </item> is no longer added anywhere.
                        clist.setContentList(list);
                        list = null;
                    }
                    break;
                }
                // Advancing here also steps past any event a branch above already reached with its
                // own next(). After a text element this lands on its END_TAG, which the END_TAG
                // case then sees.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse and I/O errors are logged, not thrown; the caller gets clist with whatever was
            // set before the failure. Other runtime exceptions are not caught and reach the
            // caller.
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return clist;
    }

    /**
     * コンテンツをパースする。
     * @param in InputStream
     * @return ACListItem
     */
    public static ACListItem parseAcListItem(InputStream in) {
        // Parses a single content entry. item receives the scalar fields, bun gathers contact and
        // location strings for setExtras, list holds image strings, and sublist with subbun holds
        // the <sub_content> entries. bsub tells an <item> inside <sub_content> apart from an image
        // <item>. bun exists from the start, so contact tags are kept wherever they appear, but
        // they are attached only when </content> closes.
        ACListItem item = new ACListItem();
        List<String> list = null;
        List<Bundle> sublist = null;
        Bundle bun = new Bundle();
        Bundle subbun = null;
        Boolean bsub = false;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        // Here the response's status_code and message are stored on the entry
                        // itself, through setName and setSubtitle.
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            item.setName(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            item.setSubtitle(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            item.setThumbnailUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("image") && parser.next() == XmlPullParser.TEXT) {
                            item.setStartDate(parser.getText());
                        } else if (name.equalsIgnoreCase("detail") && parser.next() == XmlPullParser.TEXT) {
                            item.setLinkUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("url") && parser.next() == XmlPullParser.TEXT) {
                            item.setType(parser.getText());
                        } else if (name.equalsIgnoreCase("tel") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("tel", parser.getText());
                        } else if (name.equalsIgnoreCase("mail") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("mail", parser.getText());
                        } else if (name.equalsIgnoreCase("link") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("link", parser.getText());
                        } else if (name.equalsIgnoreCase("address") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("address", parser.getText());
                        } else if (name.equalsIgnoreCase("building") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("building", parser.getText());
                        } else if (name.equalsIgnoreCase("lat") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("lat", parser.getText());
                        } else if (name.equalsIgnoreCase("lon") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("lon", parser.getText());
                        } else if (name.equalsIgnoreCase("access") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("access", parser.getText());
                        } else if (name.equalsIgnoreCase("opentime") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("opentime", parser.getText());
                        } else if (name.equalsIgnoreCase("closetime") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("closetime", parser.getText());
                        } else if (name.equalsIgnoreCase("img_list")) {
                            list = new ArrayList<String>();
                        } else if (!bsub && name.equalsIgnoreCase("item") && parser.next() == XmlPullParser.TEXT) {
                            list.add(parser.getText());
                        } else if (name.equalsIgnoreCase("sub_content")) {
                            bsub = true;
                            sublist = new ArrayList<Bundle>();
                        } else if (bsub && name.equalsIgnoreCase("item")) {
                            // Each sub entry starts a new bundle. page_number, content_name and
                            // content_number below write into it, so they need an open sub item.
                            subbun = new Bundle();
                        } else if (name.equalsIgnoreCase("page_number") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("page_number", parser.getText());
                        } else if (name.equalsIgnoreCase("content_name") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("content_name", parser.getText());
                        } else if (name.equalsIgnoreCase("content_number") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("content_number", parser.getText());
                        } else if (name.equalsIgnoreCase("item_id") && parser.next() == XmlPullParser.TEXT) {
                            // From here the mapping matches parseAcList: item_id through
                            // setImageUrl, start_date through setEndDate, end_date through
                            // setPlace, thumbnail through setDate, and lot_count through setColor.
                            item.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("text1") && parser.next() == XmlPullParser.TEXT) {
                            item.setText(parser.getText());
                        } else if (name.equalsIgnoreCase("text2") && parser.next() == XmlPullParser.TEXT) {
                            item.setCategory(parser.getText());
                        } else if (name.equalsIgnoreCase("text3") && parser.next() == XmlPullParser.TEXT) {
                            item.setDetail(parser.getText());
                        } else if (name.equalsIgnoreCase("start_date") && parser.next() == XmlPullParser.TEXT) {
                            item.setEndDate(parser.getText());
                        } else if (name.equalsIgnoreCase("end_date") && parser.next() == XmlPullParser.TEXT) {
                            item.setPlace(parser.getText());
                        } else if (name.equalsIgnoreCase("thumbnail") && parser.next() == XmlPullParser.TEXT) {
                            item.setDate(parser.getText());
                        } else if (name.equalsIgnoreCase("lot_count") && parser.next() == XmlPullParser.TEXT) {
                            item.setColor(parser.getText());
                        } else if (name.equalsIgnoreCase("is_show_usage_attention") && parser.next() == XmlPullParser.TEXT) {
                            item.setMemo(parser.getText());
                        } else if (name.equalsIgnoreCase("coupon_pass_code") && parser.next() == XmlPullParser.TEXT) {
                            item.setFlag(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Attaches whatever image list is current. For an empty <img_list/> the start
                    // tag was passed over, so no new list was created first.
                    if (parser.getName().equalsIgnoreCase("img_list")) {
                        item.setTags(list);
                    } else if (parser.getName().equalsIgnoreCase("content")) {
                        // The contact bundle is attached only when a </content> tag is seen;
                        // without one, the gathered tel, mail and address values are not returned.
                        item.setExtras(bun);
                    } else if (bsub && parser.getName().equalsIgnoreCase("item")) {
                        sublist.add(subbun);
                    } else if (parser.getName().equalsIgnoreCase("sub_content")) {
                        // Lowers bsub so any later <item> counts as an image again, then stores
                        // the sub entries through setImages.
                        bsub = false;
                        item.setImages(sublist);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        // On failure the entry is returned with the fields read so far, never null.
        return item;
    }

    /**
    * スタンプ・チケットをパースする。
    * @param in
    * @return Stamp
    */
    public static Stamp parseStamp(InputStream in) {
        // Parses the stamp card. Scalar tags go straight onto stamp, while <item> elements are
        // collected as bundles into either the benefit list or the stamp type list. Both kinds
        // share the single bun variable and are told apart at </item> by the bben and btyp flags.
        // list and list2 start empty, but each is handed to stamp only when its container closes.
        Stamp stamp = new Stamp();
        Bundle bun = null;
        List<Bundle> list = new ArrayList<Bundle>();
        List<Bundle> list2 = new ArrayList<Bundle>();
        Boolean bben = false;
        Boolean btyp = false;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        // status_code, message, hold_stamp, hold_ticket, use_pincode, icon_img,
                        // card_img, stamp_expire_date and attention are copied as text to the
                        // matching stamp setters.
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("hold_stamp") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setHoldStamp(parser.getText());
                        } else if (name.equalsIgnoreCase("hold_ticket") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setHoldTicket(parser.getText());
                        } else if (name.equalsIgnoreCase("use_pincode") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setUsePincode(parser.getText());
                        } else if (name.equalsIgnoreCase("icon_img") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setIconImg(parser.getText());
                        } else if (name.equalsIgnoreCase("card_img") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setCardImg(parser.getText());
                        } else if (name.equalsIgnoreCase("stamp_expire_date") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setStampExpireDate(parser.getText());
                        } else if (name.equalsIgnoreCase("attention") && parser.next() == XmlPullParser.TEXT) {
                            stamp.setAttention(parser.getText());
                        } else if (name.equalsIgnoreCase("benefit_list")) {
                            list = new ArrayList<Bundle>();
                            bben = true;
                        } else if (name.equalsIgnoreCase("item")) {
                            bun = new Bundle();
                        } else if (name.equalsIgnoreCase("benefit_id") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("benefit_id", parser.getText());
                        } else if (name.equalsIgnoreCase("benefit_name") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("benefit_name", parser.getText());
                        } else if (name.equalsIgnoreCase("use_ticket") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("use_ticket", parser.getText());
                        } else if (name.equalsIgnoreCase("image") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("image", parser.getText());
                        } else if (name.equalsIgnoreCase("stamp_type_list")) {
                            // Opening <stamp_type_list> starts list2 and raises btyp. bben must
                            // already be lowered by </benefit_list> for type items to land here.
                            list2 = new ArrayList<Bundle>();
                            btyp = true;
                        } else if (name.equalsIgnoreCase("type_code") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("type_code", parser.getText());
                        } else if (name.equalsIgnoreCase("type_stamp") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("type_stamp", parser.getText());
                        } else if (name.equalsIgnoreCase("auth_type") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("auth_type", parser.getText());
                        } else if (name.equalsIgnoreCase("type_title") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("type_title", parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // An item is routed by flag, with bben checked first. bun is then reset to
                    // null, so a second </item> without a new start tag adds nothing. Example:
                    // inside <benefit_list>, <item><benefit_id>3</benefit_id></item> appends the
                    // bundle {benefit_id=3} to list.
                    if (parser.getName().equalsIgnoreCase("item") && bun != null) {
                        if (bben) {
                            list.add(bun);
                        } else if (btyp) {
                            list2.add(bun);
                        }
                        bun = null;
                    } else if (parser.getName().equalsIgnoreCase("benefit_list")) {
                        // Closing a container lowers its flag and hands its list to stamp. An item
                        // after both containers close is dropped, because neither flag is set.
                        bben = false;
                        stamp.setBenefitList(list);
                    } else if (parser.getName().equalsIgnoreCase("stamp_type_list")) {
                        btyp = false;
                        stamp.setStampTypeList(list2);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return stamp;
    }

    /**
     * Reserveの場合の内容をパースする。
     * @param in InputStream
     * @return Reserve
     */
    public static Reserve parseReserve(InputStream in) {
        // Parses a reservation form. Top-level values go onto reserve, and <validation> becomes a
        // bundle stored with setExtras. Holiday strings gather in holilist, and each <item> inside
        // <item_type_list> becomes a ReserveItemType with its own choice list. bval and bres mark
        // whether the parser is inside <validation> or <item_type_list>.
        Reserve reserve = new Reserve();
        List<String> holilist = new ArrayList<String>();
        List<ReserveItemType> reserveItemList = new ArrayList<ReserveItemType>();
        List<String> list = null;
        ReserveItemType item = null;
        Bundle bun = null;
        Boolean bval = false;
        Boolean bres = false;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        // status_code and the depth-2 message are stored through setTitle and
                        // setStatus. The depth test runs before next(), so a nested <message>
                        // leaves the parser on its start tag and reaches the later message branch.
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            reserve.setTitle(parser.getText());
                        } else if (parser.getDepth() == 2
                                && name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            reserve.setStatus(parser.getText());
                        } else if (name.equalsIgnoreCase("validation")) {
                            // A <validation> element starts a fresh bundle. Its title and message
                            // go into it, and it is attached when </validation> closes.
                            bun = new Bundle();
                            bval = true;
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            // A title is kept only inside <validation>; elsewhere its text has
                            // already been read by next() and is dropped.
                            if (bval) {
                                bun.putString("title", parser.getText());
                            }
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            // A nested message is put into the validation bundle. This relies on a
                            // <validation> having opened first, since bun starts null.
                            bun.putString("message", parser.getText());
                        } else if (name.equalsIgnoreCase("notice") && parser.next() == XmlPullParser.TEXT) {
                            // notice, now_date and store_tel are stored through setTime, setMemo
                            // and setDate respectively.
                            reserve.setTime(parser.getText());
                        } else if (name.equalsIgnoreCase("now_date") && parser.next() == XmlPullParser.TEXT) {
                            reserve.setMemo(parser.getText());
                        } else if (name.equalsIgnoreCase("store_tel") && parser.next() == XmlPullParser.TEXT) {
                            reserve.setDate(parser.getText());
                        } else if (name.equalsIgnoreCase("holiday") && parser.next() == XmlPullParser.TEXT) {
                            // Each <holiday> adds one string. holilist starts empty and is
                            // attached at </holiday_list>, so that closing tag with no holidays
                            // before it gives an empty list.
                            holilist.add(parser.getText());
                        } else if (name.equalsIgnoreCase("item_type_list")) {
                            // Raises bres so the following <item> tags are read as reservation
                            // item types.
                            bres = true;
                        } else if (name.equalsIgnoreCase("item")
                                && !parser.isEmptyElementTag() && bres) {
                            // Each <item> inside <item_type_list> gets a new ReserveItemType and a
                            // new list for its <choice> strings.
                            item = new ReserveItemType();
                            list = new ArrayList<String>();
                        } else if (name.equalsIgnoreCase("type") && parser.next() == XmlPullParser.TEXT) {
                            // type, mode, input_type and item_name fill the name, code, category
                            // and label of the current item type.
                            item.setName(parser.getText());
                        } else if (name.equalsIgnoreCase("mode") && parser.next() == XmlPullParser.TEXT) {
                            item.setCode(parser.getText());
                        } else if (name.equalsIgnoreCase("input_type") && parser.next() == XmlPullParser.TEXT) {
                            item.setCategory(parser.getText());
                        } else if (name.equalsIgnoreCase("item_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setLabel(parser.getText());
                        } else if (name.equalsIgnoreCase("item_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setLabel(parser.getText());
                        } else if (name.equalsIgnoreCase("choice") && parser.next() == XmlPullParser.TEXT) {
                            // Each <choice> text is added to the current item's list, which is
                            // attached at </item>.
                            list.add(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("holiday_list")) {
                        // End tags attach the gathered lists. An </item> outside <item_type_list>
                        // is ignored, because bres is false there.
                        reserve.setSlots(holilist);
                    } else if (parser.getName().equalsIgnoreCase("validation")) {
                        bval = false;
                        reserve.setExtras(bun);
                    } else if (parser.getName().equalsIgnoreCase("item") && bres) {
                        // The choice list is attached before the item is appended, so each
                        // ReserveItemType carries the choices read between its own tags.
                        item.setOptions(list);
                        reserveItemList.add(item);
                    } else if (parser.getName().equalsIgnoreCase("item_type_list")) {
                        reserve.setOptions(reserveItemList);
                        bres = false;
                    }
                    break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return reserve;
    }

    /**
     * プッシュ通知リストのパース
     * @param in InputStream
     * @return {@link GeoPush}
     */
    public static GeoPush parseGeoPush(InputStream in) {
        // Unlike most parsers here, a null stream gives back null instead of an empty object, so
        // callers must check for it.
        if (in == null) {
            return null;
        }

        // Builds the notification list. Each <item> becomes a GeoPushItem filled from its child
        // tags and appended at </item>. The list starts empty and is attached when
        // </notification_list> closes.
        GeoPush geoPush = new GeoPush();
        GeoPushItem item = null;
        List<GeoPushItem> list = new ArrayList<GeoPushItem>();

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            geoPush.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT && parser.getDepth() == 2) {
                            geoPush.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("item")) {
                            // Every non-empty <item> starts a new GeoPushItem; the previous one
                            // was already added at its closing tag.
                            item = new GeoPushItem();
                        } else if (name.equalsIgnoreCase("notification_id") && parser.next() == XmlPullParser.TEXT) {
                            // notification_id, lat, lng, circle, expired, title, pageid and
                            // quantity are kept as text on the current item, with no numeric
                            // conversion.
                            item.setNotificationId(parser.getText());
                        } else if (name.equalsIgnoreCase("lat") && parser.next() == XmlPullParser.TEXT) {
                            item.setLat(parser.getText());
                        } else if (name.equalsIgnoreCase("lng") && parser.next() == XmlPullParser.TEXT) {
                            item.setLng(parser.getText());
                        } else if (name.equalsIgnoreCase("circle") && parser.next() == XmlPullParser.TEXT) {
                            item.setCircle(parser.getText());
                        } else if (name.equalsIgnoreCase("expired") && parser.next() == XmlPullParser.TEXT) {
                            item.setExpired(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            item.setTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.getDepth() == 4) {
                            // 上の<message>判定で既にテキストへ進んでいる
                            item.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("pageid") && parser.next() == XmlPullParser.TEXT) {
                            // For a message inside an item, as in root(1) > notification_list(2) >
                            // item(3) > message(4), the earlier next() already reached the text.
                            // It is read here without a second next(), and a message at any depth
                            // besides 2 and 4 is dropped.
                            item.setPageId(parser.getText());
                        } else if (name.equalsIgnoreCase("quantity") && parser.next() == XmlPullParser.TEXT) {
                            item.setQuantity(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item") && item != null) {
                        // item is not reset after being added, so the null check only covers an
                        // </item> before any item has started.
                        list.add(item);
                    } else if (parser.getName().equalsIgnoreCase("notification_list")) {
                        geoPush.setNotificationList(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return geoPush;
    }

    /**
     * 開封通知のパース
     * @param in InputStream
     * @return {@link PushOpen}
     */
    public static PushOpen parsePushOpen(InputStream in) {
        // A null stream gives back null rather than an empty PushOpen.
        if (in == null) {
            return null;
        }

        // Reads a flat response: only start tags are handled and each known tag copies its text to
        // one setter. Nesting is ignored, so a tag is read wherever it appears, and a repeated tag
        // overwrites the earlier value.
        PushOpen pushOpen = new PushOpen();

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("result") && parser.next() == XmlPullParser.TEXT) {
                            // Both <result> and <status_code> write setStatusCode, so when both
                            // are present the one later in the document is kept.
                            pushOpen.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("navi_title") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setNaviTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("landing_type") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setLandingType(parser.getText());
                        } else if (name.equalsIgnoreCase("pageid") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setPageId(parser.getText());
                        } else if (name.equalsIgnoreCase("area_id") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setAreaId(parser.getText());
                        } else if (name.equalsIgnoreCase("category_id") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setCategoryId(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_id") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setShopId(parser.getText());
                        } else if (name.equalsIgnoreCase("item_id") && parser.next() == XmlPullParser.TEXT) {
                            pushOpen.setItemId(parser.getText());
                        }
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return pushOpen;
    }

    /**
     * アプリ一覧をパース
     * @param in InputStream
     * @return {@link AppList}
     */
    public static AppList parseAppList(InputStream in) {
        // Collects apps. Each <appli> becomes a bundle holding its id attribute and the text of
        // its image, date and name children, appended at </appli>. The list goes to applist when
        // </appli_list> closes.
        AppList applist = new AppList();
        List<Bundle> alist = null;
        Bundle alit = null;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // There is no empty-tag guard here, so an empty tag such as <status/> also
                    // calls next(). That returns END_TAG, no value is set, and the loop's next()
                    // then steps past the closing event.
                    if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                        applist.setStatus(parser.getText());
                    } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                        applist.setMessage(parser.getText());
                    } else if (name.equalsIgnoreCase("appli_list")) {
                        alist = new ArrayList<Bundle>();
                    } else if (name.equalsIgnoreCase("appli")) {
                        // The id is read from the start tag's attribute before any advance.
                        // getAttributeValue gives null when the attribute is absent, and that null
                        // is stored. An empty <appli id="4"/> still produces its END_TAG, so it is
                        // added with only the id.
                        alit = new Bundle();
                        alit.putString("id", parser.getAttributeValue(null, "id"));
                    } else if (name.equalsIgnoreCase("image") && parser.next() == XmlPullParser.TEXT) {
                        alit.putString("image", parser.getText());
                    } else if (name.equalsIgnoreCase("date") && parser.next() == XmlPullParser.TEXT) {
                        alit.putString("date", parser.getText());
                    } else if (name.equalsIgnoreCase("name") && parser.next() == XmlPullParser.TEXT) {
                        alit.putString("name", parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("appli")) {
                        // Each closing </appli> appends the current bundle; the list has to have
                        // been opened by <appli_list>.
                        alist.add(alit);
                    } else if (parser.getName().equalsIgnoreCase("appli_list")) {
                        applist.setAppliList(alist);
                    }
                    break;
                }
            eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return applist;
    }

    /**
     * Beacon情報をパースする。
     * @param in InputStream
     * @return BeaconInfoList
     */
    public static BeaconInfoList parseBeaconInfoList(InputStream in) {
        // Builds the beacon list. Response-level values go onto beaconInfoList through
        // general-purpose setters, each <item> becomes a BeaconInfoItem filled from its children,
        // and </info_list> hands the list over.
        BeaconInfoList beaconInfoList = new BeaconInfoList();
        List<BeaconInfoItem> list = null;
        BeaconInfoItem item = null;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // result goes to setName, message to setCode, is_show_user_elements to setUrl
                    // and is_show_favorite_shop to setSummary. version, app_uuid and app_major go
                    // to setLabel, setDescription and setFooter.
                    if (name.equalsIgnoreCase("result") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setName(parser.getText());
                    } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setCode(parser.getText());
                    } else if (name.equalsIgnoreCase("is_show_user_elements") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setUrl(parser.getText());
                    } else if (name.equalsIgnoreCase("is_show_favorite_shop") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setSummary(parser.getText());
                    } else if (name.equalsIgnoreCase("version") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setLabel(parser.getText());
                    } else if (name.equalsIgnoreCase("app_uuid") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setDescription(parser.getText());
                    } else if (name.equalsIgnoreCase("app_major") && parser.next() == XmlPullParser.TEXT) {
                        beaconInfoList.setFooter(parser.getText());
                    } else if (name.equalsIgnoreCase("info_list")) {
                        list = new ArrayList<BeaconInfoItem>();
                    } else if (name.equalsIgnoreCase("item")) {
                        item = new BeaconInfoItem();
                    } else if (name.equalsIgnoreCase("uuid") && parser.next() == XmlPullParser.TEXT) {
                        item.setUuid(parser.getText());
                    } else if (name.equalsIgnoreCase("major") && parser.next() == XmlPullParser.TEXT) {
                        item.setMajor(parser.getText());
                    } else if (name.equalsIgnoreCase("minor") && parser.next() == XmlPullParser.TEXT) {
                        item.setMinor(parser.getText());
                    } else if (name.equalsIgnoreCase("info_id") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoId(parser.getText());
                    } else if (name.equalsIgnoreCase("info_type") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoType(parser.getText());
                    } else if (name.equalsIgnoreCase("info_title") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoTitle(parser.getText());
                    } else if (name.equalsIgnoreCase("info_message") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoMessage(parser.getText());
                    } else if (name.equalsIgnoreCase("info_expire") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoExpire(parser.getText());
                    } else if (name.equalsIgnoreCase("scan_code") && parser.next() == XmlPullParser.TEXT) {
                        item.setScanCode(parser.getText());
                    } else if (name.equalsIgnoreCase("sort_number") && parser.next() == XmlPullParser.TEXT) {
                        item.setSortNumber(parser.getText());
                    } else if (name.equalsIgnoreCase("info_notice") && parser.next() == XmlPullParser.TEXT) {
                        item.setInfoNotice(parser.getText());
                    } else if (name.equalsIgnoreCase("give_stamp") && parser.next() == XmlPullParser.TEXT) {
                        item.setGiveStamp(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item") && item != null) {
                        // Unlike most methods here, item is reset to null after being appended, so
                        // a repeated </item> without a new start tag adds nothing.
                        list.add(item);
                        item = null;
                    } else if (parser.getName().equalsIgnoreCase("info_list")) {
                        beaconInfoList.setEntries(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return beaconInfoList;
    }

    /**
     * グループフォルダリストをパースする。
     * @param in InputStream
     * @return GroupFolder
     */
    public static GroupFolder parseGroupFolder(InputStream in) {
        // Collects group folder entries as bundles keyed by content_page_number, content_name and
        // content_number. Each <item> starts a bundle that is appended at </item>, and
        // </content_list> hands the list over.
        GroupFolder groupfolder = new GroupFolder();
        List<Bundle> list = null;
        Bundle bun = null;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // No empty-tag guard: an empty tag advances once to its END_TAG, which the
                    // loop then steps past, as in parseAppList.
                    if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                        groupfolder.setStatus(parser.getText());
                    } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                        groupfolder.setMessage(parser.getText());
                    } else if (name.equalsIgnoreCase("content_list")) {
                        list = new ArrayList<Bundle>();
                    } else if (name.equalsIgnoreCase("item")) {
                        bun = new Bundle();
                    } else if (name.equalsIgnoreCase("content_page_number") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("content_page_number", parser.getText());
                    } else if (name.equalsIgnoreCase("content_name") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("content_name", parser.getText());
                    } else if (name.equalsIgnoreCase("content_number") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("content_number", parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        // Every </item> appends the current bundle with no null check, so an
                        // <item> is expected only after <content_list>.
                        list.add(bun);
                    } else if (parser.getName().equalsIgnoreCase("content_list")) {
                        groupfolder.setContentList(list);
                    }
                    break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return groupfolder;
    }

    /**
     * パレットをパースする。
     * @param in InputStream
     * @return Pallet
     */
    public static Pallet parsePallet(InputStream in) {
        // Reads flat configuration values. Each known tag, wherever it sits, copies its text to
        // the matching setter of pallet, and a repeated tag overwrites the earlier value. There is
        // no END_TAG case because nothing is collected into lists.
        Pallet pallet = new Pallet();

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setStatus(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("client_id") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setClientId(parser.getText());
                        } else if (name.equalsIgnoreCase("client_secret") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setClientSecret(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_type") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setShopType(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_id") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setShopId(parser.getText());
                        } else if (name.equalsIgnoreCase("color") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setColor(parser.getText());
                        } else if (name.equalsIgnoreCase("group_id") && parser.next() == XmlPullParser.TEXT) {
                            pallet.setGroupId(parser.getText());
                        }
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return pallet;
    }

    /**
     * ユーザーエレメントをパースする。
     * @param in InputStream
     * @return UserElement
     */
    public static UserElement parseUserElement(InputStream in) {
        // Builds the user element form. Top-level texts go onto userElement, each <item> at depth
        // 3 becomes a UserElementItem, and its <choice> children at depth 5 become bundles with an
        // id and a text. Depth tells the two kinds of <item> apart, as in root(1) >
        // item_type_list(2) > item(3) > choice(4) > item(5). list starts empty and is handed over
        // at </item_type_list>.
        List<UserElementItem> list = new ArrayList<UserElementItem>();
        UserElement userElement = new UserElement();
        UserElementItem item = null;
        List<Bundle> choice = null;

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // An empty <choice/> still gets a fresh empty list, and its END_TAG attaches
                    // that list below. Such an item therefore ends up with zero choices rather
                    // than the previous item's.
                    if (parser.isEmptyElementTag()) {
                        if (name.equalsIgnoreCase("choice")) {
                            choice = new ArrayList<Bundle>();
                        }
                    } else {
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            userElement.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            userElement.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("content_message") && parser.next() == XmlPullParser.TEXT) {
                            userElement.setContentMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            userElement.setTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("skip") && parser.next() == XmlPullParser.TEXT) {
                            userElement.setSkip(parser.getText());
                        } else if (name.equalsIgnoreCase("item") && parser.getDepth() == 3) {
                            item = new UserElementItem();
                            // The id attribute is stored as the item's title, read on the start
                            // tag before any next() moves the parser.
                            item.setTitle(parser.getAttributeValue(null, "id"));
                        } else if (name.equalsIgnoreCase("item_type") && parser.next() == XmlPullParser.TEXT) {
                            // item_type, item_name, item_value and is_option fill the type,
                            // content, description and link of the current item.
                            item.setType(parser.getText());
                        } else if (name.equalsIgnoreCase("item_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setContent(parser.getText());
                        } else if (name.equalsIgnoreCase("item_value") && parser.next() == XmlPullParser.TEXT) {
                            item.setDescription(parser.getText());
                        } else if (name.equalsIgnoreCase("is_option") && parser.next() == XmlPullParser.TEXT) {
                            item.setLink(parser.getText());
                        } else if (name.equalsIgnoreCase("choice")) {
                            choice = new ArrayList<Bundle>();
                        } else if (name.equalsIgnoreCase("item") && parser.getDepth() == 5) {
                            // A choice entry keeps its id attribute, and next() is called
                            // unconditionally, so an "item" value is added only when the element
                            // holds text. The bundle is appended right away, not at its closing
                            // tag. Example: <item id="2">Yes</item> gives {id=2, item=Yes}.
                            Bundle bun = new Bundle();
                            bun.putString("id", parser.getAttributeValue(null, "id"));
                            if (parser.next() == XmlPullParser.TEXT) {
                               bun.putString("item", parser.getText());
                            }
                            choice.add(bun);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item_type_list")) {
                        userElement.setItemList(list);
                    } else if (parser.getName().equalsIgnoreCase("item") && parser.getDepth() == 3) {
                        list.add(item);
                    } else if (parser.getName().equalsIgnoreCase("choice")) {
                        // Closing <choice> attaches the current choice list to the current item.
                        item.setElements(choice);
                    }
                    break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return userElement;
    }

    /**
     * ショップリストをパースする。
     * @param in InputStream
     * @return {@link ShopList}
     */
    public static ShopList parseShopList(InputStream in) {
        // Builds the shop list. Header tags go onto shopList, each <item> becomes a ShopListItem,
        // and the item list is handed over when </content_list> closes and a list exists.
        ShopList shopList = new ShopList();
        ShopListItem item = null;
        List<ShopListItem> list = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setName(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setCode(parser.getText());
                        } else if (name.equalsIgnoreCase("is_show_favorite") && parser.next() == XmlPullParser.TEXT) {
                            // Flags become Boolean by exact comparison with "1". Any other text,
                            // including "true" or " 1", gives false. is_show_favorite sets
                            // setFeatured and is_show_coupon sets setEnabled.
                            shopList.setFeatured(Boolean.valueOf(parser.getText().equals("1")));
                        } else if (name.equalsIgnoreCase("is_show_coupon") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setEnabled(Boolean.valueOf(parser.getText().equals("1")));
                        } else if (name.equalsIgnoreCase("radius") && parser.next() == XmlPullParser.TEXT) {
                            // radius, coupon_label and favorite_label are stored as text through
                            // setNote, setUrl and setImageUrl.
                            shopList.setNote(parser.getText());
                        } else if (name.equalsIgnoreCase("coupon_label") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("favorite_label") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setImageUrl(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            list = new ArrayList<ShopListItem>();
                        }  else if (name.equalsIgnoreCase("item")) {
                            item = new ShopListItem();
                        } else if (name.equalsIgnoreCase("shop_id") && parser.next() == XmlPullParser.TEXT) {
                            // Shop fields, including lat, lon and distance, are kept as the raw
                            // text of their tags; no number parsing happens here.
                            item.setShopId(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setShopName(parser.getText());
                        } else if (name.equalsIgnoreCase("thumbnail") && parser.next() == XmlPullParser.TEXT) {
                            item.setThumbnail(parser.getText());
                        } else if (name.equalsIgnoreCase("is_favorite") && parser.next() == XmlPullParser.TEXT) {
                            item.setIsFavorite(parser.getText());
                        } else if (name.equalsIgnoreCase("active_coupon_count") && parser.next() == XmlPullParser.TEXT) {
                            item.setActiveCouponCount(parser.getText());
                        } else if (name.equalsIgnoreCase("lat") && parser.next() == XmlPullParser.TEXT) {
                            item.setLat(parser.getText());
                        } else if (name.equalsIgnoreCase("lon") && parser.next() == XmlPullParser.TEXT) {
                            item.setLon(parser.getText());
                        } else if (name.equalsIgnoreCase("distance") && parser.next() == XmlPullParser.TEXT) {
                            item.setDistance(parser.getText());
                        } else if (name.equalsIgnoreCase("address") && parser.next() == XmlPullParser.TEXT) {
                            item.setAddress(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        // An item is added only once one has started, and list must already exist
                        // from <content_list>.
                        if (item != null) {
                            list.add(item);
                        }
                    } else if (parser.getName().equalsIgnoreCase("content_list") && list != null) {
                        shopList.setItems(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return shopList;
    }

    /**
     * ショップカテゴリーリストをパースする。
     * @param in InputStream
     * @return {@link ShopCategoryList}
     */
    public static ShopCategoryList parseShopCategoryList(InputStream in) {
        // Follows the same flow as parseShopList for categories: header values, one
        // ShopCategoryItem per <item> holding id, name and child count, and the list handed over
        // at </content_list> when one exists.
        ShopCategoryList shopCategoryList = new ShopCategoryList();
        ShopCategoryItem item = null;
        List<ShopCategoryItem> list = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            shopCategoryList.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            shopCategoryList.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("category_mode") && parser.next() == XmlPullParser.TEXT) {
                            shopCategoryList.setCategoryMode(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            list = new ArrayList<ShopCategoryItem>();
                        }  else if (name.equalsIgnoreCase("item")) {
                            item = new ShopCategoryItem();
                        } else if (name.equalsIgnoreCase("category_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setCategoryId(parser.getText());
                        } else if (name.equalsIgnoreCase("category_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setCategoryName(parser.getText());
                        } else if (name.equalsIgnoreCase("child_count") && parser.next() == XmlPullParser.TEXT) {
                            item.setChildCount(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        // An item is appended only after one has started. item is not reset, so it
                        // stays non-null for later closing tags.
                        if (item != null) {
                            list.add(item);
                        }
                    } else if (parser.getName().equalsIgnoreCase("content_list") && list != null) {
                        shopCategoryList.setContentList(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return shopCategoryList;
    }

    /**
     * ショップ詳細情報をパースする。
     * @param in InputStream
     * @return {@link ShopDetail}
     */
    public static ShopDetail parseShopDetail(InputStream in) {

        // Parses one shop. Header and text tags go to shopDetail through general-purpose setters,
        // and contact and location tags gather in subbun for setExtras at </content>. <img_list>
        // items form the photo list, and <sub_content> items become bundles passed to setTags.
        // bimglist and bsub tell the two kinds of nested <item> apart.
        ShopDetail shopDetail = new ShopDetail();
        List<Bundle> sublist = null;
        Bundle subbun = new Bundle();
        Bundle subbun2 = null;
        List<String> imglist = null;
        Boolean bimglist = false;
        Boolean bsub = false;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            // status_code goes to setName and message to setAddress. A later
                            // <address> tag is put into subbun, not into shopDetail.
                            shopDetail.setName(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setAddress(parser.getText());
                        } else if (name.equalsIgnoreCase("is_favorite") && parser.next() == XmlPullParser.TEXT) {
                            // is_favorite and enable_favorite are stored through setNotes and
                            // setHours, and title and detail through setWebsite and setEmail.
                            shopDetail.setNotes(parser.getText());
                        } else if (name.equalsIgnoreCase("enable_favorite") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setHours(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setWebsite(parser.getText());
                        } else if (name.equalsIgnoreCase("detail") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setEmail(parser.getText());
                        } else if (name.equalsIgnoreCase("is_favorite") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setNotes(parser.getText());
                        } else if (name.equalsIgnoreCase("enable_favorite") && parser.next() == XmlPullParser.TEXT) {
                            shopDetail.setHours(parser.getText());
                        } else if (name.equalsIgnoreCase("tel") && parser.next() == XmlPullParser.TEXT) {
                            // Contact and location values are stored in subbun under their tag
                            // names, so a consumer reads getString("lat") and similar from the
                            // extras.
                            subbun.putString("tel", parser.getText());
                        } else if (name.equalsIgnoreCase("mail") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("mail", parser.getText());
                        } else if (name.equalsIgnoreCase("link") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("link", parser.getText());
                        } else if (name.equalsIgnoreCase("address") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("address", parser.getText());
                        } else if (name.equalsIgnoreCase("building") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("building", parser.getText());
                        } else if (name.equalsIgnoreCase("lat") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("lat", parser.getText());
                        } else if (name.equalsIgnoreCase("lon") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("lon", parser.getText());
                        } else if (name.equalsIgnoreCase("access") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("access", parser.getText());
                        } else if (name.equalsIgnoreCase("opentime") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("opentime", parser.getText());
                        } else if (name.equalsIgnoreCase("closetime") && parser.next() == XmlPullParser.TEXT) {
                            subbun.putString("closetime", parser.getText());
                        } else if (name.equalsIgnoreCase("img_list")) {
                            // Starts the image list and raises bimglist. bimglist is lowered at
                            // </img_list>, so sub-content items later in the document reach the
                            // sub branches.
                            imglist = new ArrayList<String>();
                            bimglist = true;
                        } else if (bimglist && name.equalsIgnoreCase("item") && parser.next() == XmlPullParser.TEXT) {
                            imglist.add(parser.getText());
                        } else if (name.equalsIgnoreCase("sub_content")) {
                            bsub = true;
                            // Entering <sub_content> raises bsub and starts the list of sub-entry
                            // bundles.
                            sublist = new ArrayList<Bundle>();
                        } else if (bsub && name.equalsIgnoreCase("item")) {
                            // Each sub item starts a bundle that page_number, content_name and
                            // content_number then fill.
                            subbun2 = new Bundle();
                        } else if (name.equalsIgnoreCase("page_number") && parser.next() == XmlPullParser.TEXT) {
                            subbun2.putString("page_number", parser.getText());
                        } else if (name.equalsIgnoreCase("content_name") && parser.next() == XmlPullParser.TEXT) {
                            subbun2.putString("content_name", parser.getText());
                        } else if (name.equalsIgnoreCase("content_number") && parser.next() == XmlPullParser.TEXT) {
                            subbun2.putString("content_number", parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("img_list")) {
                        // Lowers bimglist and stores the image strings with setPhotos.
                        bimglist = false;
                        shopDetail.setPhotos(imglist);
                    } else if (parser.getName().equalsIgnoreCase("content")) {
                        // The contact bundle, created before parsing began, is attached only when
                        // </content> closes.
                        shopDetail.setExtras(subbun);
                    } else if (bsub && parser.getName().equalsIgnoreCase("item")) {
                        // bsub separates sub-content items from image items, whose closing tags
                        // need no action.
                        sublist.add(subbun2);
                    } else if (parser.getName().equalsIgnoreCase("sub_content")) {
                        bsub = false;
                        shopDetail.setTags(sublist);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return shopDetail;
    }


    /**
     * ショップのキーワード検索設定をパースする。
     * @param in InputStream
     * @return {@link ShopKeyWordSearchSetting}
     */
    public static ShopKeyWordSearchSetting parseShopKeyWordSearchSetting(InputStream in) {

        // Collects keyword search options as bundles holding item_name and content_type. Each
        // <item> starts a bundle appended at </item>, and the list is handed over at
        // </content_list> when it exists.
        ShopKeyWordSearchSetting keywordSearchSetting = new ShopKeyWordSearchSetting();
        Bundle bun = null;
        List<Bundle> list = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            keywordSearchSetting.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            keywordSearchSetting.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            list = new ArrayList<Bundle>();
                        } else if (name.equalsIgnoreCase("item")) {
                            bun = new Bundle();
                        } else if (name.equalsIgnoreCase("item_name") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("item_name", parser.getText());
                        } else if (name.equalsIgnoreCase("content_type") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("content_type", parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        // A bundle is appended only after some <item> has started. bun is not
                        // reset, so it stays non-null for later closing tags.
                        if (bun != null) {
                            list.add(bun);
                        }
                    } else if (parser.getName().equalsIgnoreCase("content_list") && list != null) {
                        keywordSearchSetting.setContentList(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return keywordSearchSetting;
    }


    /**
     * リンクリストをパースする。
     * @param in InputStream
     * @return {@link LinkList}
     */
    public static LinkList parseLinkList(InputStream in) {

        // Collects links. Status and page counters go onto linklist through general-purpose
        // setters, and each <item> becomes a bundle with type, dir_id, title and url, appended at
        // </item>.
        LinkList linklist = new LinkList();
        Bundle bun = null;
        List<Bundle> list = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    // No empty-tag guard here. status_code goes to setTitle, message to setUrl,
                    // total_page to setLabel and current_page to setIconUrl.
                    if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                        linklist.setTitle(parser.getText());
                    } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                        linklist.setUrl(parser.getText());
                    } else if (name.equalsIgnoreCase("total_page") && parser.next() == XmlPullParser.TEXT) {
                        linklist.setLabel(parser.getText());
                    } else if (name.equalsIgnoreCase("current_page") && parser.next() == XmlPullParser.TEXT) {
                        linklist.setIconUrl(parser.getText());
                    } else if (name.equalsIgnoreCase("content_list")) {
                        list = new ArrayList<Bundle>();
                    } else if (name.equalsIgnoreCase("item")) {
                        bun = new Bundle();
                    } else if (name.equalsIgnoreCase("type") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("type", parser.getText());
                    } else if (name.equalsIgnoreCase("dir_id") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("dir_id", parser.getText());
                    } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("title", parser.getText());
                    } else if (name.equalsIgnoreCase("url") && parser.next() == XmlPullParser.TEXT) {
                        bun.putString("url", parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                            // There is no null check on list or bun, so an <item> is expected only
                            // inside <content_list>.
                            list.add(bun);
                    } else if (parser.getName().equalsIgnoreCase("content_list")) {
                        linklist.setLinks(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return linklist;
    }


    /**
     * サーバーレスポンスの処理結果を確認する。
     * @param in InputStream
     * @return {@link String[]}
     */
    public static String[] parseResultStatus(InputStream in) {
        // Index 0 holds the first status_code text and index 1 the first result text. Both default
        // to the empty string below, so the array never holds null. Example:
        // <r><status_code>200</status_code></r> yields {"200", ""}.
        String[] status = new String[2];

        try {
            // The whole document is loaded as a DOM tree, and getElementsByTagName searches every
            // depth, so the two tags are found wherever they sit.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // 外部エンティティを読み込まないようにする
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // Both feature calls share one try, so if the first feature is unsupported the
                // second is not attempted and parsing goes on with the factory defaults.
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 対応していないパーサーではそのまま続行する
            }
            // The builder is created after the feature setup, so those settings apply to the parse
            // below.
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(in);

            if (document.getElementsByTagName("status_code") != null
                    && document.getElementsByTagName("status_code").getLength() != 0) {
                // getTextContent joins the text of the element and all its descendants, so markup
                // nested inside status_code is flattened into one string.
                status[0] = document.getElementsByTagName("status_code").item(0).getTextContent();
            }

            if (document.getElementsByTagName("result") != null
                    && document.getElementsByTagName("result").getLength() != 0) {
                status[1] = document.getElementsByTagName("result").item(0).getTextContent();
            }
        } catch (ParserConfigurationException e) {
            CrashReporter.getInstance().logException(e);
        } catch (SAXException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }  catch (Exception e) {
            // Status handle exception is ignored
        }
        // Missing tags and any failure end here with empty strings. That includes a null stream,
        // which DocumentBuilder.parse rejects with IllegalArgumentException and the general catch
        // swallows without logging.
        if (status[0] == null) {
            status[0] = "";
        }
        if (status[1] == null) {
            status[1] = "";
        }
        return status;
    }

    /**
     * ポイントカードリストをパースする。
     * @param in InputStream
     * @return {@link PointCardList}
     */
    public static PointCardList parsePointCardList(InputStream in) {

        // Collects point cards as bundles keyed by card_id, is_use_barcode, is_pin, title,
        // description, barcode_type, barcode_value and img. Status and message go onto the result,
        // and the list is handed over at </content_list>.
        PointCardList list = new PointCardList();
        Bundle bun = null;
        List<Bundle> clist = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status_code") && parser.next() == XmlPullParser.TEXT) {
                            list.setStatusCode(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            list.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            clist = new ArrayList<Bundle>();
                        }  else if (name.equalsIgnoreCase("item")) {
                            bun = new Bundle();
                        } else if (name.equalsIgnoreCase("card_id") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("card_id", parser.getText());
                        } else if (name.equalsIgnoreCase("is_use_barcode") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("is_use_barcode", parser.getText());
                        } else if (name.equalsIgnoreCase("is_pin") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("is_pin", parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("title", parser.getText());
                        } else if (name.equalsIgnoreCase("description") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("description", parser.getText());
                        } else if (name.equalsIgnoreCase("barcode_type") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("barcode_type", parser.getText());
                        } else if (name.equalsIgnoreCase("barcode_value") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("barcode_value", parser.getText());
                        } else if (name.equalsIgnoreCase("img") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("img", parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        // Every </item> appends the current bundle without a null check, so items
                        // must sit inside an opened <content_list>.
                        clist.add(bun);
                    } else if (parser.getName().equalsIgnoreCase("content_list")) {
                        list.setContentList(clist);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return list;
    }

    /**
     * ポイントカード詳細をパースする。
     * @param in InputStream
     * @return {@link PointCardDetail}
     */
    public static PointCardDetail parsePointCardDetail(InputStream in) {

        // Parses one point card. <item> entries become name/value bundles in clist, while
        // card-level tags such as title and the barcode values are set on detail wherever they
        // appear. No status or message tags are read here.
        PointCardDetail detail = new PointCardDetail();
        Bundle bun = null;
        List<Bundle> clist = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("content_list")) {
                            clist = new ArrayList<Bundle>();
                        }  else if (name.equalsIgnoreCase("item")) {
                            bun = new Bundle();
                        } else if (name.equalsIgnoreCase("name") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("name", parser.getText());
                        } else if (name.equalsIgnoreCase("value") && parser.next() == XmlPullParser.TEXT) {
                            bun.putString("value", parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            detail.setTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("description") && parser.next() == XmlPullParser.TEXT) {
                            detail.setDescription(parser.getText());
                        } else if (name.equalsIgnoreCase("is_use_barcode") && parser.next() == XmlPullParser.TEXT) {
                            detail.setIsUseBarcode(parser.getText());
                        } else if (name.equalsIgnoreCase("img") && parser.next() == XmlPullParser.TEXT) {
                            detail.setImg(parser.getText());
                        } else if (name.equalsIgnoreCase("is_pin") && parser.next() == XmlPullParser.TEXT) {
                            detail.setIsPin(parser.getText());
                        } else if (name.equalsIgnoreCase("barcode_type") && parser.next() == XmlPullParser.TEXT) {
                            detail.setBarcodeType(parser.getText());
                        } else if (name.equalsIgnoreCase("barcode_value") && parser.next() == XmlPullParser.TEXT) {
                            detail.setBarcodeValue(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The bun check skips an </item> seen before any item started. bun is not
                    // reset, so the last bundle stays set for later closing tags.
                    if (parser.getName().equalsIgnoreCase("item") && bun != null) {
                            clist.add(bun);
                    } else if (parser.getName().equalsIgnoreCase("content_list")) {
                        detail.setContentList(clist);
                    }
                    break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        	CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
        	CrashReporter.getInstance().logException(e);
        }
        return detail;
    }

    /**
     * お気に入りショップリストをパースする
     * @param in InputStream
     * @return {@link FavoriteShopList}
     */
    public static FavoriteShopList parseFavoriteShopList(InputStream in) {
        // Follows the same flow as parseShopList, but with status, message, title and description
        // as header values and only id, name, thumbnail and favorite flag per item. The list is
        // handed over at </content_list> when one was opened.
        FavoriteShopList shopList = new FavoriteShopList();
        ShopListItem item = null;
        List<ShopListItem> list = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setStatus(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("description") && parser.next() == XmlPullParser.TEXT) {
                            shopList.setDescription(parser.getText());
                        } else if (name.equalsIgnoreCase("content_list")) {
                            list = new ArrayList<ShopListItem>();
                        }  else if (name.equalsIgnoreCase("item")) {
                            item = new ShopListItem();
                        } else if (name.equalsIgnoreCase("shop_id") && parser.next() == XmlPullParser.TEXT) {
                            item.setShopId(parser.getText());
                        } else if (name.equalsIgnoreCase("shop_name") && parser.next() == XmlPullParser.TEXT) {
                            item.setShopName(parser.getText());
                        } else if (name.equalsIgnoreCase("thumbnail") && parser.next() == XmlPullParser.TEXT) {
                            item.setThumbnail(parser.getText());
                        } else if (name.equalsIgnoreCase("is_favorite") && parser.next() == XmlPullParser.TEXT) {
                            item.setIsFavorite(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("item")) {
                        if (item != null) {
                            list.add(item);
                        }
                    } else if (parser.getName().equalsIgnoreCase("content_list") && list != null) {
                        // The null check keeps an empty <content_list/>, whose start tag was
                        // passed over, from setting a null list.
                        shopList.setContentList(list);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return shopList;
    }


    /**
     * パスコード設定をパースする
     * @param in InputStream
     * @return {@link PassCodeSetting}
     */
    public static PassCodeSetting parsePassCodeSetting(InputStream in) {
        // Reads a flat passcode setting: each known tag copies its text to the matching setter,
        // and all values stay strings. Nothing is collected into lists, so end tags are ignored
        // and a repeated tag overwrites the earlier value.
        PassCodeSetting setting = new PassCodeSetting();
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (!parser.isEmptyElementTag()) { // <タグ/>以外のタグ
                        if (name.equalsIgnoreCase("status") && parser.next() == XmlPullParser.TEXT) {
                            setting.setStatus(parser.getText());
                        } else if (name.equalsIgnoreCase("message") && parser.next() == XmlPullParser.TEXT) {
                            setting.setMessage(parser.getText());
                        } else if (name.equalsIgnoreCase("title") && parser.next() == XmlPullParser.TEXT) {
                            setting.setTitle(parser.getText());
                        } else if (name.equalsIgnoreCase("description") && parser.next() == XmlPullParser.TEXT) {
                            setting.setDescription(parser.getText());
                        } else if (name.equalsIgnoreCase("is_use_passcode") && parser.next() == XmlPullParser.TEXT) {
                            setting.setIsUsePasscode(parser.getText());
                        } else if (name.equalsIgnoreCase("is_show_passcode") && parser.next() == XmlPullParser.TEXT) {
                            setting.setIsShowPasscode(parser.getText());
                        } else if (name.equalsIgnoreCase("is_skip_passcode") && parser.next() == XmlPullParser.TEXT) {
                            setting.setIsSkipPasscode(parser.getText());
                        } else if (name.equalsIgnoreCase("current_passcode") && parser.next() == XmlPullParser.TEXT) {
                            setting.setCurrentPasscode(parser.getText());
                        }
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            CrashReporter.getInstance().logException(e);
        } catch (IOException e) {
            CrashReporter.getInstance().logException(e);
        }
        return setting;
    }
}
