// Stands in for the mobile-backend SDK's CommonConnection (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import com.calralix.cloud.mb.CommonConstant.ConnectType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * One request to the mobile backend: a plain HTTP request with HttpURLConnection to the URL it is
 * given (the JVM's proxy settings apply). A reply with status 400 or above becomes the exception,
 * with the status as its code and the reply as its message.
 */
class CommonConnection {
    private final String url;
    private final ConnectType connectType;
    private final String sessionToken;
    private final byte[] content;
    private final String contentType;
    private final ProgressCallback progressCallback;

    private int statusCode;
    private byte[] resultData;
    private NCMBException exception;

    /**
     * A request with a JSON body (null for none).
     */
    CommonConnection(String url, ConnectType connectType, String sessionToken, String content) {
        this(url, connectType, sessionToken, utf8(content), "application/json", null);
    }

    /**
     * A download.
     */
    CommonConnection(String url, String sessionToken, ProgressCallback progressCallback) {
        this(url, ConnectType.GET, sessionToken, null, null, progressCallback);
    }

    /**
     * A file upload: the bytes are posted as they are, with their content type. The stand-in
     * sends no metadata besides the name in the URL.
     */
    CommonConnection(String url, byte[] data, String contentType, String sessionToken,
            JSONObject metadata, ProgressCallback progressCallback) {
        this(url, ConnectType.POST, sessionToken, data, contentType, progressCallback);
    }

    private CommonConnection(String url, ConnectType connectType, String sessionToken,
            byte[] content, String contentType, ProgressCallback progressCallback) {
        this.url = url;
        this.connectType = connectType;
        this.sessionToken = sessionToken;
        this.content = content;
        this.contentType = contentType;
        this.progressCallback = progressCallback;
    }

    private static byte[] utf8(String text) {
        try {
            return text == null ? null : text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the request on a thread of its own and waits for it, so that a synchronous call
     * (GcmRegistrar deletes the installation in onCreate) may come from the main thread.
     */
    void connect() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                execute(null);
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            exception = new NCMBException(e);
        }
    }

    /**
     * Sends the request and waits for the reply; the task is the one running it, or null.
     */
    void execute(CommonConnectionTask task) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(connectType.toString());
            connection.setRequestProperty("X-NCMB-Application-Key", NCMB.applicationKey);
            if (sessionToken != null) {
                connection.setRequestProperty("X-NCMB-Apps-Session-Token", sessionToken);
            }
            if (content != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(content);
                out.close();
            }
            statusCode = connection.getResponseCode();
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            resultData = buffer.toByteArray();
            if (statusCode >= 400) {
                exception = new NCMBException(String.valueOf(statusCode), getResult());
            }
        } catch (IOException e) {
            exception = new NCMBException(e);
        }
        if (progressCallback != null) {
            progressCallback.done(100);
        }
    }

    int getStatusCode() {
        return statusCode;
    }

    NCMBException getException() {
        return exception;
    }

    String getResult() {
        try {
            return resultData == null ? null : new String(resultData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    byte[] getResultData() {
        return resultData;
    }
}
