/*
 * Rebuilds a Pallet from a Parcel through its Parcel constructor, and makes Pallet arrays of the
 * given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class PalletCreator implements Parcelable.Creator<Pallet> {

		@Override
		public Pallet createFromParcel(Parcel in) {
			return new Pallet(in);
		}

		@Override
		public Pallet[] newArray(int size) {
			return new Pallet[size];
		}

	}
