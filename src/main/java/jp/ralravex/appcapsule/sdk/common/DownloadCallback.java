/*
 * Receives a download result as a two-element array: the URL, then "1" on success or "0"
 * otherwise.
 */
package jp.ralravex.appcapsule.sdk.common;

public interface DownloadCallback {
	public void onResult(String[] response);
}
