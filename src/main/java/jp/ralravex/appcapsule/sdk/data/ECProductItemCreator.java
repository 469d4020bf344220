/*
 * Rebuilds an ECProductItem from a Parcel through its Parcel constructor, and makes ECProductItem
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ECProductItemCreator implements
			Parcelable.Creator<ECProductItem> {

		@Override
		public ECProductItem createFromParcel(Parcel in) {
			return new ECProductItem(in);
		}

		@Override
		public ECProductItem[] newArray(int size) {
			return new ECProductItem[size];
		}

	}
