/*
 * Registers and removes location geofences for the application's announcement items, then reports
 * the registered ids to the server. When runGeofences is set before onCreate and geopush is
 * enabled, a GoogleApiClient is built, connected in onStart and disconnected in onStop. The first
 * onConnected calls processGeofenceList once, which removes stale ids first or adds the items
 * directly. onResult routes each success by pendingAction: a completed removal is followed by an
 * add, and a completed add records the ids in prefs and posts them with sendGeofenceData.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.data.GeoPushItem;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.geopush.GeofenceBuilder;
import jp.ralravex.appcapsule.sdk.geopush.GeofenceErrorMessages;
import jp.ralravex.appcapsule.sdk.geopush.ReceiveTransitionsIntentService;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class GeofenceActivity extends HomeActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {
    /**
     * Must be true before super.onCreate runs (HomeActivity2 sets it), otherwise no client is
     * built and geofencing never starts.
     */
    public boolean runGeofences = false;

    protected GoogleApiClient googleApiClient;
    /**
     * Geofence objects built by the most recent addGeofences call; rebuilt on each call.
     */
    private List geofenceList;
    private List deleteList;
    /**
     * Items carried from processGeofenceList through the removal callback to onGeofencesAdded; it
     * is set to null once their ids are recorded, so a later removal callback adds nothing.
     */
    private List geofenceItems;

    private SharedPreferences settingsPrefs;
    /**
     * Maps each notification id to true once its geofence has been added; processGeofenceList
     * reads it to decide what to remove first.
     */
    private SharedPreferences geofencePrefs;

    /**
     * A new queue is created by each sendGeofenceData call, and onPause stops it.
     */
    private RequestQueue requestQueue2;

    /**
     * Set before each request is sent so onResult knows which request completed; only the latest
     * request is remembered.
     */
    private GeofenceAction pendingAction;

    /**
     * onConnected fires again after every reconnect in onStart, and this flag keeps the list from
     * being processed more than once per instance.
     */
    Boolean processed = false;

    /**
     * Picks the first request. Example: the intent carries notificationId n1 and the announcements
     * hold n2 and n3, with n3 already true in geofencePrefs; deleteList becomes [n1, n3],
     * removeGeofences runs, and adding n2 and n3 waits for onResult. With no flagged items and no
     * intent id, the items are added straight away.
     */
    private void processGeofenceList() {
        processed = true;
        deleteList = new ArrayList();

        Log.v("appcapsule", "processGeofence");

        // A non-empty notificationId extra in the launching intent is removed as well, even when
        // no item in the list has it.
        if(getIntent() != null && getIntent().getExtras() != null) {
            final String notificationId = getIntent().getExtras().getString("notificationId");
            if(notificationId != null && !notificationId.equals("")) {
                deleteList.add(notificationId);
                Log.v("appcapsule", "remove notificationId:" + notificationId);
            }
        }

        geofenceItems = ((CapsuleApplication) getApplication()).getAnnouncements();
        if(geofenceItems != null && geofenceItems.size() != 0) {
            for(int i = 0; i < geofenceItems.size(); i++) {
                final GeoPushItem geoPushItem = (GeoPushItem)geofenceItems.get(i);
                if(geofencePrefs.getBoolean(geoPushItem.getNotificationId(), false)) {
                    deleteList.add(geoPushItem.getNotificationId());
                    Log.v("appcapsule", "add to deleteList:" + geoPushItem.getNotificationId());
                }
            }
            if(deleteList.size() != 0) {
                removeGeofences(deleteList);
            } else {
                addGeofences(geofenceItems);
            }
        } else {
            // With no announcements only the removal runs, and onGeofencesRemoved then adds
            // nothing because geofenceItems holds nothing.
            if(deleteList.size() != 0) {
                removeGeofences(deleteList);
            }
        }

    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every add use the same PendingIntent, so all
     * transitions go to ReceiveTransitionsIntentService.
     */
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(this, ReceiveTransitionsIntentService.class);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Marks each item's id as true and commits synchronously, then posts the ids as a list with a
     * trailing comma, e.g. items n2 and n3 give "n2,n3,". Clearing the field and the application's
     * announcements afterwards stops the same items from being added again.
     */
    private void onGeofencesAdded() {
        Log.v("appcapsule", "handleGeofenceAdded");
        if(geofenceItems != null && geofenceItems.size() != 0) {
            final StringBuffer notificationIds = new StringBuffer();
            SharedPreferences.Editor editor = geofencePrefs.edit();

            for(int i = 0; i < geofenceItems.size(); i++) {
                String notificationId = ((GeoPushItem)geofenceItems.get(i)).getNotificationId();
                notificationIds.append(notificationId + ",");
                editor.putBoolean(notificationId, true);
            }
            editor.commit();

            sendGeofenceData(notificationIds.toString());

            geofenceItems = null;
            ((CapsuleApplication) getApplication()).setAnnouncements((List )null);
        }
    }

    /**
     * A removal is only the first half of an update: if geopush is still enabled, the kept items
     * are added next, so a flagged geofence is replaced and not just dropped.
     */
    private void onGeofencesRemoved() {
        Log.v("appcapsule", "handleGeofenceRemove");
        if(settingsPrefs.getBoolean("IS_GEOPUSH_ENABLE", true) && geofenceItems != null && geofenceItems.size() != 0) {
            AppUtils.logVerbose("addGeofences");
            addGeofences(geofenceItems);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("appcapsule", "Connection suspended");
    }

    @Override
    public void onConnected(Bundle bundle) {
        if(!processed) {
            processGeofenceList();
        }

        Log.i("appcapsule", "Connected to GoogleApiClient");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("appcapsule", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Failures are only logged and nothing is written to geofencePrefs, so those items are not
     * marked as added.
     */
    @Override
    public void onResult(Status status) {
        if(status.isSuccess()) {
            if(pendingAction == GeofenceAction.ADD) {
                onGeofencesAdded();
            } else if(pendingAction == GeofenceAction.REMOVE) {
                onGeofencesRemoved();
            }
        } else {
            Log.e("appcapsule", GeofenceErrorMessages.getErrorMessage(this, status.getStatusCode()));
        }
    }

    /**
     * Posts app_id (the config's getSubtitle value), api_type, api_version 2 and the stored acid,
     * and adds params only when ids are given. The one-argument URLEncoder.encode escapes the
     * whole string, so "n2,n3," is sent as "%26notification_id%3Dn2%2Cn3%2C".
     */
    public void sendGeofenceData(String params) {
        Log.v("appcapsule", "sendRegiestGeoPushData:" + params);

        ItemInfo accountInfo = ((CapsuleApplication) getApplicationContext()).getConfig();

        Map requestParameters = new HashMap();
        requestParameters.put("app_id", accountInfo.getSubtitle());
        requestParameters.put("api_type", ApiEndpoint.geopush.toString());
        requestParameters.put("api_version", "2");

        SharedPreferences prefs = this.getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE);
        requestParameters.put("acid", prefs.getString("acid", ""));

        if(params != null &&  !params.equals("")) {
            requestParameters.put("params", URLEncoder.encode("&notification_id=" + params));
        }

        BodyRequest bodyRequest = new BodyRequest(
                Request.Method.POST,
                "http://api.service-host.example/api",
                requestParameters,
                new RegisterResponseListener(this),
                new RegisterErrorListener(this));

        // Caching is off so every registration post goes to the server.
        bodyRequest.setShouldCache(false);

        // Each call replaces requestQueue2, so onPause reaches only the most recent queue.
        requestQueue2 = Volley.newRequestQueue(this);
        requestQueue2.add(bodyRequest);
        requestQueue2.start();
    }

    /**
     * pendingAction is set even when the client is not connected or the list is empty, and in
     * those cases nothing is sent. A SecurityException caused by missing location permission is
     * logged, and no callback follows.
     */
    public void removeGeofences(List removeList) {
        pendingAction = GeofenceAction.REMOVE;

        if(!googleApiClient.isConnected()) {
            return;
        }

        if(removeList != null && removeList.size() != 0) {
            try {
                LocationServices.GeofencingApi.removeGeofences(this.googleApiClient, removeList).setResultCallback(this);
            } catch (SecurityException e) {
                Log.e("appcapsule", "Invalid location permission. You need to use ACCESS_FINE_LOCATION with geofences", e);
            }
        }
    }

    /**
     * The parameter hides the field of the same name, but onGeofencesAdded later reads the field
     * that processGeofenceList set.
     */
    public void addGeofences(List geofenceItems) {
        pendingAction = GeofenceAction.ADD;

        if(googleApiClient.isConnected()) {
            geofenceList = new ArrayList();

            final Calendar cal = Calendar.getInstance();
            final long now = cal.getTimeInMillis();

            for(int i = 0; i < geofenceItems.size(); i++) {
                final GeoPushItem item = (GeoPushItem) geofenceItems.get(i);
                final long time = AppUtils.parseDateToMillis(item.getEndDate());
                // Remaining time until the item's end date; items already past it are skipped.
                long duration = (time == 0) ? 0 : time - now;

                // An end date parsed as 0 gives a duration of 0, and the item is still added. With
                // the end at 10:00 and now at 09:00, duration is 3600000 ms; an end at 08:00 gives
                // a negative value, and that item is skipped.
                if(duration >= 0) {
                    // The notification id passed here is the same value that removeGeofences later
                    // passes when it removes this geofence.
                    GeofenceBuilder geofence = new GeofenceBuilder(item.getNotificationId(), Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()), Float.valueOf(item.getRadius()), duration, 1);
                    geofenceList.add(geofence.build());
                }
            }

            // When every item has expired, nothing is sent, onResult never runs and geofenceItems
            // stays set.
            if(geofenceList.size() != 0) {
                try {
                    LocationServices.GeofencingApi.addGeofences(googleApiClient, geofenceList, this.getGeofencePendingIntent()).setResultCallback(this);
                } catch (SecurityException e) {

                }
            }

        }
    }

    /**
     * Only registers callbacks and the location API; the connection itself is made in onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(runGeofences) {
            AppUtils.logVerbose("==============isRunGeofences===========");
            settingsPrefs = getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE);
            geofencePrefs = getSharedPreferences(PrefKeys.GEOFENCES, Context.MODE_PRIVATE);

            boolean isGeopushEnable = settingsPrefs.getBoolean("IS_GEOPUSH_ENABLE", true);

            // No client is built when LogFlags.LOG_ERRORS is true or geopush is disabled, so
            // onStart and onStop skip connecting.
            if(!LogFlags.LOG_ERRORS && isGeopushEnable) {
                this.buildGoogleApiClient();
            }
        }
    }

  	/**
  	 * Cancels queued requests that match AppUtils.requestFilter, clears the cache and stops the
  	 * queue, so a registration still in flight when the activity pauses is cancelled if the filter
  	 * matches it.
  	 */
  	@Override
    public void onPause() {
        super.onPause();

        if (requestQueue2 != null) {
            requestQueue2.cancelAll(AppUtils.requestFilter);
            requestQueue2.getCache().clear();
            requestQueue2.stop();
        }
    }

    /**
     * Connecting here and disconnecting in onStop ties the client to visibility; processed keeps
     * each new onConnected from repeating the work.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }
}
