/*
 * Callback ACListView invokes to ask its owner for more items.
 */
package jp.ralravex.appcapsule.sdk.view;

public interface OnLoadListener {
    void onLoadMore();
}
