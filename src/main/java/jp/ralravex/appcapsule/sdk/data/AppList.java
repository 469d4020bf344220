/*
 * A Parcelable holder filled through its setters, whose status, message and app list go through a
 * Parcel in one fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * App list response. apps starts as an empty list, so getApps never returns null on a new instance.
 */
public class AppList
    implements Parcelable
{

    private String status = "";
    private String message = "";
    /**
     * Raw list; its element type is set by whoever calls setAppliList.
     */
    private List apps = new ArrayList();

    public AppList()
    {
    }

    public AppList(Parcel parcel)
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
        apps = new ArrayList();
        // Replaces the list with a fresh one, so an unparceled instance never shares the sender's
        // list.
        parcel.readList(apps, getClass().getClassLoader());
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Passing null here makes getApps return null.
	 */
	public void setAppliList(List apps) {
		this.apps = apps;
	}

	public List getApps() {
		return apps;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeList(apps);
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR.
     */
    public static final Creator CREATOR = new AppListCreator();

}
