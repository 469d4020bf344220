/*
 * Maps color names to int constants that all share the upper half 0x7f09, which keeps them apart
 * from the other constant classes in this package, whose upper halves are 0x7f01, 0x7f02, 0x7f06
 * and 0x7f08.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * Holds 65 constants that cover every value from 0x7f090000 to 0x7f090040 exactly once, so no two
 * names share a value. Fields are declared in alphabetical order of name rather than in order of
 * value, so the highest value in use sits partway down the list, not at its end.
 */
public final class ColorResources {
	public static final int blue_color = 0x7f090000;
	public static final int blue_color_trans40 = 0x7f090001;
	public static final int common_action_bar_splitter = 0x7f090002;
	public static final int common_signin_btn_dark_text_default = 0x7f090003;
	public static final int common_signin_btn_dark_text_disabled = 0x7f090004;
	public static final int common_signin_btn_dark_text_focused = 0x7f090005;
	public static final int common_signin_btn_dark_text_pressed = 0x7f090006;
	public static final int common_signin_btn_default_background = 0x7f090007;
	public static final int common_signin_btn_light_text_default = 0x7f090008;
	public static final int common_signin_btn_light_text_disabled = 0x7f090009;
	public static final int common_signin_btn_light_text_focused = 0x7f09000a;
	public static final int common_signin_btn_light_text_pressed = 0x7f09000b;
	/**
	 * This field and the next, at 0x7f09003f and 0x7f090040, hold the two highest values in the
	 * class even though they are declared between 0x7f09000b and 0x7f09000c; any code that walks
	 * the values in numeric order meets them last.
	 */
	public static final int common_signin_btn_text_dark = 0x7f09003f;
	public static final int common_signin_btn_text_light = 0x7f090040;
	public static final int contents_text = 0x7f09000c;
	public static final int dark_gray = 0x7f09000d;
	public static final int default_circle_indicator_fill_color = 0x7f09000e;
	public static final int default_circle_indicator_page_color = 0x7f09000f;
	public static final int default_circle_indicator_stroke_color = 0x7f090010;
	/**
	 * encode_view holds 0x7f090011 while zx_encode_view below holds 0x7f09002a; the similar names
	 * are separate constants with separate values, and the same holds for the other plain and zx_
	 * name pairs in this class.
	 */
	public static final int encode_view = 0x7f090011;
	public static final int holo_blue = 0x7f090012;
	public static final int indicator_dark = 0x7f090013;
	public static final int light_gray = 0x7f090014;
	public static final int light_gray2 = 0x7f090015;
	public static final int line_color = 0x7f090016;
	public static final int orange = 0x7f090017;
	public static final int possible_result_points = 0x7f090018;
	public static final int red_color = 0x7f090019;
	public static final int result_image_border = 0x7f09001a;
	public static final int result_minor_text = 0x7f09001b;
	public static final int result_points = 0x7f09001c;
	public static final int result_text = 0x7f09001d;
	public static final int result_view = 0x7f09001e;
	public static final int splash_bg = 0x7f09001f;
	public static final int status_text = 0x7f090020;
	public static final int status_view = 0x7f090021;
	public static final int transparent = 0x7f090022;
	public static final int transparent60 = 0x7f090023;
	public static final int transparent90 = 0x7f090024;
	public static final int viewfinder_frame = 0x7f090025;
	public static final int viewfinder_laser = 0x7f090026;
	public static final int viewfinder_mask = 0x7f090027;
	public static final int white_color = 0x7f090028;
	/**
	 * The zx_ fields take the contiguous run 0x7f090029 to 0x7f09003e, 22 values, starting
	 * directly after white_color at 0x7f090028.
	 */
	public static final int zx_contents_text = 0x7f090029;
	public static final int zx_encode_view = 0x7f09002a;
	public static final int zx_help_button_view = 0x7f09002b;
	public static final int zx_help_view = 0x7f09002c;
	public static final int zx_possible_result_points = 0x7f09002d;
	public static final int zx_result_image_border = 0x7f09002e;
	public static final int zx_result_minor_text = 0x7f09002f;
	public static final int zx_result_points = 0x7f090030;
	public static final int zx_result_text = 0x7f090031;
	public static final int zx_result_view = 0x7f090032;
	public static final int zx_sbc_header_text = 0x7f090033;
	public static final int zx_sbc_header_view = 0x7f090034;
	public static final int zx_sbc_layout_view = 0x7f090035;
	public static final int zx_sbc_list_item = 0x7f090036;
	public static final int zx_sbc_page_number_text = 0x7f090037;
	public static final int zx_sbc_snippet_text = 0x7f090038;
	public static final int zx_share_text = 0x7f090039;
	public static final int zx_status_text = 0x7f09003a;
	public static final int zx_transparent = 0x7f09003b;
	public static final int zx_viewfinder_frame = 0x7f09003c;
	public static final int zx_viewfinder_laser = 0x7f09003d;
	public static final int zx_viewfinder_mask = 0x7f09003e;

}
