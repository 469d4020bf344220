/*
 * Rebuilds Stamp objects for Android's Parcelable mechanism: createFromParcel passes the parcel to
 * createItem, which calls the Stamp Parcel constructor, and newArray allocates typed arrays
 * through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StampCreator
    implements Parcelable.Creator
{
    public Stamp createItem(Parcel parcel)
    {
        return new Stamp(parcel);
    }

    public Stamp[] createArray(int i)
    {
        return new Stamp[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createItem(parcel);
    }
}
