/*
 * Holds a record of text, link, date, place, contact, color, price and flag strings, plus raw
 * tags, images and options lists and a Bundle of extras, and moves it across Android Parcels.
 * writeToParcel emits twenty-four values in a fixed order, and the Parcel constructor reads them
 * back through readFromParcel in the same order, so these two methods together define one wire
 * format. The class does no validation. Most strings start empty, while code, the three lists and
 * extras start null.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ACListItem
    implements Parcelable
{
	/**
	 * Android's Parcelable contract needs a public static field with exactly this name; renaming
	 * it breaks unparcelling of this type.
	 */
	public static final Creator CREATOR = new ACListItemCreator();	
	
    private String name = "";
	private String subtitle = "";
	private String text = "";
	private String detail = "";
	private String category = "";
	private String imageUrl = "";
	private String thumbnailUrl = "";
	private String linkUrl = "";
	private String type = "";
	private String date = "";
	/**
	 * Raw list that stays null until setTags runs or readFromParcel assigns a fresh ArrayList;
	 * getTags hands out this same object.
	 */
	private List tags;
	/**
	 * Null until setExtras runs or a parcel is read; there is no getter for it in this class.
	 */
	private Bundle extras;
	private String startDate = "";
	private String endDate = "";
	private String place = "";
	private String phone = "";
	private List images;
	private String note = "";
	/**
	 * Unlike the other strings, code has no empty default and is null on a freshly constructed
	 * instance.
	 */
	private String code;
	private List options;
	private String color = "";
	private String price = "";
	private String memo = "";
	private String flag = "";
    
    public ACListItem()
    {
    }

    /**
     * The parcel must be positioned at data produced by writeToParcel, because readFromParcel
     * assumes that exact layout.
     */
    public ACListItem(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Parcel values carry no names, only positions, so this order must match writeToParcel line
     * for line; for example, reading subtitle before name would swap the two values, and moving a
     * string past a list would misread every value that follows.
     */
    private void readFromParcel(Parcel parcel)
    {
    	name = parcel.readString();
    	subtitle = parcel.readString();
        text = parcel.readString();
        detail = parcel.readString();
        category = parcel.readString();
        imageUrl = parcel.readString();
        thumbnailUrl = parcel.readString();
        linkUrl = parcel.readString();
        type = parcel.readString();
        date = parcel.readString();
        // A new list is made before each readList because readList adds into the list it is given
        // rather than returning one.
        tags = new ArrayList();
        // This class's loader resolves any Parcelable or custom classes stored as list elements.
        parcel.readList(tags, getClass().getClassLoader());
        // extras is read between date and startDate, the same position writeBundle uses in
        // writeToParcel.
        extras = (Bundle)parcel.readBundle();
        startDate = parcel.readString();
        endDate = parcel.readString();
        place = parcel.readString();
        phone = parcel.readString();
        images = new ArrayList();
        parcel.readList(images, getClass().getClassLoader());
        note = parcel.readString();
        code = parcel.readString();
        options = new ArrayList();
        parcel.readList(options, getClass().getClassLoader());
        color = parcel.readString();
        price = parcel.readString();
        memo = parcel.readString();
        flag = parcel.readString();
    }
    

	public String getText() {
		return text;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public String getCategory() {
		return category;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setOptions(List options) {
		this.options = options;
	}


	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Returns 0, declaring no special objects such as file descriptors in the written contents.
	 */
	public int describeContents()
	{
	  return 0;
	}

	
	public String getLinkUrl() {
		return linkUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getDate() {
		return date;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes are seen by this item and by
	 * later parceling.
	 */
	public List getTags() {
		return tags;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getPlace() {
		return place;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getCode() {
		return code;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public List getOptions() {
		return options;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getColor() {
		return color;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrice() {
		return price;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public String getMemo() {
		return memo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFlag() {
		return flag;
	}
	


	public void setColor(String color) {
		this.color = color;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * The flags argument i is ignored; the twenty-four writes below are the layout that
	 * readFromParcel depends on.
	 */
	public void writeToParcel(Parcel parcel, int i)
	{
    	parcel.writeString(name);
    	parcel.writeString(subtitle);
		parcel.writeString(text);
		parcel.writeString(detail);
		parcel.writeString(category);
		parcel.writeString(imageUrl);
		parcel.writeString(thumbnailUrl);
		parcel.writeString(linkUrl);
		parcel.writeString(type);
		parcel.writeString(date);
		// writeList writes each element by its runtime type, so list contents must be types a
		// Parcel can write, such as String, Bundle or Parcelable.
		parcel.writeList(tags);
		parcel.writeBundle(extras);
		parcel.writeString(startDate);
		parcel.writeString(endDate);
		parcel.writeString(place);
		parcel.writeString(phone);
		parcel.writeList(images);
		parcel.writeString(note);
		parcel.writeString(code);
		parcel.writeList(options);
		parcel.writeString(color);
		parcel.writeString(price);
		parcel.writeString(memo);
		parcel.writeString(flag);
	}
}
