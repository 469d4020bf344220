/*
 * Turns one scan result into a beacon record and keeps a rolling history of its signal strength.
 * parse runs AdvertisingDataParser over the scan record. For manufacturer data whose company id
 * equals CAMPANY_ID_APPLE, fromManufacturerSpecificData decodes UUID, major, minor and measured
 * power. Each RSSI sample added to the nested Statistics ring sets mNeedCalc, and the next call to
 * getAccuracy, getMeanRssi or getProximity recomputes all three together. update folds a newer
 * sighting into an existing record.
 */
package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.UUID;

import jp.selnerex.android.ble.AdvertisingDataParser;
import jp.selnerex.android.ble.proximity.ProximityDeterminer;

class ParsedBeaconData extends BeaconId {
    private static final boolean DEBUG = DebugUtils.DEBUG;
    private static final boolean VERBOSE = DebugUtils.DEBUG;
    private static final boolean VERBOSE_DUMP = DebugUtils.VERBOSE_ADVDUMP;
    private static final boolean VERBOSE_DUMP_BLD = DebugUtils.VERBOSE_ADVDUMP_BLD;
    private static final boolean VERBOSE_DUMP_RAW = DebugUtils.VERBOSE_ADVDUMP_RAW;
    
    private static final String LOG_TAG = DebugUtils.LOG_TAG;
    private static final String LOG_NAME = ParsedBeaconData.class.getSimpleName() + ".";

    private static final int CAMPANY_ID_APPLE = 0x004C;
    
    final BluetoothDevice mDevice;
    /**
     * Written only by Statistics. mAccuracy stays -1 and mProximity stays Unknown until a
     * calculation runs.
     */
    int mMeanRssi = 0;
    double mAccuracy = -1;
    Beacon.Proximity mProximity = Beacon.Proximity.Unknown;
    boolean mNeedCalc = false;
    /**
     * Set by parse when the same scan record also carries a 128-bit service UUID structure.
     */
    boolean mServiceUUID = false;

    private int mScanRssi;
    private String mStr = null;
    final private Statistics mStatistics = new Statistics(this);
    private long mScanTime;


    /**
     * Signed reference power from the payload, used as the baseline for the distance estimate. A
     * change in it resets the history in update.
     */
    int mMeasuredPower;
    
    private ParsedBeaconData(BluetoothDevice device, UUID uuid, int major, int minor, int measuredPower, int rssi, long scanTime) {
        super(uuid, major, minor);
        mDevice = device;
        mMeasuredPower = measuredPower;
        mScanRssi = rssi;
        mScanTime = scanTime;
        
        // mStatistics is initialised before this body runs, so the first sample can be recorded
        // here.
        mStatistics.addRssi(mScanRssi);
    }
    
    /**
     * Apple iBeacon perse.
     */
    static ParsedBeaconData fromManufacturerSpecificData(BluetoothDevice device, byte[] data, int rssi) {
        ParsedBeaconData result = null;
        int pos = 0;
        int sub = data[pos++];
        int subLen = data[pos++] & 0xFF;
        long l = 0, h = 0;
        // Rejects a length longer than the remaining data or below 21 (16-byte UUID, 2 major, 2
        // minor, 1 power). This check is what keeps the reads below inside the array.
        if (subLen > (data.length - 2) || subLen < 21) {
            return null;
        }
        // The 16 UUID bytes are big-endian: the first eight form the most significant half and the
        // next eight the least.
        for (int dlen = pos + 8; pos < dlen; ++pos) {
            h = (h << 8) | (data[pos] & 0xFF);
        }
        for (int dlen = pos + 8; pos < dlen; ++pos) {
            l = (l << 8) | (data[pos] & 0xFF);
        }
        UUID uuid = new UUID(h, l);
        // Major and minor are big-endian, so bytes 0x00, 0x01 give 1.
        int major = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
        pos += 2;
        int minor = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
        pos += 2;
        // Kept signed: a byte 0xC5 becomes -59.
        int measured_power = data[pos++];

        long currentTime = SdkConfig.elapsedRealtime();
        result = new ParsedBeaconData(device, uuid, major, minor,
                measured_power, rssi, currentTime);
        return result;
    }

