// Stands in for the mobile-backend SDK's NCMBNotification (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * A dialog push: a dialog with the push's subject and message (the context must be an
 * activity); its OK button opens the startup class, if one is named, with the push's extras.
 */
public class NCMBNotification {
    private final Builder builder;

    private NCMBNotification(Builder builder) {
        this.builder = builder;
    }

    public void display() {
        new AlertDialog.Builder(builder.context, builder.theme)
                .setTitle(builder.subject)
                .setMessage(builder.message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.startupClass != null) {
                            Intent intent = new Intent();
                            intent.setClassName(builder.context, builder.startupClass);
                            if (builder.intent != null && builder.intent.getExtras() != null) {
                                intent.putExtras(builder.intent.getExtras());
                            }
                            builder.context.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private Intent intent;
        private int theme;
        private String subject;
        private String message;
        private String startupClass;
        private String imagePath;
        private int displayType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setStartupClass(String startupClass) {
            this.startupClass = startupClass;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setDisplayType(int displayType) {
            this.displayType = displayType;
            return this;
        }

        /**
         * The notification, or null without a message to show.
         */
        public NCMBNotification build() {
            return message == null ? null : new NCMBNotification(this);
        }
    }
}
