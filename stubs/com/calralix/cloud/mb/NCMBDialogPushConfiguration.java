// Stands in for the mobile-backend SDK's NCMBDialogPushConfiguration (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * How NCMBPush.dialogPushHandler shows a dialog push: display type 0 shows nothing; the file
 * path names an image for the dialog.
 */
public class NCMBDialogPushConfiguration {
    private int displayType = 0;
    private String filePath;

    public int getDisplayType() {
        return displayType;
    }

    public String getFilePath() {
        return filePath;
    }
}
