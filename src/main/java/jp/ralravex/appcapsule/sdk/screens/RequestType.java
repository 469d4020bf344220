/*
 * Tells LinkListFragment.onLinkList which kind of request a response answers.
 */
package jp.ralravex.appcapsule.sdk.screens;

public enum RequestType {
    first_request,
   transition_request,
    scroll_request;


}
