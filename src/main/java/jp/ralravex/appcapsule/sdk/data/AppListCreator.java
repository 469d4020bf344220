/*
 * Rebuilds an AppList from a Parcel through its Parcel constructor, and makes AppList arrays of
 * the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class AppListCreator implements Parcelable.Creator<AppList> {

		@Override
		public AppList createFromParcel(Parcel in) {
			return new AppList(in);
		}

		@Override
		public AppList[] newArray(int size) {
			return new AppList[size];
		}

	}
