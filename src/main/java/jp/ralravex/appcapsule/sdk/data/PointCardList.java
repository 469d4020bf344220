/*
 * Holds a point card list response: status, message and one Bundle per card. getCards and getItems
 * return the stored list itself, so changes made through either are shared with the caller that
 * passed it to setContentList. Parcelling writes status, message and the list, and reads them back
 * in the same order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Point card list response. Each card is a Bundle (card_id, title, img, ...).
 */
public class PointCardList
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private List<Bundle> cards;

    public PointCardList()
    {
    }

    public PointCardList(Parcel parcel)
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
        cards = new ArrayList<Bundle>();
        // Reading into a new ArrayList leaves cards non-null after unparcelling, while a no-arg
        // instance holds null until setContentList is called.
        parcel.readList(cards, getClass().getClassLoader());
    }

	public void setStatusCode(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setContentList(List<Bundle> cards) {
		this.cards = cards;
	}

	public List<Bundle> getCards() {
		return cards;
	}

	public List<Bundle> getItems() {
		return cards;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeList(cards);
    }

    public static final Creator CREATOR = new PointCardListCreator();

}
