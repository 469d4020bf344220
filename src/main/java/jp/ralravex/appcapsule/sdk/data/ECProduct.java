/*
 * Holds product data and serializes it through Android Parcels: name, description, brand, size,
 * image URL and SKU strings, integer price, stock and rank, and a variants list. The numeric
 * setters take strings and parse them, while the getters return ints. writeToParcel and
 * readFromParcel share one order in which size comes right after brand, not where the fields are
 * declared.
 */
package jp.ralravex.appcapsule.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ECProduct
    implements Parcelable
{


    /**
     * productName has no default and is null on a new instance; the other strings start empty.
     */
    private String productName;
    private String description = "";
    private String brand = "";
    private String imageUrl = "";
    private String sku = "";
    /**
     * price, stock and rank are 0 until a setter or a parcel read assigns them.
     */
    private int price;
    private int stock;
    private int rank;
    private List variants;
    private String size = "";
    
    public ECProduct()
    {
    }

    public ECProduct(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Follows writeToParcel rather than declaration order: four strings, then size before imageUrl
     * and sku, then three readInt calls, then the variants list.
     */
    private void readFromParcel(Parcel parcel)
    {
        productName = parcel.readString();
        description = parcel.readString();
        brand = parcel.readString();
        size = parcel.readString();
        imageUrl = parcel.readString();
        sku = parcel.readString();
        price = parcel.readInt();
        stock = parcel.readInt();
        rank = parcel.readInt();
        variants = new ArrayList();
        parcel.readList(variants, getClass().getClassLoader());
    }
    
	public String getSize() {
		return size;
	}
	
	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Lazily creates an empty list, so a new product returns an empty variants list rather than
	 * null.
	 */
	public List getVariants() {
        if (variants == null){
            variants = new ArrayList();
        }
		return variants;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * Parses base-10 text, so "1200" stores 1200. null, "", "12.5" or a value outside int range
	 * throws NumberFormatException before assignment, leaving price unchanged.
	 */
	public void setPrice(String value) {
		price = Integer.parseInt(value);
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Uses the same parsing rule as setPrice; for example, "-3" stores -3 and "abc" throws.
	 */
	public void setStock(String value) {
		stock = Integer.parseInt(value);
	}

	public int getStock() {
		return stock;
	}

	/**
	 * Uses the same parsing rule as setPrice; for example, " 5" with a leading space throws
	 * NumberFormatException.
	 */
	public void setRank(String value) {
		rank = Integer.parseInt(value);
	}

	public int getRank() {
		return rank;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSku() {
		return sku;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProductName() {
		return productName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int describeContents()
	{
	  return 0;
	}

	/**
	 * The three ints go through writeInt at fixed positions, so readFromParcel must call readInt
	 * at exactly those points.
	 */
	public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(productName);
        parcel.writeString(description);
        parcel.writeString(brand);
        parcel.writeString(size);
        parcel.writeString(imageUrl);
        parcel.writeString(sku);
        parcel.writeInt(price);
        parcel.writeInt(stock);
        parcel.writeInt(rank);
        parcel.writeList(variants);
    }

    public static final Creator CREATOR = new ECProductCreator();	
		
}
