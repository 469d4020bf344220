/*
 * Holds the landing details of an opened notification: a result code, a message, a page title, a
 * landing type, and page, area, category, shop and item ids. All values stay strings. Nothing here
 * decides which id applies for a given landing type; that is left to callers. setStatusCode stores
 * result and setNaviTitle stores pageTitle. writeToParcel and the Parcel constructor move the nine
 * strings in one fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Landing data of an opened notification.
 */
public class PushOpen
    implements Parcelable
{

    private String result = "";
    private String message = "";
    private String pageTitle = "";
    private String landingType = "";
    private String pageId = "";
    private String areaId = "";
    private String categoryId = "";
    private String shopId = "";
    private String itemId = "";

    /**
     * The no-arg form leaves every field as "", so a landing type that was never set reads as an
     * empty string rather than null.
     */
    public PushOpen()
    {
    }

    public PushOpen(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        // Nine reads in write order. Because Parcel stores no names, a new field must be added at
        // the same position here and in writeToParcel, or every later field shifts.
        result = parcel.readString();
        message = parcel.readString();
        pageTitle = parcel.readString();
        landingType = parcel.readString();
        pageId = parcel.readString();
        areaId = parcel.readString();
        categoryId = parcel.readString();
        shopId = parcel.readString();
        itemId = parcel.readString();
    }

	public void setStatusCode(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNaviTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setLandingType(String landingType) {
		this.landingType = landingType;
	}

	public String getLandingType() {
		return landingType;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(result);
        parcel.writeString(message);
        parcel.writeString(pageTitle);
        parcel.writeString(landingType);
        parcel.writeString(pageId);
        parcel.writeString(areaId);
        parcel.writeString(categoryId);
        parcel.writeString(shopId);
        parcel.writeString(itemId);
    }

    public static final Creator CREATOR = new PushOpenCreator();

}
