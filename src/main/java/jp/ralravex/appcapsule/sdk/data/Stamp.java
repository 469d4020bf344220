/*
 * Holds the state of a stamp card. It has status and message, stamp and ticket counts, a pin flag,
 * stamp and card image URLs, an expiry date and an attention text, plus two lists: raw benefits
 * and Bundle stamp types. setStatusCode and setStatus write the same status field, which getStatus
 * and getCode both return. getShareList and getTypes both return the types list. writeToParcel
 * writes nine strings, then benefits, then types, and the Parcel constructor reads them in exactly
 * that order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stamp card state with benefits and stamp types (Bundles).
 */
public class Stamp
    implements Parcelable
{

    private String status = "";
    private String message = "";
    /**
     * Counts are kept as text and nothing here parses them, so a caller doing arithmetic must
     * convert them and handle "" on a no-arg instance.
     */
    private String stampCount = "";
    private String ticketCount = "";
    private String pinFlag = "";
    private String stampImageUrl = "";
    private String cardImageUrl = "";
    private String expireDate = "";
    private String attention = "";
    /**
     * Both lists are null on a no-arg instance until their setters run; after unparcelling each
     * one is a new ArrayList.
     */
    private List benefits;
    private List<Bundle> types;

    public Stamp()
    {
    }

    public Stamp(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        status = parcel.readString();
        message = parcel.readString();
        stampCount = parcel.readString();
        ticketCount = parcel.readString();
        pinFlag = parcel.readString();
        stampImageUrl = parcel.readString();
        cardImageUrl = parcel.readString();
        expireDate = parcel.readString();
        attention = parcel.readString();
        // benefits must be read before types because writeToParcel writes them in that order.
        // Neither list is typed in the parcel, so swapping the reads would put each list's
        // elements into the other without any error.
        benefits = new ArrayList();
        parcel.readList(benefits, getClass().getClassLoader());
        types = new ArrayList<Bundle>();
        parcel.readList(types, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHoldStamp(String stampCount) {
		this.stampCount = stampCount;
	}

	public String getStampCount() {
		return stampCount;
	}

	public void setHoldTicket(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setUsePincode(String pinFlag) {
		this.pinFlag = pinFlag;
	}

	public String getPinFlag() {
		return pinFlag;
	}

	public void setIconImg(String stampImageUrl) {
		this.stampImageUrl = stampImageUrl;
	}

	public String getStampImageUrl() {
		return stampImageUrl;
	}

	public void setCardImg(String cardImageUrl) {
		this.cardImageUrl = cardImageUrl;
	}

	public String getCardImageUrl() {
		return cardImageUrl;
	}

	public void setStampExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getAttention() {
		return attention;
	}

	public void setBenefitList(List benefits) {
		this.benefits = benefits;
	}

	public List getBenefits() {
		return benefits;
	}

	public void setStampTypeList(List<Bundle> types) {
		this.types = types;
	}

	/**
	 * Returns the same types list as getTypes.
	 */
	public List<Bundle> getShareList() {
		return types;
	}

	public List<Bundle> getTypes() {
		return types;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(stampCount);
        parcel.writeString(ticketCount);
        parcel.writeString(pinFlag);
        parcel.writeString(stampImageUrl);
        parcel.writeString(cardImageUrl);
        parcel.writeString(expireDate);
        parcel.writeString(attention);
        parcel.writeList(benefits);
        parcel.writeList(types);
    }

    public static final Creator CREATOR = new StampCreator();

}
