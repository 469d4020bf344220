/*
 * Rebuilds a PointCardList from a Parcel through its Parcel constructor, and makes PointCardList
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class PointCardListCreator implements Parcelable.Creator<PointCardList> {

		@Override
		public PointCardList createFromParcel(Parcel in) {
			return new PointCardList(in);
		}

		@Override
		public PointCardList[] newArray(int size) {
			return new PointCardList[size];
		}

	}
