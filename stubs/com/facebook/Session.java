/*
 * Stand-in for the Facebook SDK 3 Session (the SDK is not served). No Facebook login happens here,
 * so no session is ever opened: it has no access token and no expiration date.
 */
package com.facebook;

import java.util.Date;

public class Session {
    public final String getAccessToken() {
        return null;
    }

    public final Date getExpirationDate() {
        return null;
    }
}
