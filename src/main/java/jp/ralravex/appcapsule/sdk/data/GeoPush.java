/*
 * Wraps a geo push response: a status code, a message and the list of GeoPushItem notifications. A
 * no-arg instance is filled through the setters. The Parcel form reads status, then message, then
 * the list, matching the order writeToParcel uses.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Geo push response: status, message and the notifications.
 */
public class GeoPush
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private List<GeoPushItem> items;

    public GeoPush()
    {
    }

    public GeoPush(Parcel parcel)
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
        items = new ArrayList<GeoPushItem>();
        // Reads into a new ArrayList, so items is never null after unparcelling, even though it
        // starts as null on a no-arg instance.
        parcel.readList(items, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNotificationList(List<GeoPushItem> items) {
		this.items = items;
	}

	public List<GeoPushItem> getItems() {
		return items;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeList(items);
    }

    public static final Creator CREATOR = new GeoPushCreator();

}
