/*
 * Holds one point card's details. These are a title, description and icon URL, a barcode flag,
 * format and value, a scan flag and a raw user-info list. The setters are named after server
 * fields: setImg stores iconUrl, setIsPin stores scanFlag and setContentList stores userInfo.
 * writeToParcel writes seven strings and then the list, and the Parcel constructor reads them back
 * in that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Point card detail. String fields start as "", which callers test for with equals("").
 */
public class PointCardDetail
    implements Parcelable
{

    /**
     * These defaults hold only on a no-arg instance. After unparcelling, each string is whatever
     * was written, which is null if a setter was given null. In that case a field.equals("") call
     * throws instead of returning false.
     */
    private String title = "";
    private String description = "";
    private String barcodeFlag = "";
    private String iconUrl = "";
    private String scanFlag = "";
    private String barcodeFormat = "";
    private String barcodeValue = "";
    /**
     * Raw list with no element type; it is null on a no-arg instance until setContentList runs.
     */
    private List userInfo;

    public PointCardDetail()
    {
    }

    public PointCardDetail(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        title = parcel.readString();
        description = parcel.readString();
        barcodeFlag = parcel.readString();
        iconUrl = parcel.readString();
        scanFlag = parcel.readString();
        barcodeFormat = parcel.readString();
        barcodeValue = parcel.readString();
        userInfo = new ArrayList();
        // The class's own loader is passed so that Parcelable elements of app classes can be
        // rebuilt from the parcel.
        parcel.readList(userInfo, getClass().getClassLoader());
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

	public void setIsUseBarcode(String barcodeFlag) {
		this.barcodeFlag = barcodeFlag;
	}

	public String getBarcodeFlag() {
		return barcodeFlag;
	}

	public void setImg(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIsPin(String scanFlag) {
		this.scanFlag = scanFlag;
	}

	public String getScanFlag() {
		return scanFlag;
	}

	public void setBarcodeType(String barcodeFormat) {
		this.barcodeFormat = barcodeFormat;
	}

	public String getBarcodeFormat() {
		return barcodeFormat;
	}

	public void setBarcodeValue(String barcodeValue) {
		this.barcodeValue = barcodeValue;
	}

	public String getBarcodeValue() {
		return barcodeValue;
	}

	public void setContentList(List userInfo) {
		this.userInfo = userInfo;
	}

	public List getUserInfo() {
		return userInfo;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(barcodeFlag);
        parcel.writeString(iconUrl);
        parcel.writeString(scanFlag);
        parcel.writeString(barcodeFormat);
        parcel.writeString(barcodeValue);
        parcel.writeList(userInfo);
    }

    public static final Creator CREATOR = new PointCardDetailCreator();

}
