/*
 * Holds name, code, category and label strings plus a raw options list, and serializes them
 * through Android Parcels. writeToParcel writes the four strings and then the list, and
 * readFromParcel reads them back in that same order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReserveItemType
    implements Parcelable
{
    
    private String name = "";
    private String code = "";
    private String category = "";
    private String label = "";
    /**
     * Raw list that stays null until setOptions runs or a parcel is read.
     */
    private List options;
    
    public ReserveItemType()
    {
    }

    public ReserveItemType(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        code = parcel.readString();
        category = parcel.readString();
        label = parcel.readString();
        // A fresh list is made because readList adds into the list passed in; without it the call
        // would be made on null.
        options = new ArrayList();
        parcel.readList(options, getClass().getClassLoader());
    }
    

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(List options) {
		this.options = options;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the stored list itself, so changes by the caller are kept in this object.
	 */
	public List getOptions() {
		return options;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The flags argument i is ignored; strings go first and the list last, matching
	 * readFromParcel.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(category);
        parcel.writeString(label);
        parcel.writeList(options);
    }

    public static final Creator CREATOR = new ReserveItemTypeCreator();	
		
}
