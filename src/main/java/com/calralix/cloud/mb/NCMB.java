/*
 * Static helpers shared across the library, tied together by state that initialize fills in: the
 * application and client keys, the Android application context, and a lazily built
 * EventuallyManager. Values go out through maybeEncodeJSONObject, encodeJSONObject and
 * encodeAsJSONArray, which turn dates, bytes, geo points, pointers and nested lists or maps into
 * JSON objects tagged with "__type". They come back through decodeJSONObject and the two convert
 * methods. A file-per-key cache under the app cache directory names each file "<creation
 * millis>.<key>" and trims itself after each save. Methods that touch the context or the cache
 * throw until a context is set by initialize or setContextIfNeeded.
 */
package com.calralix.cloud.mb;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * このクラスはユーティリティの機能を提供します。
 */
public class NCMB {
    /*
     * ログの出力レベルの定数定義
     */
    public static int LOG_LEVEL_VERBOSE = Log.VERBOSE;
    public static int LOG_LEVEL_DEBUG = Log.DEBUG;    
    public static int LOG_LEVEL_INFO = Log.INFO;    
    public static int LOG_LEVEL_WARNING = Log.WARN;   
    public static int LOG_LEVEL_ERROR = Log.ERROR;
    /**
     * log prints only when the message level is at least logLevel, and no Android log level
     * reaches Integer.MAX_VALUE, so setting this level silences every message.
     */
    public static int LOG_LEVEL_NONE = Integer.MAX_VALUE;    
    private static final String TAG = "com.calralix.cloud.mb.NCMB";
    /**
     * One formatter is shared by encodeDate and parseDate; SimpleDateFormat is not thread-safe, so
     * both methods lock on this object while using it.
     */
    private static final DateFormat dateFormat;
    /**
     * アプリケーションキー
     */
    static String applicationKey;
    /**
     * クライアントキー
     */
    static String clientKey;
    /**
     * 出力レベルの設定
     */
    private static int logLevel = LOG_LEVEL_ERROR;
    /**
     * アプリケーションコンテキスト
     */
    static Context applicationContext;
    /**
     * Built on first use by getEventuallyManager; initialize starts it once a context is known.
     */
    static EventuallyManager eventuallyManager;

    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes; saveToKeyValueCache evicts files once the cache
     * directory's total size goes above this.
     */
    static int maxKeyValueCacheBytes = 1024 * 1024 * 2;
    /**
     * saveToKeyValueCache evicts files once the cache directory holds more than this many files.
     */
    static int maxKeyValueCacheFiles = 1000;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes.
     */
    static int maxNCMBFileSize = 1024 * 1024 * 100;

