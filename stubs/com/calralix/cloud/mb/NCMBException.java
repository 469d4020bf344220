// Stands in for the mobile-backend SDK's NCMBException (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Error from the mobile backend or from the connection to it. It is unchecked: NCMBPush.send()
 * calls NCMBObject.save() without a throws clause, while NCMBFile.save() declares this exception.
 */
public class NCMBException extends RuntimeException {
    private final String code;

    public NCMBException(String code, String message) {
        super(message);
        this.code = code;
    }

    public NCMBException(Throwable cause) {
        super(cause);
        this.code = null;
    }

    public String getCode() {
        return code;
    }
}
