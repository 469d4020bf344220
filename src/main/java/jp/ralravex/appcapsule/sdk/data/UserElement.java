/*
 * Holds one user-element form (status, message, content message, title, skip flag and item list)
 * and carries it between components as a Parcelable. Setters fill it from a parsed reply, and the
 * one-letter getters read it back. writeToParcel and readFromParcel move the six fields in one
 * fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * User element form: a() status, b() message, c() skip, d() content message, e() title, f() items.
 */
public class UserElement
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String contentMessage = "";
    private String title = "";
    private String skip = "";
    /**
     * Null after the no-argument constructor until setItemList runs; an object rebuilt from a
     * parcel always gets a fresh list.
     */
    private List<UserElementItem> items;

    public UserElement()
    {
    }

    public UserElement(Parcel parcel)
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
        contentMessage = parcel.readString();
        title = parcel.readString();
        skip = parcel.readString();
        // readList appends into an existing list, so one must be made first; the class loader lets
        // it rebuild the UserElementItem entries.
        items = new ArrayList<UserElementItem>();
        parcel.readList(items, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public String a() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String b() {
		return message;
	}

	public void setContentMessage(String contentMessage) {
		this.contentMessage = contentMessage;
	}

	public String d() {
		return contentMessage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String e() {
		return title;
	}

	public void setSkip(String skip) {
		this.skip = skip;
	}

	public String c() {
		return skip;
	}

	public void setItemList(List<UserElementItem> items) {
		this.items = items;
	}

	public List<UserElementItem> f() {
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
        parcel.writeString(contentMessage);
        parcel.writeString(title);
        parcel.writeString(skip);
        parcel.writeList(items);
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a parcel.
     */
    public static final Creator CREATOR = new UserElementCreator();

}
