package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;

/**
 * Callbacks that report monitoring and ranging events for a BeaconRegion.
 */
public interface BeaconLocationListener {
    /**
     * @param manager the source of the event.
     * @param error the error information.
     */
    void failedMonitoringForRegion(BeaconLocationManager manager, BeaconRegion region, BeaconLocationManager.Error error);

    /**
     * @param manager the location manager object those caused the error.
     * @param error the error information.
     */
    void failedRangingBeaconsInRegion(BeaconLocationManager manager, BeaconRegion region, BeaconLocationManager.Error error);

    /**
     * Reports the region's current state, which can be Unknown, Inside or Outside.
     */
    void notifyDeterminedStateForRegion(BeaconLocationManager manager, BeaconRegion.RegionState state, BeaconRegion region);

    /**
     * @param manager the source of the event.
     * @param region the region.
     */
    void notifyEnterRegion(BeaconLocationManager manager, BeaconRegion region);
    
    /**
     * @param manager the source of the event.
     * @param region the region.
     */
    void notifyExitRegion(BeaconLocationManager manager, BeaconRegion region);

    /**
     * The beacons list is a raw ArrayList, so its element type is not checked.
     */
    void notifyRangeBeaconsInRegion(BeaconLocationManager manager, ArrayList beacons, BeaconRegion region);

    /**
     * @param manager the location manager object.
     * @param region the region.
     */
    void notifyStartedMonitoringForRegion(BeaconLocationManager manager, BeaconRegion region);
}
