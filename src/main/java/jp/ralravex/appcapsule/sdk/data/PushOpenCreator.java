/*
 * Rebuilds a PushOpen from a Parcel through its Parcel constructor, and makes PushOpen arrays of
 * the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class PushOpenCreator implements Parcelable.Creator<PushOpen> {

		@Override
		public PushOpen createFromParcel(Parcel in) {
			return new PushOpen(in);
		}

		@Override
		public PushOpen[] newArray(int size) {
			return new PushOpen[size];
		}

	}
