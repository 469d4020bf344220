/*
 * Rebuilds a PassCodeSetting from a Parcel through its Parcel constructor, and makes
 * PassCodeSetting arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class PassCodeSettingCreator implements
			Parcelable.Creator<PassCodeSetting> {

		@Override
		public PassCodeSetting createFromParcel(Parcel in) {
			return new PassCodeSetting(in);
		}

		@Override
		public PassCodeSetting[] newArray(int size) {
			return new PassCodeSetting[size];
		}

	}
