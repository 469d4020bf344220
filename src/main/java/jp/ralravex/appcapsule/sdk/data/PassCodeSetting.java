/*
 * Holds passcode settings: status, message, title, description, three flag strings and the current
 * passcode. The flags are kept as raw text and never parsed here, so interpreting them is left to
 * callers. The setters named after server fields store into enabled, showOnLaunch, skipFlag and
 * passCode, and the matching getters return those fields. Parcelling moves all eight strings in
 * one fixed order.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passcode settings. The flags are the server's "0"/"1" strings.
 */
public class PassCodeSetting
    implements Parcelable
{

    private String status = "";
    private String message = "";
    private String title = "";
    private String description = "";
    /**
     * Defaults to "", so an unset flag matches neither "0" nor "1" in a string comparison.
     */
    private String enabled = "";
    private String showOnLaunch = "";
    private String skipFlag = "";
    private String passCode = "";

    public PassCodeSetting()
    {
    }

    public PassCodeSetting(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    private void readFromParcel(Parcel parcel)
    {
        // Eight reads in write order, so the passcode is always the last string taken from the
        // parcel.
        status = parcel.readString();
        message = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        enabled = parcel.readString();
        showOnLaunch = parcel.readString();
        skipFlag = parcel.readString();
        passCode = parcel.readString();
    }

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * message has a setter but no getter, so it is only reachable through the parcel.
	 */
	public void setMessage(String message) {
		this.message = message;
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

	public void setIsUsePasscode(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setIsShowPasscode(String showOnLaunch) {
		this.showOnLaunch = showOnLaunch;
	}

	public String getShowOnLaunch() {
		return showOnLaunch;
	}

	public void setIsSkipPasscode(String skipFlag) {
		this.skipFlag = skipFlag;
	}

	public String getSkipFlag() {
		return skipFlag;
	}

	public void setCurrentPasscode(String passCode) {
		this.passCode = passCode;
	}

	public String getPassCode() {
		return passCode;
	}

	public int describeContents()
	{
	  return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(enabled);
        parcel.writeString(showOnLaunch);
        parcel.writeString(skipFlag);
        parcel.writeString(passCode);
    }

    public static final Creator CREATOR = new PassCodeSettingCreator();

}
