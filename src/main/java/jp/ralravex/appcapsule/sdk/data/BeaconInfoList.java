/*
 * Carries an entries list with name, code, url, summary, label, description and footer strings,
 * and serializes them through Android Parcels. writeToParcel writes five strings, then the entries
 * list, then description and footer, and readFromParcel reads those same eight values in the same
 * order, so the two methods must change together.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BeaconInfoList
    implements Parcelable
{
    
    /**
     * Raw list that stays null until setEntries runs or a parcel is read; getEntries returns it
     * without copying.
     */
    private List entries;
    private String name = "";
    private String code = "";
    private String url = "";
    private String summary = "";
    private String label = "";
    private String description = "";
	private String footer = "";
    
    public BeaconInfoList()
    {
    }

    public BeaconInfoList(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Mirrors writeToParcel: name, code, url, summary, label, entries, description, footer. A line
     * moved on one side only shifts every later value.
     */
    private void readFromParcel(Parcel parcel)
    {
        name = parcel.readString();
        code = parcel.readString();
        url = parcel.readString();
        summary = parcel.readString();
        label = parcel.readString();
        // A fresh list is made because readList adds onto whatever list it is given.
        entries = new ArrayList();
        parcel.readList(entries, getClass().getClassLoader());
        description = parcel.readString();
        footer = parcel.readString();
    }
    

	public List getEntries() {
		return entries;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	public String getUrl() {
		return url;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSummary() {
		return summary;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public int describeContents()
	{
	  return 0;
	}

	public String getFooter() {
		return footer;
	}



	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * The flags argument i is ignored. Strings may be null, since writeString and readString both
	 * carry null.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(url);
        parcel.writeString(summary);
        parcel.writeString(label);
        parcel.writeList(entries);
        parcel.writeString(description);
        parcel.writeString(footer);
    }

    /**
     * Android looks up this exact field name to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new BeaconInfoListCreator();	
		
}
