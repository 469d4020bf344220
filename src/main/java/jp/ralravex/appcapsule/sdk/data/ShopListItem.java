/*
 * Holds one shop row as nine strings: an id, a name and image URL, a favourite flag, a coupon
 * count, a position, a distance and an address. Several fields have two readers, a long-named
 * getter and a one-letter one, that return the same value, while the coupon count has only d().
 * writeToParcel and the Parcel constructor move the nine strings in one fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop row. a() to d() are the short names the list adapter reads.
 */
public class ShopListItem
    implements Parcelable
{

    private String shopId = "";
    private String name = "";
    private String imageUrl = "";
    private String favoriteFlag = "";
    /**
     * Stored by setActiveCouponCount and read only through d(). It stays text, so any numeric use
     * needs parsing and a fallback for "".
     */
    private String couponCount = "";
    /**
     * Coordinates and distance are kept exactly as given; nothing here parses or checks them.
     */
    private String latitude = "";
    private String longitude = "";
    private String distance = "";
    private String address = "";

    public ShopListItem()
    {
    }

    public ShopListItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        // Reads follow write order exactly. Swapping latitude and longitude here would misplace
        // the shop without raising any error.
        shopId = parcel.readString();
        name = parcel.readString();
        imageUrl = parcel.readString();
        favoriteFlag = parcel.readString();
        couponCount = parcel.readString();
        latitude = parcel.readString();
        longitude = parcel.readString();
        distance = parcel.readString();
        address = parcel.readString();
    }

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * b() returns name, a() returns imageUrl and c() returns favoriteFlag, the same values as the
	 * long-named getters.
	 */
	public String b() {
		return name;
	}

	public void setThumbnail(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String a() {
		return imageUrl;
	}

	public void setIsFavorite(String favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	public String getFavoriteFlag() {
		return favoriteFlag;
	}

	public String c() {
		return favoriteFlag;
	}

	public void setActiveCouponCount(String couponCount) {
		this.couponCount = couponCount;
	}

	public String d() {
		return couponCount;
	}

	public void setLat(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLon(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(shopId);
        parcel.writeString(name);
        parcel.writeString(imageUrl);
        parcel.writeString(favoriteFlag);
        parcel.writeString(couponCount);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(distance);
        parcel.writeString(address);
    }

    public static final Creator CREATOR = new ShopListItemCreator();

}
