/*
 * Run by DetailFragment's handler one second after the first view creation. It sends message 0,
 * which ToggleHandler turns into a toggleDetail() call.
 */
package jp.ralravex.appcapsule.sdk.screens;

class RevealRunnable implements Runnable {
    final DetailFragment fragment;

    RevealRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler.sendEmptyMessage(0);
    }
}