    static {
        dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.JAPAN);
        // A zero-offset zone makes the formatted and parsed times UTC whatever the device zone is,
        // which matches the literal 'Z' in the pattern.
        dateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
    }
    
    /**
     * 引数の値を足し算して返します。 
     * @param a Numberオブジェクト
     * @param b Numberオブジェクト
     * @return 足し算した値
     */
    static Number addNumbers(Number a, Number b) {
        // The result type is chosen by a alone, and b is converted to it. For example, a = Integer
        // 1 and b = Double 2.5 falls through to intValue and gives 1 + 2 = 3. Short and Byte sums
        // are promoted to int, so those branches return an Integer.
        if (a instanceof Double) {
            return a.doubleValue() + b.doubleValue();
        }
        if (a instanceof Long) {
            return a.longValue() + b.longValue();
        }
        if (a instanceof Float) {
            return a.floatValue() + b.floatValue();
        }
        if (a instanceof Short) {
            return a.shortValue() + b.shortValue();
        }
        if (a instanceof Byte) {
            return a.byteValue() + b.byteValue();
        }
        return a.intValue() + b.intValue();
    }

    /**
     * 引数に指定されたJSONStringerオブジェクトにObjectオブジェクトを追加します。
     * このメソッドはonJSONStringerオブジェクトに対するwriteの再帰的な呼び出しを行います。 
     * @param stringer JSONStringerオブジェクト
     * @param value Objectオブジェクト
     * @throws JSONException 処理に失敗した際に発生
     */
    @SuppressWarnings("unchecked")
    static void addToStringer(JSONStringer stringer, Object value)
            throws JSONException {
        // Keys are sorted before writing, so two objects with the same content give the same text
        // whatever their insertion order. For example, {"b":1,"a":2} is written as {"a":2,"b":1}.
        // Nested objects and arrays are handled by recursion.
        if (value instanceof JSONObject) {
            stringer.object();
            JSONObject json = (JSONObject) value;
            Iterator<String> keys = json.keys();
            ArrayList<String> sortedKeys = new ArrayList<String>();
            while (keys.hasNext()) {
                sortedKeys.add(keys.next());
            }
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                stringer.key(key);
                addToStringer(stringer, json.opt(key));
            }
            stringer.endObject();
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            stringer.array();
            for (int i = 0; i < array.length(); ++i) {
                addToStringer(stringer, array.get(i));
            }
            stringer.endArray();
        } else {
            // Anything that is not a JSONObject or JSONArray, including JSONObject.NULL, is
            // written as a scalar by the stringer.
            stringer.value(value);
        }
    }
    
    /**
     * コンテキストの有無をチェックします。
     * @exception RuntimeException コンテキストが無い場合に発生
     */
    static void checkContext() {
        // Guards every path that needs the Android context, so a missing initialize call fails
        // early with a clear message.
        if (applicationContext == null) {
            throw new RuntimeException(
                    "applicationContext is null. You must call " +
                            "NCMB.initialize(context, applicationId, " +
                            "clientKey) before using the NCMB library.");
        }
    }

    /**
     * NCMB KeyValue Cacheディレクトリの削除を行います。 
     */
    static void clearCacheDir() {
        // Only direct entries of the cache directory are deleted, and the result of each delete is
        // ignored.
        File cacheDir = getKeyValueCacheDir();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }
    
    /**
     * KeyValue Cacheの削除を行います。
     * @param key カテゴリ名
     */
    static void clearFromKeyValueCache(String key) {
        // getKeyValueCacheFile returns null when no file ends in ".<key>", so there is nothing to
        // delete.
        File cacheFile = getKeyValueCacheFile(key);
        if (cacheFile != null) {
            cacheFile.delete();
        }
    }

    /**
     * 指定された引数のJSONArrayをListに変換します。
     * @param jsonArray JSONArrayオブジェクト
     * @return Listオブジェクト
     */
    static List convertArrayToList(JSONArray jsonArray) {
        List list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.opt(i);
            // decodeJSONObject returns null for anything it does not recognise, including plain
            // values and JSONArrays, so such items are kept as they are. A nested JSONArray
            // therefore stays a JSONArray here, whereas convertJSONObjectToMap turns one into a
            // List.
            Object decoded = decodeJSONObject(item);
            if (decoded != null) {
                list.add(decoded);
            } else {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 指定された引数のJSONをMapに変換します。
     * @param object JSONObjectオブジェクト
     * @return Mapオブジェクト
     */
    static Map convertJSONObjectToMap(JSONObject object) {
        // Recurses together with decodeJSONObject: a nested object without "__type" becomes
        // another Map, typed objects become their Java values, and JSONArray values become Lists.
        Map map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            Object decoded = decodeJSONObject(value);
            if (decoded != null) {
                map.put(key, decoded);
            } else {
                if (value instanceof JSONArray) {
                    // turn JSONArrays into Lists
                    map.put(key, convertArrayToList((JSONArray) value));
                } else {
                    map.put(key, value);
                }
            }
        }
        return map;
    }
    
    /**
     * KeyValue Cacheファイルの作成を行います。
     * @param key カテゴリ
     * @return Fileオブジェクト
     */
    static File createKeyValueCacheFile(String key) {
        StringBuilder fileName = new StringBuilder();
        // The file name starts with the creation time in milliseconds, for example key "user" at
        // 1500 ms gives "1500.user". getKeyValueCacheAge parses the part before the first dot, and
        // getKeyValueCacheFile finds the file by its ".user" suffix.
        String timestamp = String.valueOf((new Date()).getTime());
        fileName.append(timestamp).append('.').append(key);
        File cacheDir = getKeyValueCacheDir();
        return new File(cacheDir, fileName.toString());
    }

    /**
     * Dateオブジェクトを変換します。
     * @param date Dateオブジェクト
     * @return JSONオブジェクト
     */
    static JSONObject dateToObject(Date date) {
        // Produces {"__type":"Date","iso":"<encodeDate text>"}, the same shape that
        // decodeJSONObject reads back through parseDate.
        JSONObject jsonObject = new JSONObject();
        String iso8601 = encodeDate(date);
        try {
            jsonObject.put("__type", "Date");
            jsonObject.put("iso", iso8601);
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
        return jsonObject;
    }

    /**
     * JSONデータのデコードを行います。
     * @param json JSONデータ
     * @return Objectデータ
     */
    static Object decodeJSONObject(Object json) {
        // Returns null both for input that is not a JSONObject and for a "__type" value matched by
        // no branch; callers take null to mean "keep the raw value".
        Object decoded = null;
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            // Passing null as the fallback lets a missing "__type" be told apart from one that is
            // present, and sends untyped objects to the plain Map conversion.
            String type = jsonObject.optString("__type", null);
            if (type == null) { 
                decoded = convertJSONObjectToMap(jsonObject);
            } else if (type.equals("Date")) {
                String iso8601 = jsonObject.optString("iso");
                decoded = parseDate(iso8601);
            } else if (type.equals("Bytes")) {
                String base64 = jsonObject.optString("base64");
                // Flag 0 is Base64.DEFAULT, the same flag encodeJSONObject uses for "Bytes", so
                // both directions agree.
                decoded = Base64.decode(base64, 0);
            } else if (type.equals("Pointer")) {
                String className = jsonObject.optString("className");
                String objectId = jsonObject.optString("objectId");
                decoded = NCMBObject.createWithoutData(className, objectId);
            } else if (type.equals("File")) {
                decoded = new NCMBFile(jsonObject.optString("fileName"));
            } else if (type.equals("GeoPoint")) {
                double latitude = 0;
                double longitude = 0;
                // Both coordinates are required: getDouble throws when either is missing or not
                // numeric, and that failure is rethrown unchecked.
                try {
                    latitude = jsonObject.getDouble("latitude");
                    longitude = jsonObject.getDouble("longitude");
                } catch (JSONException exception) {
                    throw new RuntimeException(exception);
                }
                decoded = new NCMBGeoPoint(latitude, longitude);
            } else if (type.equals("Object")) {
                String className = jsonObject.optString("className");
                // A full embedded object starts with no id, and all of its JSON, including
                // "__type" and "className", is passed to mergeAfterFetch with true.
                NCMBObject ncmbObject = NCMBObject.createWithoutData(className, null);
                ncmbObject.mergeAfterFetch(jsonObject, true);
                decoded = ncmbObject;
            } else if (type.equals("Relation")) {
                String className = jsonObject.optString("className", null);
                decoded =  new NCMBRelation(className);
            } 
        }
        return decoded;
    }

    /**
     * JSONArrayオブジェクトにエンコードを行います。
     * @param applyPointerConversion 変換モード
     * @param list Listオブジェクト
     * @return JSONArrayオブジェクト
     */
    static JSONArray encodeAsJSONArray(List list, boolean applyPointerConversion) {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            // Items are checked against isValidType before encoding, so a byte[] or an NCMBFile
            // inside a list is rejected here even though encodeJSONObject can encode both.
            if (!isValidType(item)) {
                throw new IllegalArgumentException(
                        "invalid type for value in array: " +
                                item.getClass().toString());
            }
            // Each item goes back through maybeEncodeJSONObject, so nested lists become nested
            // JSONArrays.
            array.put(maybeEncodeJSONObject(item, applyPointerConversion));
        }
        return array;
    }

    /**
     * Date形式のエンコードを行います。
     * @param date Dateオブジェクト
     * @return エンコード後の文字列
     */
    static String encodeDate(Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    /**
     * JSONデータのエンコードを行います。
     * @param value Objectオブジェクト
     * @param allowNCMBObjects 許可モード
     * @return JSONObjectオブジェクト
     */
    static JSONObject encodeJSONObject(Object value, boolean allowNCMBObjects) {
        // Returns null for values that need no wrapping, such as strings, numbers and JSONObjects;
        // maybeEncodeJSONObject then keeps the original. NCMBFile is tested before NCMBObject, so
        // a value that is both is written in the File form.
        JSONObject json = null;
        try {
            if (value instanceof Date) {
                return dateToObject((Date) value);
            } else if (value instanceof byte[]) {
                json = new JSONObject();
                json.put("__type", "Bytes");
                // Flag 0 is Base64.DEFAULT, which decodeJSONObject also uses for "Bytes".
                json.put("base64", Base64.encodeToString((byte[]) value, 0));
                return json;
            } else if (value instanceof NCMBFile) {
                NCMBFile ncmbFile = (NCMBFile) value;
                json = new JSONObject();
                json.put("__type", "File");
                json.put("fileName", ncmbFile.getName());
            } else if (value instanceof NCMBObject) {
                if (allowNCMBObjects) {
                    // With pointer conversion allowed, an object becomes a reference ("Pointer"
                    // form) rather than its full data; without it, any NCMBObject here throws.
                    return ncmbObjectToJSONPointer((NCMBObject) value);
                } else {
                    throw new IllegalArgumentException(
                            "NCMBObjects not allowed here");
                }
            } else if (value instanceof NCMBGeoPoint) {
                NCMBGeoPoint point = (NCMBGeoPoint) value;
                json = new JSONObject();
                json.put("__type", "GeoPoint");
                json.put("latitude", point.getLatitude());
                json.put("longitude", point.getLongitude());
            } else if (value instanceof NCMBACL) {
                return ((NCMBACL) value).toJSONObject();
            } else if (value instanceof Map) {
                // Keys are assumed to be Strings, and each value is encoded recursively with the
                // same allowNCMBObjects setting.
                Map<String, Object> map = (Map<String, Object>) value;
                json = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    json.put(entry.getKey(),
                            maybeEncodeJSONObject(entry.getValue(), allowNCMBObjects));
                }
                return json;
            } else if (value instanceof NCMBRelation) {
                NCMBRelation assoc = (NCMBRelation) value;
                return assoc.encodeToJSON();
            }
        } catch (JSONException exception) {
            // JSONException is checked, so it is wrapped to keep this method's signature free of
            // it.
            throw new RuntimeException(exception);
        }
        // null when no encoding is necessary
        return json;
    }

    /**
     * 緯度を文字列に変換します。
     * @param points NCMBGeoPointオブジェクト
     * @return 変換後の文字列
     */
    static String encodeLatitude(NCMBGeoPoint points) {
        // For example, latitude 35.5 gives "35.5".
        return Double.toString(points.getLatitude());
    }

    /**
     * 経度を文字列に変換します。
     * @param points NCMBGeoPointオブジェクト
     * @return 変換後の文字列
     */
    static String encodeLongitude(NCMBGeoPoint points) {
        return Double.toString(points.getLongitude());
    }
    
    /**
     * NCMBGeoPointオブジェクトをJSONObjectオブジェクトに変換します。
     * @param ncmbGeoPoint NCMBGeoPointオブジェクト
     * @return JSONObjectオブジェクト
     */
    static JSONObject geoPointToObject(NCMBGeoPoint ncmbGeoPoint) {
       // Writes the same three keys as the GeoPoint branch of encodeJSONObject.
       JSONObject jsonObject = new JSONObject();
       try {
           jsonObject.put("__type", "GeoPoint");
           jsonObject.put("longitude", ncmbGeoPoint.getLongitude());
           jsonObject.put("latitude", ncmbGeoPoint.getLatitude());
       } catch (JSONException exception) {
           throw new RuntimeException(exception);
       }
       return jsonObject;
    }
    
    /**
     * 長方形の範囲を指定したJSONObjectオブジェクトを生成します。
     * @param aGeoPoint 緯度軽度を含むNCMBGeoPointオブジェクト
     * @param otherGeoPoint 緯度軽度を含むNCMBGeoPointオブジェクト
     * @return JSONObjectオブジェクト
     */
    static JSONObject geoPointToObjectWithinBox(NCMBGeoPoint aGeoPoint, NCMBGeoPoint otherGeoPoint) {
        // Produces {"$box":[A,B]} with the two corners in the order they were passed.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectA = geoPointToObject(aGeoPoint);
        JSONObject jsonObjectB = geoPointToObject(otherGeoPoint);
        JSONArray array = new JSONArray();
        array.put(jsonObjectA);
        array.put(jsonObjectB);
        try {
            jsonObject.put("$box", array);
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
        return jsonObject;
    }

    /**
     * EventuallyManagerのインスタンスを取得します。
     * @return EventuallyManagerのインスタンス
     */
    static EventuallyManager getEventuallyManager() {
        // Creation needs the context, so checkContext throws here if initialize has not supplied
        // one.
        if (eventuallyManager == null) {
            checkContext();
            eventuallyManager = new EventuallyManager(applicationContext);
        }
        return eventuallyManager;
    }

    /**
     * KeyValue Cacheの作成時刻を取得します。
     * @param file Fileオブジェクト
     * @return KeyValue Cacheの作成時刻
     */
    static long getKeyValueCacheAge(File file) {
        String filename = file.getName();
        long time = 0;
        try {
            // For "1500.user" the text before the first dot is "1500", which gives 1500.
            int index = filename.indexOf('.');
            time = Long.parseLong(filename.substring(0, index));
        } catch (NumberFormatException exception) {
            // there's something wrong with this timestamp; treat as 0
        }
        return time;
    }
    
    /**
     * NCMB KeyValue Cacheのディレクトリを取得します。
     * @return ディレクトリのFileオブジェクト
     */
    static File getKeyValueCacheDir() {
        // The directory lives inside the app's cache directory and is created on first use; mkdir
        // makes only this last level, which is enough because getCacheDir supplies the parent.
        checkContext();
        File cacheDir = applicationContext.getCacheDir();
        File ncmbCacheDir = new File(cacheDir, "NCMBKeyValueCache");
        if (!ncmbCacheDir.isDirectory()) {
            if (!ncmbCacheDir.mkdir()) {
                throw new RuntimeException(
                        "could not create NCMB cache directory");
            }
        }
        return ncmbCacheDir;
    }

    /**
     * KeyValue Cacheファイルを取得します。
     * @param key カテゴリ
     * @return Fileオブジェクト
     */
    static File getKeyValueCacheFile(String key) {
        StringBuilder filter = new StringBuilder();
        filter.append('.').append(key);
        // The suffix includes the dot, so key "user" matches "1500.user" but not "1500.xuser".
        SuffixFilter suffixFilter = new SuffixFilter(filter.toString());
        File[] files = getKeyValueCacheDir().listFiles(suffixFilter);
        if (files.length == 0) {
            return null;
        }
        // listFiles order is not defined, so if several files match, any of them may be returned.
        // saveToKeyValueCache deletes the earlier match before writing, which keeps one file per
        // key.
        return files[0];
    }
    
    /**
     * 設定されたログレベルを取得します。
     * @return ログレベル
     */
    public static int getLogLevel() {
        return logLevel;
    }
    
    /**
     * NCMBディレクトリーを取得します。
     * @return ディレクトリーのFileオブジェクト
     */
	static File getNCMBDir() {
        checkContext();
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the "NCMB" directory in app storage when
        // it is absent.
        return applicationContext.getDir("NCMB", 0);
    }

    /**
     * 初期化処理を行います。
     * @param context ContextImpl
     * @param applicationKey アプリキー
     * @param clientKey クライアントキー
     */
    public static void initialize(Context context, String applicationKey, String clientKey) {
        // The keys are stored even when context is null; in that case the EventuallyManager is not
        // started and context-dependent calls keep throwing.
        NCMB.applicationKey = new String(applicationKey);
        NCMB.clientKey = new String(clientKey);
        if (context != null) {
            // The application-wide context is stored, not the passed component, because this
            // static field outlives any single component.
            applicationContext = context.getApplicationContext();
            // Kick off the eventually manager
            getEventuallyManager().execute();
        }
    }

    /**
     * JSONデータであるかどうかを判定します。
     * @param object Objectオブジェクト
     * @return JSONであるかどうか
     */
    static boolean isContainerObject(Object object) {
        // True for types that can hold other values (JSON containers, Lists, Maps) and also for
        // NCMBACL and NCMBGeoPoint.
        return object instanceof JSONObject || object instanceof JSONArray ||
        object instanceof NCMBACL || object instanceof NCMBGeoPoint ||
                object instanceof List || object instanceof Map;
    }

    /**
     * オブジェクトが有効であるかどうかを判定します。
     * @param object Objectオブジェクト
     * @return 有効であるかどうか
     */
    static boolean isValidType(Object object) {
        // The whitelist used by encodeAsJSONArray. NCMBFile is excluded by its own check, and
        // byte[] does not appear, so both are rejected in lists.
        return object instanceof JSONObject ||
                object instanceof JSONArray ||
                object instanceof String ||
                object instanceof Number ||
                object instanceof Boolean ||
                object == JSONObject.NULL ||
                (object instanceof NCMBObject && !(object instanceof NCMBFile)) ||
                object instanceof NCMBACL ||
                object instanceof Date ||
                object instanceof List ||
                object instanceof Map || 
                object instanceof NCMBRelation ||
                object instanceof NCMBGeoPoint;
    }

    /**
     * 文字列を結合します。
     * @param strings Collectionオブジェクト
     * @param delimiter 区切り文字列
     * @return 結合された文字列
     */
    static String join(Collection strings, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = strings.iterator();
        // An empty collection gives "". Each element is cast to String, so a non-String element
        // throws ClassCastException. For example, ["a","b"] with "," gives "a,b".
        if (iterator.hasNext()) {
            buffer.append((String) iterator.next());
            while (iterator.hasNext()) {
                buffer.append(delimiter);
                buffer.append((String) iterator.next());
            }
        }
        return buffer.toString();
    }

    /**
     * キャッシュからJSONデータを取得します。
     * @param cacheKey カテゴリ名
     * @param maxAgeMilliseconds タイムアウトまでの時間
     * @return Objectオブジェクト
     */
    static Object jsonFromKeyValueCache(String cacheKey, long maxAgeMilliseconds) {
        String data = loadFromKeyValueCache(cacheKey, maxAgeMilliseconds);
        if (data != null) {
            JSONTokener tokener = new JSONTokener(data);
            try {
                // nextValue parses the first JSON value in the text, so cached objects, arrays and
                // plain values all come back as their org.json forms.
                return tokener.nextValue();
            } catch (JSONException exception) {
                logE(TAG, "corrupted cache for " + cacheKey, exception);
                // if we couldn't parse it, delete it, so we will fetch it
                // cleanly from the server
                clearFromKeyValueCache(cacheKey);
            }
        }
        return null;
    }
    
    /**
     * JSONObjectオブジェクトを反復するKeysItelableオブジェクトを生成します。
     * @param jsonObject JSONObjectオブジェクト
     * @return KeysItelableオブジェクト
     */
    static Iterable<String> keys(final JSONObject jsonObject) {
        return new KeysIterable(jsonObject);
    }
    
    /**
     * キャッシュした履歴を文字列に変換します。
     * @param cacheKey カテゴリ名
     * @param maxAgeMilliseconds タイムアウトまでの時間
     * @return 変換後の文字列
     */
    static String loadFromKeyValueCache(String cacheKey, long maxAgeMilliseconds) {
        File cacheFile = getKeyValueCacheFile(cacheKey);
        if (cacheFile != null) {
            Date now = new Date();
            // The cutoff is clamped at 0. For example, now = 10,000 and maxAge = 3,000 give 7,000:
            // "8000.k" is returned, while "6000.k" gives null but is not deleted.
            long earliestCreationDate = Math.max((long) 0, now.getTime() - maxAgeMilliseconds);
            if (getKeyValueCacheAge(cacheFile) >= earliestCreationDate) {
                // update access date, so we don't kick this out for a while
                cacheFile.setLastModified(now.getTime());
                try {
                    RandomAccessFile raf = new RandomAccessFile(cacheFile, "r");
                    // The whole file is read in one buffer sized from its length.
                    byte[] data = new byte[(int) raf.length()];
                    raf.readFully(data);
                    raf.close();
                    return new String(data, "UTF-8");
                } catch (IOException exception) {
                    // Failed to load from disk
                    logE(TAG, "error reading from cache", exception);
                }
            }
        }
        return null;
    }
    
    /**
     * ログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param level ログレベル
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr 例外
     */
    private static void log(int level, String tag, String text, Throwable tr) {
        
        // Android levels run VERBOSE (2) to ERROR (6). With the default ERROR only logE prints;
        // with INFO, logD is dropped and logW prints.
        if (level >= logLevel) {
            if (tr == null) {
                Log.println(level, tag, text);
            } else {
                // The stack trace is added to the same message after a newline, so it prints as
                // one log entry.
                Log.println(level, tag, text + '\n' + Log.getStackTraceString(tr));
            }
        }
    }

    /**
     * ログレベルがDEBUGのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     */
    static void logD(String tag, String text) {
        // A null Throwable makes log print the text alone; the other two-argument helpers work the
        // same way.
        logD(tag, text, null);
    }

    /**
     * ログレベルがDEBUGのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr Throwableオブジェクト
     */
    static void logD(String tag, String text, Throwable tr) {
        log(LOG_LEVEL_DEBUG, tag, text, tr);
    }

    /**
     * ログレベルがERRORのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     */
    static void logE(String tag, String text) {
        logE(tag, text, null);
    }

    /**
     * ログレベルがERRORのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr Throwableオブジェクト
     */
    static void logE(String tag, String text, Throwable tr) {
        log(LOG_LEVEL_ERROR, tag, text, tr);
    }

    /**
     * ログレベルがINFOのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     */
    static void logI(String tag, String text) {
        logI(tag, text, null);
    }

    /**
     * ログレベルがINFOのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr Throwable
     */
    static void logI(String tag, String text, Throwable tr) {
        log(LOG_LEVEL_INFO, tag, text, tr);
    }

    /**
     * ログレベルがVERBOSEのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     */
    static void logV(String tag, String text) {
        logV(tag, text, null);
    }

    /**
     * ログレベルがVERBOSEのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr Throwable
     */
    static void logV(String tag, String text, Throwable tr) {
        log(LOG_LEVEL_VERBOSE, tag, text, tr);
    }

    /**
     * ログレベルがWARNINGのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     */
    static void logW(String tag, String text) {
        logW(tag, text, null);
    }

    /**
     * ログレベルがWARNINGのログを表示させます。
     * 
     * このメソッドは、内部処理に使用します。
     * @param tag ログのタグ
     * @param text ログ内容
     * @param tr Throwable
     */
    static void logW(String tag, String text, Throwable tr) {
        log(LOG_LEVEL_WARNING, tag, text, tr);
    }

    /*
     * Object value
     * !isAllowObjects and contains NCMBObject ( exception IllegalArgumentException)
     * isAllowObjects and contains NCMBObject (convert objectToJSON)
     */
    /**
     * Objectオブジェクトのエンコードを行います。
     * @param object Objectオブジェクト
     * @param applyPointerConversion 変換モード
     * @return Objectオブジェクト
     */
    static Object maybeEncodeJSONObject(Object object, boolean applyPointerConversion) {
        Object value = object;
        // Dispatch order: Lists become JSONArrays, field operations use their own encode, and
        // everything else goes to encodeJSONObject, keeping the original value when that returns
        // null.
        if (value instanceof List) {
            value = encodeAsJSONArray((List) value, applyPointerConversion);
        } else if (object instanceof NCMBFieldOperation) {
            try {
                value = ((NCMBFieldOperation) object).encode();
            } catch (JSONException exception) {
                throw new RuntimeException(exception);
            }
        } else {
            JSONObject encoded = encodeJSONObject(value, applyPointerConversion);
            if (encoded != null) {
                value = encoded;
            }
        }
        return value;
    }

    /**
     * Objectオブジェクトをエンコードを行います。
     * 未保存のNCMBObjectオブジェクトが渡された場合は例外が発生します。
     * @param object 保存前のObjectオブジェクト
     * @return エンコード後のObjectオブジェクト
     */
    static Object maybeReferenceAndEncode(Object object) {
        // Only the top-level value is checked. An unsaved object nested in a list or map still
        // passes through ncmbObjectToJSONPointer with conversion on and gets a "localId" pointer.
        if (object instanceof NCMBObject &&
                ((NCMBObject) object).getObjectId() == null) {
            throw new IllegalStateException(
                    "unable to encode an association with an unsaved NCMBObject");
        }
        return maybeEncodeJSONObject(object, true);
    }

    /**
     * NCMBObjectオブジェクトをJSONObjectに変換します。
     * @param object NCMBObjectオブジェクト
     * @return 変換後のJSONObjectオブジェクト
     */
    static JSONObject ncmbObjectToJSONPointer(NCMBObject object) {
        JSONObject json = new JSONObject();
        try {
            // A saved object is referenced by objectId. An unsaved one gets a "localId" from
            // getOrCreateLocalId in place of it, so callers can refer to it before it has a server
            // id.
            if (object.getObjectId() != null) {
                json.put("__type", "Pointer");
                json.put("className", object.getClassName());
                json.put("objectId", object.getObjectId());
            } else {
                json.put("__type", "Pointer");
                json.put("className", object.getClassName());
                json.put("localId", object.getOrCreateLocalId());
            }
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
        return json;
    }

    /**
     * 文字列を変換します。
     * @param dateString 元の文字列
     * @return 変換後のDateオブジェクト
     */
    static Date parseDate(String dateString) {
        try {
            synchronized (dateFormat) {
                // Returns null after logging when the text does not match the pattern, so callers
                // such as decodeJSONObject get null for a bad date.
                return dateFormat.parse(dateString);
            }
        } catch (ParseException exception) {
            logE("com.calralix.cloud.mb.MCMB", 
                    "could not parse date: " + dateString,
                    exception);
        }
        return null;
    }

    /**
     * KeyValue Cacheファイルの保存処理を行います。
     * @param key 保存するカテゴリ名
     * @param value 保存するデータ
     */
    static void saveToKeyValueCache(String key, String value) {
        File cacheFile = getKeyValueCacheFile(key);
        if (cacheFile != null) {
            // The old file is removed and a new one is named with the current time, so each save
            // resets the entry's age for loadFromKeyValueCache.
            cacheFile.delete();
        }
        cacheFile = createKeyValueCacheFile(key);
        try {
            FileOutputStream stream = new FileOutputStream(cacheFile);
            // Write errors are swallowed, and the eviction pass below still runs.
            stream.write(value.getBytes("UTF-8"));
            stream.close();
        } catch (UnsupportedEncodingException exception) {
            // we can safely ignore this
        } catch (IOException e) {
            // failed to write to the cache
        }
        // The totals include the file just written.
        File[] cacheFiles = getKeyValueCacheDir().listFiles();
        
        int numFiles = cacheFiles.length;
        int totalBytes = 0;
        for (File file: cacheFiles) {
            totalBytes += file.length();
        }
        // The loop is entered only when either limit is exceeded. For example, 1001 small files
        // under 2 MiB delete just one file, the least recently touched.
        if (numFiles > maxKeyValueCacheFiles || totalBytes > maxKeyValueCacheBytes) {
            // sort our files in LRU order
            Arrays.sort(cacheFiles, new CacheFileComparator());
            for (File file: cacheFiles) {
                --numFiles;
                totalBytes -= file.length();
                file.delete();
                // Deletion stops as soon as both the count and the byte total are back within
                // limits.
                if (numFiles <= maxKeyValueCacheFiles && totalBytes <= maxKeyValueCacheBytes) {
                    break;
                }
            }
        }
    }
    
    /**
     * コンテキストが未設定の場合に設定します。
     * @param context 設定したいコンテキスト
     */
    static void setContextIfNeeded(Context context) {
        if (applicationContext == null) {
            // Unlike initialize, the context is stored exactly as passed, and only when none is
            // set yet.
            NCMB.applicationContext = context;
        }
    }
    
    /**
     * ログレベルを設定します。
     * @param logLevel 設定したいログレベル
     */
    public static void setLogLevel(int logLevel) {
        NCMB.logLevel = logLevel;
    }

    /**
     * JSONの文字列を変換します。
     * @param json JSONObjectオブジェクト
     * @return 変換後のJSON文字列
     * @throws JSONException 処理に失敗した際に発生します。
     */
    static String toDeterministicString(Object json) throws JSONException {
        // Sorted keys make equal content produce equal text, so the result can be compared or
        // hashed stably.
        JSONStringer stringer = new JSONStringer();
        addToStringer(stringer, json);
        return stringer.toString();
    }

    /**
     * MD5に変換します。
     * @param data 元のデータ
     * @return MD5に変換されたデータ
     */
    static String toMd5(String data) {
        String result = "";
        try {
            MessageDigest messegeDigest = MessageDigest.getInstance("MD5");
            // getBytes without an argument uses the platform's default charset.
            messegeDigest.update(data.getBytes());
            byte[] md5 = messegeDigest.digest();
            StringBuffer md5Hex = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                // Each byte is masked with 0xFF so a negative byte becomes 0–255 before hex
                // conversion, for example -1 becomes 255, which gives "ff".
                md5Hex.append(Integer.toHexString(0xFF & md5[i]));
            }
            result = md5Hex.toString();
        } catch (NoSuchAlgorithmException exception) {
            // returns an empty string
        }
        return result;
    }
}
