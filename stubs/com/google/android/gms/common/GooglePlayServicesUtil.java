/*
 * Stand-in for Google Play services (the library is not served): the availability check. The
 * stand-in services are always present, so the check answers 0 (success).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    // Any failure would be services missing or out of date, which the user can mend.
    public static boolean isUserRecoverableError(int errorCode) {
        // Every nonzero code counts as recoverable here. Play services admits only some codes,
        // such as SERVICE_MISSING.
        return errorCode != 0;
    }
}
