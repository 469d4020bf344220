/*
 * Rebuilds a UserElementItem from a Parcel through its Parcel constructor, and makes
 * UserElementItem arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class UserElementItemCreator implements Parcelable.Creator<UserElementItem> {

		@Override
		public UserElementItem createFromParcel(Parcel in) {
			return new UserElementItem(in);
		}

		@Override
		public UserElementItem[] newArray(int size) {
			return new UserElementItem[size];
		}

	}
