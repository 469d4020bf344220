/*
 * Holds fixed int constants named after animations. The shown code passes only fade_in and
 * fade_out, to overridePendingTransition.
 */
package jp.ralravex.appcapsule.sdk;

public final class AnimationResources {
	/**
	 * Used as the enter animation, paired with fade_out as the exit animation, when
	 * PreviewSplashActivity.startHome hands over to the home screen.
	 */
	public static final int fade_in = 2130968576;

	public static final int fade_out = 2130968577;

	public static final int gallery_down_out = 2130968578;

	public static final int gallery_up_in = 2130968579;

	public static final int gallery_up_in2 = 2130968580;

	public static final int none = 2130968581;

	public static final int push_up_in = 2130968582;

	public static final int push_up_in2 = 2130968583;

	public static final int push_up_out = 2130968584;

	public static final int push_up_out2 = 2130968585;

	public static final int type3_back_enter = 2130968586;

	public static final int type3_back_exit = 2130968587;

	public static final int type3_open_enter = 2130968588;

	public static final int type3_open_exit = 2130968589;

	public static final int wave_scale = 2130968590;

}
