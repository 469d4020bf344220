/*
 * Records errors to a private append-only file and uploads it later. init stores the context and
 * app id and installs this object as the default uncaught-exception handler while keeping the
 * previous one; every logging method and sendLog read that context, so init must run first. Each
 * logApiError, logException, logOutOfMemory or uncaught crash builds a map of app, device and date
 * fields, adds the error text and appends it as one JSON object to crash_log.txt. sendLog posts
 * the whole file, and SendLogSuccessListener deletes it when the server answers with status 1.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.JsonWriter;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;

public class CrashReporter implements  Thread.UncaughtExceptionHandler {
	
	private final static String logFileName = "crash_log.txt";
	private final static String logTag = "CrashHandler";
	private final static String keyAppId = "app_id";
	private final static String keyVersion = "version";
	private final static String keyDeviceType = "device_type";
	private final static String keyDevice = "device";
	private final static String keyOs = "os";
	private final static String keyErrorType = "error_type";
	private final static String keyDate = "date";
	private final static String keyErrorText = "error_text";
	
	/**
	 * One instance created at class load; the constructor is private, so getInstance is the only
	 * way to reach it.
	 */
	private static CrashReporter instance = new CrashReporter();
	
	private String appId;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private CrashReporter() {
	}
	
	public static CrashReporter getInstance() {
		return instance;
	}
	
	Context context;
	
	/**
	 * Version is left out if the package lookup fails; device is the build fingerprint, os the SDK
	 * level string, and the date uses this object's yyyy-MM-dd-HH-mm-ss formatter.
	 */
	public Map buildErrorMap(Context c, String error_type) {
		Map logMap = new HashMap();
		logMap.put(keyAppId, appId);

		try {
			PackageManager pm = c.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(c.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			if (pi != null) {
				String version = (pi.versionName == null) ? "" : pi.versionName;
				logMap.put(keyVersion, version);
			} 
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		}
		
		logMap.put(keyDeviceType, "Android");
		logMap.put(keyDevice, Build.FINGERPRINT);
		logMap.put(keyOs, Build.VERSION.SDK);
		logMap.put(keyErrorType, error_type);
		logMap.put(keyDate, dateFormat.format(new Date()));
		
		return logMap;
	}
	
	public void init(Context context) {
		this.context = context;

		// The previous handler is kept so uncaughtException can pass the crash on after recording
		// it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		// The application object must be a CapsuleApplication, otherwise the cast throws.
		appId = ((CapsuleApplication)context.getApplicationContext()).getConfig().getAppId();
	}
	
	private void saveLog(Map map) {
		FileOutputStream fos = null;
		JsonWriter writer = null;
		try {
			// MODE_APPEND with no separator, so the file grows as back-to-back JSON objects, one
			// per call; a write failure only prints a stack trace.
			fos = context.openFileOutput(logFileName, Context.MODE_APPEND);
			writer = new JsonWriter(new OutputStreamWriter(fos, "UTF-8"));

			// Start writing the Json message
			writer.beginObject();
			
			for (Object obj: map.entrySet()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> element = (Map.Entry<String, String>)obj;
			    String key = element.getKey();
			    String value = element.getValue();
			    
			    // write one object
				writer.name(key).value(value);
				
				AppUtils.logError("key:" +key +"value:"+value);
			}
			
			// End the json message
			writer.endObject();
			writer.close();
			fos.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String readLog() {
		FileInputStream fis1 = null;
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		try {
			fis1 = context.openFileInput(logFileName);
			isr = new InputStreamReader(fis1, "UTF-8");
			bufferedReader = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined without newlines; a missing file or read error returns null, which
			// sendLog treats as nothing to send.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			
			bufferedReader.close();
			fis1.close();
			
			return sb.toString();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		return null;
	}

	// api error
	public void logApiError(String error) {
		// Null or empty text is not recorded.
		if (error == null || error.equals("")) {
			return;
		}
		Map map = buildErrorMap(context, "api_error");
		
		map.put(keyErrorText, error);
		Log.e(logTag, error);
		saveLog(map);
	}
	
	public void logException(Exception e) {
		if (e == null) {
			return;
		}
		Map map = buildErrorMap(context, "trycatch_error");
		
		StringWriter w = new StringWriter();
		PrintWriter p = new PrintWriter(w);
		e.printStackTrace(p);
		p.close();

		map.put(keyErrorText, w.toString());
		Log.e(logTag, w.toString());
		
		saveLog(map);
	}

	public void sendLog() {
		String log = readLog();
		if (log == null || log.equals("")) {
			return;
		}
		String version = "";
		PackageManager pm;
		try {
			pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				version = (pi.versionName == null) ? "" : pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// A new Volley queue is built on each call, and the parameter map is handed to BodyRequest
		// along with api_version 2.
		RequestQueue queue = Volley.newRequestQueue(context);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", appId);
		params.put("api_type", "appli_log");
		
		// version and log_data are joined into one query-style string, "&version=…&log_data=…",
		// and URL-encoded as the single params value.
		String param = "&version=" +version;
		param = param.concat("&log_data=" +log.replace("¥r¥n", ""));
		params.put("params", URLEncoder.encode(param));
		params.put("api_version", "2");
		
		Request request = new BodyRequest(Request.Method.POST, "http://api.sdk-host.example/api", params, new SendLogSuccessListener(this), new SendLogErrorListener(this));

		queue.add(request);
		queue.start();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Errors while recording are swallowed, and finally hands the crash to the earlier handler
		// so the platform's normal crash handling still runs.
		try {
			Map map = buildErrorMap(context, "system_error");
			
			StringWriter w = new StringWriter();
			PrintWriter p = new PrintWriter(w);
			ex.printStackTrace(p);
			p.close();

			map.put(keyErrorText, w.toString());
			Log.e(logTag, w.toString());
			
			saveLog(map);
		} catch (Exception e) {
		} finally {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * OutOfMemoryError is an Error, not an Exception, so it needs this separate entry point; it is
	 * stored under the same trycatch_error type.
	 */
	public void logOutOfMemory(OutOfMemoryError ex) {
		if (ex == null) {
			return;
		}
		Map map = buildErrorMap(context, "trycatch_error");
		
		StringWriter w = new StringWriter();
		PrintWriter p = new PrintWriter(w);
		ex.printStackTrace(p);
		p.close();

		map.put(keyErrorText, w.toString());
		Log.e(logTag, w.toString());
		
		saveLog(map);
	}
}
