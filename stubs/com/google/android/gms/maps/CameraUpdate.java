/*
 * Stand-in for Google Play services (the library is not served): a camera move for
 * GoogleMap.animateCamera. The stand-in map has no camera to move.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
