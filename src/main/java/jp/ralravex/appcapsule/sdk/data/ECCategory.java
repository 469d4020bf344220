/*
 * Pairs a name and code with a raw items list and serializes the three through Android Parcels in
 * the order name, code, items. The Parcel constructor reads them back in that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ECCategory
    implements Parcelable
{

    /**
     * name and code have no default and are null on a new instance until set or read.
     */
    private String name;
    private String code;
    private List items;
    
    public ECCategory()
    {
    }

    public ECCategory(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        code = parcel.readString();
        items = new ArrayList();
        parcel.readList(items, getClass().getClassLoader());
    }
    

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Lazily creates an empty list when items is null, so callers can add to the result directly
	 * and later calls return that same list.
	 */
	public List getItems() {
        if (items == null){
            items = new ArrayList();
        }
		return items;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * Order name, code, items must match readFromParcel; the flags argument i is ignored.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeList(items);
    }

    public static final Creator CREATOR = new ECCategoryCreator();	
		
}
