/*
 * Holds name, address, phone, hours, notes, website and email strings, a Bundle of extras, and
 * photos, tags and reviews lists, and serializes them through Android Parcels. The wire order is
 * name, address, hours, phone, website, email, photos, extras, tags, reviews, notes, which differs
 * from the declaration order. writeToParcel and readFromParcel must stay in step on that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopDetail
    implements Parcelable
{


    private String name = "";
    private String address = "";
    private String phone = "";
    private String hours = "";
    private String notes = "";
    private String website = "";
    private String email = "";
    /**
     * photos, tags and reviews are raw lists that stay null until set or read from a parcel.
     */
    private List photos;
    private Bundle extras;
    private List tags;
    private List reviews;
    
    public ShopDetail()
    {
    }

    public ShopDetail(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Reads hours before phone, and notes last, following writeToParcel; any mismatch puts values
     * in the wrong fields or misreads the later list and bundle data.
     */
    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        address = parcel.readString();
        hours = parcel.readString();
        phone = parcel.readString();
        website = parcel.readString();
        email = parcel.readString();
        // Each list is created fresh before readList, because readList adds into the list it is
        // given.
        photos = new ArrayList();
        parcel.readList(photos, getClass().getClassLoader());
        // extras sits between photos and tags, matching the writeBundle position in writeToParcel.
        extras = (Bundle)parcel.readBundle();
        tags = new ArrayList();
        parcel.readList(tags, getClass().getClassLoader());
        reviews = new ArrayList();
        parcel.readList(reviews, getClass().getClassLoader());
        notes = parcel.readString();
    }
    
	public String getEmail() {
		return email;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}
	
	public List getPhotos() {
		return photos;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored Bundle itself rather than a copy.
	 */
	public Bundle getExtras() {
		return extras;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List getTags() {
		return tags;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getHours() {
		return hours;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The flags argument i is ignored. There are eleven values: six strings, a list, the bundle,
	 * two lists, then notes.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(hours);
        parcel.writeString(phone);
        parcel.writeString(website);
        parcel.writeString(email);
        parcel.writeList(photos);
        parcel.writeBundle(extras);
        parcel.writeList(tags);
        parcel.writeList(reviews);
        parcel.writeString(notes);
    }

    public static final Creator CREATOR = new ShopDetailCreator();	
		
}
