/*
 * Connects Facebook authentication to NCMBUser accounts. initialize builds a
 * FacebookAuthenticationProvider from NCMB.applicationContext, stores it in the shared static
 * provider and registers it with NCMBUser. The link, logIn, saveLatestSessionData and unlink
 * methods check isInitialized before they use that provider. The link and logIn overloads each
 * funnel into two workers. One worker takes an id, token and expiry and builds auth data with
 * provider.getAuthData. The other takes an activity, request code and permissions, configures the
 * provider and passes null auth data. Each worker starts FacebookLinkConnection or
 * FacebookLoginConnection, AsyncTasks that authenticate first when auth data is null and then call
 * NCMBUser.
 */
package com.calralix.cloud.mb;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.Session;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * NCMBFacebookUtilsクラスは、ユーザーがFacebookログイン時および、認証データを
 * ニフティクラウド mobile backendにリンクさせる処理を行います。
 */
public class NCMBFacebookUtils {

    private static final String TAG = "com.calralix.cloud.mb.NCMBFacebookUtils";
    /**
     * Facebook認証を保持します
     */
    static FacebookAuthenticationProvider provider = null;

    /**
     * Set only by initialize and never cleared. The entry points test this flag rather than
     * provider != null.
     */
    private static boolean isInitialized = false;

    /**
     * アクティビティの結果を受け取り、Facebook認証を完了させます。
     */
    public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
        // Before initialize there is no provider to hand the result to, so it is ignored rather
        // than throwing as getSession does.
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * セッションを取得
     * 
     * @return Facebookセッション
     */
    public static Session getSession() {
        // Tests the provider itself, so this works once initialize has assigned it, whatever
        // isInitialized says.
        if (provider == null) {
            throw new IllegalStateException(
                    "You must initialize NCMBFacebookUtils before calling getSession()");
        }
        return provider.getSession();
    }

    /**
     * アプリケーションIDを使用してFacebook認証を初期化します。
     * 
     * <p>
     * <strong>必ず</strong>アプリケーション起動のエントリポイントとなる
     * Applicationサブクラス内でNCMB.initialize(Context, String,
     * String)メソッドを呼び出し、SDKの初期化が完了してから呼び出されるようにしてください。
     * <code>initialize</code>メソッドは複数回呼び出すことができます。
     * </p>
     * 
     * @param appid アプリケーションID Facebook アプリを作成したときに発行された App IDを指定してください。
     */
    public static void initialize(String appid) {

        // The provider is built from NCMB.applicationContext, so NCMB.initialize must have set it
        // first.
        if (NCMB.applicationContext == null) {
            throw new IllegalStateException(
                    "You must call NCMB.initialize() before calling NCMBFacebookUtils.initialize()");
        }

        //認証プロバイダーの初期化
        provider = new FacebookAuthenticationProvider(NCMB.applicationContext, appid);
        // Registration happens before isInitialized is set, so if it throws, the entry points
        // still reject calls even though provider is already assigned.
        NCMBUser.registerAuthenticationProvider(provider);

        isInitialized = true;

    }

