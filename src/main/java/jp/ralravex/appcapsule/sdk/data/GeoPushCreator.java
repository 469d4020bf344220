/*
 * Rebuilds a GeoPush from a Parcel through its Parcel constructor, and makes GeoPush arrays of the
 * given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class GeoPushCreator implements Parcelable.Creator<GeoPush> {

		@Override
		public GeoPush createFromParcel(Parcel in) {
			return new GeoPush(in);
		}

		@Override
		public GeoPush[] newArray(int size) {
			return new GeoPush[size];
		}

	}
