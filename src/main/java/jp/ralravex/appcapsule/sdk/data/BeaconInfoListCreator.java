/*
 * Rebuilds a BeaconInfoList from a Parcel through its Parcel constructor, and makes BeaconInfoList
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class BeaconInfoListCreator implements
		Parcelable.Creator<BeaconInfoList> {

	@Override
	public BeaconInfoList createFromParcel(Parcel in) {
		return new BeaconInfoList(in);
	}

	@Override
	public BeaconInfoList[] newArray(int size) {
		return new BeaconInfoList[size];
	}
}