    /**
     * 引数のユーザーがFacebookと連携されているかを判定。
     *
     * @param user
     *            ユーザー
     * @return Facebookと連携されていればtrue。なければfalse。
     * @see NCMBUser#getLinkedServiceNames()
     */
    public static boolean isLinked(NCMBUser user) {
        // Throws NullPointerException for a null user. It checks for the same "facebook" name that
        // the tasks pass to logInAuthenticate.
        return user.getLinkedServiceNames().contains("facebook");
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。(SaveCallbackなし・パーミッション指定なし)
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param activity
     *            現在のアクティビティ
     */
    public static void link(NCMBUser user, Activity activity) {
        // 32665 is the request code used by every overload that does not supply one, here together
        // with an empty permission list.
        NCMBFacebookUtils.link(user, Collections.emptyList(), activity, 32665, null);
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param activity
     *            現在のアクティビティ
     * @param permissions
     *            認証アクティビティのリクエストコード
     */
    public static void link(NCMBUser user, Activity activity, int permissions) {
        // The int named permissions is forwarded as the request code, and the permission list is
        // empty.
        NCMBFacebookUtils.link(user, Collections.emptyList(), activity, permissions, null);
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param activity
     *            現在のアクティビティ
     * @param permissions
     *            認証アクティビティのリクエストコード
     * @param callback
     *            リンクさせる非同期処理のコールバック
     */
    public static void link(NCMBUser user, Activity activity, int permissions, SaveCallback callback) {
        // Same as above, but the SaveCallback is passed through to the task.
        NCMBFacebookUtils.link(user, Collections.emptyList(), activity, permissions, callback);
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param activity
     *            現在のアクティビティ
     * @param callback
     *            リンクさせる非同期処理のコールバック
     */
    public static void link(NCMBUser user, Activity activity, SaveCallback callback) {
        NCMBFacebookUtils.link(user, Collections.emptyList(), activity, 32665, callback);
    }

    /**
     * 任意のユーザー情報をFacebookにリンクさせます。 (SaveCallbackなし)
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param id
     *            ユーザーID
     * @param access_token
     *            アクセストークン
     * @param expirationDate
     *            有効期限
     */
    public static void link(NCMBUser user, String id, String access_token, Date expirationDate) {
        // Passes a null callback to the explicit-data worker.
        link(user, id, access_token, expirationDate, null);
    }

    /**
     * 任意のユーザー情報をFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param id
     *            ユーザーID
     * @param access_token
     *            アクセストークン
     * @param expirationDate
     *            有効期限
     * @param callback
     *            リンクさせる非同期処理のコールバック
     */
    public static void link(NCMBUser user, String id, String access_token, Date expirationDate, SaveCallback callback) {

        // Checked before provider is read, because provider is null until initialize runs.
        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }

        // This simulates having already logged in with a data object from FB
        JSONObject authData = new JSONObject();
        // If getAuthData throws JSONException, authData stays the empty object created above.
        // Because that object is non-null, the task still links directly instead of running
        // Facebook authentication.
        try {
            authData = provider.getAuthData(id, access_token, expirationDate);
        } catch (JSONException e) {
        }

        // A new task is needed for each call because an AsyncTask instance can be executed only
        // once. setOnCallBack must run before execute so doInBackground sees the fields.
        FacebookLinkConnection connect = new FacebookLinkConnection();
        connect.setOnCallBack(callback, user, authData);
        connect.execute();
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param permissions
     *            利用するパーミッション
     * @param activity
     *            現在のアクティビティ
     */
    public static void link(NCMBUser user, Collection permissions, Activity activity) {
        NCMBFacebookUtils.link(user, permissions, activity, 32665, null);
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param permissions
     *            利用するパーミッション
     * @param activity
     *            現在のアクティビティ
     * @param permissionAction
     *            認証アクティビティのリクエストコード
     */
    public static void link(NCMBUser user, Collection permissions, Activity activity, int permissionAction) {
        NCMBFacebookUtils.link(user, permissions, activity, permissionAction, null);
    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param permissions
     *            利用するパーミッション
     * @param activity
     *            現在のアクティビティ
     * @param permissionAction
     *            認証アクティビティのリクエストコード
     * @param callback
     *            リンクさせる非同期処理のコールバック
     */
    public static void link(NCMBUser user, Collection permissions, Activity activity, int permissionAction,
            SaveCallback callback) {
        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }

        // The provider is shared static state, so these settings overwrite those from any earlier
        // call before the task starts.
        provider.setActivity(activity);
        provider.setActivityCode(permissionAction);
        // A null collection becomes an empty list, so setPermissions always receives a collection.
        if (permissions == null) {
            permissions = Collections.emptyList();
        }
        provider.setPermissions(permissions);

        FacebookLinkConnection connect = new FacebookLinkConnection();
        // Null auth data is what makes doInBackground run Facebook authentication before linking.
        connect.setOnCallBack(callback, user, null);
        connect.execute();

    }

    /**
     * 現在のユーザーをFacebookにリンクさせます。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param user
     *            リンクさせるNCMBUser
     * @param permissions
     *            利用するパーミッション
     * @param activity
     *            現在のアクティビティ
     * @param callback
     *            リンクさせる非同期処理のコールバック
     */
    public static void link(NCMBUser user, Collection permissions, Activity activity, SaveCallback callback) {
        NCMBFacebookUtils.link(user, permissions, activity, 32665, callback);
    }

    /**
     * Facebook認証でニフティクラウド mobile backendにログインまたは新規登録を行います。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param activity
     *            現在のアクティビティ
     * @param permissions
     *            認証アクティビティのリクエストコード
     * @param callback
     *            ログインの非同期処理のコールバック
     */
    public static void logIn(Activity activity, int permissions, LogInCallback callback) {
        // The int is forwarded as the request code, with empty scopes.
        NCMBFacebookUtils.logIn(Collections.emptyList(), activity, permissions, callback);
    }

    /**
     * Facebook認証でニフティクラウド mobile backendにログインまたは新規登録を行います。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param activity
     *            現在のアクティビティ
     * @param callback
     *            ログインの非同期処理のコールバック
     */
    public static void logIn(Activity activity, LogInCallback callback) {
        NCMBFacebookUtils.logIn(Collections.emptyList(), activity, 32665, callback);
    }

    /**
     * 任意のユーザー情報のFacebook認証を用いてニフティクラウド mobile backendにログインを行います。
     *
     * @param id
     *            ユーザーID
     * @param access_token
     *            アクセストークン
     * @param expirationDate
     *            有効期限
     * @param callback
     *            ログインの非同期処理のコールバック
     */
    public static void logIn(String id, String access_token, Date expirationDate, LogInCallback callback) {

        // Same guard as the other entry points, because getAuthData below needs provider.
        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }

        // This simulates having already logged in with a data object from FB
        JSONObject authData = new JSONObject();
        try {
            // As in link, a JSONException leaves the empty object in place, so the login task
            // skips authentication and ends login with that object.
            authData = provider.getAuthData(id, access_token, expirationDate);
        } catch (JSONException e) {
        }

        // Only auth data and the callback reach this task; login creates or returns the user
        // rather than taking one.
        FacebookLoginConnection connect = new FacebookLoginConnection();
        connect.setOnCallBack(callback, authData);
        connect.execute();

    }

    /**
     * Facebook認証でニフティクラウド mobile backendにログインまたは新規登録を行います。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param scopes
     *            スコープ
     * @param activity
     *            現在のアクティビティ
     * @param permissionAction
     *            認証アクティビティのリクエストコード
     * @param callback
     *            ログインの非同期処理のコールバック
     */
    public static void logIn(Collection scopes, Activity activity, int permissionAction, LogInCallback callback) {
        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }

        // Overwrites the shared provider's activity and request code; a second logIn or link
        // started before this one finishes changes them too.
        provider.setActivity(activity);
        provider.setActivityCode(permissionAction);
        // A null scopes collection becomes an empty list before it reaches the provider.
        if (scopes == null) {
            scopes = Collections.emptyList();
        }
        provider.setPermissions(scopes);

        FacebookLoginConnection connect = new FacebookLoginConnection();
        // Null auth data starts Facebook authentication inside the task.
        connect.setOnCallBack(callback, null);
        connect.execute();
    }

    /**
     * Facebook認証でニフティクラウド mobile backendにログインまたは新規登録を行います。
     *
     * 未ログイン=ユーザー作成・連携済み=ログイン
     *
     * @param scopes
     *            スコープ
     * @param activity
     *            現在のアクティビティ
     * @param callback
     *            ログインの非同期処理のコールバック
     */
    public static void logIn(Collection scopes, Activity activity, LogInCallback callback) {
        // Uses the default request code 32665.
        logIn(scopes, activity, 32665, callback);
    }

    /**
     * Facebookから認証情報を取得します。
     * Facebookの最新セッション情報と、現在のFacebookに接続するユーザー情報を更新します。
     * Facebookと連携済みのユーザーに対してのみ利用できます。
     *
     *
     * @param user
     *            更新するNCMBUser
     */
    public static void saveLatestSessionData(NCMBUser user) {
        NCMBFacebookUtils.saveLatestSessionData(user, null);
    }

    /**
     * Facebookから認証情報を取得します。
     * Facebookの最新セッション情報と、現在のFacebookに接続するユーザー情報を更新します。
     * Facebookと連携済みのユーザーに対してのみ利用できます。
     *
     *
     * @param user
     *            更新するNCMBUser
     * @param callback
     *            更新させる非同期処理のコールバック
     */
    public static void saveLatestSessionData(NCMBUser user, SaveCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }
        // Runs after the initialization check. A user without "facebook" among its linked service
        // names is rejected before any session is read.
        if (!NCMBFacebookUtils.isLinked(user)) {
            throw new IllegalStateException(
                    "The user must already be linked to Facebook.");
        }

        // Re-links using the provider's user id and the current session's token and expiry, so it
        // takes the explicit-data link path and never opens the Facebook activity. getSession is
        // called twice and reads the same provider both times.
        NCMBFacebookUtils.link(user, provider.getUserId(), getSession().getAccessToken(), getSession().getExpirationDate(), callback);
    }

    /**
     * 認証情報をFacebookから解除します。
     *
     * @param user
     *            更新するNCMBUser
     */
    public static void unlink(NCMBUser user) {

        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }
        // Uses provider.getAuthType(), the same key the link and login tasks pass to NCMBUser.
        NCMBUser.unlinkUser(user, provider.getAuthType());

    }

    /**
     * 認証情報をFacebookからバックグラウンドで解除します。
     *
     * @param user
     *            更新するNCMBUser
     */
    public static void unlinkInBackground(NCMBUser user) {
        // Passes a null callback.
        NCMBFacebookUtils.unlinkInBackground(user, null);
    }

    /**
     * 認証情報をFacebookからバックグラウンドで解除します。
     *
     * @param user
     *            更新するNCMBUser
     * @param callback
     *            更新させる非同期処理のコールバック
     */
    public static void unlinkInBackground(NCMBUser user, SaveCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException(
                    "You must call NCMBFacebookUtils.initialize() before using NCMBFacebookUtils");
        }

        // Uses the same auth type as unlink but forwards the callback to
        // NCMBUser.unlinkUserInBackground.
        NCMBUser.unlinkUserInBackground(user, provider.getAuthType(), callback);
    }

