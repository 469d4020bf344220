/*
 * Rebuilds a ShopDetail from a Parcel through its Parcel constructor, and makes ShopDetail arrays
 * of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ShopDetailCreator implements Parcelable.Creator<ShopDetail> {

		@Override
		public ShopDetail createFromParcel(Parcel in) {
			return new ShopDetail(in);
		}

		@Override
		public ShopDetail[] newArray(int size) {
			return new ShopDetail[size];
		}

	}
