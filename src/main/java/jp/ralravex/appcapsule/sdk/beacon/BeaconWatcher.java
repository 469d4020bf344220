/*
 * Order of calls: setListener, then startRanging for each region identifier, and stopRanging to
 * end them all and detach from the library. latest is written on the library's thread and results
 * is read on the main thread, both under this object's lock. getRangingResult sees only what the
 * last updateRanging took, so the caller runs updateRanging first.
 */
package jp.ralravex.appcapsule.sdk.beacon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import jp.selnerex.android.ble.beacon.BeaconLocationListener;
import jp.selnerex.android.ble.beacon.BeaconLocationManager;
import jp.selnerex.android.ble.beacon.BeaconRegion;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

/**
 * Ranges the app's beacons (the stored _BEACON_UUID, and _BEACON_MAJOR when one is set) with the
 * BLE library. The library reports on its own thread; the watcher keeps the latest ranging of each
 * region and has its listener run on the main thread, where updateRanging takes that ranging as
 * the result getRangingResult returns.
 */
class BeaconWatcher implements BeaconLocationListener {

	/** The beacon activity that owns the watcher. */
	final BeaconActivity owner;

	private final BeaconLocationManager manager;
	/**
	 * Posted to the main thread after each successful report; null means no one is told.
	 */
	private Runnable listener;
	/** Regions being ranged, by identifier. */
	private final Map regions = new HashMap();
	/** The latest ranging the library reported, by region identifier. */
	private final Map latest = new HashMap();
	/** The ranging taken by updateRanging, by region identifier. */
	private final Map results = new HashMap();

	BeaconWatcher(BeaconActivity beaconActivity) {
		owner = beaconActivity;
		manager = new BeaconLocationManager(beaconActivity);
	}

	void setListener(Runnable listener) {
		this.listener = listener;
	}

	void startRanging(String identifier) {
		SharedPreferences prefs = owner.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// _BEACON_UUID must already be stored; UUID.fromString throws IllegalArgumentException for
		// any string that is not a UUID.
		UUID uuid = UUID.fromString(prefs.getString("_BEACON_UUID", ""));
		String major = prefs.getString("_BEACON_MAJOR", "");
		// With no stored major, the region covers the whole UUID; otherwise major is parsed, and a
		// non-numeric value throws NumberFormatException.
		BeaconRegion region = major.equals("") ? new BeaconRegion(uuid, identifier)
				: new BeaconRegion(uuid, Integer.parseInt(major), identifier);
		// Reusing an identifier replaces the earlier region here, so stopRanging only stops the
		// latest region for that identifier.
		regions.put(identifier, region);
		// Attached on every start; stopRanging sets it back to null.
		manager.setListener(this);
		manager.startRangingBeaconsInRegion(region);
	}

	void stopRanging() {
		for (Iterator it = regions.values().iterator(); it.hasNext(); ) {
			manager.stopRangingBeaconsInRegion((BeaconRegion) it.next());
		}
		regions.clear();
		// Detached only after every region has been stopped.
		manager.setListener(null);
	}

	synchronized void updateRanging(String identifier) {
		// If the library has not reported for this identifier yet, this stores null, and
		// getRangingResult then returns null.
		results.put(identifier, latest.get(identifier));
	}

	synchronized BeaconRangingResult getRangingResult(String identifier) {
		// Null before the first updateRanging for this identifier.
		return (BeaconRangingResult) results.get(identifier);
	}

	@Override
	public void notifyRangeBeaconsInRegion(BeaconLocationManager manager, ArrayList beacons, BeaconRegion region) {
		// Only the map write is locked; posting the listener afterwards keeps the main thread's
		// updateRanging from waiting behind the post.
		synchronized (this) {
			// Copies the list so the stored result does not follow later changes to the library's
			// list.
			latest.put(region.getIdentifier(), new BeaconRangingResult(true, new ArrayList(beacons)));
		}
		// Only successful reports post the listener.
		if (listener != null) {
			owner.runOnUiThread(listener);
		}
	}

	@Override
	public synchronized void failedRangingBeaconsInRegion(BeaconLocationManager manager, BeaconRegion region, BeaconLocationManager.Error error) {
		// A failure posts no listener, so the main thread sees it only when updateRanging next
		// runs, and a later success overwrites it first.
		latest.put(region.getIdentifier(), new BeaconRangingResult(false, null));
	}

	/**
	 * Monitoring and region state callbacks are ignored; the watcher uses ranging only.
	 */
	@Override
	public void failedMonitoringForRegion(BeaconLocationManager manager, BeaconRegion region, BeaconLocationManager.Error error) {
	}

	@Override
	public void notifyDeterminedStateForRegion(BeaconLocationManager manager, BeaconRegion.RegionState state, BeaconRegion region) {
	}

	@Override
	public void notifyEnterRegion(BeaconLocationManager manager, BeaconRegion region) {
	}

	@Override
	public void notifyExitRegion(BeaconLocationManager manager, BeaconRegion region) {
	}

	@Override
	public void notifyStartedMonitoringForRegion(BeaconLocationManager manager, BeaconRegion region) {
	}
}
