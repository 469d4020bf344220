/*
 * Pairs each beacon kind with a fixed numeric string code, which getCode reads back.
 */
package jp.ralravex.appcapsule.sdk.common;

public enum BeaconType {

    BEACON_COUPON("101"),
    BEACON_STAMP("201");

    private String code;

    BeaconType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
