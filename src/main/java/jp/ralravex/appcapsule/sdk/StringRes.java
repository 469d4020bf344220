/*
 * Each constant copies the R.string id of the same name, so renaming or removing a string resource
 * breaks compilation here. Names must match strings.xml exactly as spelled.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * String resource ids (res/values/strings.xml) for getString(int) and the dialog builders.
 */
public final class StringRes {
	/**
	 * Entries are kept in alphabetical order of resource name; keep that order when adding one.
	 */
	public static final int barcode_use_hint = R.string.barcode_use_hint;
	public static final int beacon_bluetooth_requtest = R.string.beacon_bluetooth_requtest;
	public static final int beacon_no_support = R.string.beacon_no_support;
	public static final int beacon_setting = R.string.beacon_setting;
	public static final int can_not_access_api = R.string.can_not_access_api;
	public static final int coupon_lot_count1 = R.string.coupon_lot_count1;
	public static final int coupon_lot_count2 = R.string.coupon_lot_count2;
	public static final int date_limit = R.string.date_limit;
	public static final int date_limit2 = R.string.date_limit2;
	public static final int date_limit3 = R.string.date_limit3;
	/**
	 * Button and prompt texts for the dialog builders.
	 */
	public static final int dialog_cancel = R.string.dialog_cancel;
	public static final int dialog_finish = R.string.dialog_finish;
	public static final int dialog_msg_newcontent = R.string.dialog_msg_newcontent;
	public static final int dialog_no = R.string.dialog_no;
	public static final int dialog_rescan_barcode = R.string.dialog_rescan_barcode;
	public static final int dialog_tryagain = R.string.dialog_tryagain;
	public static final int dialog_yes = R.string.dialog_yes;
	public static final int disable_in_preview = R.string.disable_in_preview;
	/**
	 * Error messages and error titles shown to the user.
	 */
	public static final int error_cannot_login = R.string.error_cannot_login;
	public static final int error_message_no_network = R.string.error_message_no_network;
	public static final int error_network = R.string.error_network;
	public static final int error_no_input = R.string.error_no_input;
	public static final int error_no_select = R.string.error_no_select;
	public static final int error_occurred = R.string.error_occurred;
	public static final int error_title = R.string.error_title;
	public static final int error_trayagain = R.string.error_trayagain;
	public static final int favorite_shop_title = R.string.favorite_shop_title;
	public static final int have_special_character = R.string.have_special_character;
	public static final int input_mailpass = R.string.input_mailpass;
	public static final int loading = R.string.loading;
	public static final int location = R.string.location;
	public static final int msg_nofound = R.string.msg_nofound;
	public static final int msg_nofound_by_category = R.string.msg_nofound_by_category;
	public static final int no_found_mapkey = R.string.no_found_mapkey;
	/**
	 * Shown for the update notice, whose OK is handled by UpdateOkListener.
	 */
	public static final int notice_update = R.string.notice_update;
	public static final int pointcard_cancel = R.string.pointcard_cancel;
	public static final int pointcard_usage = R.string.pointcard_usage;
	public static final int product_list = R.string.product_list;
	public static final int push = R.string.push;
	public static final int put_keyword = R.string.put_keyword;
	public static final int put_passcode = R.string.put_passcode;
	public static final int put_pincode = R.string.put_pincode;
	public static final int reserve_confirmation = R.string.reserve_confirmation;
	public static final int searching = R.string.searching;
	public static final int share_getstamp = R.string.share_getstamp;
	public static final int share_text = R.string.share_text;
	public static final int shop_beancon_no_support = R.string.shop_beancon_no_support;
	public static final int sort_product = R.string.sort_product;
	public static final int stamp_guide = R.string.stamp_guide;
	public static final int stamp_guide_count = R.string.stamp_guide_count;
	public static final int stamp_guide_text1 = R.string.stamp_guide_text1;
	public static final int stamp_guide_text2 = R.string.stamp_guide_text2;
	public static final int stamp_guide_text3 = R.string.stamp_guide_text3;
	public static final int stamp_guide_type_name = R.string.stamp_guide_type_name;
	public static final int ticket = R.string.ticket;
	public static final int user_elements = R.string.user_elements;
	public static final int user_elements_confirmation = R.string.user_elements_confirmation;
	public static final int user_elements_regist_ok = R.string.user_elements_regist_ok;
	public static final int view_history = R.string.view_history;
}
