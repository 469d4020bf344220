/*
 * Holds a shop category response: status, message, a list-type string and the ShopCategoryItem
 * rows. getListType and getShopDownType both return the value stored by setCategoryMode.
 * Parcelling writes the three strings and then the list, and the Parcel constructor reads them
 * back in that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop category list response. listType holds category_mode.
 */
public class ShopCategoryList
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String listType = "";
    /**
     * Null on a no-arg instance until setContentList is called; after unparcelling it is a new
     * ArrayList.
     */
    private List<ShopCategoryItem> items;

    public ShopCategoryList()
    {
    }

    public ShopCategoryList(Parcel parcel)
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
        listType = parcel.readString();
        items = new ArrayList<ShopCategoryItem>();
        // The class's loader is passed so that readList can rebuild the ShopCategoryItem elements.
        parcel.readList(items, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCategoryMode(String listType) {
		this.listType = listType;
	}

	public String getListType() {
		return listType;
	}

	public String getShopDownType() {
		return listType;
	}

	public void setContentList(List<ShopCategoryItem> items) {
		this.items = items;
	}

	public List<ShopCategoryItem> getItems() {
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
        parcel.writeString(listType);
        parcel.writeList(items);
    }

    public static final Creator CREATOR = new ShopCategoryListCreator();

}
