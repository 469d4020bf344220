/*
 * Records which geofence request GeofenceActivity.onResult is waiting on.
 */
package jp.ralravex.appcapsule.sdk;

public enum GeofenceAction {
    ADD,
    REMOVE;
}
