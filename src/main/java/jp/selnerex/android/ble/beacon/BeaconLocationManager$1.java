/*
 * Empty package-private class that declares no fields, methods or behavior.
 */
package jp.selnerex.android.ble.beacon;

class BeaconLocationManager$1
{
}
