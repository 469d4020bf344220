/*
 * Rebuilds a PointCardDetail from a Parcel through its Parcel constructor, and makes
 * PointCardDetail arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class PointCardDetailCreator implements
			Parcelable.Creator<PointCardDetail> {

		@Override
		public PointCardDetail createFromParcel(Parcel in) {
			return new PointCardDetail(in);
		}

		@Override
		public PointCardDetail[] newArray(int size) {
			return new PointCardDetail[size];
		}

	}
