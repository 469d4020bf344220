/*
 * Empty package-private class with no fields or methods.
 */
package jp.ralravex.appcapsule.sdk.view;

class UnusedMarker {
}
