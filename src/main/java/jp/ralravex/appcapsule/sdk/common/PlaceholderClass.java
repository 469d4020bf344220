/*
 * Declares an empty public class that holds no state and has no behavior.
 */
package jp.ralravex.appcapsule.sdk.common;

public class PlaceholderClass {
}
