/*
 * A Parcelable holder filled through its setters and read back through its getters. It is written
 * to and restored from a Parcel in one fixed field order, with CREATOR rebuilding it on the
 * receiving side.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Content list response: status, message, category mode, the items and the user element title.
 */
public class ACList
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String categoryMode = "";
    /**
     * Starts as null, unlike AppList's apps, so getItems returns null until setContentList is
     * called or the object is unparceled.
     */
    private List<ACListItem> items;
    private String title = "";

    public ACList()
    {
    }

    public ACList(Parcel parcel)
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
        categoryMode = parcel.readString();
        items = new ArrayList<ACListItem>();
        // Elements are restored with this class's loader so ACListItem objects can be recreated.
        parcel.readList(items, getClass().getClassLoader());
        title = parcel.readString();
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	/**
	 * Does the same as setStatusCode.
	 */
	public void a(String status) {
		this.status = status;
	}

	/**
	 * getResult and getResultCode both return the same status field.
	 */
	public String getResult() {
		return status;
	}

	public String getResultCode() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Does the same as setMessage.
	 */
	public void b(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * There is no getter for categoryMode; it travels only through the parcel.
	 */
	public void setCategoryMode(String categoryMode) {
		this.categoryMode = categoryMode;
	}

	public void setContentList(List<ACListItem> items) {
		this.items = items;
	}

	public List<ACListItem> getItems() {
		return items;
	}

	public void setUserElementTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int describeContents()
	{
	  // 0 because no file descriptors are written.
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(categoryMode);
        // Written fourth; readFromParcel reads the list in this same position.
        parcel.writeList(items);
        parcel.writeString(title);
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR.
     */
    public static final Creator CREATOR = new ACListCreator();

}
