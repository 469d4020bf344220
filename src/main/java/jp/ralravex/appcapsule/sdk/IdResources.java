/*
 * Declares two id constants, 0x7f080000 and 0x7f080001, that share the upper half 0x7f08.
 */
package jp.ralravex.appcapsule.sdk;

public final class IdResources {
	public static final int default_circle_indicator_centered = 0x7f080000;
	public static final int default_circle_indicator_snap = 0x7f080001;

}
