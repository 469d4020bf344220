/*
 * Lists request parameter keys as lower-case enum constants. Renaming a constant changes its
 * name() string.
 */
package jp.ralravex.appcapsule.sdk.common;

public enum RequestParam {
	shop_id, category_id, page_id, benefit_id,
	type_code, scan_code, pin_code, faq_id,
	is_in_beacon, page_number, coupon_id,
	device_token, dir_id, page, lat, lon,
	enable, content_type, search_word,card_id,
	barcode_type,barcode_value,push_id,
	passcode
	;
}
