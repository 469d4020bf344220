/*
 * Rebuilds a GeoPushItem from a Parcel through its Parcel constructor, and makes GeoPushItem
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class GeoPushItemCreator implements Parcelable.Creator<GeoPushItem> {

		@Override
		public GeoPushItem createFromParcel(Parcel in) {
			return new GeoPushItem(in);
		}

		@Override
		public GeoPushItem[] newArray(int size) {
			return new GeoPushItem[size];
		}

	}
