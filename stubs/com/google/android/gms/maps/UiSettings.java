/*
 * Stand-in for Google Play services (the library is not served): the map's controls. The
 * stand-in map shows none, so the settings are taken and not used.
 */
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
