/*
 * Holds a group folder response: status, message and an untyped content list. setContentList keeps
 * the caller's list, and getContentList, getContents, getItems and getPages all return that same
 * reference. Parcelling writes the two strings and then the list, and reads them back in that
 * order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Group folder response. The content list holds Bundles with content_page_number, content_name and content_number.
 */
public class GroupFolder
    implements Parcelable
{

    private String status = "";
    private String message = "";
    /**
     * Raw List, so element types are not checked at compile time, and callers cast each element
     * themselves.
     */
    private List contents;

    public GroupFolder()
    {
    }

    public GroupFolder(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        status = parcel.readString();
        message = parcel.readString();
        contents = new ArrayList();
        // Filling a new ArrayList means contents is non-null after unparcelling, unlike a no-arg
        // instance, where it is null.
        parcel.readList(contents, getClass().getClassLoader());
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setContentList(List contents) {
		this.contents = contents;
	}

	public List getContentList() {
		return contents;
	}

	public List getContents() {
		return contents;
	}

	public List getItems() {
		return contents;
	}

	public List getPages() {
		return contents;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeList(contents);
    }

    public static final Creator CREATOR = new GroupFolderCreator();

}
