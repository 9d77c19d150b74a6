/*
 * A plain request description: each getter and setter stores and returns the value as given. The
 * only default is the POST method.
 */
package com.galdarix.uhome.account.api;

import java.util.Map;

/** One request to the user cloud: url, token, JSON body, method, headers, timeout in seconds. */
public class CustomReqInfo {
    private String url;
    private String token;
    /**
     * The map is stored by reference, so later changes to the caller's map show up in this
     * request.
     */
    private Map<String, Object> body;
    private HttpRequestType requestType = HttpRequestType.POST;
    private boolean https;
    private boolean notUwsType;
    /**
     * Zero unless set.
     */
    private long timeout;
    /**
     * Stored as given, and null unless set.
     */
    private Map<String, String> headers;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public Map<String, Object> getBody() { return body; }

    public void setBody(Map<String, Object> body) { this.body = body; }

    public HttpRequestType getRequestType() { return requestType; }

    public void setRequestType(HttpRequestType requestType) { this.requestType = requestType; }

    public boolean isHttps() { return https; }

    public void setHttps(boolean https) { this.https = https; }

    public boolean isNotUwsType() { return notUwsType; }

    public void setNotUwsType(boolean notUwsType) { this.notUwsType = notUwsType; }

    public long getTimeout() { return timeout; }

    public void setTimeout(long timeout) { this.timeout = timeout; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
}
