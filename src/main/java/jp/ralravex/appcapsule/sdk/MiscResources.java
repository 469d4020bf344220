/*
 * Holds two fixed int constants, product_sort and xz_country_codes, with no behaviour of their
 * own.
 */
package jp.ralravex.appcapsule.sdk;

public final class MiscResources {
	public static final int product_sort = 2131165184;

	public static final int xz_country_codes = 2131165185;

}
