/*
 * Runs beacon-triggered stamps and coupons on top of GeofenceActivity. After checks of
 * preferences, hardware and Bluetooth, ranging starts with records reloaded from the application's
 * page history. Each scan, allowed every 3 seconds and only while not busy, merges ranged beacons
 * into those records and sends the minors of newly seen ones to the check endpoint. The listener
 * classes hand parsed answers back to onBeaconInfoLoaded, onStampLoaded and onAcListLoaded, which
 * walk the pending items: stamps one at a time, then all coupons in one dialog. Busy stays set
 * until that chain ends, and shown ids are stored so they are skipped later.
 */
package jp.ralravex.appcapsule.sdk.beacon;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.selnerex.android.ble.beacon.Beacon;
import jp.selnerex.android.ble.beacon.Beacon.Proximity;
import jp.selnerex.android.ble.beacon.BeaconLocationManager;
import jp.selnerex.android.ble.beacon.BeaconLocationManager.Config;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.GeofenceActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BeaconType;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoItem;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoList;
import jp.ralravex.appcapsule.sdk.data.BeaconRecord;
import jp.ralravex.appcapsule.sdk.data.Stamp;

/**
 * The Class BeaconActivity.
 */
public class BeaconActivity extends GeofenceActivity {
    
    /** The busy flag (defaults to false). */
    private Boolean busy = false;
    
    /** The last time when the beacon scan was performed. */
    long lastScanTime = 0;
    
    /** List of minor numbers of in-range beacons. */
    String minorList = "";
    
    /** The acid stored in the preferences. */
    String acid;
    
    /** The beacon records known to the activity. */
    List beaconEntries;
    
    /** The beacon ranging listener. */
    private BeaconRangingListener rangingListener;
    
    /** The beacon ranging watcher. */
    private BeaconWatcher rangingWatcher;
    
    /**
	 * The bluetooth adapter.
	 */
    public BluetoothAdapter bluetoothAdapter;
    
    /**
	 * The bluetooth dialog.
	 */
    public Dialog bluetoothDialog;
    
    /** Beacon info items that have not been shown yet. */
    private List pendingItems = new ArrayList();
    
    /**
     * Starts ranging when beacons can be used; asks for Bluetooth first if it is off.
     *
     * @param fenceOk whether ranging should be started
     */
    public void startBeaconWatcher(Boolean fenceOk) {
        AppUtils.logVerbose("==========startBeaconWatcherNow========== ");
        // The && order matters: onGeofencesRemoved runs first and assigns bluetoothAdapter, which
        // the next line reads. When fenceOk is false or a check fails, nothing happens. When
        // Bluetooth is off, ranging waits for the dialog answer, which reaches onActivityResult.
        if (fenceOk && onGeofencesRemoved()) {
            if (! bluetoothAdapter.isEnabled() ) {
                showBluetoothRequest();              
            } else {
                // Clears busy before ranging begins, so the first scanBeacons call is not blocked
                // by a leftover flag.
                setBusy(false);
                onGeofencesAdded();
            }
        }
    }

