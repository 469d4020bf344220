/*
 * Shared in-memory LRU image cache for Volley's ImageLoader, measured in kilobytes:
 * defaultCacheSize allows one eighth of the heap limit and sizeOf charges each bitmap its pixel
 * bytes divided by 1024.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
	public static BitmapCache instance = new BitmapCache();
	
	public static BitmapCache getInstance() {
		return instance;
	}
	
	public BitmapCache() {
		this(defaultCacheSize());
	}
	
	public BitmapCache(int maxKb) {
		super(maxKb);
	}

	public static int defaultCacheSize() {
		// A 64 MB heap limit is 65536 KB, giving a cache of 8192 KB.
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
		return maxMemory / 8;
	}

	@Override
	protected int sizeOf(String key, Bitmap bmp) {
		return sizeOfBitmap(key, bmp);
	}
	
	protected int sizeOfBitmap(String key, Bitmap bmp) {
		// A 1000-byte row times 500 rows is 500000 bytes, charged as 488 KB.
		return (bmp.getRowBytes() * bmp.getHeight()) / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
