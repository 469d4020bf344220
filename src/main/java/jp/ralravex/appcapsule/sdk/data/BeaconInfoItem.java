/*
 * Filled through setters and parceled as twelve strings followed by the int status. Several
 * setters have names that differ from the fields they fill, and uuid, major, minor and sortNumber
 * have setters but no getters here, so they are only read back after a parcel round trip.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One beacon info entry. status is local only (0 queued, 1 requested, 2 done) and is not read from XML.
 */
public class BeaconInfoItem
    implements Parcelable
{

    /**
     * Every string field defaults to empty; only a setter or an unparceled null can make it null.
     */
    private String uuid = "";
    private String major = "";
    private String minor = "";
    private String id = "";
    private String type = "";
    private String title = "";
    private String message = "";
    private String limitDate = "";
    private String scanCode = "";
    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String sortNumber = "";
    private String subtitle = "";
    private String countText = "";
    /**
     * A new instance starts at 0, the queued state.
     */
    private int status;

    public BeaconInfoItem()
    {
    }

    public BeaconInfoItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        uuid = parcel.readString();
        major = parcel.readString();
        minor = parcel.readString();
        id = parcel.readString();
        type = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        limitDate = parcel.readString();
        scanCode = parcel.readString();
        sortNumber = parcel.readString();
        subtitle = parcel.readString();
        countText = parcel.readString();
        // status is the only int and comes last; it must stay last in both methods.
        status = parcel.readInt();
    }

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMinor(String minor) {
		this.minor = minor;
	}

	/**
	 * Fills id.
	 */
	public void setInfoId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setInfoType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setInfoTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setInfoMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Fills limitDate.
	 */
	public void setInfoExpire(String limitDate) {
		this.limitDate = limitDate;
	}

	public String getLimitDate() {
		return limitDate;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public String getScanCode() {
		return scanCode;
	}

	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

	/**
	 * Fills subtitle.
	 */
	public void setInfoNotice(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Fills countText.
	 */
	public void setGiveStamp(String countText) {
		this.countText = countText;
	}

	public String getCountText() {
		return countText;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(uuid);
        parcel.writeString(major);
        parcel.writeString(minor);
        parcel.writeString(id);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(limitDate);
        parcel.writeString(scanCode);
        parcel.writeString(sortNumber);
        parcel.writeString(subtitle);
        parcel.writeString(countText);
        // Written with writeInt to match readInt in readFromParcel.
        parcel.writeInt(status);
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR.
     */
    public static final Creator CREATOR = new BeaconInfoItemCreator();

}
