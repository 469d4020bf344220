/*
 * Holds one geo push notification as nine strings. These are an id, a position and radius, start
 * and end dates, a title, a message and a landing URL. Each field has a long-named setter and a
 * one-letter setter that write the same field, and several fields have more than one getter, so
 * both namings reach the same state. Coordinates, radius and dates stay as text; nothing here
 * parses or checks them. writeToParcel and the Parcel constructor walk the nine fields in one
 * fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One geo push notification. a() to i() are the short names of the fields in parser order.
 */
public class GeoPushItem
    implements Parcelable
{

    /**
     * All nine fields default to empty strings, but a setter or a parcel read can still store
     * null.
     */
    private String notificationId = "";
    private String latitude = "";
    private String longitude = "";
    private String radius = "";
    private String endDate = "";
    private String title = "";
    private String message = "";
    private String landingUrl = "";
    private String startDate = "";

    public GeoPushItem()
    {
    }

    public GeoPushItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        // Parcel stores values by position only, not by name. Swapping two reads here, say
        // latitude and longitude, would silently exchange the coordinates with no error.
        notificationId = parcel.readString();
        latitude = parcel.readString();
        longitude = parcel.readString();
        radius = parcel.readString();
        endDate = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        landingUrl = parcel.readString();
        startDate = parcel.readString();
    }

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void a(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * getNotificationId, getPushId and a() all return the one notificationId field.
	 */
	public String getPushId() {
		return notificationId;
	}

	public String a() {
		return notificationId;
	}

	public void setLat(String latitude) {
		this.latitude = latitude;
	}

	public void b(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLng(String longitude) {
		this.longitude = longitude;
	}

	public void c(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Stores its argument as radius; d(String) writes the same field.
	 */
	public void setCircle(String radius) {
		this.radius = radius;
	}

	public void d(String radius) {
		this.radius = radius;
	}

	public String getRadius() {
		return radius;
	}

	/**
	 * Stores its argument as endDate, which getEndDate reads back; e(String) writes the same
	 * field.
	 */
	public void setExpired(String endDate) {
		this.endDate = endDate;
	}

	public void e(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void f(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String f() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void g(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String g() {
		return message;
	}

	/**
	 * Stores its argument as landingUrl, read by getLandingUrl and h(); h(String) writes the same
	 * field.
	 */
	public void setPageId(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public void h(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public String h() {
		return landingUrl;
	}

	/**
	 * Stores its argument as startDate; i(String) writes the same field, and getStartDate is its
	 * only reader.
	 */
	public void setQuantity(String startDate) {
		this.startDate = startDate;
	}

	public void i(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * Field order here is the parcel format. A new field must be added at the same position in
	 * readFromParcel.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(notificationId);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(radius);
        parcel.writeString(endDate);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(landingUrl);
        parcel.writeString(startDate);
    }

    public static final Creator CREATOR = new GeoPushItemCreator();

}
