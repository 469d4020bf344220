/*
 * Rebuilds a ShopCategoryList from a Parcel through its Parcel constructor, and makes
 * ShopCategoryList arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ShopCategoryListCreator implements
			Parcelable.Creator<ShopCategoryList> {

		@Override
		public ShopCategoryList createFromParcel(Parcel in) {
			return new ShopCategoryList(in);
		}

		@Override
		public ShopCategoryList[] newArray(int size) {
			return new ShopCategoryList[size];
		}

	}
