package jp.ralravex.appcapsule.sdk.view;

/**
 * interface for notifying callers of the selected page index
 */
public interface PageIndexCallback {
    /**
     * position is the index of the newly selected page.
     */
    void onIndexChanged(int postion);
}
