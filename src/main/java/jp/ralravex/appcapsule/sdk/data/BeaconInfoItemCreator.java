/*
 * Rebuilds a BeaconInfoItem from a Parcel through its Parcel constructor, and makes BeaconInfoItem
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class BeaconInfoItemCreator implements
			Parcelable.Creator<BeaconInfoItem> {

		@Override
		public BeaconInfoItem createFromParcel(Parcel in) {
			return new BeaconInfoItem(in);
		}

		@Override
		public BeaconInfoItem[] newArray(int size) {
			return new BeaconInfoItem[size];
		}

	}
