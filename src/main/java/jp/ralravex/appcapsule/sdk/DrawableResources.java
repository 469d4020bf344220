/*
 * Names drawable entries as int constants that share the upper half 0x7f02, distinct from the
 * other constant classes in this package. Unlike those classes, its values are not contiguous, so
 * after the first 64 fields a field's value cannot be worked out from its place in the list.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * Holds 133 constants in ascending value order from 0x7f020000 to 0x7f02008d. That range spans 142
 * values, and nine of them (0x7f020040, 0x7f02004c to 0x7f020050, 0x7f020053, 0x7f02005e and
 * 0x7f020074) belong to no field here. Code that checks a number against this class cannot assume
 * that every value in the range has a name.
 */
public final class DrawableResources {
	/**
	 * From here through ic_home_appindexing the values are contiguous, so for these 64 fields the
	 * value minus 0x7f020000 equals the zero-based position: ac_login is position 0, and
	 * ic_home_appindexing is position 63, or 0x3f.
	 */
	public static final int ac_login = 0x7f020000;
	public static final int bc_btn_close = 0x7f020001;
	public static final int bc_btn_ok = 0x7f020002;
	public static final int bc_btn_scan_text = 0x7f020003;
	public static final int bc_card_bg = 0x7f020004;
	public static final int bc_description = 0x7f020005;
	public static final int bc_img_card = 0x7f020006;
	public static final int blank = 0x7f020007;
	public static final int btn_favorite_shop_search = 0x7f020008;
	public static final int btn_skip = 0x7f020009;
	public static final int btn_submit = 0x7f02000a;
	public static final int check = 0x7f02000b;
	public static final int common_full_open_on_phone = 0x7f02000c;
	public static final int common_ic_googleplayservices = 0x7f02000d;
	/**
	 * The 24 common_signin_btn_ fields fill the run 0x7f02000e to 0x7f020025 in alphabetical
	 * order. A dark and a light variant sit on neighbouring values only where their names sort
	 * together, as with icon_focus_dark at 0x7f020013 and icon_focus_light at 0x7f020014, but not
	 * with icon_dark and icon_light.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f02000e;
	public static final int common_signin_btn_icon_disabled_dark = 0x7f02000f;
	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020010;
	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020011;
	public static final int common_signin_btn_icon_disabled_light = 0x7f020012;
	public static final int common_signin_btn_icon_focus_dark = 0x7f020013;
	public static final int common_signin_btn_icon_focus_light = 0x7f020014;
	public static final int common_signin_btn_icon_light = 0x7f020015;
	public static final int common_signin_btn_icon_normal_dark = 0x7f020016;
	public static final int common_signin_btn_icon_normal_light = 0x7f020017;
	public static final int common_signin_btn_icon_pressed_dark = 0x7f020018;
	public static final int common_signin_btn_icon_pressed_light = 0x7f020019;
	public static final int common_signin_btn_text_dark = 0x7f02001a;
	public static final int common_signin_btn_text_disabled_dark = 0x7f02001b;
	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02001c;
	public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001d;
	public static final int common_signin_btn_text_disabled_light = 0x7f02001e;
	public static final int common_signin_btn_text_focus_dark = 0x7f02001f;
	public static final int common_signin_btn_text_focus_light = 0x7f020020;
	public static final int common_signin_btn_text_light = 0x7f020021;
	public static final int common_signin_btn_text_normal_dark = 0x7f020022;
	public static final int common_signin_btn_text_normal_light = 0x7f020023;
	public static final int common_signin_btn_text_pressed_dark = 0x7f020024;
	public static final int common_signin_btn_text_pressed_light = 0x7f020025;
	public static final int coupon_use_btn1 = 0x7f020026;
	public static final int coupon_use_btn2 = 0x7f020027;
	public static final int coupon_used_btn = 0x7f020028;
	public static final int custom_map_info_bubble = 0x7f020029;
	public static final int dialog_beacon_bg1 = 0x7f02002a;
	public static final int dialog_beacon_bg2 = 0x7f02002b;
	public static final int dialog_beacon_title_waku_red = 0x7f02002c;
	public static final int dialog_beacon_title_waku_white = 0x7f02002d;
	public static final int dialog_close = 0x7f02002e;
	public static final int dialog_stamp_get = 0x7f02002f;
	public static final int dialog_stamp_get_bg = 0x7f020030;
	public static final int drawer_shadow = 0x7f020031;
	public static final int guide = 0x7f020032;
	public static final int ic_areas = 0x7f020033;
	public static final int ic_back = 0x7f020034;
	public static final int ic_barcode_off = 0x7f020035;
	public static final int ic_barcode_on = 0x7f020036;
	public static final int ic_camera = 0x7f020037;
	public static final int ic_close = 0x7f020038;
	public static final int ic_drawer_menu = 0x7f020039;
	public static final int ic_favorite_off = 0x7f02003a;
	public static final int ic_favorite_off2 = 0x7f02003b;
	public static final int ic_favorite_on = 0x7f02003c;
	public static final int ic_favorite_on2 = 0x7f02003d;
	public static final int ic_home = 0x7f02003e;
	public static final int ic_home_appindexing = 0x7f02003f;
	/**
	 * ic_link is the 65th field, at zero-based position 64, yet its value ends in 0x41, which is
	 * 65, because 0x7f020040 is skipped; from here on every field's value is higher than its
	 * position.
	 */
	public static final int ic_link = 0x7f020041;
	public static final int ic_mail = 0x7f020042;
	public static final int ic_map = 0x7f020043;
	public static final int ic_menu = 0x7f020044;
	public static final int ic_search = 0x7f020045;
	public static final int ic_search_btn = 0x7f020046;
	public static final int ic_set = 0x7f020047;
	public static final int ic_shop_list_coupon = 0x7f020048;
	public static final int ic_shop_list_favorite = 0x7f020049;
	public static final int ic_slide_menu = 0x7f02004a;
	public static final int ic_tel = 0x7f02004b;
	/**
	 * inputbox follows ic_tel (0x7f02004b) at 0x7f020051, a jump of six, so the five values in
	 * between have no name in this class.
	 */
	public static final int inputbox = 0x7f020051;
	public static final int link_btn_waku = 0x7f020052;
	/**
	 * The value 0x7f020053 is skipped between link_btn_waku and this field.
	 */
	public static final int powered_by_google_dark = 0x7f020054;
	public static final int powered_by_google_light = 0x7f020055;
	public static final int progress_bar_status = 0x7f020056;
	public static final int radio_select_bg = 0x7f020057;
	public static final int radiobtnselector = 0x7f020058;
	public static final int reserve_btn = 0x7f020059;
	public static final int reserve_left = 0x7f02005a;
	public static final int reserve_right = 0x7f02005b;
	public static final int reserve_tel_btn = 0x7f02005c;
	public static final int search_shop = 0x7f02005d;
	/**
	 * 0x7f02005e is skipped, so stamp_btn_cancel sits two above search_shop rather than one.
	 */
	public static final int stamp_btn_cancel = 0x7f02005f;
	public static final int stamp_btn_close = 0x7f020060;
	public static final int stamp_btn_fb = 0x7f020061;
	public static final int stamp_btn_qr = 0x7f020062;
	public static final int stamp_btn_tw = 0x7f020063;
	public static final int stamp_btn_use1_1 = 0x7f020064;
	public static final int stamp_btn_use1_2 = 0x7f020065;
	public static final int stamp_btn_use2 = 0x7f020066;
	public static final int stamp_card = 0x7f020067;
	public static final int stamp_get = 0x7f020068;
	public static final int stamp_get_bg = 0x7f020069;
	public static final int stamp_how1 = 0x7f02006a;
	public static final int stamp_how2 = 0x7f02006b;
	public static final int stamp_how3 = 0x7f02006c;
	public static final int stamp_privilegeget_text = 0x7f02006d;
	public static final int stamp_stamp_big = 0x7f02006e;
	public static final int stamp_stamp_small = 0x7f02006f;
	public static final int stamp_stampget_text = 0x7f020070;
	public static final int stamp_ticket = 0x7f020071;
	public static final int stamp_ticket2 = 0x7f020072;
	public static final int tabhome_waku = 0x7f020073;
	/**
	 * 0x7f020074, between tabhome_waku and user_input1, has no field. user_input1 is at position
	 * 108 with all nine skipped values below it, so its value is 0x7f020000 + 108 + 9 =
	 * 0x7f020075, and the fields run contiguously from here to the end.
	 */
	public static final int user_input1 = 0x7f020075;
	public static final int user_input2 = 0x7f020076;
	public static final int user_input3 = 0x7f020077;
	public static final int user_post_btn = 0x7f020078;
	public static final int user_select1 = 0x7f020079;
	public static final int user_select2 = 0x7f02007a;
	public static final int user_select3 = 0x7f02007b;
	public static final int waku = 0x7f02007c;
	public static final int waku1 = 0x7f02007d;
	public static final int waku_corners = 0x7f02007e;
	public static final int waku_line = 0x7f02007f;
	public static final int webview_btn_back = 0x7f020080;
	public static final int webview_btn_forward = 0x7f020081;
	public static final int webview_btn_refresh = 0x7f020082;
	public static final int webview_btn_share = 0x7f020083;
	public static final int webview_next_active = 0x7f020084;
	public static final int webview_next_inactive = 0x7f020085;
	public static final int webview_next_normal = 0x7f020086;
	public static final int webview_previous_active = 0x7f020087;
	public static final int webview_previous_inactive = 0x7f020088;
	public static final int webview_previous_normal = 0x7f020089;
	public static final int webview_refresh_normal = 0x7f02008a;
	public static final int webview_share_action = 0x7f02008b;
	public static final int webview_share_sticky = 0x7f02008c;
	/**
	 * Holds the highest value in the class. It is at position 132, the 133rd field, and 132 plus
	 * the 9 skipped values gives 141, which is 0x8d.
	 */
	public static final int webview_uppershadow = 0x7f02008d;

}
