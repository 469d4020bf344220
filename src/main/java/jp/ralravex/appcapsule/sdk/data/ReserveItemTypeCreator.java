/*
 * Rebuilds a ReserveItemType from a Parcel through its Parcel constructor, and makes
 * ReserveItemType arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ReserveItemTypeCreator implements
			Parcelable.Creator<ReserveItemType> {

		@Override
		public ReserveItemType createFromParcel(Parcel in) {
			return new ReserveItemType(in);
		}

		@Override
		public ReserveItemType[] newArray(int size) {
			return new ReserveItemType[size];
		}

	}
