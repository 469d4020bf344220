/*
 * Represents a stored file on the backend file store: it keeps the file name and other fields
 * through the NCMBObject methods, plus the raw bytes and two flags (dirty, newRegistration) that
 * decide whether and how the file is sent. save() and saveInBackground() choose POST or PUT from
 * those flags. POST uploads the bytes with a content type guessed from the name; PUT sends only
 * the JSON fields. getData() and getDataInBackground() download the bytes by the file's URL, and
 * delete() removes it. Background downloads and uploads are kept in taskList, so cancel() can stop
 * them, and each one removes itself when it finishes; fetch, refresh and the eventual variants
 * always throw.
 */
package com.calralix.cloud.mb;

import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.calralix.cloud.mb.CommonConstant.ConnectType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ファイルを保存するデータ型です。
 */
@NCMBClassName("file")
public class NCMBFile extends NCMBObject {
    /**
     * Log tag passed to NCMB.logE when a connection reports an error.
     */
    private static final String TAG = NCMBFile.class.getName();

    /**
     * @var boolean 変更があったかどうかのフラグ
     */
    boolean dirty = false;

    /**
     * @var boolean 新規登録かどうか
     */
    boolean newRegistration = false;

    /**
     * @var byte[] ファイルのデータ
     */
    byte[] data = null;

    /**
     * 非同期実行タスク
     */
    private AsyncTask saveInBackgroundTask = null;

    /**
     * 実行中タスクリスト
     */
    LinkedList taskList = null;

    /**
     * コンストラクタ
     */
    NCMBFile() {
        super();
        // Holds the connection tasks still running, so cancel() can reach them; each task's done
        // callback removes itself again.
        taskList = new LinkedList();
    }

    /**
     * FileNameのみ設定したコンストラクタ
     * ファイル名だけを指定し、バイナリデータは別のメソッドを通じて設定を行います。
     * 
     * @param fileName
     *            ファイル名
     */
    public NCMBFile(String fileName) {
        // Chaining to this() creates taskList before any other method can touch it.
        this();
        put("fileName", fileName);

        // A name-only file is neither dirty nor new, so save() returns at once; after setACL marks
        // it dirty, save() takes the PUT branch and sends only fields, never bytes.
        dirty = false;
        data = null;
        newRegistration = false;
    }

    /**
     * ファイルアップロード用のコンストラクタ
     * 
     * @param fileName
     *            保存させるファイル名
     * @param data
     *            保存するデータ
     */
    public NCMBFile(String fileName, byte[] data) {
        this();

        // A length equal to the limit is accepted; only a longer array throws, before any field or
        // flag is set.
        if (data.length > NCMB.maxNCMBFileSize) {
            throw new IllegalArgumentException(String.format(
                    "NCMBFile must be less than %d bytes", NCMB.maxNCMBFileSize));
        }

        put("fileName", fileName);

        // Marks the file for a first upload: save() will POST the bytes to the URL built from this
        // name.
        dirty = true;
        this.data = data;
        newRegistration = true;
    }

    /**
     * fileNameのないファイルアップロード用のコンストラクタ
     * 
     * @param data
     *            保存するデータ
     */
    public NCMBFile(byte[] data) {
        this();

        if (data.length > NCMB.maxNCMBFileSize) {
            throw new IllegalArgumentException(String.format(
                    "NCMBFile must be less than %d bytes", NCMB.maxNCMBFileSize));
        }

        // No name is set here, so save() generates a unique one through checkFileName() before
        // uploading.
        dirty = true;
        this.data = data;
        newRegistration = true;
    }

    /**
     * ファイル種別を取得する
     * 
     * @return ファイルの種別
     */
    final String checkContentType() {
        String charset = null;
        String fileNm = getName();

        // Only the text after the last dot is used: "archive.tar.gz" looks up "gz", while a name
        // without a dot skips the lookup and falls back to the generic binary type.
        if (fileNm.lastIndexOf(".") != -1) {
            String ext = fileNm.substring(fileNm.lastIndexOf(".") + 1);
            MimeTypeMap mediaMap = MimeTypeMap.getSingleton();
            charset = mediaMap.getMimeTypeFromExtension(ext);
        }
        if (charset == null) {
            return "application/octet-stream";
        }
        return charset;
    }

