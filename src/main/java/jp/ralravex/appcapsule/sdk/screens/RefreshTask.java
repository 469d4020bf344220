/*
 * Runnable that reapplies the stamp card size on the fragment each time it runs.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.annotation.NonNull;

class RefreshTask implements Runnable {
	@NonNull final StampFragment fragment;
	
	RefreshTask(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		this.fragment.applyStampCardSize();
	}
}
