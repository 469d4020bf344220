/*
 * Holds name, code, url, image URL and note strings, a raw items list, and two Boolean flags,
 * featured and enabled, and serializes them through Android Parcels. The flags travel as ints, 1
 * for true and 0 for false. The one-letter methods a through e return the same fields as getItems,
 * getFeatured, getEnabled, getImageUrl and getUrl.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopList
    implements Parcelable
{
    
    private String name = "";
    private String code = "";
	private String url = "";
	private String imageUrl = "";
	private String note = "";
    private List items;
    /**
     * Boxed Booleans that default to false; if either is set to null, writeToParcel throws
     * NullPointerException when it unboxes the value.
     */
    private Boolean featured = false;
    private Boolean enabled = false;
    
    public ShopList()
    {
    }

    public ShopList(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        code = parcel.readString();
        url = parcel.readString();
        imageUrl = parcel.readString();
        note = parcel.readString();
        items = new ArrayList();
        parcel.readList(items, getClass().getClassLoader());
        // Only an int of exactly 1 gives true; 0 or any other value, such as 2, gives false.
        featured = (parcel.readInt() == 1 ? true : false);
        enabled = (parcel.readInt() == 1 ? true : false);
    }

	public List getItems() {
		return items;
	}

	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public Boolean getFeatured() {
		return featured;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int describeContents()
	{
	  return 0;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Returns the same list object as getItems.
	 */
	public List a() {
		return items;
	}

	public Boolean b() {
		return featured;
	}

	public Boolean c() {
		return enabled;
	}

	public String d() {
		return imageUrl;
	}

	public String e() {
		return url;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(url);
        parcel.writeString(imageUrl);
        parcel.writeString(note);
        parcel.writeList(items);
        // Unboxes each flag: true writes 1 and false writes 0, the two values readFromParcel tells
        // apart.
        parcel.writeInt(featured ? 1 : 0);
        parcel.writeInt(enabled ? 1 : 0);
    }

    public static final Creator CREATOR = new ShopListCreator();	
		
}
