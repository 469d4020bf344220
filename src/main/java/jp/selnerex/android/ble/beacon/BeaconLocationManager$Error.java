package jp.selnerex.android.ble.beacon;

/**
 * Error codes passed to listener failure callbacks. The three constants are negative; other
 * non-zero codes from the scan worker are passed through unchanged.
 */
public class BeaconLocationManager$Error
{

    public static final int ERROR_BLUETOOTH_OFF = -2;
    public static final int ERROR_OTHER = -1;
    public static final int ERROR_TIMEOUT = -3;
    private final int mCode;

    BeaconLocationManager$Error(final int code)
    {
        mCode = code;
    }

    public int getErrorCode()
    {
        return mCode;
    }
}
