/*
 * Models one push notification as a server record and provides static helpers for the device side
 * of push. Setters fill named fields such as message, search condition, delivery time and
 * expiration, and send delegates to the parent's save methods. Channel subscriptions live in two
 * places: the installation's "channels" array, queued with saveEventually, and one file per
 * channel under the NCMB directory. Each file holds the activity JSON built by dataForActivity.
 * When a push arrives, startServiceIfRequired loads that JSON (or the "defaultPushCallback" file
 * when no channel is given) and hands it, with the intent extras, to StandardPushCallback.
 */
package com.calralix.cloud.mb;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * プッシュ通信を制御するクラスです。
 * </p>
 *
 */
@NCMBClassName("push")
public class NCMBPush extends NCMBObject {

    /**
     * The pattern is anchored at both ends, so the whole string must match. It must start with
     * http, https or ftp, then "://", then at least one character from the listed set.
     * richPushHandler uses it to reject any URL outside that form.
     */
    public static final String MATCH_URL = "^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$";

    /** log tag */
    private static final String TAG = NCMBPush.class.getName();

    /**
     * コンストラクタ
     * ニフティクラウド mobile backendからのプッシュ情報を保持するクラスです。
     */
    public NCMBPush() {
        super();
        // Every new push starts as immediate delivery; setDeliveryTime flips this flag to false
        // when a scheduled time is given.
        super.put("immediateDeliveryFlag", true);
    }