    /**
     * The beacon ranging result callback. Finds or creates the BeaconRecord for each ranged beacon
     * and sets enabled and inRange according to the beacon's proximity.
     *
     * @param r the beacon ranging result
     */
    public void onBeaconsRanged(BeaconRangingResult r) {

        // A null or failed result leaves every record as it was. Records for beacons absent from
        // the result are also untouched, so their inRange stays set.
        if ((r != null) && r.isSuccess() ) {
            ArrayList beaconArrayList = r.getBeacons();
            if (beaconArrayList != null ) {
                Iterator it = beaconArrayList.iterator();
                while (it.hasNext()) {
                    Beacon b = (Beacon)it.next(); 
                    // Records are keyed by major and minor joined with an underscore; for example
                    // major 1 and minor 5 give the label 1_5.
                    String searchLabel = String.valueOf(b.getMajor())+"_"+String.valueOf(b.getMinor());
                        
                    BeaconRecord br = null;
                    // Linear search of beaconEntries, which onGeofencesAdded must have loaded. A
                    // match only gets its Beacon object refreshed and keeps its inRange state.
                    for (int i = 0; i < beaconEntries.size(); i++) {
                        if ( ((BeaconRecord)beaconEntries.get(i)).getLabel().equals(searchLabel) ) {
                            br = (BeaconRecord)beaconEntries.get(i);
                            br.setBeacon(b);
                            break;
                        }
                    }

                    // A new record starts out of range, so updateBeaconMinors treats it as newly
                    // seen if its proximity is known.
                    if (br == null) {
                        br = new BeaconRecord(b);
                        br.setLabel(searchLabel);
                        br.setInRange(false);
                        beaconEntries.add(br);
                    }

                    // Unknown proximity disables the record and resets inRange, so the beacon is
                    // reported again once it is detected with a known proximity.
                    if (b.getProximity() == Proximity.Unknown) {
                        br.setEnabled(false); 
                        br.setInRange(false);   
                    } else{
                        br.setEnabled(true);
                    }   

                }
            }
        }       

    }    
    
    
    /**
     * Shows the coupon dialog when the coupon list was loaded, otherwise clears the busy flag.
     *
     * @param list the ACList parsed from the coupon response
     */
    public void onAcListLoaded(ACList list) {
        // A null list, as AcErrorListener passes, ends the chain by clearing busy instead of
        // showing coupons, and the coupon ids are then not stored as used.
        if (list != null) {
            showCouponDialog();
        } else {
            setBusy(false);
        }  
    }    
    
    /**
     * Keeps the items whose ids are not yet stored as used and dispatches them.
     *
     * @param couponInfoList the BeaconInfoList parsed from the beacon check response
     */
    public void onBeaconInfoLoaded(BeaconInfoList couponInfoList) {
        // BeaconInfoListener calls this only with a non-empty entry list. pendingItems is rebuilt
        // from scratch here, so items from an earlier scan are dropped.
        List entries= couponInfoList.getEntries();
        pendingItems.clear();
        
        SharedPreferences prefs = getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Used ids are stored as one string, each id followed by an underscore. For example 12_34_
        // splits into 12 and 34, since split drops trailing empty strings.
        String itemid = prefs.getString("_BEACON_USED_INFOID", "");
        String[] idlist = itemid.split("_");  
          
        // The first pass collects the ids of entries already shown; the second pass keeps all
        // other entries in their received order.
        List hideArr = new ArrayList();
        if(idlist != null && idlist.length != 0){
            
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                BeaconInfoItem ii = (BeaconInfoItem)it.next(); 
                itemid = ii.getId();
                for(String id:idlist){
                    if(id.equals(itemid)){
                        hideArr.add(itemid);
                        break;
                    }
                }
            }
        }            
        
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            BeaconInfoItem ii = (BeaconInfoItem)it.next(); 

