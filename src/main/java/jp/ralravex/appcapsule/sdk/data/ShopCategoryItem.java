/*
 * Holds one shop category as three strings: an id, a name and a child indicator. setCategoryId,
 * setCategoryName and setChildCount fill them. writeToParcel and the Parcel constructor move them
 * in id, name, hasChild order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop category. hasChild is the child count text ("0" for a leaf).
 */
public class ShopCategoryItem
    implements Parcelable
{

    private String id = "";
    private String name = "";
    /**
     * Kept as text; nothing here parses it, so a caller that needs a count must convert it and
     * must handle "" on a no-arg instance.
     */
    private String hasChild = "";

    public ShopCategoryItem()
    {
    }

    public ShopCategoryItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        id = parcel.readString();
        name = parcel.readString();
        hasChild = parcel.readString();
    }

	public void setCategoryId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCategoryName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setChildCount(String hasChild) {
		this.hasChild = hasChild;
	}

	public String getHasChild() {
		return hasChild;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(hasChild);
    }

    public static final Creator CREATOR = new ShopCategoryItemCreator();

}
