/*
 * Holds title, description, type, content and link strings with a raw elements list, and
 * serializes them through Android Parcels in the order title, type, content, description, link,
 * elements. The one-letter methods a through f return type, content, elements, description, title
 * and link, the same fields the named getters return.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserElementItem
    implements Parcelable
{

    
    private String title = "";
    private String description = ""; 
    private String type = ""; 
    private String content = ""; 
	private String link = "";
    /**
     * Raw list that stays null until setElements runs or a parcel is read; getElements and c
     * return this same object.
     */
    private List elements;
    
    public UserElementItem()
    {
    }

    public UserElementItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Reads type and content before description to match writeToParcel, not the declaration order;
     * the fresh ArrayList is needed because readList adds into the list passed in.
     */
    private void readFromParcel(Parcel parcel)
    {
        title = parcel.readString();
        type = parcel.readString();
        content = parcel.readString();
        description = parcel.readString();
        link = parcel.readString();
        elements = new ArrayList();
        parcel.readList(elements, getClass().getClassLoader());
    }
    
    
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setElements(List elements) {
		this.elements = elements;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List getElements() {
		return elements;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public String a() {
		return type;
	}

	public String b() {
		return content;
	}

	/**
	 * Returns the same list object as getElements, declared as List<Bundle> through an unchecked
	 * conversion from the raw field.
	 */
	public List<Bundle> c() {
		return elements;
	}

	public String d() {
		return description;
	}

	public String e() {
		return title;
	}

	public String f() {
		return link;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The flags argument i is ignored; five strings come first and the list last, in the order
	 * readFromParcel reads them.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(title);
        parcel.writeString(type);
        parcel.writeString(content);
        parcel.writeString(description);
        parcel.writeString(link);
        parcel.writeList(elements);
    }

    public static final Creator CREATOR = new UserElementItemCreator();	
		
}
