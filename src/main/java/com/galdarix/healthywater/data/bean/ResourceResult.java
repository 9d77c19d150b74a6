/*
 * Extends the raw BaseEntity envelope with a resource id, a URI and a long quota, which sit beside
 * the return code and message rather than inside data.
 */
package com.galdarix.healthywater.data.bean;

public class ResourceResult extends BaseEntity {
    String resId;
    String uri;
    long quota;

    public long getQuota() {
        return quota;
    }

    public String getResId() {
        return resId;
    }

    public String getUri() {
        return uri;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
