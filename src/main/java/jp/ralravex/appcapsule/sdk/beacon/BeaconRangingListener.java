/*
 * Posted by BeaconWatcher after each successful ranging; it only forwards the call to the
 * activity's scanBeacons.
 */
package jp.ralravex.appcapsule.sdk.beacon;

/**
 * Run on the main thread by the BeaconWatcher each time a ranging arrives: lets the activity scan
 * the result.
 */
class BeaconRangingListener implements Runnable {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	BeaconRangingListener(BeaconActivity beaconActivity) {
		owner = beaconActivity;
	}

	@Override
	public void run() {
		owner.scanBeacons();
	}
}