    static ParsedBeaconData parse(final BluetoothDevice device, final int rssi,
            byte[] scanRecord) {
        final byte[] data = new byte[scanRecord.length];
        System.arraycopy(scanRecord, 0, data, 0, scanRecord.length);
        // A one-slot array lets the anonymous listener hand its result back, since captured locals
        // cannot be reassigned. If several matching structures appear, the last one wins.
        final ParsedBeaconData[] results = new ParsedBeaconData[1];
        
        AdvertisingDataParser ad = new AdvertisingDataParser();
        try {
            ad.parse(data, new AdvertisingDataParser.ParserListener() {
                public void setManufacturerSpecificData(int companyId, byte[] mfgData) {
                    if (CAMPANY_ID_APPLE == companyId) {
                        results[0] = fromManufacturerSpecificData(device, mfgData, rssi);
                    }
                }
                public void setServiceUUID(byte[] serviceUUID) {
                    // Relies on an earlier manufacturer-data structure having already stored a
                    // record in results[0].
                    results[0].mServiceUUID = true;
                }
                public void setTxPowerLevel(byte measuredPower) {
                    ProximityDeterminer.reportTxPowerLevel(device, measuredPower);
                }});
        } catch (Exception e) {
            // Any failure yields null rather than a partial record. This includes a malformed
            // payload or data that runs out before a zero length byte.
            return null;
        }
        return results[0];
    }
    
    void clearHistory() {
        mStatistics.clearHistory();
    }
    
    /**
     * @see Object#equals(java.lang.Object)
     * @see Beacon#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        // Records are equal only when they have the same packed id and the same device, with two
        // null devices counting as the same. The inherited hashCode stays consistent because equal
        // records are already equal as BeaconId.
        if (super.equals(o) && isSameDevice(o)) {
            return true;
        }
        return false;
    }

    double getAccuracy() {
        // Lazy: recomputes only when new samples have arrived since the last calculation.
        if (mNeedCalc) {
            mStatistics.calculate();
        }
        return mAccuracy;
    }

    BluetoothDevice getDevice() {
        return mDevice;
    }
    
    int getMeanRssi() {
        if (mNeedCalc) {
            mStatistics.calculate();
        }
        return mMeanRssi;
    }
    
    int getMeasuredPower() {
        return this.mMeasuredPower;
    }

    Beacon.Proximity getProximity() {
        if (mNeedCalc) {
            mStatistics.calculate();
        }
        return mProximity;
    }

    long getScanTime() {
        return this.mScanTime;
    }

    boolean getServiceUUID() {
        return this.mServiceUUID;
    }
    
    boolean isSameDevice(Object o) {
        if (null != o && o instanceof ParsedBeaconData) {
            ParsedBeaconData other = (ParsedBeaconData)o;
            BluetoothDevice dev = other.getDevice();
            return (null == dev && null == mDevice)
                    || (null != dev && dev.equals(mDevice));
        }
        return false;
    }
    
    public String toString() {
        // Built once and cached. Every field it prints is final, so the text cannot go stale.
        if (null == mStr) {
            mStr = String.format("PBeacon[%s:%05d:%05d]%s", 
                    mProximityUuid.toString(),
                    getMajor(), getMinor(),
                    mDevice);
        }
        return mStr;
    }

    void update(ParsedBeaconData data) {
        // The stored samples were taken against the old reference power, so they are dropped
        // before switching to the new one.
        if (mMeasuredPower != data.mMeasuredPower) {
            if(DebugUtils.ERROR_LOG) {
                Log.w(LOG_TAG, LOG_NAME
                        + "update - different measured-power: for " + toString() + "\n"
                        + "  old{mpw:" + mMeasuredPower + ", rssi:" + mScanRssi + ", dev:" + mDevice + "}\n"
                        + "  new{mpw:" + data.mMeasuredPower + ", rssi:" + data.mScanRssi + ", dev:" + data.mDevice + "}"
                        );
            }
            clearHistory();
            mMeasuredPower = data.mMeasuredPower;
        }
        mScanRssi = data.mScanRssi;
        mScanTime = data.mScanTime;
        mStatistics.addRssi(data.mScanRssi);
    }

    static class Statistics {
        /**
         * A 64-slot ring indexed by mCurrIndex & RSSI_IDXMASK. mCurrIndex counts every sample
         * added since creation or the last clearHistory, and mLastIndex marks where the previous
         * calculation stopped.
         */
        private static final int RSSI_IDXMASK = 0x3F;
        private static final int RSSI_BUFSIZE = RSSI_IDXMASK + 1;
        private static final int RSSI_SHORTWINDOW = 0x10;

