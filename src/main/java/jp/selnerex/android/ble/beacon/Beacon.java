/*
 * Immutable snapshot of one ranged beacon: its identity, proximity and accuracy. A package-level
 * sort orders a sweep's results by estimated distance.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

/**
 * A ranged beacon as handed to listeners: the values of a ParsedBeaconData at one sweep.
 */
public class Beacon {

    private final UUID mUuid;
    private final int mMajor;
    private final int mMinor;
    private final Proximity mProximity;
    private final double mAccuracy;

    /**
     * Nearest first; an unknown (negative) accuracy goes last.
     */
    private static final Comparator ACCURACY_ORDER = new Comparator() {
        public int compare(Object lhs, Object rhs) {
            final double l = ((Beacon) lhs).mAccuracy;
            final double r = ((Beacon) rhs).mAccuracy;
            // If either side is negative, the operands are swapped. For lhs -1 and rhs 2.5,
            // compare(2.5, -1) = 1, so the unknown sorts after. Two known values sort ascending,
            // 0.8 before 3.2.
            if (l < 0 || r < 0) {
                return Double.compare(r, l);
            }
            return Double.compare(l, r);
        }
    };

    Beacon(final ParsedBeaconData data, final Proximity proximity, final double accuracy) {
        mUuid = data.getUuid();
        mMajor = data.getMajor();
        mMinor = data.getMinor();
        mProximity = proximity;
        mAccuracy = accuracy;
    }

    /**
     * Sorts the given list in place. The raw ArrayList must hold only Beacon objects, or the
     * comparator's cast throws.
     */
    static void sortByAccuracy(final ArrayList beacons) {
        Collections.sort(beacons, ACCURACY_ORDER);
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public Proximity getProximity() {
        return mProximity;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public enum Proximity {
        Unknown,
        Immediate,
        Near,
        Far,
    }
}
