/*
 * Rebuilds ACList objects for Android's Parcelable mechanism: createFromParcel passes the parcel
 * to createItem, which calls the ACList Parcel constructor, and newArray allocates typed arrays
 * through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ACListCreator
    implements Parcelable.Creator
{
    public ACList createItem(Parcel parcel)
    {
        return new ACList(parcel);
    }

    public ACList[] createArray(int i)
    {
        return new ACList[i];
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
