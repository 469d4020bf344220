/*
 * Stand-in for Google Play services (the library is not served): reports the pages a user views
 * for App Indexing. Nothing is reported here.
 */
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class AppIndexApi {
    /**
     * Play services' view returns a PendingResult of Status. This one returns nothing.
     */
    public void view(GoogleApiClient client, Activity activity, Uri appIndexingUrl, String title, Uri webUrl, List outLinks) {
    }

    public void viewEnd(GoogleApiClient client, Activity activity, Uri appIndexingUrl) {
    }
}
