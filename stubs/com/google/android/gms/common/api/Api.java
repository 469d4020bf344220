/*
 * Stand-in for Google Play services (the library is not served): names an API a client is built
 * with (LocationServices.API, AppIndex.APP_INDEX_API). It carries nothing.
 */
package com.google.android.gms.common.api;

public final class Api {
}
