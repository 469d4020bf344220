/*
 * Holds shared lookup data: a list of result code strings and a regular expression over Latin,
 * punctuation, kana and CJK character classes.
 */
package jp.ralravex.appcapsule.sdk.common;

public class Constants {
    public static String[] errorCodes = {"0", "10001", "10002", "10003",
            "10004", "10005", "10006", "11001", "11002", "11003", "11004",
            "12001", "12002", "12003", "12004", "12005", "12006", "12007",
            "12008", "13001", "13002", "19001", "19002", "19003", "19004",
            "19005", "12009","12010", "12012","12013","19006", "99000"};

    /**
     * With String.matches, each branch's leading .* and trailing + mean the input matches when it
     * ends in a run of characters from any one of the listed classes.
     */
    public static String allowedCharsPattern = "(.*\\p{InBasicLatin}+|.*\\p{Alnum}+|.*\\p{ASCII}+|.*\\p{Punct}+|.*\\p{InHiragana}+|.*\\p{InKatakana}+|.*\\p{InCJKUnifiedIdeographs}+)";
}
