/*
 * Compile-time switches; LOG_VERBOSE gates both AppUtils logging helpers.
 */
package jp.ralravex.appcapsule.sdk.common;

public class LogFlags {

	public final static Boolean LOG_VERBOSE= false;
	public final static Boolean LOG_ERRORS = false;
	
}
