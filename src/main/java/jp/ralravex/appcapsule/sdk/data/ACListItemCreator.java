/*
 * Rebuilds an ACListItem from a Parcel through its Parcel constructor, and makes ACListItem arrays
 * of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ACListItemCreator implements Parcelable.Creator<ACListItem> {

		@Override
		public ACListItem createFromParcel(Parcel in) {
			return new ACListItem(in);
		}

		@Override
		public ACListItem[] newArray(int size) {
			return new ACListItem[size];
		}

	}
