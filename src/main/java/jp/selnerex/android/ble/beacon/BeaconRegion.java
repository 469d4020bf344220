/*
 * Describes a region to watch: a UUID, an optional major and minor where DEFAULT (-1) means any
 * value, an identifier, and three notification flags. The constructor validates the numbers.
 * writeToParcel and the Parcel constructor carry all seven fields in one fixed order. regionMatch
 * tests a sighted beacon against the wildcard rules. Equality and hashing use only the identity
 * fields, not the flags.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class BeaconRegion implements Parcelable, Cloneable {
    private static final String LOG_NAME = BeaconRegion.class.getSimpleName() + ".";
    private static final boolean DEBUG = DebugUtils.DEBUG;
    private static final boolean VERBOSE = DebugUtils.DEBUG;
    private static final String LOG_TAG = DebugUtils.LOG_TAG;

    /**
     * Wildcard marker for major or minor. Concrete values must lie between VALID_MIN and VALID_MAX
     * inclusive.
     */
    public static final int DEFAULT = -1;
    public static final int VALID_MAX = 65535;
    public static final int VALID_MIN = 0;

    /**
     * Only the notification flags are mutable. Entry and exit default to on, and display defaults
     * to off.
     */
    private boolean mNotifyOnDisplay = false;
    private boolean mNotifyOnEntry = true;
    private boolean mNotifyOnExit = true;
    private final String mIdentifier;
    private final int mMajor;
    private final int mMinor;
    private final UUID mUuid;
    
    /**
     * Rebuilds instances on the receiving side of a Parcel through the protected constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public BeaconRegion createFromParcel(Parcel source) {
            return new BeaconRegion(source);
        }

        public BeaconRegion[] newArray(int size) {
            return new BeaconRegion[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other misreads every later field. No range validation runs on this path.
     */
    protected BeaconRegion(Parcel in) {
        mUuid = (UUID)in.readSerializable();
        mMajor = in.readInt();
        mMinor = in.readInt();
        mIdentifier = in.readString();
        mNotifyOnEntry = in.readByte() != 0;
        mNotifyOnExit = in.readByte() != 0;
        mNotifyOnDisplay = in.readByte() != 0;
    }
    
    public BeaconRegion(UUID uuid, int major, int minor, String identifier) {
        if (null == uuid || null == identifier) {
            throw new NullPointerException();
        } else {
            // A concrete minor needs a concrete major. Major 3 with minor DEFAULT is accepted,
            // DEFAULT with minor 3 is rejected, and 65536 for either is rejected.
            if (major != DEFAULT)  {
                if (major < VALID_MIN || VALID_MAX < major) {
                    throw new IllegalArgumentException("invalid major value");
                } else if (minor != DEFAULT && (minor < VALID_MIN || VALID_MAX < minor)) {
                    throw new IllegalArgumentException("invalid minor value");
                }
            } else if (minor != DEFAULT) {
                throw new IllegalArgumentException("invalid minor for implicit major");
            }
        }
        
        mUuid = uuid;
        mMajor = major;
        mMinor = minor;
        mIdentifier = identifier;
    }
    
    public BeaconRegion(UUID uuid, int major, String identifier) {
        this(uuid, major, DEFAULT, identifier);
    }
    
    public BeaconRegion(UUID uuid, String identifier) {
        this(uuid, DEFAULT, DEFAULT, identifier);
    }
    
    /**
     * Makes a field-by-field copy through Object.clone. The class implements Cloneable, so the
     * catch only satisfies the checked exception.
     */
    public Object clone() {
        try {
            BeaconRegion result = (BeaconRegion)super.clone();
            return result;
        } catch(CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int describeContents() {
        return 0;
    }
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof BeaconRegion) {
            BeaconRegion r = (BeaconRegion)o;
            // The notification flags are left out, so regions that differ only in them compare
            // equal and hash alike.
            return mMajor == r.mMajor 
                    && mMinor == r.mMinor
                    && (null != mIdentifier? mIdentifier.equals(r.mIdentifier) : null == r.mIdentifier)
                    && (null != mUuid? mUuid.equals(r.mUuid) : null == r.mUuid);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 31 * mMajor + mMinor;
        h = 31 * h + (null != mIdentifier? mIdentifier.hashCode() : 0);
        h = 31 * h + (null != mUuid? mUuid.hashCode() : 0);
        return h;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public boolean getNotifyEntryStateOnDisplay() {
        return mNotifyOnDisplay;
    }

    public boolean getNotifyOnEntry() {
        return mNotifyOnEntry;
    }

    public boolean getNotifyOnExit() {
        return mNotifyOnExit;
    }

    public UUID getUuid() {
        return mUuid;
    }
    
    /**
     * A DEFAULT major or minor matches any beacon value, but the UUID must always match.
     */
    boolean regionMatch(Beacon beacon) {
        return mUuid.equals(beacon.getUuid()) 
                && (mMajor == DEFAULT || mMajor == beacon.getMajor())
                && (mMinor == DEFAULT || mMinor == beacon.getMinor());
    }

    public void setNotifyEntryStateOnDisplay(boolean notify) {
        mNotifyOnDisplay = notify;
    }

    public void setNotifyOnEntry(boolean notify) {
        mNotifyOnEntry = notify;
    }
    
    public void setNotifyOnExit(boolean notify) {
        mNotifyOnExit = notify;
    }
    
    public String toString() {
        // DEFAULT prints as -0001 under %05d. The three flags print as 1 or 0, in entry, exit,
        // display order.
        return String.format("Region[%s:%05d:%05d]%d,%d,%d:%s", 
                getUuid(),
                getMajor(), getMinor(), 
                getNotifyOnEntry()? 1 : 0, getNotifyOnExit()? 1 : 0, getNotifyEntryStateOnDisplay()? 1 : 0,
                        getIdentifier()
                );
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(mUuid);
        out.writeInt(mMajor);
        out.writeInt(mMinor);
        out.writeString(mIdentifier);
        out.writeByte((byte) (mNotifyOnEntry ? 1 : 0));
        out.writeByte((byte) (mNotifyOnExit ? 1 : 0));
        out.writeByte((byte) (mNotifyOnDisplay ? 1 : 0));
    }

    public enum RegionState {
        /**
         * The state of the beacon for the specified region is unknown.
         */ 
        Unknown, 
        /**
         * The system has detected the specified region, because you are in range of the beacon.
         */
        Inside,
        /**
         * The system knows you are not inside the specified region.
         */
        Outside,
    }

}
