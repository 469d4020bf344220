/*
 * Cancels the dialog on click. DialogHelper.showMessageDialog uses it when given no listener.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.DialogInterface;

final class DefaultCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface d, int i) {
		d.cancel();
	}
}
