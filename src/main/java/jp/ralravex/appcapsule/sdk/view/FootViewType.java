/*
 * Footer states for ACListView: loading row, retry row, or none.
 */
package jp.ralravex.appcapsule.sdk.view;

public enum FootViewType {
    LOADING,
    RETRY,
    NONE
}
