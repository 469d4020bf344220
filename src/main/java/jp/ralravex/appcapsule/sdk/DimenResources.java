/*
 * Gives named int constants for dimension entries, all sharing the upper half 0x7f06, as
 * compile-time constants that calling classes take in when they are compiled.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * Holds 40 constants whose alphabetical declaration order matches their ascending values, from
 * 0x7f060000 to 0x7f060027 with no gap. A field's value is therefore the base plus its zero-based
 * position. For example, space_10dp is the 31st field, at position 30, and 0x7f060000 + 30 gives
 * 0x7f06001e.
 */
public final class DimenResources {
	public static final int activity_horizontal_margin = 0x7f060000;
	public static final int activity_vertical_margin = 0x7f060001;
	public static final int calendar_cell_height = 0x7f060002;
	public static final int calendar_week_height = 0x7f060003;
	public static final int content_img_height = 0x7f060004;
	public static final int content_img_max_height = 0x7f060005;
	public static final int default_circle_indicator_radius = 0x7f060006;
	public static final int default_circle_indicator_stroke_width = 0x7f060007;
	public static final int dialog_height = 0x7f060008;
	public static final int icon_wh = 0x7f060009;
	public static final int iconmenu2_horizontal_spacing = 0x7f06000a;
	public static final int iconmenu2_margin_bottom = 0x7f06000b;
	public static final int iconmenu2_margin_left = 0x7f06000c;
	public static final int iconmenu2_margin_right = 0x7f06000d;
	public static final int iconmenu2_margin_top = 0x7f06000e;
	public static final int iconmenu2_padding = 0x7f06000f;
	public static final int iconmenu2_text_height = 0x7f060010;
	public static final int iconmenu2_vertical_spacing = 0x7f060011;
	public static final int iconmenu3_horizontal_spacing = 0x7f060012;
	public static final int iconmenu3_margin = 0x7f060013;
	public static final int iconmenu3_padding = 0x7f060014;
	public static final int iconmenu3_text_height = 0x7f060015;
	public static final int iconmenu3_vertical_spacing = 0x7f060016;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060017;
	/**
	 * The number inside a name such as margin14dp is only part of the name. The field's value,
	 * 0x7f060018, follows from its place in the list, and string ordering is why margin4dp at
	 * 0x7f06001a comes after margin20dp.
	 */
	public static final int margin14dp = 0x7f060018;
	public static final int margin20dp = 0x7f060019;
	public static final int margin4dp = 0x7f06001a;
	public static final int margin8dp = 0x7f06001b;
	public static final int page_indicator_height = 0x7f06001c;
	public static final int pointcard_userinfo_head_height = 0x7f06001d;
	public static final int space_10dp = 0x7f06001e;
	public static final int space_11dp = 0x7f06001f;
	public static final int space_26dp = 0x7f060020;
	public static final int stamp_card_height_size = 0x7f060021;
	public static final int stamp_card_width_size = 0x7f060022;
	public static final int stamp_size = 0x7f060023;
	public static final int tab_text_height = 0x7f060024;
	public static final int tabwidget_width = 0x7f060025;
	public static final int textsize14 = 0x7f060026;
	public static final int top_img_height = 0x7f060027;

}
