/*
 * Listens for the package's ".UPDATE_GCM" broadcast while the owning fragment is alive. Each
 * broadcast re-syncs the push registration with the current value of the flag.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class UpdateReceiver extends BroadcastReceiver {
    final GcmRegistrar owner;

    UpdateReceiver(GcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logVerbose("gcm mHandleMessageReceiver");
        owner.syncPushState();
    }
}
