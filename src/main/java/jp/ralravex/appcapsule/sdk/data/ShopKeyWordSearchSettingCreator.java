/*
 * Rebuilds ShopKeyWordSearchSetting objects for Android's Parcelable mechanism: createFromParcel
 * passes the parcel to createItem, which calls the ShopKeyWordSearchSetting Parcel constructor,
 * and newArray allocates typed arrays through createArray.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopKeyWordSearchSettingCreator
    implements Parcelable.Creator
{
    public ShopKeyWordSearchSetting createItem(Parcel parcel)
    {
        return new ShopKeyWordSearchSetting(parcel);
    }

    public ShopKeyWordSearchSetting[] createArray(int i)
    {
        return new ShopKeyWordSearchSetting[i];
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
