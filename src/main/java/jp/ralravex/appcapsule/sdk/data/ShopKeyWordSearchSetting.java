/*
 * Holds keyword search settings: status, message and a raw item list. setContentList stores the
 * caller's list, and getItems returns that same reference. writeToParcel writes status, message
 * and the list, and the Parcel constructor reads them back in that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search settings. Each item is a Bundle with item_name and content_type.
 */
public class ShopKeyWordSearchSetting
    implements Parcelable
{

    private String status = "";
    private String message = "";
    /**
     * Raw List with no element type. It is null on a no-arg instance and a new ArrayList after
     * unparcelling.
     */
    private List items;

    public ShopKeyWordSearchSetting()
    {
    }

    public ShopKeyWordSearchSetting(Parcel parcel)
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
        items = new ArrayList();
        parcel.readList(items, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setContentList(List items) {
		this.items = items;
	}

	public List getItems() {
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

    public static final Creator CREATOR = new ShopKeyWordSearchSettingCreator();

}
