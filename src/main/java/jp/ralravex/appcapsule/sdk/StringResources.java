/*
 * Like StringRes, each constant mirrors the R.string id of the same name, kept separate for the
 * geofence error texts.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * String resource ids of the geofence error messages (geopush.GeofenceErrorMessages).
 */
public final class StringResources {
	public static final int geofence_not_available = R.string.geofence_not_available;
	public static final int geofence_too_many_geofences = R.string.geofence_too_many_geofences;
	public static final int geofence_too_many_pending_intents = R.string.geofence_too_many_pending_intents;
	public static final int unknown_geofence_error = R.string.unknown_geofence_error;
}
