/*
 * One shared, mutable set of values that the SDK services read; every field is null until its
 * setter runs, and no value is checked. SystemListenerRegistry reads the context, skipping its
 * first network callback while the context is null, and also reads the client id.
 */
package com.galdarix.uhome.base.service;

import android.content.Context;

/** What the SDK services share: the app context, the app's keys and the signed-in user. */
public class ServiceContext {
    private static final ServiceContext instance = new ServiceContext();
    /**
     * This singleton holds the context for the life of the process.
     */
    private Context context;
    private String token;
    private String userId;
    private String appId;
    private String appKey;
    private String appVersion;
    private String clientId;
    private String traceId;

    public static ServiceContext getInstance() {
        return instance;
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
}
