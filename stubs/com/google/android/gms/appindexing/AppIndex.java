/*
 * Stand-in for Google Play services (the library is not served): App Indexing. Its calls do
 * nothing here.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api APP_INDEX_API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
