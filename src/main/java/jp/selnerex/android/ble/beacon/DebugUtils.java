/*
 * Holds compile-time debug switches and the two mutable logging flags for the beacon package. The
 * mock-adapter hooks do nothing: they report no mock and return null.
 */
package jp.selnerex.android.ble.beacon;

class DebugUtils {
    static final String LOG_TAG = "BeaconSdk";
    static final boolean VERBOSE_ADVDUMP = false;
    static final boolean VERBOSE_ADVDUMP_BLD = false;
    static final boolean VERBOSE_ADVDUMP_RAW = false;
    static final boolean DEBUG_STACKTRACE = false;
    static final boolean DEBUG = false;
    static boolean MINIMAL_LOG = !DEBUG;
    static boolean ERROR_LOG = MINIMAL_LOG;
    static final boolean UNIT_TEST = false;
    private static boolean sUseMock;
    private static IMockBluetoothAdapter sMockBluetoothAdapter = null;

    static void dumpStackTrace(String message) {
    }
    
    static IMockBluetoothAdapter getMockBluetoothAdapter() {
        return null;
    }

    static boolean isUseMock() {
        return false;
    }

    /**
     * Sets both mutable log flags together. Both start true because DEBUG is false.
     */
    static void setEnabledMinimalLog(boolean enabled) {
        ERROR_LOG = MINIMAL_LOG = enabled;
    }
    
    static void setMockBluetoothAdapter(IMockBluetoothAdapter mock) {
    }

    static void setUseMock(boolean enable) {
    }

}
