/*
 * Rebuilds ShopList objects for Android's Parcelable mechanism: createFromParcel passes the parcel
 * to createItem, which calls the ShopList Parcel constructor, and newArray allocates typed arrays
 * through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopListCreator
    implements Parcelable.Creator
{
    public ShopList createItem(Parcel parcel)
    {
        return new ShopList(parcel);
    }

    public ShopList[] createArray(int i)
    {
        return new ShopList[i];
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
