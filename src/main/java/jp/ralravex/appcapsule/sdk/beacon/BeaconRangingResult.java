/*
 * Immutable holder made by BeaconWatcher, once per ranging report or failure.
 */
package jp.ralravex.appcapsule.sdk.beacon;

import java.util.ArrayList;

/**
 * What one ranging of a region gave: the beacons in range, or a failure.
 */
public class BeaconRangingResult {

	private final boolean success;
	/**
	 * On success, a copy made by BeaconWatcher, so later library reports never change it.
	 */
	private final ArrayList beacons;

	BeaconRangingResult(boolean success, ArrayList beacons) {
		this.success = success;
		this.beacons = beacons;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * The ranged jp.selnerex.android.ble.beacon.Beacon objects; null for a failure.
	 */
	public ArrayList getBeacons() {
		return beacons;
	}
}
