/*
 * Rebuilds a GroupFolder from a Parcel through its Parcel constructor, and makes GroupFolder
 * arrays of the given size.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

 final class GroupFolderCreator implements Parcelable.Creator<GroupFolder> {

		@Override
		public GroupFolder createFromParcel(Parcel in) {
			return new GroupFolder(in);
		}

		@Override
		public GroupFolder[] newArray(int size) {
			return new GroupFolder[size];
		}

	}
