/*
 * Rebuilds an ECProduct from a Parcel through its Parcel constructor, and makes ECProduct arrays
 * of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class ECProductCreator implements Parcelable.Creator<ECProduct> {

		@Override
		public ECProduct createFromParcel(Parcel in) {
			return new ECProduct(in);
		}

		@Override
		public ECProduct[] newArray(int size) {
			return new ECProduct[size];
		}

	}