    /**
     * Facebook認証データとユーザーのリンクをバックグラウンドで行います。
     * 認証データがない場合はFacebook認証から行います。
     */
    static class FacebookLinkConnection extends AsyncTask<Void, Void, Void> {

        /**
         * These fields are filled by setOnCallBack before execute. They are read on the background
         * thread and inside the authentication callback.
         */
        SaveCallback callback = null;
        NCMBUser user = null;
        private JSONObject authData = null;

        /**
         * Must be called before execute. A null ad means authentication runs first.
         */
        final void setOnCallBack(SaveCallback cb, NCMBUser u, JSONObject ad) {
            callback = cb;
            user = u;
            authData = ad;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Null auth data comes from the activity-based link worker; the explicit-data worker
            // passes the object it built.
            if (authData == null) {
                NCMBUser.logInAuthenticate("facebook", new NCMBAuthenticationProvider.NCMBAuthenticationCallback() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(final Throwable error) {
                        // With a null callback, errors are dropped. Otherwise the Throwable is
                        // wrapped in NCMBException and reported with a null result.
                        if (callback != null) {
                            callback.internalDone(null,
                                    new NCMBException(error));
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject authData) {
                        // This parameter shadows the task's authData field. The freshly obtained
                        // data is linked to the user stored by setOnCallBack.
                        NCMBUser.linkUser(user, provider.getAuthType(), authData, callback);
                    }
                });
            } else {
                // Explicit data, including an empty object left by a JSONException, is linked
                // without authenticating.
                NCMBUser.linkUser(user, provider.getAuthType(), authData, callback);
            }

            // Returns null because results reach the caller through callback, not through
            // onPostExecute.
            return null;
        }
    }

