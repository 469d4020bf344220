/*
 * Rebuilds ShopListItem objects for Android's Parcelable mechanism: createFromParcel hands the
 * parcel to createItem, which calls the ShopListItem Parcel constructor, and newArray allocates
 * correctly typed arrays through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopListItemCreator
    implements Parcelable.Creator
{
    public ShopListItem createItem(Parcel parcel)
    {
        return new ShopListItem(parcel);
    }

    public ShopListItem[] createArray(int i)
    {
        return new ShopListItem[i];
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