    /**
     * ファイル名の被りチェック
     */
    final void checkFileName() throws NCMBException {
        boolean isRetry = true;
        // Keeps drawing random names and querying the server synchronously until a name matches no
        // stored file, then puts that name on this object.
        while (isRetry) {
            String fileName = makeFileName();
            NCMBQuery query = getQuery();
            query.whereEqualTo("fileName", fileName);
            NCMBFile file = (NCMBFile) query.getFirst();
            if (file == null) {
                put("fileName", fileName);
                isRetry = false;
            }
        }
    }

    /**
     * ファイルクラスにアクセスするためのQueryを取得します
     * 
     * @return 検索用Queryクラス
     */
    public static NCMBQuery getQuery() {
        // Query over the file class; checkFileName() uses it to find name collisions.
        return NCMBQuery.getQuery(NCMBFile.class);
    }

    /**
     * ファイルの名称を付与します。
     * 
     * @return ファイル名
     */
    private String makeFileName() {
        // A random 64-bit value as unpadded hex, at most 16 characters; with no dot,
        // checkContentType() maps such names to application/octet-stream.
        Random r = new Random();
        return Long.toHexString(r.nextLong());
    }

    /**
     * 実行中の全ての非同期処理をキャンセルします。
     */
    public void cancel() {
        // Cancels the pending background save first, so it cannot add a new connection task after
        // the list below is cleared.
        if (saveInBackgroundTask != null) {
            saveInBackgroundTask.cancel(true);
            saveInBackgroundTask = null;
        }

        if (taskList.size() != 0) {
            // Cancels every tracked download or upload and empties the list; a deleteInBackground
            // task is never added to it, so it keeps running.
            for (CommonConnectionTask currentTask : (LinkedList<CommonConnectionTask>) taskList) {
                currentTask.cancel(true);
            }
            taskList.clear();
        }
    }

    /**
     * ファイルを削除します。
     */
    @Override
    public void delete() throws NCMBException {
        if (getName() == null) {
            throw new IllegalStateException("You can not delete file name is not set.");
        }

        // The URL ends in the encoded file name, so the DELETE targets this file only.
        String requestUrl = getURL();
        CommonConnection ncmbConnection = new CommonConnection(requestUrl,
                ConnectType.DELETE, NCMBUser.getCurrentSessionToken(), null);
        ncmbConnection.connect();
        NCMBException error = ncmbConnection.getException();
        if (error == null) {
            // 変更ステートを初期化する
            dirty = true;
            newRegistration = true;
        } else {
            NCMB.logE(TAG, "error: " + ncmbConnection.getResult(), error);
            throw error;
        }
    }

    /* (非 Javadoc)
     * @see com.calralix.cloud.mb.NCMBObject#deleteEventually()
     */
    @Override
    @Deprecated
    public void deleteEventually() {
        throw new UnsupportedOperationException("This method is not supported.");
    }

    /* (非 Javadoc)
     * @see com.calralix.cloud.mb.NCMBObject#deleteEventually(com.calralix.cloud.mb.NCMBObject.DeleteCallback)
     */
    @Override
    @Deprecated
    public void deleteEventually(DeleteCallback callback) {
        throw new UnsupportedOperationException("This method is not supported.");
    }

    /**
     * ファイルを削除します。
     * 
     * @param callback 削除後の処理
     */
    @Override
    public void deleteInBackground(final DeleteCallback callback) {
        if (getName() == null) {
            throw new IllegalStateException("You can not delete file name is not set.");
        }

        String requestUrl = getURL();
        CommonConnection ncmbConnection = new CommonConnection(requestUrl,
                ConnectType.DELETE, NCMBUser.getCurrentSessionToken(), null);
        // The result carries no data; the callback gets only the error, or null on success.
        new CommonConnectionTask(ncmbConnection, new CommonConnectionCallback() {

            /* (非 Javadoc)
             * @see com.calralix.cloud.mb.CommonConnectionCallback#done(int, java.lang.String, byte[], com.calralix.cloud.mb.NCMBException, com.calralix.cloud.mb.CommonConnectionTask)
             */
            @Override
            void done(int statusCode, String result, byte[] resultData,
                    NCMBException error, CommonConnectionTask task) {
                if (callback != null) {
                    callback.internalDone(null, error);
                }
            }
        }).execute();
    }

