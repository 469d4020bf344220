/*
 * Declares an empty final class; it has no fields or methods.
 */
package jp.ralravex.appcapsule.sdk;

public final class ConstantsHolder {
}
