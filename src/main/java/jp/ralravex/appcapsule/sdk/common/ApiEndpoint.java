/*
 * Lists the server API operations as enum constants. Each constant's name() is its exact
 * lower-case spelling, so renaming a constant changes that string, and inserting a constant shifts
 * the ordinals of those after it.
 */
package jp.ralravex.appcapsule.sdk.common;

public enum ApiEndpoint {
    product_category, product_list, freecontents, topics, coupon, web_view, gallery_category,
    gallery_list, settings, stamp, use_ticket, reserve, version, benefit_list, geopush, faq_list, faq_detail,
    shop_category, shop_list, shop, group_folder, shop_topics, shop_coupon,
    notification, pallet, user_elements, push_user_elements,

    app_product_category, app_product_list, app_gallery_category, app_gallery_list, entry_device_token,

    /**
     * From here on, names join a prefix and an action with a double underscore, as in
     * shop__get_detail.
     */
    group__get_tab, shop__get_category, shop__get_nearly_shop, shop__get_list, shop__get_detail,
    shop__set_user_favorite, shop__get_search_settings, shop__search, web_list__get_list, app_indexing__check_url,
    point_card__get_list, point_card__get_detail, point_card__update_barcode, point_card__check_pin,

    favorite_shop__set_list, favorite_shop__get_list, favorite_shop__search, favorite_shop__search_nearly_shop,
    notification__get_landing,

    passcode__send_passcode, passcode__get_setting
    ;

}
