/*
 * Rebuilds a FavoriteShopList from a Parcel through its Parcel constructor, and makes
 * FavoriteShopList arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class FavoriteShopListCreator implements
			Parcelable.Creator<FavoriteShopList> {

		@Override
		public FavoriteShopList createFromParcel(Parcel in) {
			return new FavoriteShopList(in);
		}

		@Override
		public FavoriteShopList[] newArray(int size) {
			return new FavoriteShopList[size];
		}

	}
