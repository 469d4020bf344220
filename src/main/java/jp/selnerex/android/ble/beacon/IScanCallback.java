package jp.selnerex.android.ble.beacon;

/**
 * What the scan worker reports back to the agent.
 */
interface IScanCallback {
    /**
     * The scan failed or Bluetooth went off; the region may be null when the error concerns every
     * region.
     */
    void notifyError(BeaconRegion region, int errorCode);

    /**
     * The display was turned on.
     */
    void notifyOnDisplay();

    /**
     * Called at every sweep of the worker, after beacons not heard for the expiration time were
     * dropped.
     */
    void sweep();

    /**
     * A packet that passed the scan filter.
     */
    void update(ParsedBeaconData packet);
}
