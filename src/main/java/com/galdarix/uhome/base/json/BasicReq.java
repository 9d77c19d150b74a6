/*
 * Base of requests to native modules. A subclass names its protocol, RequestSender stamps the sn
 * and sends the request through the attached NativeSender, and buildJson wraps the serialised
 * fields under that protocol name.
 */
package com.galdarix.uhome.base.json;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.transport.NativeSender;

/** A request to a native module: {"<name>": {fields, "sn": n}}. */
public abstract class BasicReq {
    /**
     * Set by RequestSender just before sending; a response that carries the same sn is routed back
     * to the caller's callback.
     */
    @JsonField(name = "sn")
    private int sn;
    private transient NativeSender nativeSender;

    /** The protocol name this request is sent under. */
    protected abstract String getProtocolName();

    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        builder.put(getProtocolName(), JsonUtil.toJson(this));
        return builder.build();
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public NativeSender getNativeSender() {
        return nativeSender;
    }

    public void setNativeSender(NativeSender nativeSender) {
        this.nativeSender = nativeSender;
    }
}
