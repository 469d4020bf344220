/*
 * Holds one product result as four strings and moves it across process or component boundaries
 * through Android's Parcel mechanism. Setters fill the fields, writeToParcel flattens them in a
 * fixed order, and the Parcel constructor reads them back in that same order, so a round trip
 * restores every field.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product hit: name, price text, image and link.
 */
public class ECProductItem
    implements Parcelable
{

    /**
     * Fields start as empty strings only on a no-arg instance; a setter given null, or a parcel
     * read of a written null, leaves null here, because readString returns null for a null that
     * was written.
     */
    private String name = "";
    private String price = "";
    private String imageUrl = "";
    private String url = "";

    public ECProductItem()
    {
    }

    public ECProductItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        price = parcel.readString();
        imageUrl = parcel.readString();
        url = parcel.readString();
    }

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same name field as getName.
	 */
	public String getTitle() {
		return name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getLinkUrl() {
		return url;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(price);
        parcel.writeString(imageUrl);
        parcel.writeString(url);
    }

    public static final Creator CREATOR = new ECProductItemCreator();

}
