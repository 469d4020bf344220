// Stands in for the mobile-backend SDK's NCMBObject (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.os.AsyncTask;

import com.calralix.cloud.mb.CommonConstant.ConnectType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data object of the mobile backend: its fields, and the changes not yet saved. save() posts a
 * new object to getBaseUrl() (or puts the changes to getBaseUrl()/objectId) and takes objectId
 * and the other fields from the reply; delete() deletes getBaseUrl()/objectId.
 */
public class NCMBObject {
    private static final String API_URL = "https://mb.api.cloud.calralix.com/2013-09-01/";

    private final String className;
    private String objectId;
    private String localId;
    /** Field values as put or as read from the backend. */
    final Map<String, Object> fields = new HashMap<String, Object>();
    /** Changes since the last save: new values, or NCMBFieldOperations. */
    private final Map<String, Object> operations = new HashMap<String, Object>();

    NCMBObject() {
        className = getClassName(getClass());
    }

    NCMBObject(String className) {
        this.className = className;
    }

    static String getClassName(Class cls) {
        NCMBClassName name = (NCMBClassName) cls.getAnnotation(NCMBClassName.class);
        return name != null ? name.value() : cls.getSimpleName();
    }

    static NCMBObject create(Class cls) {
        try {
            return (NCMBObject) cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An object of the class that the backend's class name stands for, with no fields.
     */
    static NCMBObject createWithoutData(String className, String objectId) {
        NCMBObject object = new NCMBObject(className);
        for (Class cls : new Class[] {NCMBInstallation.class, NCMBUser.class, NCMBPush.class, NCMBFile.class}) {
            if (getClassName(cls).equals(className)) {
                object = create(cls);
            }
        }
        object.objectId = objectId;
        return object;
    }

    static JSONObject getDiskObject(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            raf.close();
            return new JSONObject(new String(data, "UTF-8"));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    static void saveDiskObject(File file, JSONObject object) {
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(String.valueOf(object).getBytes("UTF-8"));
            stream.close();
        } catch (IOException e) {
            NCMB.logE("com.calralix.cloud.mb.NCMBObject", "could not write " + file, e);
        }
    }

    String getBaseUrl() {
        return API_URL + "classes/" + className;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    String getOrCreateLocalId() {
        if (localId == null) {
            localId = "local_" + UUID.randomUUID();
        }
        return localId;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
        operations.put(key, value);
    }

    public void remove(String key) {
        fields.remove(key);
        operations.put(key, new NCMBFieldOperation("Delete", null));
    }

    public boolean has(String key) {
        return fields.containsKey(key);
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getJSONObject(String key) {
        Object value = fields.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public void addUnique(String key, Object value) {
        operations.put(key, new NCMBFieldOperation("AddUnique", Arrays.asList(value)));
    }

    public void removeAll(String key, Collection values) {
        operations.put(key, new NCMBFieldOperation("Remove", values));
    }

    public void setACL(NCMBACL acl) {
        put("acl", acl);
    }

    public boolean isDirty() {
        return !operations.isEmpty();
    }

    /**
     * Takes the fields of a reply (or of a complete object, which replaces the old fields).
     */
    void mergeAfterFetch(JSONObject result, boolean completeData) {
        if (completeData) {
            fields.clear();
        }
        for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("objectId")) {
                objectId = result.optString(key);
            } else {
                fields.put(key, result.opt(key));
            }
        }
    }

    /**
     * The changes to send; they stay pending until handleSaveResult sees them saved.
     */
    Map<String, Object> startSave() {
        return new HashMap<String, Object>(operations);
    }

    JSONObject toJSONObjectForSaving(Map<String, Object> data) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                json.put(entry.getKey(), NCMB.maybeEncodeJSONObject(entry.getValue(), true));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    void handleSaveResult(String method, JSONObject result, Map<String, Object> savedData) {
        for (Map.Entry<String, Object> entry : savedData.entrySet()) {
            if (operations.get(entry.getKey()) == entry.getValue()) {
                operations.remove(entry.getKey());
            }
        }
        mergeAfterFetch(result, false);
    }

    private String getObjectUrl() {
        return getBaseUrl() + "/" + objectId;
    }

    private String request(ConnectType connectType, String url, String content) {
        CommonConnection connection = new CommonConnection(url, connectType,
                NCMBUser.getCurrentSessionToken(), content);
        connection.connect();
        if (connection.getException() != null) {
            throw connection.getException();
        }
        return connection.getResult();
    }

    public void save() {
        ConnectType connectType = objectId == null ? ConnectType.POST : ConnectType.PUT;
        Map<String, Object> data = startSave();
        String result = request(connectType, objectId == null ? getBaseUrl() : getObjectUrl(),
                toJSONObjectForSaving(data).toString());
        try {
            handleSaveResult(connectType.toString(), new JSONObject(result), data);
        } catch (JSONException e) {
            throw new NCMBException(e);
        }
    }

    public void delete() {
        request(ConnectType.DELETE, getObjectUrl(), null);
        objectId = null;
    }

    public NCMBObject fetch() {
        try {
            mergeAfterFetch(new JSONObject(request(ConnectType.GET, getObjectUrl(), null)), true);
        } catch (JSONException e) {
            throw new NCMBException(e);
        }
        return this;
    }

    public NCMBObject fetchIfNeeded() {
        return fields.isEmpty() ? fetch() : this;
    }

    public void refresh() {
        fetch();
    }

    /**
     * Runs save (POST), delete (DELETE) or fetch (GET) in the background, then calls back.
     */
    private void inBackground(final ConnectType connectType, final NCMBCallback callback) {
        new AsyncTask<Void, Void, NCMBException>() {
            @Override
            protected NCMBException doInBackground(Void... params) {
                try {
                    if (connectType == ConnectType.POST) {
                        save();
                    } else if (connectType == ConnectType.DELETE) {
                        delete();
                    } else {
                        fetch();
                    }
                    return null;
                } catch (NCMBException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(NCMBException e) {
                if (callback != null) {
                    callback.internalDone(connectType == ConnectType.GET ? NCMBObject.this : null, e);
                }
            }
        }.execute();
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(SaveCallback callback) {
        inBackground(ConnectType.POST, callback);
    }

    /**
     * Saves in the background; after a failure the object waits in the EventuallyManager, which
     * saves it again at the next NCMB.initialize.
     */
    public void saveEventually() {
        saveEventually(null);
    }

    public void saveEventually(final SaveCallback callback) {
        saveInBackground(new SaveCallback() {
            @Override
            public void done(NCMBException e) {
                if (e != null) {
                    NCMB.getEventuallyManager().add(NCMBObject.this);
                }
                if (callback != null) {
                    callback.internalDone(null, e);
                }
            }
        });
    }

    public void deleteInBackground(DeleteCallback callback) {
        inBackground(ConnectType.DELETE, callback);
    }

    public void deleteEventually() {
        deleteEventually(null);
    }

    public void deleteEventually(DeleteCallback callback) {
        deleteInBackground(callback);
    }

    public void fetchInBackground(GetCallback callback) {
        inBackground(ConnectType.GET, callback);
    }

    public void fetchIfNeededInBackground(GetCallback callback) {
        if (fields.isEmpty()) {
            fetchInBackground(callback);
        } else if (callback != null) {
            callback.internalDone(this, null);
        }
    }

    public void refreshInBackground(RefreshCallback callback) {
        inBackground(ConnectType.GET, callback);
    }
}
