/*
 * Rebuilds an ECCategory from a Parcel through its Parcel constructor, and makes ECCategory arrays
 * of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ECCategoryCreator implements Parcelable.Creator<ECCategory> {

		@Override
		public ECCategory createFromParcel(Parcel in) {
			return new ECCategory(in);
		}

		@Override
		public ECCategory[] newArray(int size) {
			return new ECCategory[size];
		}

	}
