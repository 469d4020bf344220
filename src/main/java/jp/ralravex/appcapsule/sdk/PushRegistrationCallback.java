/*
 * Receives the result of the background registration-id request started in registerPush and, on
 * success, saves that same installation; failures are only logged.
 */
package jp.ralravex.appcapsule.sdk;

import com.calralix.cloud.mb.NCMBException;
import com.calralix.cloud.mb.NCMBInstallation;
import com.calralix.cloud.mb.RegistrationCallback;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class PushRegistrationCallback extends RegistrationCallback {
	final CapsuleApplication app;
	final NCMBInstallation installation;

	PushRegistrationCallback(CapsuleApplication app, NCMBInstallation installation) {
		this.app = app;
		this.installation = installation;
	}

	@Override
	public void done(NCMBException e) {
		if (e == null) {
			AppUtils.logError("registPush : ok");

			// SDK の installation id を更新します。
			try {
				installation.save();
			} catch (NCMBException e1) {
			}
		} else {
			AppUtils.logError("registPush : error"+e);
		}
	}
}
