/*
 * Keeps this device's push registration in step with the push-enabled preference, driven by the
 * fragment lifecycle. On create, and on each ".UPDATE_GCM" broadcast, syncPushState first tries to
 * delete any leftover NCMB installation, then starts RegisterTask or UnregisterTask according to
 * the flag. A new registration ID is stored together with the app version code. register() posts
 * the ID to the backend through Volley only when it differs from the last ID the backend accepted,
 * which RegistrationResponseListener records. The helper tasks and listeners call back into this
 * fragment through its package-visible context, gcmClient and storeRegistrationId.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.calralix.cloud.mb.NCMB;
import com.calralix.cloud.mb.NCMBException;
import com.calralix.cloud.mb.NCMBInstallation;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.screens.PageRouterFragment;

public class GcmRegistrar extends PageRouterFragment {
    private RegisterTask registerTask;
    private UnregisterTask unregisterTask;
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach this fragment only
     * while it is alive.
     */
    private final BroadcastReceiver updateReceiver = new UpdateReceiver(this);


    /**
     * Set in onAttach, before onCreate uses it through syncPushState. RegisterTask and
     * UnregisterTask also read it from their background threads.
     */
    public Context context;
    /**
     * A new queue replaces this field on each backend send, so onDestroy can stop only the most
     * recent queue.
     */
    private RequestQueue requestQueue3;
    /**
     * Shared with RegisterTask and UnregisterTask, and closed and cleared in onDestroy.
     */
    GoogleCloudMessaging gcmClient;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // for remove nifty cloud reg id
        syncPushState();

        getActivity().registerReceiver(updateReceiver, new IntentFilter(getActivity().getPackageName() + ".UPDATE_GCM"));
    }

    @Override
    public void onDestroy() {
        // Requests matching AppUtils.requestFilter are cancelled before the queue stops, so their
        // listeners are not called back into a destroyed fragment.
        if (requestQueue3 != null) {
            requestQueue3.cancelAll(AppUtils.requestFilter);
            requestQueue3.stop();
        }
        // cancel(true) may interrupt a background call that is already running, and a cancelled
        // task skips onPostExecute.
        if (registerTask != null)
            registerTask.cancel(true);
        if (unregisterTask != null)
            unregisterTask.cancel(true);
        if (gcmClient != null) {
            gcmClient.close();
            gcmClient = null;
        }

        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * The removal flag is set only when the key pair is missing or empty, or when the current
     * installation has no object ID. When an installation with an object ID exists, the flag stays
     * unset, so every call tries the delete again until one of those conditions holds. After that,
     * the push flag decides whether to register or unregister.
     */
    public void syncPushState() {
        SharedPreferences pref = getPreferences(context);

        // remove the nifty cloud installation if one is still registered
        Boolean isRemovedNiftyCloudRegId = pref.getBoolean("isRemovedNiftyRegId", false);
        if (!isRemovedNiftyCloudRegId) {
            if (getConfig().getNiftyAppKey() == null || getConfig().getNiftyClientKey() == null ||
                    getConfig().getNiftyAppKey().equals("") || getConfig().getNiftyClientKey().equals("")) {
                pref.edit().putBoolean("isRemovedNiftyRegId", true).commit();
            } else {
            NCMB.initialize(getActivity(), getConfig().getNiftyAppKey(), getConfig().getNiftyClientKey());
            NCMBInstallation installation = NCMBInstallation.getCurrentInstallation();
            // A null object ID means nothing is registered remotely, so there is nothing to delete
            // and the flag is recorded instead.
            if (installation.getObjectId() != null) {
                try {
                    installation.delete();
                } catch (NCMBException e) {
                }
            } else
                pref.edit().putBoolean("isRemovedNiftyRegId", true).commit();
            }
        }
        // IS_PUSH_ENABLEフラグに応じてregister/unRegister
        if (Boolean.valueOf(pref.getBoolean("IS_PUSH_ENABLE", true)))
            register();
        else
            unregister();
    }


    /**
     * Posts the ID together with the app id, api version "2", the inherited acid and the
     * device-token API type. When the network is unavailable nothing is sent. The backend-stocked
     * ID then still differs from the stored one, so the next register() call tries again.
     */
    public void sendRegistrationIdToBackend(String regId) {

        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.logError("sendRegistrationIdToBackend");

            Map<String, String> params = new HashMap<String, String>();
            params.put("app_id", getConfig().getAppId());
            params.put("api_version", "2");
            params.put("acid", acid);
            params.put("api_type", ApiEndpoint.entry_device_token.toString());

            Map<String, String> subParams = new HashMap<String, String>();
            subParams.put(RequestParam.device_token.toString(), regId);
            // The device token travels as a single encoded value inside the outer "params" field,
            // not as a field of its own.
            params.put("params", AppUtils.buildEncodedQuery(subParams));

            BodyRequest request = new BodyRequest(Request.Method.POST, "http://api.push-backend.example/api", params,
                    new RegistrationResponseListener(this, regId), new RegistrationErrorListener(this));

            // Caching is turned off so that each registration post actually reaches the server.
            request.setShouldCache(false);
            requestQueue3 = Volley.newRequestQueue(getActivity());
            requestQueue3.add(request);
        }
    }

    /**
     * There are three outcomes. With no valid stored ID, RegisterTask fetches a new one. With a
     * stored ID that differs from the backend-stocked ID, the ID is resent. With matching IDs,
     * nothing is done. Without Play Services none of this runs.
     */
    public void register() {
        AppUtils.logVerbose("gcm register");
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            gcmClient = GoogleCloudMessaging.getInstance(context);
            String regid = getRegistrationId(context);

            if (regid.isEmpty()) {
                AppUtils.logVerbose("gcm register regid.isEmpty()");
                registerTask = new RegisterTask(this);
                registerTask.execute();
            } else {
                // RegistrationResponseListener writes this key only after the backend returns a
                // status_code of "1".
                String backendRegId = getPreferences(context).getString("GCM_BACKEND_STOCKED_REG_ID", "");
                if (!regid.equals(backendRegId)) {
                    AppUtils.logVerbose("gcm register sendRegistrationIdToBackend");
                    sendRegistrationIdToBackend(regid);
                } else {
                    AppUtils.logError("gcm already register");
                }
            }

        }
    }

    /**
     * The unregister task starts only when an ID stored under the current app version exists, so
     * turning the flag off on a fresh install does nothing.
     */
    public void unregister() {
        AppUtils.logVerbose("gcm unRegister");
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            gcmClient = GoogleCloudMessaging.getInstance(context);
            String regid = getRegistrationId(context);
            if (!(regid.isEmpty())) {
                AppUtils.logVerbose("gcm unRegister UnRegisterInBackgroundAsyncTask");
                unregisterTask = new UnregisterTask(this);
                unregisterTask.execute();
            }
        }
    }

    /**
     * Returns "" when no ID is stored or when it was stored under a different version code.
     * Example: an ID saved at version 5, read with the app now at version 6, gives "", so
     * register() fetches a new one. The MIN_VALUE default keeps an ID saved without a version from
     * matching.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            AppUtils.logVerbose("Registration not found.");
            return "";
        }
        // A registration ID stored under another app version is treated as missing.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            AppUtils.logVerbose("App version changed.");
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the version code of this app's own package and turns the checked lookup exception into
     * an unchecked one.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. The result code is only logged.
     */
    private boolean checkPlayServices() {
        // 0 is the success code. Any other result, recoverable or not, is only logged, and the
        // caller skips its work.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                AppUtils.logVerbose("Register gcm resultCode:" + resultCode);
            } else {
                AppUtils.logVerbose("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Called from the task background threads as well. commit writes synchronously. Storing "" on
     * unregister makes getRegistrationId treat the ID as missing.
     */
    void storeRegistrationId(final Context context, final String regId) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }
}