    /**
     * Facebook認証データを用いたログインをバックグラウンドで行います。
     * 認証データがない場合はFacebook認証から行います。
     */
    static class FacebookLoginConnection extends AsyncTask<Void, Void, Void> {
        /**
         * Set by setOnCallBack before execute. No user field is kept, because login produces the
         * user.
         */
        LogInCallback callback = null;
        private JSONObject authData = null;

        final void setOnCallBack(LogInCallback cb, JSONObject ad) {
            callback = cb;
            authData = ad;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Null comes from the activity-based logIn worker, which leaves the provider to supply
            // the data.
            if (authData == null) {
                NCMBUser.logInAuthenticate("facebook", new NCMBAuthenticationProvider.NCMBAuthenticationCallback() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(final Throwable error) {
                        // As in the link task, errors reach the callback only when it is non-null,
                        // wrapped in NCMBException with a null user.
                        if (callback != null) {
                            callback.internalDone(null,
                                    new NCMBException(error));
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject authData) {
                        // The parameter shadows the field. Login ends with the data that
                        // authentication just returned, keyed by the provider's auth type.
                        NCMBUser.logInAuthenticateEnd(provider.getAuthType(), authData, callback);
                    }
                });
            } else {
                // Data from logIn with an id, token and expiry skips authentication and goes
                // straight to logInAuthenticateEnd.
                NCMBUser.logInAuthenticateEnd(provider.getAuthType(), authData, callback);
            }

            return null;
        }
    }
}
