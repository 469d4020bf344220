/*
 * Runs the splash screen's startup loading. onCreate builds a Volley queue and empties the
 * application's cached data. updateData then either obtains a device acid or goes straight to
 * loadAppData, which queues the design, geopush, check, push-open and passcode requests without
 * waiting for any of them. Each listener calls back into a hook here (onGeoPushFinished,
 * onBeaconFinished, onPassCodeFinished, responsePostPushOpened); these hooks do nothing beyond
 * logging in this class. The code shares state through the "acid" key in app prefs, the
 * requestQueue and the active flag. In acid mode, the acid must be stored before loadAppData runs.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.data.PushOpen;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class SplashActivity2 extends Activity {
    /**
     * Created in onCreate, stopped in onPause and started again in onStart. The post methods
     * re-create it when it is null.
     */
    public RequestQueue requestQueue;
    /**
     * Opened in onCreate on the app preferences file, which holds "acid", "VERSION" and
     * "_NEXT_UPDATE_TIME". Several methods open the same file again into locals.
     */
    public SharedPreferences prefs;
    /**
     * Taken from the application config in onCreate. getSubtitle() supplies the app_id or
     * appli_code of every request.
     */
    public ItemInfo appSettings;
    public ProgressBar progressBar;
    /**
     * Listeners check this flag before touching application state. It starts true, and nothing in
     * this class sets it to false.
     */
    public Boolean active = true;

    public void startHome() {
        AppUtils.logVerbose("BaseSplashActivity startHome");
    }

    /**
     * Entry point of the load. With no network, it shows a retry dialog: retry reruns onStart and
     * exit finishes the activity. Otherwise a stored acid skips the signup. For example, on a
     * first launch the acid is "", so requestAcid runs, and AcidListener stores the acid and then
     * calls loadAppData.
     */
    public void updateData() {
        AppUtils.logVerbose("BaseSplashActivity updateData");
        if (!AppUtils.isNetworkAvailable(this)) {
            DialogHelper.showRetryDialogWithCode(this, new RestartClickListener(this),
                    new DialogExitListener(this), StringRes.dialog_finish);
        }
        else {
            String acid = prefs.getString("acid", "");
            // In LogFlags.LOG_ERRORS mode the acid is never requested, because the design and
            // passcode requests then send login_token instead.
            if (LogFlags.LOG_ERRORS || !acid.equals("")) {
                loadAppData();
            }
            else {
                requestAcid();
            }
        }
    }

    /**
     * The design request and the crash-log upload always run. Geopush, push registration, the
     * check request and push-open handling run only outside LogFlags.LOG_ERRORS mode. The passcode
     * request comes last in both modes. All requests are only queued here, so their listeners can
     * fire in any order.
     */
    public void loadAppData() {
        requestDesignData();
        CrashReporter.getInstance().sendLog();
        if (!LogFlags.LOG_ERRORS) {
            if (active) {
                SharedPreferences pres = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
                // Geopush counts as enabled when the preference is absent. When it is disabled,
                // onGeoPushFinished is called directly so the same hook fires. When active is
                // false, neither branch runs and the hook is not called from here.
                if (pres.getBoolean("IS_GEOPUSH_ENABLE", true)) {
                    getGeoPushData();
                }
                else {
                    onGeoPushFinished();
                }
            }
            if (active) {
                ((CapsuleApplication) getApplication()).registerPushIfEnabled();
            }
            postUuData();
            handlePushOpened();
        }
        requestPassCodeSetting();
    }

    /**
     * Checks three intent extras in order: push_id, which is posted as an own push; the second
     * key, which is posted as objectId; and notificationId, which requests a geopush landing. An
     * extra is used only if it is non-empty and the network is available, so offline every check
     * falls through to responsePostPushOpened(null). Every path ends in exactly one request or one
     * null response.
     */
    public void handlePushOpened() {
        AppUtils.logVerbose("BaseSplashActivity pushOpened");
        if (getIntent() != null) {
            String pushId = getIntent().getStringExtra("push_id");
            if (pushId == null || pushId.equals("") || !AppUtils.isNetworkAvailable(this)) {
                pushId = getIntent().getStringExtra("com.calralix.PushId");
                if (pushId == null || pushId.equals("") || !AppUtils.isNetworkAvailable(this)) {
                    pushId = getIntent().getStringExtra("notificationId");
                    if (pushId == null || pushId.equals("") || !AppUtils.isNetworkAvailable(this)) {
                        responsePostPushOpened(null);
                    }
                    else {
                        AppUtils.logVerbose("BaseSplashActivity pushOpened pushId:" + pushId);
                        postGeoPushOpened(pushId);
                    }
                }
                else {
                    AppUtils.logVerbose("BaseSplashActivity pushOpened pushId:" + pushId);
                    postPushOpened(pushId, false);
                }
            }
            else {
                AppUtils.logVerbose("BaseSplashActivity pushOpened pushId:" + pushId);
                postPushOpened(pushId, true);
            }
        }
        else {
            responsePostPushOpened(null);
        }
    }

    /**
     * Posts the signup. On success, AcidListener stores the acid and continues with loadAppData.
     * Failures go to DesignErrorListener.
     */
    public void requestAcid() {
        AppUtils.logVerbose("BaseSplashActivity requestACID");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("app_id", appSettings.getSubtitle());
        parameters.put("device_type", "android_" + AppUtils.getScreenType(this));
        parameters.put("version", String.valueOf(Build.VERSION.SDK_INT));

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/api/acid_signup",
                parameters,
                new AcidListener(this),
                new DesignErrorListener(this));

        // Responses are never cached, so every launch asks the server. onStart also deletes
        // whatever is left in the volley cache directory.
        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Sends the acid in acid mode or the saved login token in LogFlags.LOG_ERRORS mode; either may
     * be "" when nothing is stored yet. An OutOfMemoryError cancels, clears and stops the queue
     * the same way onPause does before finishing. Any other exception is logged and also finishes
     * the activity.
     */
    public void requestDesignData() {
        AppUtils.logVerbose("BaseSplashActivity updateDesignStart");
        try {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("app_id", appSettings.getSubtitle());
            parameters.put("api_type", "design");
            parameters.put("api_version", "2");
            if (!LogFlags.LOG_ERRORS) {
                SharedPreferences pres = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
                parameters.put("acid", pres.getString("acid", ""));
            }
            else {
                SharedPreferences pres = getSharedPreferences(PrefKeys.LOGIN_PREFS, Context.MODE_PRIVATE);
                String token = pres.getString("token", "");
                parameters.put("login_token", token);
                // The token is masked in the log, so only whether it is empty can be seen.
                AppUtils.logVerbose("token :" + (token.equals("") ? "" : "****"));
            }
            BodyRequest strReq = new BodyRequest(Request.Method.POST,
                    "http://api.sdk-backend.example/api",
                    parameters,
                    new DesignResponseListener(this),
                    new DesignLoginErrorListener(this));

            strReq.setShouldCache(false);
            requestQueue.add(strReq);
        }
        catch (OutOfMemoryError e) {
            CrashReporter.getInstance().logOutOfMemory(e);
            if (requestQueue != null) {
                requestQueue.cancelAll(AppUtils.requestFilter);
                requestQueue.getCache().clear();
                requestQueue.stop();
            }
            finish();
        }
        catch (Exception e) {
            CrashReporter.getInstance().logException(e);
            finish();
        }
    }

    /**
     * Compares the installed versionName with the stored "VERSION". Example: installed 2.3.4 gives
     * 2003004 and stored 2.10.0 gives 2010000; the installed value is smaller, so the update
     * dialog is shown and false is returned. A name with fewer than three parts or a non-numeric
     * part throws a RuntimeException, which is logged, and true is returned. A part above 999
     * spills into the next field.
     */
    public Boolean checkAppVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            String[] versionArray = version.split("\\.");
            // versions are compared as major * 1000000 + minor * 1000 + patch
            int latestVersion = Integer.parseInt(versionArray[0])*1000*1000+
                    Integer.parseInt(versionArray[1])*1000+
                    Integer.parseInt(versionArray[2]);

            // Without a stored value, "1.0.0" (1000000) is used, which any installed 1.0.0 or
            // later satisfies.
            version = prefs.getString("VERSION", "1.0.0");

            if (version != null && !version.equals("")) {
                versionArray = version.split("\\.");
                int appLatestVersion = Integer.parseInt(versionArray[0]) * 1000 * 1000 +
                        Integer.parseInt(versionArray[1]) * 1000 +
                        Integer.parseInt(versionArray[2]);
                if (latestVersion < appLatestVersion) {
                    showUpdateDialog("");
                    return false;
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            CrashReporter.getInstance().logException(e);
        }
        catch (RuntimeException e) {
            CrashReporter.getInstance().logException(e);
        }
        return true;
    }

    /**
     * Always sends the acid from app prefs. The only caller shown, loadAppData, calls this only
     * outside LogFlags.LOG_ERRORS mode.
     */
    public void getGeoPushData() {
        AppUtils.logVerbose("BaseSplashActivity getGeoPushDataStart");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("app_id", appSettings.getSubtitle());
        parameters.put("api_type", ApiEndpoint.geopush.toString());
        parameters.put("api_version", "2");

        SharedPreferences pres = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
        parameters.put("acid", pres.getString("acid", ""));

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/api",
                parameters,
                new GeoPushListener(this),
                new GeoPushErrorListener(this));

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    public void scheduleNextUpdate() {
        if (!LogFlags.LOG_ERRORS) {
            // next update is today at 17:00, or tomorrow if that time has passed
            Calendar c = Calendar.getInstance();
            long currentTime = c.getTimeInMillis();
            // This Calendar.set overload changes only date, hour and minute. Seconds and
            // milliseconds keep their current values, so at 16:59:30.250 the target is
            // 17:00:30.250 today. At 18:30, today's target has passed, so one day's milliseconds
            // are added.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 17, 0);

            long targetTime = c.getTimeInMillis();
            if (currentTime >= targetTime) {
                targetTime += 1000 * 60 * 60 * 24;
            }
            prefs.edit().putLong("_NEXT_UPDATE_TIME", targetTime).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Config, prefs and queue are set before any request method can run, since they all read
        // appSettings and use requestQueue.
        appSettings = ((CapsuleApplication) getApplicationContext()).getConfig();
        prefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(this);

        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout view=(RelativeLayout) inflater.inflate(LayoutIds.splash, null);
        if (!LogFlags.LOG_ERRORS) {
            // The background drawable is looked up by the name "splash" in the app's own package.
            // If it is not found, getIdentifier returns 0, which leaves no background resource.
            view.setBackgroundResource(getResources().getIdentifier("splash", "drawable", getPackageName()));
        }
        progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);

        // After the view is set, every cached collection in the application is reset, so the
        // requests that follow fill them from an empty state.
        setContentView(view);
        ((CapsuleApplication) getApplication()).clearDocument();
        ((CapsuleApplication) getApplication()).clearPageCache();
        ((CapsuleApplication) getApplication()).setShops(null);
        ((CapsuleApplication) getApplication()).setShopCategories(null);
        ((CapsuleApplication) getApplication()).setShopCategoryMap(null);
        ((CapsuleApplication) getApplication()).setShopMap(null);
        ((CapsuleApplication) getApplication()).setFolderMap(null);
        ((CapsuleApplication) getApplication()).setPointCards(null);
        ((CapsuleApplication) getApplication()).setAnnouncements(null);
        ((CapsuleApplication) getApplication()).clearItemLists();
        ((CapsuleApplication) getApplication()).clearTabLists();
        ((CapsuleApplication) getApplication()).setMenuItems(null);
        ((CapsuleApplication) getApplication()).setPassCodeSetting(null);
    }

    @Override
    public void onPause() {
        // Pending requests that match AppUtils.requestFilter are cancelled, and Volley does not
        // deliver results for cancelled requests. The cache is cleared and the queue stopped;
        // onStart starts the same queue again.
        super.onPause();
        if (requestQueue!=null) {
            requestQueue.cancelAll(AppUtils.requestFilter);
            requestQueue.getCache().clear();
            requestQueue.stop();
        }
    }

    @Override
    protected void onStart() {
        // Also called directly by RestartClickListener. The queue is created if it is missing and
        // then started.
        super.onStart();
        if (requestQueue==null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.start();

        progressBar.setVisibility(View.VISIBLE);
        File dir = new File(getCacheDir(), "volley");
        // listFiles returns null when the volley directory does not exist, so the loop runs only
        // when it does.
        if (dir.listFiles()!=null) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only the OK button with UpdateOkListener closes it. An
     * empty message falls back to notice_update.
     */
    public void showUpdateDialog(String message) {
        if (message == null || message.equals("")) {
            message = getString(StringRes.notice_update);
        }

        new AlertDialog.Builder(SplashActivity2.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new UpdateOkListener(this))
                .setMessage(message).create().show();
    }

    /**
     * An empty message falls back to can_not_access_api, and the only button closes the activity
     * through ApiErrorExitListener.
     */
    public void showApiError(String exceptionMessage) {
        if (exceptionMessage == null || exceptionMessage.equals("")) {
            exceptionMessage = getString(StringRes.can_not_access_api);
        }

        DialogHelper.showTextDialog(this, "", exceptionMessage, new ApiErrorExitListener(this));
    }

    /**
     * isOwnPush selects the parameter name: push_id for the first intent extra, objectId for the
     * second. The local prefs variable hides the field, although both point to the same file.
     */
    public void postPushOpened(String pushId, Boolean isOwnPush) {
        AppUtils.logVerbose("BaseSplashActivity postPushOpened");
        if (requestQueue==null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        SharedPreferences prefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
        String acid = prefs.getString("acid", "");
        Map<String, String> parameters = new HashMap<String, String>();
        if (isOwnPush) {
            parameters.put("push_id", pushId);
        }
        else {
            parameters.put("objectId", pushId);
        }
        parameters.put("api_version", "2");
        parameters.put("acid", acid);
        parameters.put("device_type", "android_" + AppUtils.getScreenType(this));
        parameters.put("app_id", appSettings.getSubtitle());

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/api/open_push",
                parameters,
                new PushOpenListener(this),
                new PushOpenErrorListener(this));

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Receives the parsed PushOpen only when the server's result was "1". In every other case,
     * including errors, an inactive activity and no push at all, it receives null. Here it only
     * logs.
     */
    public void responsePostPushOpened(PushOpen po) {
        AppUtils.logVerbose("BaseSplashActivity responsePostPushOpened");
    }

    public void postGeoPushOpened(String pushId) {
        AppUtils.logVerbose("BaseSplashActivity postGeoPushOpened");
        if (requestQueue==null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        SharedPreferences prefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
        String acid = prefs.getString("acid", "");
        Map<String, String> parameters = new HashMap<String, String>();
        // The push id and push_type=1 are joined into a single "params" value in query-string
        // form, with pushId inserted as is. This request sends the app id as appli_code rather
        // than app_id.
        parameters.put("params", "push_id="+pushId+ "&push_type=1");
        parameters.put("api_version", "2");
        parameters.put("acid", acid);
        parameters.put("device_type", "android_" + AppUtils.getScreenType(this));
        parameters.put("appli_code", appSettings.getSubtitle());

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/notification/get_landing",
                parameters,
                new PushLandingListener(this),
                new PushLandingErrorListener(this));

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * The check request. Both BeaconListener and UuErrorListener end by calling onBeaconFinished,
     * so exactly one completion call follows.
     */
    public void postUuData() {
        AppUtils.logVerbose("BaseSplashActivity postUUData");
        if (requestQueue==null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        SharedPreferences prefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
        String acid = prefs.getString("acid", "");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("app_id", appSettings.getSubtitle());
        parameters.put("device_type", "android_" + AppUtils.getScreenType(this));
        parameters.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
        parameters.put("api_version", "2");
        parameters.put("acid", acid);

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/api/check",
                parameters,
                new BeaconListener(this),
                new UuErrorListener(this));

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    public void onDataLoaded() {
    }

    /**
     * Called by GeoPushListener and GeoPushErrorListener, and directly by loadAppData when geopush
     * is disabled.
     */
    public void onGeoPushFinished() {
    }

    /**
     * Called once for each check request, after either success or failure.
     */
    public void onBeaconFinished() {
    }

    /**
     * Called after the passcode setting has been stored, or when the passcode request fails.
     */
    public void onPassCodeFinished() {
    }

    public Boolean shouldSkipSplash() {
        return false;
    }

    /**
     * Sends login_token in LogFlags.LOG_ERRORS mode and the acid otherwise, using the same mode
     * choice as requestDesignData. loadAppData calls it in both modes.
     */
    public void requestPassCodeSetting() {
        AppUtils.logVerbose("BaseSplashActivity postPassCodeAPI");
        if (requestQueue==null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("api_version", "2");
        parameters.put("device_type", "android_" + AppUtils.getScreenType(this));
        parameters.put("appli_code", appSettings.getSubtitle());
        if (LogFlags.LOG_ERRORS) {
            SharedPreferences prefs = getSharedPreferences(PrefKeys.LOGIN_PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString("token", "");
            parameters.put("login_token", token);
        }
        else {
            SharedPreferences prefs = getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
            String acid = prefs.getString("acid", "");
            parameters.put("acid", acid);
        }

        BodyRequest strReq = new BodyRequest(Request.Method.POST,
                "http://api.sdk-backend.example/passcode/get_setting",
                parameters,
                new PassCodeListener(this),
                new PassCodeErrorListener(this));

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }
}
