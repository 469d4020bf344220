/*
 * Static helpers used across the SDK: reading server date strings, colors and XML status replies,
 * building sorted query strings and MD5-based cache keys, storing files and bitmaps in app-private
 * storage, and checking screen size and network state. Apart from the shared requestFilter the
 * class keeps no state, so the methods need no particular call order. Most failures are absorbed:
 * date helpers return an empty string or 0, file helpers return null or false. Stream and XML
 * errors go to CrashReporter, which must already have been given a context through init.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.android.volley.RequestQueue;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AppUtils {
	public static RequestQueue.RequestFilter requestFilter = new AcceptAllFilter();
	
	@SuppressWarnings("rawtypes")
	public static Class loadClass(Context context, String classtype){
		Class c = null;
		try {
			// Resolves classtype relative to the app's package name, so "MainActivity" in package
			// a.b loads a.b.MainActivity; a missing class prints a stack trace and returns null.
			c =Class.forName(context.getPackageName() +"."+classtype);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return c;
	}
	
	public static String getScreenType(Context context) {
		Configuration config = context.getResources().getConfiguration();

		String type = "";
		
		// smallestScreenWidthDp only exists from API 13, so older devices use the size bucket
		// instead, where LARGE or XLARGE counts as tablet.
		if(Build.VERSION.SDK_INT<13){			
			type = ( config.screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK)
			    >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
		 }else{
			// 600dp smallest width is the threshold: 600 gives "tablet", 599 gives "phone".
			type = config.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
		 }
		return type;
	}	

	/**
	 * True only when the first five characters equal one of Constants.errorCodes; a string under
	 * five characters is false, and null throws on length().
	 */
	public static Boolean isAllowedPrefix(String value) {
		// error code match
		if (value.length() < 5) {
			return false;
		}
		String target = value.substring(0, 5);
		for (String code : Constants.errorCodes) {
			if (code.equals(target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only year, month and day, joined with slashes; input that does not match yyyy-MM-dd
	 * HH:mm:ss returns an empty string.
	 */
	public static String formatDateSlash(String created_date_str) {
		String strDate = "";

		/* parse */
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
		java.util.Date dt1;
		try {
			dt1 = format1.parse(created_date_str);
			strDate = format2.format(dt1);
		} catch (ParseException e) {
		}

		return strDate;
	}

	/**
	 * Same parse as formatDateSlash but keeps the time part, so only the date separators change; a
	 * parse failure returns an empty string.
	 */
	public static String formatDateTimeSlash(String created_date_str) {
		String strDate = "";

		/* parse */
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		java.util.Date dt1;
		try {
			dt1 = format1.parse(created_date_str);
			strDate = format2.format(dt1);
		} catch (ParseException e) {
		}

		return strDate;
	}

	public static long parseDateToMillis(String created_date_str) {
		long time = 0;

		// Null or empty input returns 0 before parsing, and a parse failure also returns 0; the
		// time is read in the device's default time zone because the format sets none.
		if (created_date_str == null || created_date_str.equals("")) {
			return time;
		}

		/* parse */
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date dt1;
		try {
			dt1 = format1.parse(created_date_str);
			time = dt1.getTime();
		} catch (ParseException e) {
		}
		return time;
	}

	public static String formatDateJapanese(String created_date_str) {
		String strDate = "";

		/* parse */
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Output keeps year and month only, each followed by a literal character from the pattern;
		// day and time are dropped.
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy\u5e74MM\u6708");
		java.util.Date dt1;
		try {
			dt1 = format1.parse(created_date_str);
			strDate = format2.format(dt1);
		} catch (ParseException e) {
		}

		return strDate;
	}

	@SuppressWarnings("unchecked")
	public static Map elementToMap(Element element) {
		// Maps each direct child element's id attribute to its text content; text and other
		// non-element children are skipped, and a repeated id keeps the last value.
		NodeList nodes = element.getChildNodes();
		Map ret = new HashMap();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element ce = (Element) node;
				ret.put(ce.getAttribute("id"), ce.getTextContent());
			}
		}
		return ret;
	}
	
	public static String toPath(ApiEndpoint api) {
		// Endpoint names use a double underscore as the path separator, so a toString of
		// user__login becomes "user/login".
		return api.toString().replace("__", "/");
	}

	// builds a cache key from the MD5 of the url
	public static String toCacheKey(String url) {
		String cacheName = "";
		cacheName = AppUtils.md5 (url);
		// md5 returns an empty string when the digest is unavailable, and that case yields an
		// empty key rather than a bare "ac_".
		if (cacheName.equals("")) {
			return "";
		}

		return "ac_" +cacheName;
	}
	
	public static void saveDesignFile(Context context, InputStream is,
			String fileName) {

		logVerbose("saveDesingFileToInternalStorage");

		// The old file is removed first; the caller keeps ownership of is, which is read to the
		// end here but not closed.
		File file = context.getFileStreamPath(fileName);
		if (file.exists()) {
			file.delete();
		}

		try {
			byte[] buffer = new byte[4096];
			int readBytes = 0;

			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);

			BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
			// Copies in 4096-byte chunks until read returns -1; any failure goes to CrashReporter
			// and can leave a partly written file.
			while ((readBytes = is.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, readBytes);
			}

			bos.flush();
			bos.close();

		} catch (Exception ex) {
			CrashReporter.getInstance().logException(ex);
		}

		return;
	}
	
	/**
	 * Both log helpers print only when LogFlags.LOG_VERBOSE is true, under the tag "appcapsule".
	 */
	public static void logVerbose(String str) {
		if (LogFlags.LOG_VERBOSE) {
			Log.v("appcapsule", str);
		}
	}

	public static void logError(String str) {
		if (LogFlags.LOG_VERBOSE) {
			Log.e("appcapsule", str);
		}
	}

	public static boolean saveBitmap(String file_name, Bitmap input_bitmap,
			Context context) {
		boolean result = false;

		// output stream
		FileOutputStream out = null;

		// bitmap
		Bitmap bitmap_work = null;

		try {
			out = context.openFileOutput(file_name, Context.MODE_PRIVATE);

			// Compresses a mutable ARGB_8888 copy that finally recycles, so the caller's bitmap
			// stays usable; PNG is lossless, so the quality value 100 has no effect. Any exception
			// leaves the result false.
			bitmap_work = input_bitmap.copy(Bitmap.Config.ARGB_8888, true);
			result = bitmap_work.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (Exception e) {
		} finally {

			// recycle
			if (bitmap_work != null) {
				bitmap_work.recycle();
			}

			try {
				out.close();
			} catch (Exception e) {
			}
		}

		return result;
	}
	
	public static String[] parseAppStatus(InputStream response) {
		// note:r0:result::r1:message: 
		String r[] = new String[2];
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// refuse DTDs so that external entities are never resolved
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the parser does not support this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();

			org.w3c.dom.Document document = builder.parse(response);
			
			// The status comes from the first tag found in the order appstatus, status_code,
			// result, and only the first occurrence of each tag is read.
			if (document.getElementsByTagName("appstatus") != null && document.getElementsByTagName("appstatus").getLength() !=0)
				r[0] = document.getElementsByTagName("appstatus").item(0).getTextContent();
			else if (document.getElementsByTagName("status_code") != null && document.getElementsByTagName("status_code").getLength() !=0)
				r[0] = document.getElementsByTagName("status_code").item(0).getTextContent();
			else if (document.getElementsByTagName("result") != null && document.getElementsByTagName("result").getLength() !=0)
				r[0] = document.getElementsByTagName("result").item(0).getTextContent();
			
			if (document.getElementsByTagName("message") != null && document.getElementsByTagName("message").getLength() !=0)
				r[1] = document.getElementsByTagName("message").item(0).getTextContent();
		} catch (ParserConfigurationException e) {
			CrashReporter.getInstance().logException(e);
		} catch (SAXException e) {
			CrashReporter.getInstance().logException(e);
		} catch (IOException e) {
			CrashReporter.getInstance().logException(e);
		}
		
		// Missing tags or a parse error leave entries null; both become empty strings, so index 0
		// (status) and index 1 (message) are never null.
		if(r[0]==null) r[0] ="";
		if(r[1]==null) r[1] ="";
		return r;
	}

	// map to array
	public static String[] mapToSortedArray(Map map) {
		// Keys must be decimal strings: they are ordered numerically, so "10" comes after "2", and
		// a non-numeric key throws NumberFormatException.
		if (map == null) return null;
		
		//sort
		TreeMap treemap = new TreeMap();
		for (Object _key : map.keySet()) {
			String key = (String)_key;
			treemap.put(Integer.valueOf(key), map.get(key));
		}
		
		String[] arrs = new String[map.size()];
		
		int index=0;
		for (Object _key : treemap.keySet()) {
			Integer key = (Integer)_key;
			arrs[index] = (String)treemap.get(key);
			index++;
		}
		
		return arrs;
	}

	// parse status from raw bytes
	public static String[] parseAppStatusBytes(byte bytes[]) {
		return parseAppStatus(new ByteArrayInputStream(bytes));
	}

	// parse hex or rgba color
	public static int parseColorWithDefault(String colorStr, String defaultColorStr) {
		// Null or empty colorStr falls back to defaultColorStr, or to black when that is empty;
		// defaultColorStr itself must not be null.
		int color;
		
		if (colorStr == null || colorStr.equals("")) {
			if (defaultColorStr.equals("")) {
				color = Color.parseColor("#000000");
			} else {
				color = Color.parseColor(defaultColorStr);
			}
			return color;
		}
		
		// Anything containing # goes to Color.parseColor; the rest is read as rgba(r, g, b, a)
		// with a from 0 to 1, so "rgba(255, 0, 0, 0.5)" gives alpha (int)(0.5*255)=127 and
		// Color.argb(127,255,0,0). Fewer than four parts throws.
		if (colorStr.contains("#")) {
			color = Color.parseColor(colorStr);
		} else {
			String replaced[] = colorStr.replace("rgba(", "").replace(")", "").replace(" ", "").split(",");
			int red = Integer.parseInt(replaced[0]);
			int green = Integer.parseInt(replaced[1]);
			int blue = Integer.parseInt(replaced[2]);
			int alpha = (int)(Float.parseFloat(replaced[3]) * 255);
			
			color = Color.argb(alpha, red, green, blue);
		}

		return color;
	}
	
	public static int parseColor(String colorStr) {
		return parseColorWithDefault(colorStr, "");
	}

	// function to load Image
	public static Bitmap loadBitmap(Context context, String key) {
		// Reads the private file named key; a missing file or undecodable data returns null.
		Bitmap bitmap_return = null;

		FileInputStream in = null;
		try {
			in = context.openFileInput(key);
			bitmap_return = BitmapFactory.decodeStream(in);

		} catch (FileNotFoundException e) {
		}
		return bitmap_return;
	}
	
	public static Boolean isNetworkAvailable(Context context) {
	    NetworkInfo activeNetworkInfo = null;
	    try {
	    	ConnectivityManager connectivityManager 
	    	      = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    } catch (Exception e) {}
	    
	    // Only the presence of active network info is checked, and any exception while querying
	    // reads as no network.
	    if (activeNetworkInfo == null) {
	    	return false;
	    }
	    return true;
	}
	
	public static String makeKey(Object obj, ViewAttribute v_key) {
		// obj must be a String or the cast throws; "12" with text gives "12&text".
		return (String)obj + "&" + v_key.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static String buildQueryString(Map query_map) {
		if (query_map == null) {
			return null;
		}
		// Keys are sorted so the same map always gives the same string, which starts with &: {b=2,
		// a=1} gives "&a=1&b=2". Values are appended unencoded and must be Strings.
		StringBuffer sb = new StringBuffer();
		Object key[] = query_map.keySet().toArray();
		Arrays.sort(key);

		for (int i = 0; i < key.length; i++) {
			sb.append("&");
			sb.append(key[i]);
			sb.append("=");
			sb.append((String)query_map.get(key[i]));
		}
		
		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static String buildEncodedQuery(Map query_map) {
		if (query_map == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		Object key[] = query_map.keySet().toArray();
		Arrays.sort(key);

		for (int i = 0; i < key.length; i++) {
			sb.append("&");
			sb.append(key[i]);
			sb.append("=");
			sb.append((String)query_map.get(key[i]));
		}
		
		try {
			// The whole joined string is encoded, separators included, so "&a=1" becomes
			// "%26a%3D1"; null is returned only if UTF-8 is unsupported.
			return URLEncoder.encode(sb.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String md5(String url){
		String str = "";
		
		try {
		    // Hashes the platform-default bytes of url and appends each byte as lowercase hex via
		    // toHexString, so a byte below 0x10 adds one digit and the result can be shorter than
		    // 32 characters; returns empty if MD5 is unavailable.
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    md.update(url.getBytes());           
		    byte[] b = md.digest();                 
		    StringBuffer buf = new StringBuffer();  

		    for( int i = 0; i < b.length; i++ ){
		        buf.append(Integer.toHexString(b[i] & 0xff));                   
		    }

		    str = buf.toString();               
		} catch (NoSuchAlgorithmException e) {  
		    e.printStackTrace();                
		}
	    
	    return str;
	}
	
	public static String joinKey(String a, String b) {
		// A null b throws on toString(), while a null a is written as "null".
		return a + "&" + b.toString();
	}
}
