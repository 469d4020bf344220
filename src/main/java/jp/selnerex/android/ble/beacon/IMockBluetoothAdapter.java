package jp.selnerex.android.ble.beacon;

/**
 * Stand-in adapter that DebugUtils can hold for tests; mocking is never turned on.
 */
interface IMockBluetoothAdapter {
}