    /**
     * Builds the JSON stored in channel and default-callback files: icon resource id, the
     * application's label, and the class and package of the activity to launch. It returns null
     * when the package manager cannot find this app's own package. Any JSONException from put is
     * rethrown unchecked.
     */
    static JSONObject dataForActivity(
            Context context, Class cls, int smallIconId) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            NCMB.logE(TAG, "missing package " + packageName, e);
            return null;
        }

        CharSequence appName = applicationInfo.loadLabel(packageManager);

        ComponentName componentName = new ComponentName(context, cls);
        String activityClassName = componentName.getClassName();
        String activityPackageName = componentName.getPackageName();

        JSONObject obj = new JSONObject();
        try {
            obj.put("icon", smallIconId);
            // loadLabel may yield null, which is stored as a JSON null rather than throwing.
            obj.put("appName", (appName != null) ? appName.toString() : null);
            obj.put("activityClass", activityClassName);
            obj.put("activityPackage", activityPackageName);
        } catch (JSONException e) {
            throw new RuntimeException(e.getMessage());
        }
        return obj;
    }

    /**
     * ダイアログプッシュ受信時の共通処理を行ないます。
     * 受信したインテントをもとにダイアログを表示します。
     * @param context コンテキストを指定
     * @param intent プッシュメッセージの内容をインテントに設定
     * @param config ダイアログプッシュでの動作を定義したクラスを指定
     */
    public static void dialogPushHandler(Context context, Intent intent, NCMBDialogPushConfiguration config) {

        if (intent == null) {
            NCMB.logW(TAG, "intent is null");
            return;
        }

        // ダイアログプッシュか判定
        String dialogPushExtra = intent.getStringExtra("com.calralix.Dialog");
        // Treated as a dialog push only when the extra is present and equals
        // StandardPushCallback.DIALOG_PUSH_SEND; any other value, or a missing extra, skips the
        // dialog.
        boolean dialogPush = ((dialogPushExtra != null)
                && StandardPushCallback.DIALOG_PUSH_SEND.equals(dialogPushExtra)) ? true : false;

        // 表示タイプが0の場合は何もしない
        if (dialogPush && config.getDisplayType() != 0) {
            // These extras are read only after the display-type check passes, so config is
            // dereferenced only for dialog pushes. With a non-dialog intent, a null config is
            // never touched.
            String sendMessage = intent.getStringExtra("com.calralix.Message");
            String sendTitle = intent.getStringExtra("com.calralix.Title");
            String startupClass = intent.getStringExtra("STARTACTIVITY");

            NCMBNotification notification = new NCMBNotification.Builder(context)
            .setIntent(intent)
            // ここでダイアログのデザインを設定
            .setTheme(android.R.style.Theme_Wallpaper_NoTitleBar)
            // プッシュ通知やgetNotification()を使用して取得したメッセージタイトルを設定します。
            .setSubject(sendTitle)
            // プッシュ通知やgetNotification()から取得したメッセージ内容を設定します。
            .setMessage(sendMessage)
            // プッシュ通知やgetNotification()を使用して取得したスタートアップクラス名を設定します。
            .setStartupClass(startupClass)
            // 画像ファイルのパス(URL、ファイルパス)を設定します。
            .setImagePath(config.getFilePath())
            // 表示モードを設定します。
            .setDisplayType(config.getDisplayType())
            .build();
            // The builder can return null when its parameters are not usable; in that case nothing
            // is shown and only a debug line is logged.
            if (notification != null) {
                notification.display();
            } else {
                NCMB.logD(TAG, "parameter error(FRNotification could not create).");
            }
        }
    }


    /**
     * 配信データに対するクエリオブジェクトを返します。
     * @return クエリオブジェクト
     */
    public static NCMBQuery getQuery() {
        return NCMBQuery.getQuery(NCMBPush.class);
    }

    /**
     * チャンネルの購読状態を取得します。
     * @param context 	アプリケーションのコンテキスト
     * @return 端末がアプリケーションとして購読するチャンネル一覧
     */
    public static Set getSubscriptions(Context context) {
        // The set is untyped and holds channel names as Strings, one per file found.
        Set subscriptions = new HashSet();
        subscriptions.clear();

        File ncmbDir = NCMB.getNCMBDir();
        // Each subscribed channel is a file whose name is the channel name, so the directory
        // listing is the subscription list. list() returns null when the directory does not exist.
        String[] fileList = new File(ncmbDir, "channels").list();
        // 購読したチャンネルがまだ無い場合はディレクトリが存在しない
        if (fileList == null) {
            // No channel has been subscribed yet, so an empty set is returned rather than null.
            return subscriptions;
        }
        for(int i=0;i<fileList.length;i++){
            subscriptions.add(fileList[i]);
        }
        return subscriptions;
    }
    /**
     * リッチプッシュの共通処理を行ないます。
     * 受信したインテントをもとにリッチプッシュ機能を実行します。
     * @param context コンテキストを指定
     * @param intent プッシュメッセージの内容をインテントに設定
     */
    public static void richPushHandler(Context context, Intent intent){
        if (intent == null) {
            NCMB.logW(TAG, "intent is null");
            return;
        }

        String url = intent.getStringExtra("com.calralix.RichUrl");

        // A missing extra, or a URL failing MATCH_URL, only logs a warning; the dialog is created
        // only for a matching URL.
        if (url == null) {
            NCMB.logW(TAG, "com.calralix.richUrl is null");
        } else if (url.matches(MATCH_URL) == false) {
            NCMB.logW(TAG, "validation error");
        } else {
            RichPushHandlerDialog dialog = new RichPushHandlerDialog(context, url);
            dialog.show();
        }
    }

    /**
     * 指定したQueryの端末にdataの送信を行います。
     * @param data アプリケーションに送信する任意（カスタム）データ
     * @param query 送信対象の端末を指定するクエリ
     */
    public static void sendDataInBackground(JSONObject data, NCMBQuery query) {
        sendDataInBackground(data, query, null);
    }

    /**
     * 指定したQueryの端末にdataの送信を行います。
     * @param data アプリケーションに送信する任意（カスタム）データ
     * @param query 送信対象の端末を指定するクエリ
     * @param callback 成功時、または失敗時に呼ばれるコールバック
     * @see com.calralix.cloud.mb.SendCallback
     */
    public static void sendDataInBackground(JSONObject data, NCMBQuery query, SendCallback callback) {
        // A fresh push is used per call, so immediateDeliveryFlag starts true. The query must
        // target installations, or setSearchCondition throws IllegalArgumentException.
        NCMBPush push = new NCMBPush();
        push.setSearchCondition(query);
        push.setData(data);
        // The one-argument sendInBackground overload throws on a null callback, so the null case
        // is routed to the callback-free overload instead.
        if (callback == null) {
            push.sendInBackground();
        } else {
            push.sendInBackground(callback);
        }
    }

    /**
     * 指定したQueryの端末にmessageの送信を行います。
     * @param message アプリケーションに送信するメッセージ
     * @param query 送信対象の端末を指定するクエリ
     */
    public static void sendMessageInBackground(String message, NCMBQuery query) {
        sendMessageInBackground(message, query, null);
    }

    /**
     * 指定したQueryの端末にmessageの送信を行います。
     * @param message アプリケーションに送信するメッセージ
     * @param query 送信対象の端末を指定するクエリ
     * @param callback 成功時、または失敗時に呼ばれるコールバック
     * @see com.calralix.cloud.mb.SendCallback
     */
    public static void sendMessageInBackground(String message, NCMBQuery query, SendCallback callback) {
        NCMBPush push = new NCMBPush();
        push.setSearchCondition(query);
        push.setMessage(message);
        if (callback == null) {
            push.sendInBackground();
        } else {
            push.sendInBackground(callback);
        }
    }

    /**
     * デフォルトで利用するactivityを設定します。
     * @param context コンテキスト
     * @param cls プッシュ通知受信時に起動するアクティビティクラス
     */
    public static void setDefaultPushCallback(Context context, Class cls) {

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            NCMB.logE(TAG, "missing package " + packageName, e);
            return;
        }

        // Uses the application's own icon as the notification icon when the caller supplies none.
        setDefaultPushCallback(context, cls, applicationInfo.icon);
    }

    /**
     * デフォルトで利用するactivityを設定します。
     * @param context コンテキスト
     * @param cls プッシュ通知受信時に起動するアクティビティクラス
     * @param smallIconId プッシュ通知受信時に表示するアイコンのリソースID
     */
    public static void setDefaultPushCallback(Context context, Class cls, int smallIconId) {
        // The default callback is one file, so each call overwrites the previous default activity.
        File file = new File(NCMB.getNCMBDir(), "defaultPushCallback");
        saveDiskObject(file, dataForActivity(context, cls, smallIconId));
    }

    /**
     * 端末でのプッシュ通知受信に応じて動作するサービスを起動する。
     * @param context コンテキスト
     * @param in プッシュ受信したインテント
     */
    static void startServiceIfRequired(Context context, Intent in) {
        if(in == null) {
            NCMB.logE(TAG, "The NCMB push service cannot start because intent is null");
            return;
        }

        // The JSON describing the activity to launch is looked up in this order: the channel file
        // when the intent names a channel, otherwise the default-callback file.
        StandardPushCallback pushCallback = new StandardPushCallback();
        String channel = in.getStringExtra("com.calralix.Channel");
        pushCallback.setChannel(channel);
        JSONObject localData = null;
        // When a channel is given but its file or directory is missing, the default-callback file
        // is not consulted and the method logs and returns below.
        if (channel != null) {
            File channelsDir = new File(context.getDir("NCMB", 0), "channels");
            if (channelsDir.exists()) {
                File channelFile = new File(channelsDir, channel);
                if (channelFile.exists()) {
                    localData = NCMBObject.getDiskObject(channelFile);
                }
            }
        } else if (localData == null) {
            File file = new File(context.getDir("NCMB", 0), "defaultPushCallback");
            if (file.exists()) {
                localData = NCMBObject.getDiskObject(file);
            }
        }
        // Nothing is run without local activity data, since the callback needs it to know which
        // activity and icon to use.
        if (localData == null) {
            NCMB.logE(TAG, "error: channel file is not exist or default setting is not completed");
            return;
        }

        pushCallback.setLocalData(localData);
        pushCallback.setContext(context);
        // プッシュ受信時に設定したJSONデータを設定する
        String message = in.getStringExtra("message");
        String title = in.getStringExtra("title");
        String action = in.getStringExtra("action");
        String ncmbData = in.getStringExtra("com.calralix.Data");
        String pushId = in.getStringExtra("com.calralix.PushId");
        String dialogPush = in.getStringExtra("com.calralix.Dialog");
        String richUrl = in.getStringExtra("com.calralix.RichUrl");

        // Extras absent from the intent come back as null, and JSONObject.put with a null value
        // removes or omits that key. The resulting object therefore holds only the extras that
        // were present.
        JSONObject pushData = new JSONObject();
        try {
            pushData.put("message", message);
            pushData.put("title", title);
            pushData.put("action", action);
            pushData.put("com.calralix.Data", ncmbData);
            pushData.put("com.calralix.PushId", pushId);
            pushData.put("com.calralix.Dialog", dialogPush);
            pushData.put("com.calralix.RichUrl", richUrl);
        } catch (JSONException e) {
            NCMB.logE(TAG, "missing push Data", e);
        }
        pushCallback.setPushData(pushData);

        // Any exception from the callback is caught and logged so that a failure to show the
        // notification does not propagate to the caller.
        try {
            pushCallback.run();
        } catch (Exception e) {
            NCMB.logE(TAG, "Error could not sent Notification", e);
        }
    }


    /**
     * チャンネルに対してpushのサブスクライブを行ないます。
     * @param context コンテキスト
     * @param channel チャンネル
     * @param cls プッシュ通知受信時に起動するアクティビティクラス
     */
    public static void subscribe(Context context, String channel, Class cls) {

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            NCMB.logE(TAG, "missing package " + packageName, e);
            return;
        }

        subscribe(context, channel, cls, applicationInfo.icon);
    }
    /**
     * チャンネルに対してpushのサブスクライブを行ないます。
     * @param context コンテキスト
     * @param channel チャンネル
     * @param cls プッシュ通知受信時に起動するアクティビティクラス
     * @param smallIconId プッシュ通知受信時に表示するアイコンのリソースID
     */
    public static void subscribe(Context context, String channel, Class cls, int smallIconId) {

        // A null channel fails fast, before any server or file change.
        if (channel == null) {
            throw new NullPointerException("invalid channel: you cannot subscribe to null");
        }

        // Subscribing requires a saved installation; without an installation id neither the server
        // nor the local channel file is updated.
        String installationId = NCMBInstallation.getCurrentInstallation().getInstallationId();
        if (installationId != null) {

            // インストレーションのオブジェクトIDを設定したインストレーションインスタンスを作成
            NCMBInstallation installation = (NCMBInstallation) NCMBObject.create(NCMBInstallation.class);
            // The installation id is used as the object id, so saveEventually updates the existing
            // installation record rather than creating one. addUnique adds the channel only if it
            // is not already in the array.
            installation.setObjectId(NCMBInstallation.getCurrentInstallation().getInstallationId());
            installation.addUnique("channels", channel);

            // saveEventually queues the server update, so the local file below is written
            // regardless of when, or whether, the save completes.
            installation.saveEventually();

            // mkdir creates only this last directory level; it relies on the NCMB directory
            // already existing.
            File channelsDir = new File(NCMB.getNCMBDir(), "channels");
            if (!channelsDir.exists()) {
                channelsDir.mkdir();
            }

            // The channel string becomes the file name directly. Subscribing to the same channel
            // again overwrites its file with fresh activity data.
            File file = new File(channelsDir, channel);
            saveDiskObject(file, dataForActivity(context, cls, smallIconId));

        } else {
            NCMB.logW(TAG, "NCMBInstallation has not been saved.");
        }
    }

    /**
     * チャンネルに対してpushの登録を解除します。
     * @param context コンテキスト
     * @param channel チャンネル
     */
    public static void unsubscribe(Context context, String channel) {

        if (channel == null) {
            throw new NullPointerException("invalid channel: you cannot unsubscribe to null");
        }

        String installationId = NCMBInstallation.getCurrentInstallation().getInstallationId();
        if (installationId != null) {

            // インストレーションのオブジェクトIDを設定したインストレーションインスタンスを作成
            NCMBInstallation installation = (NCMBInstallation) NCMBObject.create(NCMBInstallation.class);
            installation.setObjectId(NCMBInstallation.getCurrentInstallation().getInstallationId());
            // Mirrors subscribe: removeAll drops the channel from the installation's array, and
            // the local file is deleted below.
            installation.removeAll("channels", Arrays.asList(channel));
            installation.saveEventually();

            File channelsDir = new File(NCMB.getNCMBDir(), "channels");
            if (channelsDir.exists()) {
                File file = new File(channelsDir, channel);
                // The result of delete is ignored, so unsubscribing from a channel that has no
                // file is a silent no-op locally.
                file.delete();
            }
        } else {
            NCMB.logW(TAG, "NCMBInstallation has not been saved.");
        }
    }

    /**
     * 有効期限を解除します。
     */
    public void clearExpiration() {
        // Both expiration forms are removed, since only one of them is meant to be present at a
        // time.
        super.remove("deliveryExpirationDate");
        super.remove("deliveryExpirationTime");
    }

    /**
     * リクエスト時に使用するベースURLを返します。
     * @return ベースURL
     */
    @Override
    String getBaseUrl() {
        return "https://mb.api.cloud.calralix.com/2013-09-01/push";
    }

    /**
     * 同期的に通信を行います。
     */
    public void send() {
        // Sending is the parent's save of this record to the push endpoint, run on the calling
        // thread.
        super.save();
    }

    /**
     * 非同期で通信を行います。
     *
     * コールバックを登録しない場合、バックグラウンドで通信が行われます
     */
    public void sendInBackground() {
        super.saveInBackground();
    }

    /**
     * 非同期で通信を行います。
     * @param callback
     * データストア呼出の終了をアプリケーションに知らせるためのコールバック<br>
     * 成否の判定はコールバックのNCMBExceptionにより判定してください。
     *
     */
    public void sendInBackground(final SendCallback callback) {
        // This overload demands a callback; callers with no callback must use sendInBackground().
        if (callback == null) {
            throw new IllegalArgumentException("It is necessary to always set a callback.");
        }
        super.saveInBackground(new SaveCallback() {
            @Override
            public void done(NCMBException e) {
                // The save result is adapted to SendCallback; the first argument is always null
                // and only the exception signals success or failure.
                callback.internalDone(null, e);
            }
        });
    }


    /**
     * 特定のチャンネル購読者にプッシュ通知するためのチャンネルを設定します。
     * @param channel チャンネル
     */
    public void setChannel(String channel) {
        // Only the "where" part of the query is kept. For example, channel "news" produces a
        // condition whose "channels" key equals "news". This replaces any existing searchCondition
        // entirely.
        NCMBQuery query = NCMBQuery.getQuery(NCMBPush.class);
        query.whereEqualTo("channels", channel);
        try {
            // A JSONException while reading the query's where clause is swallowed, leaving
            // searchCondition unchanged.
            super.put("searchCondition", (JSONObject) query.getFindParams().get("where"));
        } catch (JSONException e) {
        }
    }

    /**
     * 特定のチャンネル購読者にプッシュ通知するためのチャンネルを設定します。
     * @param channels チャンネル
     */
    public void setChannels(Collection channels) {
        // Same as setChannel, but the condition matches installations whose channels are contained
        // in the given collection.
        NCMBQuery query = NCMBQuery.getQuery(NCMBPush.class);
        query.whereContainedInArray("channels", channels);
        try {
            super.put("searchCondition", (JSONObject) query.getFindParams().get("where"));
        } catch (JSONException e) {
        }
    }
    /**
     * プッシュ通知のデータを設定します。
     * @param data プッシュ通知のデータ
     */
    public void setData(JSONObject data) {

        try {
            // Only these six keys are copied from data, and any other key is ignored. A null data
            // throws NullPointerException at the first has call, and JSONExceptions are swallowed.
            if (data.has("target")) {super.put("target", data.get("target"));}
            if (data.has("action")) {super.put("action", data.get("action"));}
            if (data.has("badgeIncrementFlag")) {super.put("badgeIncrementFlag", data.get("badgeIncrementFlag"));}
            if (data.has("sound")) {super.put("sound", data.get("sound"));}
            if (data.has("contentAvailable")) {super.put("contentAvailable", data.get("contentAvailable"));}
            if (data.has("title")) {super.put("title", data.get("title"));}
        } catch (JSONException e) {
        }
    }

    /**
     * プッシュ通知の配信日時を設定します。
     * @param deliveryTime プッシュ通知の配信日時
     */
    public void setDeliveryTime(Date deliveryTime) {
        // Scheduling a time also turns off immediate delivery, which the constructor had turned
        // on.
        super.put("deliveryTime", deliveryTime);
        super.put("immediateDeliveryFlag", false);
    }

    /**
     * プッシュ通知をダイアログ表示する場合は<b>true</b><br>
     * ダイアログ表示しない場合は<b>false</b><br>
     * @param dialog ダイアログ表示
     */
    public void setDialog(boolean dialog) {
        super.put("dialog", dialog);
    }

    /**
     * プッシュ通知の配信期限を設定します。
     * 配信期限日時を過ぎると配信されません。
     * @param time 1970年1月1日以降のミリ秒を表すタイムスタンプ
     */
    public void setExpirationTime(long time) {
        // The absolute date and the relative interval exclude each other, so setting one removes
        // the other.
        super.put("deliveryExpirationDate", new Date(time));
        super.remove("deliveryExpirationTime");
    }

    /**
     * プッシュ通知の配信期限を設定します。
     * プッシュ通知送信時間から指定した期間が経過すると配信されません。
     * @param timeInterval 期間文字列
     */
    public void setExpirationTimeInterval(String timeInterval) {
        // The interval string is stored as given without validation, and any absolute expiration
        // date is removed.
        super.put("deliveryExpirationTime", timeInterval);
        super.remove("deliveryExpirationDate");
    }

    /**
     * プッシュ通知の即時配信フラグを設定します。
     * @param isOn 即時配信する場合はtrue
     */
    public void setImmediateDeliveryFlag(boolean isOn) {
        super.put("immediateDeliveryFlag", isOn);
    }

    /**
     * プッシュ通信メッセージを設定します。
     * @param message プッシュ通信メッセージ
     */
    public void setMessage(String message) {
        super.put("message", message);
    }

    /**
     * 対象端末を設定します
     * @deprecated 「setSearchCondition」を使用してください。
     * @see #setSearchCondition
     * @param query クエリ情報
     */
    @Deprecated
    public void setQuery(NCMBQuery query) {
        setSearchCondition(query);
    }

    /**
     * リッチプッシュを行う場合に表示するWEBページのURLを設定します。
     * @param richUrl リッチプッシュURL
     */
    public void setRichUrl(String richUrl) {
        super.put("richUrl", richUrl);
    }

    /**
     * 対象端末を設定します
     * @param query	クエリ情報
     */
    public void setSearchCondition(NCMBQuery query) {
        if (query == null) {
            final String code = "Cannot target a null query";
            throw new IllegalArgumentException(String.valueOf(code));
        }
        // Only installation queries are accepted, since the condition selects target devices; any
        // other class throws IllegalArgumentException.
        if (!query.getClassName().equals(NCMBObject.getClassName(NCMBInstallation.class))) {
            final String code = "Can not set other than NCMBQuery<NCMBInstallation>";
            throw new IllegalArgumentException(String.valueOf(code));
        }

        try {
            // The query's where clause becomes the new condition. A "channels" entry set earlier
            // by setChannel or setChannels is copied into it, so calling setChannel first and then
            // setSearchCondition keeps both. The reverse order lets setChannel replace the whole
            // condition.
            JSONObject where = (JSONObject)query.getFindParams().get("where");
            if (this.has("searchCondition")) {
                JSONObject searchCondition = this.getJSONObject("searchCondition");
                if(searchCondition != null && searchCondition.has("channels")){
                    where.put("channels", searchCondition.get("channels"));
                }
            }
            // A JSONException on the way is swallowed, and the old searchCondition then stays in
            // place.
            super.put("searchCondition", where);
        } catch (JSONException e) {}
    }
    /**
     * ユーザー設定値を設定します。
     * @param value ユーザー設定値
     */
    public void setUserSettingValue(JSONObject value) {
        // The value is stored as given under "userSettingValue" with no check of its content.
        super.put("userSettingValue", value);
    }

}
