/*
 * Carries a favourite-shop response: status and message strings, a title and description, and the
 * ShopListItem rows. setContentList keeps the caller's list as-is, and getShopList and getItems
 * both return that same reference, so an edit made through one is seen by the other. Parcelling
 * writes the four strings and then the list, and the Parcel constructor reads them back in that
 * order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite shop list response with its title, description and shops.
 */
public class FavoriteShopList
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String title = "";
    private String description = "";
    /**
     * Null on a no-arg instance until setContentList is called; after a parcel read it is always a
     * new ArrayList.
     */
    private List<ShopListItem> shops;

    public FavoriteShopList()
    {
    }

    public FavoriteShopList(Parcel parcel)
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
        title = parcel.readString();
        description = parcel.readString();
        shops = new ArrayList<ShopListItem>();
        // The class's own loader is passed so that readList can rebuild the ShopListItem elements,
        // which are app classes rather than framework ones.
        parcel.readList(shops, getClass().getClassLoader());
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setContentList(List<ShopListItem> shops) {
		this.shops = shops;
	}

	public List<ShopListItem> getShopList() {
		return shops;
	}

	public List<ShopListItem> getItems() {
		return shops;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeList(shops);
    }

    public static final Creator CREATOR = new FavoriteShopListCreator();

}
