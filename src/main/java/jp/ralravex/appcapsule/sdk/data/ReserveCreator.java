/*
 * Rebuilds a Reserve from a Parcel through its Parcel constructor, and makes Reserve arrays of the
 * given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ReserveCreator implements Parcelable.Creator<Reserve> {

		@Override
		public Reserve createFromParcel(Parcel in) {
			return new Reserve(in);
		}

		@Override
		public Reserve[] newArray(int size) {
			return new Reserve[size];
		}

	}
