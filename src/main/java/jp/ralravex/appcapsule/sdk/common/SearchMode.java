/*
 * Enumerates three search modes: by keyword, by score or by category.
 */
package jp.ralravex.appcapsule.sdk.common;

public enum SearchMode {KEYWORD, SCORE, CATEGORY};
