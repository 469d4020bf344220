/*
 * Identifies a beacon or a group of beacons by a UUID plus major and minor packed into one long,
 * with major in the high 32 bits and minor in the low 32. Equality, hashing and containment all
 * test that single value. A low half of all ones stands for every minor of a major, and ~0L stands
 * for every major and minor.
 */
package jp.selnerex.android.ble.beacon;

import java.util.UUID;

class BeaconId {
    private static final boolean DEBUG = DebugUtils.DEBUG;
    private static final boolean VERBOSE = DebugUtils.DEBUG;
    private static final String LOG_TAG = DebugUtils.LOG_TAG;
    private static final String LOG_NAME = BeaconId.class.getSimpleName() + ".";

    protected final UUID mProximityUuid;
    protected final int mMajor, mMinor;
    protected final long mMajorMinor;
    static final long ALL_MINOR_MASK = 0xFFFFFFFFL;
    static final long ALL_MAJORMINOR = ~0L;
    
    BeaconId(UUID uuid, int major, int minor) {
        mProximityUuid = uuid;
        // Masking keeps a negative minor from sign-extending over the major half. Major 5 with
        // minor 7 gives 0x0000000500000007, and major -1 with minor -1 gives ~0L.
        mMajorMinor = (((long) major) << 32) | (minor & ALL_MINOR_MASK);
        mMajor = major;
        mMinor = minor;
    }

    /**
     * 指定したMajor-Minor値が Major-Group を表すかどうか判定する.
     * @param majorMinor 検査する Major-Minor値。
     * @return 指定したMajor-Minor値が Major-Group を表すなら真。
     */
    static boolean isMajorGroup(long majorMinor) {
        // Also true for ALL_MAJORMINOR, whose low half is all ones as well.
        return (majorMinor & ALL_MINOR_MASK) == ALL_MINOR_MASK;
    }
    
    static long joinMajorMinor(int major, int minor) {
        if (major == -1) {
            return ALL_MAJORMINOR;
        } else if (minor == -1) {
            return (((long) major) << 32) | ALL_MINOR_MASK;
        } else {
            return (((long) major) << 32) | (minor & ALL_MINOR_MASK );
        }
    }
    
    /**
     * このID に指定したIDを含むかどうか判定する。
     * @param regionId 対象となるID
     * @return このIDが指定したIDを包含するなら真
     */
    boolean covers(BeaconId regionId) {
        // Holds when both ids are identical, when this id is the major group of the given one, or
        // when this id stands for every major and minor under the same UUID.
        return null != regionId // not null
                && mProximityUuid.equals(regionId.mProximityUuid) 
                && (mMajorMinor == regionId.mMajorMinor 
                    || mMajorMinor == (regionId.mMajorMinor | ALL_MINOR_MASK)
                    || mMajorMinor == ALL_MAJORMINOR);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (null != o && o instanceof BeaconId) {
            BeaconId other = (BeaconId) o;
            return mProximityUuid.equals(other.mProximityUuid) 
                    && (mMajorMinor == other.mMajorMinor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the packed long into an int the way Long.hashCode does, so ids that are equal
        // under equals hash alike.
        return 31 * mProximityUuid.hashCode() + (int) (mMajorMinor ^ (mMajorMinor >>> 32));
    }

    int getMajor() {
        return mMajor;
    }

    int getMinor() {
        return mMinor;
    }

    UUID getUuid() {
        return mProximityUuid;
    }
    
    /**
     * このIDが指定したIDに含まれるかどうか判定する。
     * @param regionId 対象となるID
     * @return このIDが指定したIDに含まれるなら真
     */
    boolean isOneOf(BeaconId regionId) {
        return null != regionId && regionId.covers(this);
    }
}
