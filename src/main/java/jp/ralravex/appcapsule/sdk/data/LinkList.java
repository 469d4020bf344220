/*
 * Holds title, url, label and icon URL strings with a raw links list, and serializes through
 * Android Parcels. writeToParcel writes title, url and the links list, and the Parcel constructor
 * reads those three back in the same order through readFromParcel.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinkList
    implements Parcelable
{



	private String title = "";
	private String url = "";
	private String label = "";
	private String iconUrl = "";
	/**
	 * Raw list that stays null until setLinks runs or a parcel is read; getLinks returns this same
	 * object.
	 */
	private List links;
    
    public LinkList()
    {
    }

    public LinkList(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Reads title, url, links in writeToParcel's order; a fresh ArrayList is needed because
     * readList adds into the list it is given.
     */
    private void readFromParcel(Parcel parcel)
    {
    	title = parcel.readString();
    	url = parcel.readString();
        links = new ArrayList();
        parcel.readList(links, getClass().getClassLoader());
    }


	public String getIconUrl() {
		return iconUrl;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setLinks(List links) {
		this.links = links;
	}


	public String getLabel() {
		return label;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public List getLinks() {
		return links;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The flags argument i is ignored; the three writes below are the layout readFromParcel
	 * expects.
	 */
	public void writeToParcel(Parcel parcel, int i)
	{
    	parcel.writeString(title);
    	parcel.writeString(url);
		parcel.writeList(links);
	}

    public static final Creator CREATOR = new LinkListCreator();	
		
}
