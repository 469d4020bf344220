/*
 * Constant names for SharedPreferences files, shared by the SDK code that reads and writes them.
 */
package jp.ralravex.appcapsule.sdk.prefs;

/**
 * SharedPreferences file names. The app-wide settings (acid, app status, version, push, geo-push
 * and beacon switches, next update time) are one file under several names; the login token, the
 * geo-push items and the registered geofences each have their own file.
 */
public final class PrefKeys {
	public static final String PREFS_NAME = "appcapsule_prefs";
	/**
	 * Every alias down to DESIGN_PREFS equals PREFS_NAME, so a value written under one name is
	 * read under any other. Renaming PREFS_NAME moves them all together; GEOPUSH_PREF_NAME
	 * likewise shares GEOPUSH_PREFS.
	 */
	public static final String APP_PREFS = PREFS_NAME;
	public static final String SETTINGS = PREFS_NAME;
	public static final String PREFERENCES_NAME = PREFS_NAME;
	public static final String APP_PREF_NAME = PREFS_NAME;
	public static final String PREF_NAME = PREFS_NAME;
	public static final String DESIGN_PREFS = PREFS_NAME;
	public static final String LOGIN_PREFS = "appcapsule_login";
	public static final String GEOPUSH_PREFS = "appcapsule_geopush";
	public static final String GEOPUSH_PREF_NAME = GEOPUSH_PREFS;
	public static final String GEOFENCES = "appcapsule_geofences";
}
