/*
 * Plain mutable holder that uAccount.sendCustomRequest fills and the IRequest sender reads; no
 * field is checked, so a null stays null.
 */
package com.galdarix.uhome.account.model;

import java.util.Map;

/** One request to the user cloud: url, JSON body, headers and timeout in seconds (0: the default client). */
public class ReqModel {
    private String url;
    /**
     * Null when the caller gave no body, as uAccount sets it.
     */
    private String bodys;
    private Map<String, String> headers;
    private long timeout;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getBodys() { return bodys; }

    public void setBodys(String bodys) { this.bodys = bodys; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }

    public long getTimeout() { return timeout; }

    public void setTimeout(long timeout) { this.timeout = timeout; }
}