            if (!hideArr.contains(ii.getId())) {
                pendingItems.add(ii);
            }
        }        
        
        // When every entry was already used, the chain stops here and the next scan may proceed.
        if(pendingItems.size() == 0){
            setBusy(false);
        }
        else {
            dispatchPendingItem();
        }
        
    }
    
    /**
     * Shows the stamp dialog when a stamp was received, otherwise dispatches the next pending item.
     *
     * @param stamp the stamp parsed from the stamp response
     */
    public void onStampLoaded(Stamp stamp) {

        // A null stamp comes from StampErrorListener, or from StampListener when the response code
        // is neither 20 nor 21. That stamp then gets no dialog, and dispatchPendingItem moves on,
        // turning its status from 1 to 2.
        if (stamp != null) {
            showStampDialog();
        } else {
            dispatchPendingItem();
        }  
    }        
    
    
    /**
     * Sets the busy status. Blocks beacon scans while busy to throttle requests.
     *
     * @param busy the new busy value
     */
    public void setBusy(Boolean busy) {
        // While true, scanBeacons does nothing. Every path that ends a request chain must reset it
        // to false, or scanning stays blocked.
        this.busy = busy;
    }
    
    
    /**
     * Implements beacon ranging. The beacon listener and watcher are constructed, 
     * the page history is retrieved, and the watcher starts ranging.
     */
    public void onGeofencesAdded() {
        // Listener and watcher are created once and reused on later calls, such as the one from
        // onActivityResult.
        if (rangingListener == null) {
            rangingListener = new BeaconRangingListener(this);
        }

        if (rangingWatcher == null) { 
            rangingWatcher = new BeaconWatcher(this); 
            rangingWatcher.setListener(rangingListener);  
        }
        // Reloads the records saved by stopRanging, so beacons already marked in range before a
        // pause are not requested again.
        beaconEntries = ((CapsuleApplication)getApplicationContext()).getPageHistory();
        // The all key is the same one scanBeacons passes to updateRanging and getRangingResult.
        rangingWatcher.startRanging("all");
        
        return;
    }
    
    
    /**
     * Checks whether beacon ranging can be used. When it cannot, the beacon setting is turned off.
     *
     * @return true, if beacon ranging is available
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public Boolean onGeofencesRemoved() {
        /*
         * Beacons are off while this flag is set
         */
        if (LogFlags.LOG_ERRORS) {
            // This flag check returns before any preference is touched, so it turns beacons off
            // without clearing IS_BEACON_ENABLE.
            return false;
        }
        
        SharedPreferences sharedPreference = getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to true. Every failing check below persists false, so once a device fails,
        // later calls stop at the first test until something sets the flag back.
        Boolean enableFlag = sharedPreference.getBoolean("IS_BEACON_ENABLE", true);
    
        if (!enableFlag) {
            return false;
        } else if (sharedPreference.getString("_BEACON_UUID", "").equals("")) {
            sharedPreference.edit().putBoolean("IS_BEACON_ENABLE", false).commit();
            return false;
        } else if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            sharedPreference.edit().putBoolean("IS_BEACON_ENABLE", false).commit();
            return false;
        } else {
            final BluetoothManager bluetoothManager =
                (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
            // The adapter is kept in the field because startBeaconWatcher reads isEnabled on it
            // right after this returns true.
            bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null) {
                sharedPreference.edit().putBoolean("IS_BEACON_ENABLE", false).commit();
                return false;
            } else {
            
                Config.setLogEnabled(false);
                Boolean ranging = BeaconLocationManager.isRangingAvailable(this);
                if (!ranging) {
                    sharedPreference.edit().putBoolean("IS_BEACON_ENABLE", false).commit();
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 999 matches the one BluetoothEnableListener passes to
        // startActivityForResult; 0 and -1 are the platform's cancelled and OK result codes. On
        // cancel nothing is stored, so the next startBeaconWatcher call can show the dialog again.
        if(requestCode == 999 && resultCode == 0) {
            // Bluetooth request declined: nothing to do
        } else if (requestCode == 999 && resultCode == -1) {
                // Bluetooth is on now, so ranging starts directly without rerunning the
                // availability checks.
                onGeofencesAdded();
        }
        else {
            // Other request codes go to GeofenceActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /*
     * Methods overridden from Activity
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
    }
    

    @Override
    public void onPause() {
        // Stopping first also saves beaconEntries to the application, keeping the inRange state
        // for the next onGeofencesAdded.
        stopRanging();
        super.onPause();
    }
    
    /**
     * Asks the user to turn on bluetooth, unless the request dialog is already showing.
     */
    public void showBluetoothRequest() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // dialogs do not stack. It is not cancelable, so the user must choose yes, which asks the
        // system to enable Bluetooth, or no, which turns the beacon setting off.
        if (bluetoothDialog == null || (bluetoothDialog != null && !bluetoothDialog.isShowing()) ) {
            bluetoothDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(StringRes.beacon_bluetooth_requtest))
                .setCancelable(false)
                .setPositiveButton(getString(StringRes.dialog_yes), new BluetoothEnableListener(this))
                .setNegativeButton(getString(StringRes.dialog_no), new DisableBeaconListener(this))
                .create();
            bluetoothDialog.show();
        }        
    }
    
    /**
     * Stop the ranging watcher and save the beacon records.
     */
    public void stopRanging() {
        // Records are saved only when a watcher exists, so calling this before ranging ever
        // started does nothing.
        if (rangingWatcher != null) {
            rangingWatcher.stopRanging();
            if (beaconEntries != null) {
                ((CapsuleApplication)getApplicationContext()).setPageHistory(beaconEntries);
            }
        }
    }

    /**
     * Scan for beacons, if not busy and at least 3 seconds have passed since the last scan.
     */
    public void scanBeacons() {
        long currentTime = System.currentTimeMillis();

        // Both gates must pass: not busy, and at least 3000 ms since the last accepted scan. For
        // example, with lastScanTime 10000, a call at 12500 is skipped and one at 13000 runs.
        // Rejected calls do not move lastScanTime.
        if (! busy && (currentTime - lastScanTime >= 3000) ) {
            lastScanTime = currentTime;
            // Set before ranging so overlapping calls are rejected until the request chain clears
            // the flag.
            setBusy(true);

            // Requires onGeofencesAdded to have created the watcher.
            rangingWatcher.updateRanging("all");
            BeaconRangingResult rangingResult = rangingWatcher.getRangingResult("all");
            onBeaconsRanged(rangingResult);
            
            // Runs after onBeaconsRanged so that records just created or disabled are taken into
            // account.
            updateBeaconMinors();
        }        
    }

    /**
     * Prepare the list of newly in-range beacons and request their info.
     */
    public void updateBeaconMinors() {

        // No records means nothing to report; busy is cleared so the next scan can run.
        if (beaconEntries.size() == 0) {
            setBusy(false);
            return;
        }

        Boolean didUpdate = false;
        // Rebuilt on each pass. requestAcList, requestStamp and requestCoupon all send this value,
        // and busy keeps it stable during a chain because only scans rebuild it.
        minorList = "";

        for(int i = 0; i < beaconEntries.size(); i++) {
            BeaconRecord record = (BeaconRecord)beaconEntries.get(i);

            // Only records that are enabled but not yet in range count as newly seen. Each is
            // marked in range at once, so it is not sent again until its proximity turns unknown.
            // Example: minors 5 and 9 new and 7 already in range give 5,9.
            if (record.isEnabled() && !record.isInRange()){
                if(!minorList.equals("")){
                    minorList += ",";
                }           
                minorList += String.valueOf(record.getBeacon().getMinor());
                didUpdate = true;
                record.setInRange(true);
            }   

        }

        // Without any newly seen beacon, no request is made and busy is cleared.
        if(didUpdate){
            requestAcList();
        }
        else {
        
            setBusy(false);
        }

    }
    
    /**
     * Returns the acid from local preferences, if any.
     */
    public String getAcid() {

        // Read once and cached. The empty default is cached too, so a value stored later in
        // preferences is not picked up by this instance.
        if (acid == null) {
            SharedPreferences sharedPreference = getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
            acid = sharedPreference.getString("acid", "");
        }

        return acid;
    }

    /**
     * Determines whether a stamp or a coupon is requested next; stamps go first.
     */
    public void dispatchPendingItem() {
        // Stamp status moves from 0 before requestStamp, to 1 after it, to 2 when this method runs
        // again. Stamps take priority over coupons.
        Boolean couponFound=false;
        Boolean stampFound=false;

        for (int i = 0; i < pendingItems.size(); i++) {
            BeaconInfoItem item = (BeaconInfoItem)pendingItems.get(i);

            if (!couponFound && item.getType().equals(BeaconType.BEACON_COUPON.getCode())) {
                couponFound = true;
            } else if (!stampFound && item.getType().equals(BeaconType.BEACON_STAMP.getCode()) && item.getStatus() == 0) {
                	stampFound = true;
            } else if (item.getType().equals(BeaconType.BEACON_STAMP.getCode()) && item.getStatus() == 1) {
                    item.setStatus(2);
            }
        }

        // Only one stamp is requested per pass. Its dialog close or its null result calls back
        // here for the next one, and coupons come only after all stamps.
        if (stampFound) {

            requestStamp();
        } else if (couponFound) {

            requestCoupon();
        } else {

            // Nothing is left to request, so the chain ends.
            setBusy(false);
        }
    }
    
    /**
     * Show a stamp notification. The stamp item's id is saved as used.
     */
    public void showStampDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout coupon_listView = (RelativeLayout)(getLayoutInflater().inflate(LayoutIds.dialog_stamp_get2, null));

        //Set stamp info
        TextView getcountText = (TextView)coupon_listView.findViewById(ViewIds.getStampCountTV);        
        TextView confirmText = (TextView)coupon_listView.findViewById(ViewIds.confirmTV);        
        ImageButton closeButton = (ImageButton)coupon_listView.findViewById(ViewIds.closeIB);
       
        // Looks for the stamp that requestStamp marked with status 1.
        BeaconInfoItem stampItem = null;
        for (int i = 0; i < pendingItems.size(); i++) {
            stampItem= (BeaconInfoItem)pendingItems.get(i);
            if (stampItem.getType().equals(BeaconType.BEACON_STAMP.getCode()) && stampItem.getStatus() == 1) {
                break;
            }
        }

        // A stamp without count text gets no dialog; dispatching again moves it to status 2 and
        // continues.
        if (stampItem.getCountText() != null && !stampItem.getCountText().equals("") ) {

                SharedPreferences prefs = getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
                String itemid = prefs.getString("_BEACON_USED_INFOID", "");
                // Appends the id and an underscore; for example 12_ plus id 34 gives 12_34_, the
                // format onBeaconInfoLoaded splits.
                itemid = itemid + stampItem.getId() + "_";
                prefs.edit().putString("_BEACON_USED_INFOID", itemid).commit();            

                getcountText.setText(stampItem.getCountText());
                confirmText.setText(stampItem.getMessage());                       

                closeButton.setOnClickListener(new StampDialogCloseListener(this, dialog));
                dialog.setContentView(coupon_listView);

                // The dialog spans the screen width and takes its fixed height from the dimension
                // resource.
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = getResources().getDimensionPixelSize(DimenResources.dialog_height);
                LayoutParams params = dialog.getWindow().getAttributes();
                params.width = screenWidth;
                params.height = screenHeight; 

                dialog.getWindow().setAttributes(params);                    
                // Outside touches do not close it, so only the close button, through
                // StampDialogCloseListener, continues to the next pending item.
                dialog.setCanceledOnTouchOutside(false);            
                dialog.show();
            } else {
                dispatchPendingItem();
            }
    }
    
    
    /**
     * Show a coupon notification. The ids of the shown coupons are saved as used.
     */
    public void showCouponDialog() {
        // Collects every pending coupon for one dialog. At least one exists, because this runs
        // only after requestCoupon, which dispatchPendingItem calls only when it found a coupon.
        List couponArr= new ArrayList();
        for (int i = 0; i < pendingItems.size(); i++) {
            BeaconInfoItem dii = (BeaconInfoItem)pendingItems.get(i);
            if (dii.getType().equals(BeaconType.BEACON_COUPON.getCode())) {
                couponArr.add(dii);
            
            }
        }
        
        StringBuilder sb_oldid = new StringBuilder();
        SharedPreferences prefs = getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
        
        String itemid = prefs.getString("_BEACON_USED_INFOID", "");
        sb_oldid.append(itemid);

        Iterator it = couponArr.iterator();
        while (it.hasNext()) {
            BeaconInfoItem ii = (BeaconInfoItem)it.next();

            itemid = ii.getId() + "_";
            sb_oldid.append(itemid);
        }
        // All coupon ids are marked used before the dialog shows, in the same underscore format as
        // stamps.
        prefs.edit().putString("_BEACON_USED_INFOID", sb_oldid.toString()).commit();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Get the layout inflater
        RelativeLayout dialogLayout = (RelativeLayout)(getLayoutInflater().inflate(LayoutIds.dialog_beacon, null));
        TextView confirmText = (TextView)dialogLayout.findViewById(ViewIds.confirmTV);        
        LinearLayout couponListLayout = (LinearLayout)dialogLayout.findViewById(ViewIds.contentLL);        
        ImageButton btn = (ImageButton)dialogLayout.findViewById(ViewIds.closeIB);

        // The header message comes from the first coupon only.
        confirmText .setText(((BeaconInfoItem)couponArr.get(0)).getMessage());
        btn.setOnClickListener(new CouponDialogCloseListener(this, dialog));

        for (int i = 0; i < couponArr.size(); i++) {
             
             
            BeaconInfoItem ii = (BeaconInfoItem)couponArr.get(i);
            LinearLayout row = (LinearLayout)LinearLayout.inflate(this, LayoutIds.dialog_list_item, null);
            couponListLayout.addView(row);    

            TextView row_text1 = (TextView)row.findViewById(ViewIds.text1);
            row_text1.setText(ii.getTitle());
            TextView row_text2 = (TextView)row.findViewById(ViewIds.text2);
            row_text2.setText(ii.getSubtitle());      

            TextView row_text3 = (TextView)row.findViewById(ViewIds.text3);
            // The third row line shows the limit date in slash form through the date_limit3
            // string.
            row_text3.setText(getString(StringRes.date_limit3, AppUtils.formatDateSlash(ii.getLimitDate())));

            row.setClickable(false);
        }

        dialog.setContentView(dialogLayout);

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getResources().getDimensionPixelSize(DimenResources.dialog_height);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight; 

        dialog.getWindow().setAttributes(params);                    
        // The dialog closes only through CouponDialogCloseListener, which clears busy and so ends
        // the chain.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }
    
    
    /*
     * Server requests
     */
    
    
    /**
     * Construct and submit the beacon check request for the in-range minors.
     */
    public void requestAcList() {
        // Form fields for the check endpoint; minor_list holds the comma-separated minors from
        // updateBeaconMinors.
        HashMap requestMap = new HashMap();

        requestMap.put("acid", getAcid());
        requestMap.put("app_id", getAppConfig().getAppId());
        requestMap.put("device_type", "android_"+AppUtils.getScreenType(this));
        requestMap.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
        requestMap.put("api_version", "2");
        requestMap.put("is_in_beacon", "1");
        requestMap.put("minor_list", minorList);

        BeaconInfoListener listener = new BeaconInfoListener(BeaconActivity.this);
        BeaconInfoErrorListener errorListener = new BeaconInfoErrorListener(this);
        
        BodyRequest request = new BodyRequest(Request.Method.POST, "https://api.beacon-service.example/api/check", requestMap, listener, errorListener);
        // Caching is off, so each check goes to the server.
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }
    
    /**
     * Construct and submit a stamp api request.
     */
    public void requestStamp() {
        BeaconInfoItem item = null;
        // Picks the first stamp still at status 0 and moves it to 1, which showStampDialog and
        // dispatchPendingItem use to find it. One exists, because dispatchPendingItem calls this
        // only when it found such a stamp.
        for (int i = 0; i < pendingItems.size(); i++) {
            item= (BeaconInfoItem)pendingItems.get(i);
            if (item.getType().equals(BeaconType.BEACON_STAMP.getCode()) && item.getStatus() == 0) {
                item.setStatus(1);
                break;
            }
        }

        HashMap requestMap = new HashMap();
        requestMap.put("app_id", getAppConfig().getAppId());
        requestMap.put("api_type", ApiEndpoint.stamp.toString());
        
        // Stamp arguments are encoded into one query string and sent as the params field, next to
        // the api_type that selects the stamp API.
        HashMap requestParams = new HashMap();
        requestParams.put(RequestParam.scan_code.toString(), item.getScanCode());
        requestParams.put(RequestParam.is_in_beacon.toString(), "true");
        requestParams.put("minor_list", minorList);
        
        String encodedQuery = AppUtils.buildEncodedQuery(requestParams);
        requestMap.put("params", encodedQuery);
        requestMap.put("acid", getAcid());

        StampListener listener = new StampListener(BeaconActivity.this);
        StampErrorListener errorListener = new StampErrorListener(this);
        
        BodyRequest request = new BodyRequest(Request.Method.POST, "https://api.beacon-service.example/api", requestMap, listener, errorListener);
        request.setShouldCache(false);
        getRequestQueue().add(request);    
    }

    /**
     * Construct and submit a coupon request.
     */
    public void requestCoupon() {
        // Same envelope as requestStamp, but with api_type coupon and api_version 2. No scan code
        // is sent, only the minors.
        HashMap requestMap = new HashMap();
        requestMap.put("app_id", getAppConfig().getAppId());
        requestMap.put("api_type", ApiEndpoint.coupon.toString());
        requestMap.put("api_version", "2");
        
        HashMap requestParams = new HashMap();
        requestParams.put(RequestParam.is_in_beacon.toString(), "true");
        requestParams.put("minor_list", minorList);
        
        String encodedQuery = AppUtils.buildEncodedQuery(requestParams);
        requestMap.put("params", encodedQuery);
        requestMap.put("acid", getAcid());
        
        AcListListener listener = new AcListListener(BeaconActivity.this);
        AcErrorListener errorListener = new AcErrorListener(this);
        
        BodyRequest request = new BodyRequest(Request.Method.POST, "https://api.beacon-service.example/api", requestMap, listener, errorListener);
        request.setShouldCache(false);
        getRequestQueue().add(request);    
    }
}
