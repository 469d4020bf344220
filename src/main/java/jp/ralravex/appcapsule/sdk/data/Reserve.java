/*
 * Holds title, date, time, memo and status strings, a Bundle of extras, and two raw lists, slots
 * and options, and serializes them through Android Parcels. Both parcel methods use the order
 * title, date, time, status, memo, extras, slots, options, so status comes before memo on the wire
 * even though memo is declared first.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Reserve
    implements Parcelable
{

    
    private String title = "";
    private String date = "";
    private String time = "";
    private String memo = "";
    private String status = "";
    /**
     * slots and options are raw lists that stay null until set or read from a parcel; their
     * getters return the same objects.
     */
    private List slots;
    private List options;
    private Bundle extras;
    
    public Reserve()
    {
    }

    public Reserve(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Reads status before memo to match writeToParcel; swapping those two lines would exchange the
     * two values.
     */
    private void readFromParcel(Parcel parcel)
    {
        title = parcel.readString();
        date = parcel.readString();
        time = parcel.readString();
        status = parcel.readString();
        memo = parcel.readString();
        // extras is read between the five strings and the two lists, the same position writeBundle
        // uses.
        extras = (Bundle)parcel.readBundle();
        slots = new ArrayList();
        parcel.readList(slots, getClass().getClassLoader());
        options = new ArrayList();
        parcel.readList(options, getClass().getClassLoader());
    }
    
    
	/**
	 * Returns the stored Bundle itself, so edits to it change this object.
	 */
	public Bundle getExtras() {
		return extras;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSlots(List slots) {
		this.slots = slots;
	}

	public String getTitle() {
		return title;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List getSlots() {
		return slots;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List getOptions() {
		return options;
	}

	public String getMemo() {
		return memo;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The flags argument i is ignored; the order here is the contract readFromParcel follows.
	 */
	public void writeToParcel(Parcel parcel, int i)
	{
	    parcel.writeString(title);
	    parcel.writeString(date);
	    parcel.writeString(time);
	    parcel.writeString(status);
	    parcel.writeString(memo);
	    parcel.writeBundle(extras);
	    parcel.writeList(slots);
	    parcel.writeList(options);
	}

	public static final Creator CREATOR = new ReserveCreator();
		
}
