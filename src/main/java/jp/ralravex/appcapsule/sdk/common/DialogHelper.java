/*
 * Builds and shows AlertDialogs for the SDK's confirm, message, error, retry and free-form cases.
 * Every dialog is made non-cancelable, so the back key and outside touches do not close it and the
 * user must press a button. When a caller passes a null listener, the method substitutes one of
 * this package's listeners that only cancels the dialog. The error and retry helpers pass fixed
 * StringRes ids on to showMessageDialog or showConfirmDialog.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;

public class DialogHelper {
    /**
     * Shows a two-button dialog from resource ids. Only the negative listener gets a default. A
     * null okListener is passed straight to the builder, so that button just closes the dialog, as
     * every AlertDialog button does.
     */
    public static void showConfirmDialog(Context context, int titleID,
                                         int messageID, int positiveButtonID,
                                         DialogInterface.OnClickListener okListener, int cancelButtonID,
                                         DialogInterface.OnClickListener cancelListener) {

        if (cancelListener == null) {
            cancelListener = new NegativeCancelListener();
        }

        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(titleID)
                .setPositiveButton(positiveButtonID, okListener)
                .setNegativeButton(cancelButtonID, cancelListener)
                .setMessage(messageID)
                .setCancelable(false)
                .create();
        alert.show();
    }

    public static void showMessageDialog(Context context, int titleID,
                                         int messageID, DialogInterface.OnClickListener listener) {
        if (listener == null) {
            listener = new DefaultCancelListener();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A titleID of 0 means no title; 0 is never a valid resource id, so it works as the "none"
        // value.
        if (titleID != 0) {
            builder.setTitle(titleID);
        }
        builder.setMessage(messageID).setPositiveButton(android.R.string.ok, listener).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the shared error title and message with a single OK button; a null listener falls back
     * to DefaultCancelListener.
     */
    public static void showErrorDialog(Context context,
                                       DialogInterface.OnClickListener listener) {
        DialogHelper.showMessageDialog(context, StringRes.error_title,
                StringRes.error_occurred, listener);
    }

    /**
     * Offers "try again" and "cancel" after a network error; the caller's okListener is expected
     * to redo the failed work.
     */
    public static void showRetryDialog(Context context,
                                       DialogInterface.OnClickListener okListener,
                                       DialogInterface.OnClickListener cancelListener) {
        DialogHelper.showConfirmDialog(context, StringRes.error_title,
                StringRes.error_network, StringRes.dialog_tryagain,
                okListener, StringRes.dialog_cancel, cancelListener);
    }

    /**
     * Same as showRetryDialog, but with the no-network message and a cancel label id chosen by the
     * caller.
     */
    public static void showRetryDialogWithCode(Context context,
                                               DialogInterface.OnClickListener okListener,
                                               DialogInterface.OnClickListener cancelListener, int cancelButtonID) {
        DialogHelper.showConfirmDialog(context, StringRes.error_title,
                StringRes.error_message_no_network, StringRes.dialog_tryagain,
                okListener, cancelButtonID, cancelListener);
    }

    /**
     * Puts a caller-supplied view in the dialog body with one OK button.
     */
    public static void showViewDialog(Context context, String title, View view,
                                      OnClickListener listener) {
        if (listener == null) {
            listener = new ViewOkCancelListener();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The title is set only when non-null and non-empty, so a missing title leaves no title
        // bar.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        builder.setView(view).setPositiveButton(android.R.string.ok, listener).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Like showMessageDialog, but takes literal strings instead of resource ids, and an empty
     * title means no title.
     */
    public static void showTextDialog(Context context, String title, String message, OnClickListener listener) {
        if (listener == null) {
            listener = new OkCancelListener();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Works like showConfirmDialog but takes literal strings; here the title and message are set
     * even when null or empty.
     */
    public static void showCustomDialog(Context context, String titleStr,
                                        String messageStr, String positiveButtonText,
                                        OnClickListener okListener, String cancelButtonText,
                                        OnClickListener cancelListener) {
        if (cancelListener == null) {
            cancelListener = new RetryCancelListener();
        }

        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(titleStr)
                .setPositiveButton(positiveButtonText, okListener)
                .setNegativeButton(cancelButtonText, cancelListener)
                .setMessage(messageStr)
                .setCancelable(false)
                .create();
        alert.show();
    }
}
