/*
 * Names of view settings; AppUtils.makeKey joins an object and one of these names with an
 * ampersand to form a lookup key.
 */
package jp.ralravex.appcapsule.sdk.common;

public enum ViewAttribute {
	color, select_color, text, text_color, bg_color, menu_type, row_count, column_count, valign, align, bg_img_list, line_color, bg_color_list, bg_img, 
	text_list, img_list, text_color_list, bg_type, start_color, end_color, odd_color, even_color, link_list, text_hidden, auto_scroll, mainvisual_time,
	page_list, is_show_tab, tab_count, content_list, page_id, shop_id, items_max, is_sort_favorite_shop, shop_id_list
}
