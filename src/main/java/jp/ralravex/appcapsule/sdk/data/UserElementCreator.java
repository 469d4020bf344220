/*
 * Rebuilds UserElement objects for Android's Parcelable mechanism: createFromParcel hands the
 * parcel to createItem, which calls the UserElement Parcel constructor, and newArray allocates
 * correctly typed arrays through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserElementCreator
    implements Parcelable.Creator
{
    public UserElement createItem(Parcel parcel)
    {
        return new UserElement(parcel);
    }

    public UserElement[] createArray(int i)
    {
        return new UserElement[i];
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
