package jp.selnerex.android.ble.beacon;

/**
 * Static switches for the SDK.
 */
public class BeaconLocationManager$Config
{

    BeaconLocationManager$Config()
    {
    }

    public static void setLogEnabled(final boolean enabled)
    {
        // Turns the MINIMAL_LOG info logging on or off.
        DebugUtils.setEnabledMinimalLog(enabled);
    }
}
