package jp.ralravex.appcapsule.sdk.geopush;

import android.content.Context;
import android.content.res.Resources;

import jp.ralravex.appcapsule.sdk.StringResources;

/**
 * Map geofence error codes to error messages.
 */
public class GeofenceErrorMessages {

    /**
     * Returns the error message that corresponds to the error code.
     * @param errorCode A Geofence error code, defined in GeofenceStatusCodes
     * @return An error message
     */
    public static String getErrorMessage(Context context, int errorCode) {

            // Get a handle to resources, to allow the method to retrieve messages.
            Resources mResources = context.getResources();

        // Define a message variable
        final String msg;

        // Determine the error type
        switch (errorCode) {

            // Geofence service is not available now
            case com.google.android.gms.location.GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                // Each known status code maps to a string resource; the message is only logged.
                msg = mResources.getString(StringResources.geofence_not_available);
                break;

            // Too many geofences
            case com.google.android.gms.location.GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                msg = mResources.getString(StringResources.geofence_too_many_geofences);
                break;

            // Too many pending intents
            case com.google.android.gms.location.GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                msg = mResources.getString(StringResources.geofence_too_many_pending_intents);
                break;

            // Unknown error
            default:
                // Any code not listed, including future ones, falls back to the generic unknown
                // error message.
                msg = mResources.getString(StringResources.unknown_geofence_error);
                break;
        }

        return msg;
    }
}
