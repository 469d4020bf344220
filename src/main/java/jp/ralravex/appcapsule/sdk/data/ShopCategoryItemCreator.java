/*
 * Rebuilds a ShopCategoryItem from a Parcel through its Parcel constructor, and makes
 * ShopCategoryItem arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ShopCategoryItemCreator implements
			Parcelable.Creator<ShopCategoryItem> {

		@Override
		public ShopCategoryItem createFromParcel(Parcel in) {
			return new ShopCategoryItem(in);
		}

		@Override
		public ShopCategoryItem[] newArray(int size) {
			return new ShopCategoryItem[size];
		}

	}
