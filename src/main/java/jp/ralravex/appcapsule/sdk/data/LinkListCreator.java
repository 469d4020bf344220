/*
 * Rebuilds a LinkList from a Parcel through its Parcel constructor, and makes LinkList arrays of
 * the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class LinkListCreator implements Parcelable.Creator<LinkList> {

		@Override
		public LinkList createFromParcel(Parcel in) {
			return new LinkList(in);
		}

		@Override
		public LinkList[] newArray(int size) {
			return new LinkList[size];
		}

	}
