/*
 * Holds pallet settings as eight strings: status, message, client credentials, a shop type, a shop
 * id, a colour and a group id. The setters fill every field. The getters expose all of them except
 * status and message, which can only be set or parcelled. writeToParcel and the Parcel constructor
 * move the eight strings in one fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pallet settings: client credentials, shop type, shop or group id and colour.
 */
public class Pallet
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String clientId = "";
    /**
     * Returned unchanged by getClientSecret and written into the parcel next to the other fields.
     */
    private String clientSecret = "";
    private String type = "";
    private String shopId = "";
    private String color = "";
    private String groupId = "";

    public Pallet()
    {
    }

    public Pallet(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        // Reads run status, message, clientId, clientSecret, type, shopId, color, groupId,
        // matching writeToParcel. Reading one string more or one fewer shifts every later field.
        status = parcel.readString();
        message = parcel.readString();
        clientId = parcel.readString();
        clientSecret = parcel.readString();
        type = parcel.readString();
        shopId = parcel.readString();
        color = parcel.readString();
        groupId = parcel.readString();
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * Writes the type field, which getType reads.
	 */
	public void setShopType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(clientId);
        parcel.writeString(clientSecret);
        parcel.writeString(type);
        parcel.writeString(shopId);
        parcel.writeString(color);
        parcel.writeString(groupId);
    }

    public static final Creator CREATOR = new PalletCreator();

}