    /**
     * 利用できないメソッドです。
     * 
     * @return {@link NCMBObject}
     */
    @Override
    @Deprecated
    public NCMBObject fetch() {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /**
     * 利用できないメソッドです。
     * @return {@link NCMBObject}
     */
    @Override
    @Deprecated
    public NCMBObject fetchIfNeeded() {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /**
     * 利用できないメソッドです。
     * @param callback コールバック
     */
    @Override
    @Deprecated
    public void fetchIfNeededInBackground(GetCallback callback) {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /**
     * 利用できないメソッドです。
     * @param callback コールバック
     */
    @Override
    @Deprecated
    public void fetchInBackground(GetCallback callback) {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /* (非 Javadoc)
     * @see com.calralix.cloud.mb.NCMBObject#getBaseUrl()
     */
    @Override
    String getBaseUrl() {
        return "https://mb.api.cloud.calralix.com/2013-09-01/files";
    }

    /**
     * ファイルを同期的にダウンロードします。
     * 
     * @return 同期処理が正常に完了したときの情報 成功時、取得したデータ<br>
     * @throws NCMBException
     *             エラー発生時
     */
    public byte[] getData() throws NCMBException {
        String requestUrl = getURL();
        CommonConnection ncmbConnection = new CommonConnection(requestUrl,
                NCMBUser.getCurrentSessionToken(), null);
        // Blocks the calling thread until the download finishes; on success the bytes are also
        // kept in data for later reads.
        ncmbConnection.execute(null);
        NCMBException error = ncmbConnection.getException();
        if (error == null) {
            data = ncmbConnection.getResultData();
            return ncmbConnection.getResultData();
        } else {
            NCMB.logE(TAG, "error: " + ncmbConnection.getResult(), error);
            throw error;
        }
    }

    /**
     * ファイルを非同期にダウンロードします。
     * 
     * @param callback 処理後のコールバック
     */
    public void getDataInBackground(final GetDataCallback callback) {
        getDataInBackground(callback, null);
    }

    /**
     * ファイルを非同期にダウンロードします。
     * 
     * @param callback 処理後のコールバック
     * @param progressCallback 進捗のコールバック
     */
    public void getDataInBackground(final GetDataCallback callback,
            final ProgressCallback progressCallback) {
        // The callback is the only way to receive the bytes, so a null callback throws before any
        // request starts.
        if (callback == null) {
            throw new IllegalArgumentException("It is necessary to always set a callback.");
        }

        String requestUrl = getURL();
        CommonConnection ncmbConnection = new CommonConnection(requestUrl,
                NCMBUser.getCurrentSessionToken(), progressCallback);
        CommonConnectionTask task = new CommonConnectionTask(ncmbConnection,
                new CommonConnectionCallback() {
                    /*
                     * (非 Javadoc)
                     * @see com.calralix.cloud.mb.CommonConnectionCallback#done
                     * (int, java.lang.String, byte[],
                     * com.calralix.cloud.mb.NCMBException,
                     * com.calralix.cloud.mb.CommonConnectionTask)
                     */
                    @Override
                    void done(int statusCode, String result,
                            byte[] resultData, NCMBException error,
                            CommonConnectionTask task) {
                        // タスクキューから除去
                        taskList.remove(task);

                        // data is replaced only on success; on failure it keeps its old bytes and
                        // the callback gets the error.
                        if (error == null) {
                            data = resultData;
                        }
                        callback.internalDone(resultData, error);
                    }
                });
        taskList.add(task);
        task.execute();
    }

    /**
     * ファイル名を取得します。
     * 
     * @return ファイル名
     */
    public String getName() {
        return getString("fileName");
    }

    /**
     * ファイルのURLを取得します。
     * 
     * @return URL
     */
    public String getURL() {
        String escapedFileName = "";
        // For a name such as "my file.txt", URLEncoder gives "my+file.txt", appended after a
        // slash; a null or empty name yields the bare base URL.
        if (getName() != null && getName().length() > 0) {
            try {
                escapedFileName = URLEncoder.encode(getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            return getBaseUrl() + "/" + escapedFileName;
        } else {
            return getBaseUrl();
        }
    }

    /**
     * 変更があったかを返します。
     * 
     * @return 永続的保存が必要であればTrueを返します
     */
    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * データを設定します。
     * 
     * @param ctrlName
     *            コントロール名
     * @param value
     *            設定値
     */
    @Override
    public void put(String ctrlName, Object value) {
        // A fileName containing "/" is rejected before it reaches the stored fields; other keys
        // and non-string values pass through.
        if (ctrlName.equals("fileName") && value != null
                && value instanceof String && ((String) value).contains("/")) {
            throw new IllegalArgumentException(
                    "You can not use the \"/\" in the fileName.");
        }
        super.put(ctrlName, value);
    }

    /**
     * 利用できないメソッドです。
     */
    @Override
    @Deprecated
    public void refresh() {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /**
     * 利用できないメソッドです。
     * 
     * @param callback
     *            コールバック
     */
    @Override
    @Deprecated
    public void refreshInBackground(RefreshCallback callback) {
        throw new UnsupportedOperationException("Please use getData method.");
    }

    /* (非 Javadoc)
     * @see com.calralix.cloud.mb.NCMBObject#remove(java.lang.String)
     */
    @Override
    public void remove(String key) {
        // fileName can't be removed, because the URL, upload and delete all depend on it.
        if (key.equals("fileName")) {
            throw new IllegalArgumentException(
                    "Please do not remove fileName are essential.");
        }
        super.remove(key);
    }

    /**
     * ファイルをサーバに保存します。
     */
    @Override
    public void save() throws NCMBException {
        // Nothing is sent when no change is pending, for example after the name-only constructor.
        if (!isDirty()) {
            return;
        }
        ConnectType connectType = null;
        // No name: generate one, then POST. Name set and not new: PUT the fields. Name set and
        // new: POST the bytes under that name.
        if (getName() == null || getName().length() == 0) {
            connectType = ConnectType.POST;
            // ファイル名の自動採番&重複回避
            checkFileName();
        } else if (!newRegistration) {
            connectType = ConnectType.PUT;
        } else {
            connectType = ConnectType.POST;
        }

        String requestUrl = getURL();
        // Uses the name checkFileName() may just have set, so the URL must be built after that
        // step.
        Map<String, Object> reservedData = startSave();

        CommonConnection ncmbConnection;
        if (connectType == ConnectType.PUT) {
            // A PUT carries only JSON fields, so fileName is dropped here, since the URL already
            // names the file.
            reservedData.remove("fileName");
            ncmbConnection = new CommonConnection(requestUrl,
                    connectType, NCMBUser.getCurrentSessionToken(),
                    toJSONObjectForSaving(reservedData).toString());
        } else {
            // The POST connection carries the raw bytes, the guessed content type and the JSON
            // fields together.
            ncmbConnection = new CommonConnection(requestUrl,
                    data, checkContentType(),
                    NCMBUser.getCurrentSessionToken(), toJSONObjectForSaving(reservedData), null);
        }
        ncmbConnection.execute(null);
        NCMBException error = ncmbConnection.getException();
        if (error == null) {
            // 保存結果を反映する
            try {
                // The server's JSON reply is applied to the object together with the fields that
                // were sent.
                handleSaveResult(connectType.toString(), new JSONObject(ncmbConnection.getResult()),
                        reservedData);
            } catch (JSONException e) {
                //TODO 異常処理
            }

            // 変更ステートを初期化する
            dirty = false;
            newRegistration = false;
        } else {
            NCMB.logE(TAG, "error: " + ncmbConnection.getResult(), error);
            throw error;
        }

    }

    @Override
    @Deprecated
    public void saveEventually() {
        throw new UnsupportedOperationException("This method is not supported.");
    }

    @Override
    @Deprecated
    public void saveEventually(SaveCallback callback) {
        throw new UnsupportedOperationException("This method is not supported.");
    }

    @Override
    public void saveInBackground() {
        // Runs without a callback or progress report; errors are then seen only by the connection.
        saveInBackground(null, null);
    }

    @Override
    public void saveInBackground(SaveCallback callback) {
        saveInBackground(callback, null);
    }

    /**
     * synchronized so two callers can't both replace saveInBackgroundTask at once; a second call
     * cancels the first pending save.
     */
    public synchronized void saveInBackground(final SaveCallback callback,
            final ProgressCallback progressCallback) {

        // A clean file reports success at once and is not sent again, as in save().
        if (!isDirty()) {
            if (callback != null) {
                callback.internalDone(null, null);
            }
            return;
        }

        if (saveInBackgroundTask != null) {
            saveInBackgroundTask.cancel(true);
        }
        saveInBackgroundTask = new AsyncTask<Void, Void, Void>() {
            // Name generation needs synchronous network queries, so it runs here on the background
            // thread instead of the caller's.
            protected Void doInBackground(Void... params) {
                ConnectType connectType = null;
                if (getName() == null || getName().length() == 0) {
                    connectType = ConnectType.POST;
                    // ファイル名の自動採番&重複回避
                    try {
                        checkFileName();
                    } catch (NCMBException e) {
                        // A failed name lookup goes to the callback from the background thread,
                        // and no upload is started.
                        if (callback != null) {
                            callback.internalDone(null, e);
                        }
                        return null;
                    }
                } else if (!newRegistration) {
                    connectType = ConnectType.PUT;
                } else {
                    connectType = ConnectType.POST;
                }

                String requestUrl = getURL();
                final Map<String, Object> reservedData = startSave();

                CommonConnection ncmbConnection;
                if (connectType == ConnectType.PUT) {
                    reservedData.remove("fileName");
                    ncmbConnection = new CommonConnection(requestUrl,
                            connectType, NCMBUser.getCurrentSessionToken(),
                            toJSONObjectForSaving(reservedData).toString());
                } else {
                    ncmbConnection = new CommonConnection(requestUrl,
                            data, checkContentType(),
                            NCMBUser.getCurrentSessionToken(), toJSONObjectForSaving(reservedData),
                            progressCallback);
                }

                // If cancel() ran while the request was being built, no upload task is created or
                // tracked.
                if (!isCancelled()) {
                    final ConnectType connectTypeCopy = connectType;
                    // コネクションタスク作成＆保存処理
                    CommonConnectionTask task = new CommonConnectionTask(
                            ncmbConnection,
                            new CommonConnectionCallback() {
                                /*
                                 * (非 Javadoc)
                                 * @see com.calralix.cloud.mb.
                                 * CommonConnectionCallback#
                                 * done(int, java.lang.String, byte[],
                                 * com.calralix.cloud.mb.NCMBException,
                                 * com.calralix.cloud.mb.CommonConnectionTask)
                                 */
                                @Override
                                void done(int statusCode, String result,
                                        byte[] resultData, NCMBException error,
                                        CommonConnectionTask task) {
                                    // タスクキューから除去
                                    taskList.remove(task);
                                    // The flags are cleared only on success, so after a failed
                                    // upload the file stays dirty and a retry sends it again.
                                    if (error == null) {
                                        try {
                                            handleSaveResult(connectTypeCopy.toString(),
                                                    new JSONObject(result), reservedData);
                                        } catch (JSONException e) {
                                            //TODO 異常処理
                                        }
                                        dirty = false;
                                        newRegistration = false;
                                    }
                                    // コールバック呼び出し
                                    if (callback != null) {
                                        callback.internalDone(null, error);
                                    }
                                }
                            });
                    // Tracked so cancel() can stop the upload while it is still running.
                    taskList.add(task);
                    // タスク実行
                    task.execute();

                }
                return null;
            }
        };
        saveInBackgroundTask.execute(new Void[0]);
    }

    /**
     * ACLを設定します。
     * 
     * @param acl
     *            ACL情報が設定された値
     */
    @Override
    public void setACL(NCMBACL acl) {
        // An ACL change is a field change, so it marks the file dirty; on a stored file the next
        // save() sends it as a PUT.
        super.setACL(acl);
        dirty = true;
    }
}
