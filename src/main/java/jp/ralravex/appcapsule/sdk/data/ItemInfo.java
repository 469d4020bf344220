/*
 * Holds nine string fields, each starting as an empty string rather than null, though a setter
 * given null stores it. Several accessor pairs are second names for the same field: store id reads
 * imageUrl, store path reads linkUrl, map key reads description, sender id reads category and app
 * key reads code. Setting either name therefore changes what both return. Title and the two nifty
 * keys have no such alias.
 */
package jp.ralravex.appcapsule.sdk.data;

public class ItemInfo {
	private String title = "";
	private String subtitle = "";
	private String imageUrl = "";
	private String linkUrl = "";
	private String description = "";
	private String category = "";
	private String code = "";
	private String niftyAppKey = "";
	private String niftyClientKey = "";

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String value) {
		this.subtitle = value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String value) {
		this.imageUrl = value;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String value) {
		this.linkUrl = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String value) {
		this.category = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String value) {
		this.code = value;
	}
	

	/** The app id, held in subtitle (sent as app_id / appli_code). */
	public String getAppId() {
		return subtitle;
	}

	public void setAppId(String value) {
		this.subtitle = value;
	}

	/**
	 * Shares the code field with getCode and setCode.
	 */
	public String getAppKey() {
		return code;
	}

	public void setAppKey(String value) {
		this.code = value;
	}

	/**
	 * Shares the category field with getCategory and setCategory.
	 */
	public String getSenderId() {
		return category;
	}

	public void setSenderId(String value) {
		this.category = value;
	}

	/**
	 * Shares the description field with getDescription and setDescription.
	 */
	public String getMapKey() {
		return description;
	}

	public void setMapKey(String value) {
		this.description = value;
	}

	/**
	 * Shares the imageUrl field with getImageUrl and setImageUrl.
	 */
	public String getStoreId() {
		return imageUrl;
	}

	public void setStoreId(String value) {
		this.imageUrl = value;
	}

	/**
	 * Shares the linkUrl field with getLinkUrl and setLinkUrl.
	 */
	public String getStorePath() {
		return linkUrl;
	}

	public void setStorePath(String value) {
		this.linkUrl = value;
	}

	public String getNiftyAppKey() {
		return niftyAppKey;
	}

	public void setNiftyAppKey(String value) {
		this.niftyAppKey = value;
	}

	public String getNiftyClientKey() {
		return niftyClientKey;
	}

	public void setNiftyClientKey(String value) {
		this.niftyClientKey = value;
	}
}