        final ParsedBeaconData owner;
        private int mCurrIndex;
        private final int mRssi[];
        private int mLastIndex;

        Statistics(ParsedBeaconData owner) {
            this.owner = owner;
            mCurrIndex = mLastIndex = 0;
            mRssi = new int[RSSI_BUFSIZE];
        }
        
        synchronized void addRssi(int rssi) {
            // Zero readings are ignored and do not mark the owner for recalculation.
            if (0 != rssi) {
                int currIdx = mCurrIndex & RSSI_IDXMASK;
                mRssi[currIdx] = rssi;
                ++mCurrIndex;
                owner.mNeedCalc = true;
            }
        }
        
        synchronized void calculate() {
            long sshort = 0, slong = 0, ssq = 0;
            int nlong = Math.min(mCurrIndex, RSSI_BUFSIZE);
            // The short window is the samples since the last calculation, at least 16, and never
            // more than are held.
            int nshort = Math.min(Math.max(mCurrIndex - mLastIndex, RSSI_SHORTWINDOW), nlong);
            // Example: mCurrIndex 100 with mLastIndex 95 gives 5 new samples, raised to 16. With
            // only 10 samples ever added, nshort is capped at 10.
            if (0 != nshort) {
                int idx = mCurrIndex - 1, rssi = 0;
                for (int x=0; x<nshort; ++x) {
                    rssi = mRssi[idx & RSSI_IDXMASK];
                    sshort += rssi;
                    ssq += rssi * rssi;
                    --idx;
                }
                // Truncated integer mean of the newest nshort samples. The next loop continues
                // from where this one stopped to cover the older samples.
                int meanRssi = (int) (sshort / nshort);
                for (int x=nshort; x<nlong; ++x) {
                    rssi = mRssi[idx & RSSI_IDXMASK];
                    --idx;
                    slong += rssi;
                    ssq += rssi * rssi;
                }
                double avgrssi = (slong + sshort) / (double) nlong;
                // Population standard deviation over all nlong samples, computed as the mean of
                // squares minus the square of the mean.
                double dev = Math.sqrt(ssq / (double) nlong - avgrssi * avgrssi);
                double allowableBottom = avgrssi - dev;
                double allowableTop = avgrssi + dev;
                // average again, leaving out values outside one standard deviation
                slong = 0;
                // nshort is reused from here on as a count of rejected samples.
                nshort = 0;
                int nvalid = 0;
                idx = mCurrIndex - 1;
                for (int i=0; i<nlong; ++i) {
                    rssi = mRssi[idx & RSSI_IDXMASK];
                    if (rssi < allowableBottom || allowableTop < rssi) {
                        ++nshort;
                    } else {
                        ++nvalid;
                        slong += rssi;
                    }
                    --idx;
                }
                // If every sample was rejected, the untrimmed average stays in use.
                if (nvalid > 0) {
                    avgrssi = slong / (double) nvalid;
                }
                
                owner.mMeanRssi = meanRssi;
                owner.mProximity = ProximityDeterminer.determine(owner.mDevice, (int)avgrssi, owner.mMeasuredPower);
                final double arssi = 0.0;
                final double k = 20.0;
                double dwk = avgrssi - owner.mMeasuredPower;
                // Distance estimate 10^((measuredPower - avg) / 20). An average of -79 with power
                // -59 gives 10^1 = 10, and an average equal to the power gives 1.
                owner.mAccuracy = Math.pow(10.0, -(dwk/k + arssi));
                
                // Marks the start of the next short window and clears the flag, so the getters
                // stop recomputing.
                mLastIndex = mCurrIndex;
                owner.mNeedCalc = false;
            }
        }

        synchronized void clearHistory() {
            // Resetting mCurrIndex makes the old buffer contents unreachable, since nlong is
            // derived from it. The owner's results also return to their not-computed values.
            mLastIndex = mCurrIndex = 0;
            owner.mAccuracy = -1;
            owner.mMeanRssi = 0;
            owner.mProximity = Beacon.Proximity.Unknown;
            owner.mNeedCalc = false;
        }
    }
}
