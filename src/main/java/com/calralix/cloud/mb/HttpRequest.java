/*
 * Declares a request abstraction covering method, URL, content type, headers and payload stream;
 * unwrap returns an Object whose kind is left open.
 */
package com.calralix.cloud.mb;

import java.io.InputStream;
import java.util.Map;

interface HttpRequest {

    public String getMethod();

    public String getRequestUrl();

    public void setRequestUrl(String url);

    public String getContentType();

    public void setHeader(String key, String value);

    public String getHeader(String key);

    public Map getAllHeaders();

    public InputStream getMessagePayload();

    public Object unwrap();
}
