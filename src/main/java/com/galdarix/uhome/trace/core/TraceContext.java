/*
 * Holds one TraceNode with its business id and system, works out its span id and elapsed time, and
 * flattens it into the map that TraceImpl passes to TraceManager.addTraceNode. recordNodes must
 * run before toMap. It hands this context to TraceManager.genSpanId together with the previous CS
 * and SR nodes kept by TraceImpl, then measures the span from the matching earlier node. toMap
 * reads app id and token from ServiceContext at call time and leaves out token and span when they
 * are empty or not positive.
 */
package com.galdarix.uhome.trace.core;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.trace.model.TraceFields;
import com.galdarix.uhome.trace.model.TraceNode;

import java.util.HashMap;

// Trace 统一表单字段

public class TraceContext {

    /**
     * Null when the owning TraceImpl came from createDiTraceImpl; toMap then writes an empty
     * value.
     */
    private String businessId;

    /**
     * Changed only through setSpanId. TraceImpl reads it after recordNodes and copies it onto the
     * node, and toMap writes it as empty if it is still null.
     */
    private String spanId;

    // 系统标识
    private TraceSystem system;

    // 用来记录步骤
    private TraceNode traceNode;

    // 持续时间
    private long span;

    TraceContext(TraceNode traceNode, String businessId, TraceSystem system) {
        setTraceNode(traceNode);
        setBusinessId(businessId);
        setSystem(system);
    }

    private String getBusinessId() {
        return businessId;
    }

    private void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    String getSpanId() {
        return spanId;
    }

    void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public TraceSystem getSystem() {
        return system;
    }

    protected void setSystem(TraceSystem system) {
        this.system = system;
    }

    private String getAppId() {
        return ServiceContext.getInstance().getAppId();
    }

    private long getSpan() {
        return span;
    }

    private void setSpan(long span) {
        this.span = span;
    }

    TraceNode getTraceNode() {
        return traceNode;
    }

    private void setTraceNode(TraceNode traceNode) {
        this.traceNode = traceNode;
    }

    /**
     * The system argument selects the pairing, and TraceImpl passes the same value as the field.
     * CR pairs with the last CS of the same system and SS with the last USDK SR; e.g. a USDK CS at
     * 1000 ms and a CR at 1250 ms give a span of 250. Other kinds, or a missing partner, leave
     * span at 0. The result is always RET_USDK_OK.
     */
    public ErrorConst recordNodes(TraceSystem system, TraceNode lastAppClientSend, TraceNode lastUsdkClientSend,
                                  TraceNode lastUsdkServerReceive) {
        TraceManager traceManager = TraceManager.getInstance();

        // Runs before the span step and receives the previous nodes, which TraceImpl has not yet
        // replaced with this one.
        traceManager.genSpanId(this, system, lastAppClientSend, lastUsdkClientSend, lastUsdkServerReceive);

        if (null != this.getTraceNode()) {
            long curMills = getTraceNode().getTimestamp();
            SpanKind type = getTraceNode().getType();
            switch (type) {
                case CR:
                    if (TraceSystem.APP == system) {
                        if (lastAppClientSend != null) {
                            setSpan(curMills - lastAppClientSend.getTimestamp());
                        }
                    } else if (TraceSystem.USDK == system) {
                        if (lastUsdkClientSend != null) {
                            setSpan(curMills - lastUsdkClientSend.getTimestamp());
                        }
                    }
                    break;
                case SS:
                    if (TraceSystem.USDK == system) {
                        if (lastUsdkServerReceive != null) {
                            setSpan(curMills - lastUsdkServerReceive.getTimestamp());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return ErrorConst.RET_USDK_OK;
    }

    HashMap<String, String> toMap() {
        HashMap<String, String> result = new HashMap<>();

        putItem(result, getSpanId(), TraceFields.SPAN_ID);

        // 用于区分不同业务唯一标示
        putItem(result, getBusinessId(), TraceFields.BUSINESS_ID);

        // appid
        putItem(result, getAppId(), TraceFields.APP_ID);

        // token
        String token = ServiceContext.getInstance().getToken();
        // Token is left out when empty, unlike app id, which is always written.
        if (!TextUtils.isEmpty(token)) {
            putItem(result, token, TraceFields.TOKEN);
        }

        // A span of 0 (no matching earlier node) or a negative span is omitted.
        if (getSpan() > 0) {
            // 消耗时间
            putItem(result, String.valueOf(getSpan()), TraceFields.SPAN);
        }

        TraceSystem system = getSystem();
        if (system == null) {
            // 步骤trace定位标识
            Logger.debug("getTraceMap Error, sys is null");
        } else {
            putItem(result, system.name(), TraceFields.SYSTEM);
        }

        // Node fields and extend entries are written last, so an extend entry sharing a key with
        // an earlier field replaces it.
        TraceNode traceNode = getTraceNode();
        if (traceNode == null) {
            Logger.debug("getTraceMap Error, traceNode is null");
        } else {
            // 请求追踪id
            putItem(result, traceNode.getTraceId(), TraceFields.TRACE_ID);

            // step节点的类型(步骤 ID )
            putItem(result, traceNode.getType().name(), TraceFields.STEP);

            // 节点创建时间
            putItem(result, String.valueOf(traceNode.getTimestamp()), TraceFields.TIMESTAMP);

            // 业务名称
            putItem(result, traceNode.getBusinessName(), TraceFields.BUSINESS_NAME);

            // 请求协议
            putItem(result, traceNode.getProtocol(), TraceFields.PROTOCOL);

            // 其他附加字段
            result.putAll(traceNode.getExtendInfo());
        }

        return result;
    }

    /**
     * Same null handling as DiTraceMapper: log the key and store an empty string.
     */
    private void putItem(HashMap<String, String> result, String itemValue, String key) {
        if (itemValue == null) {
            Logger.error("putItem2map Error, %s is null", key);
            result.put(key, "");
        } else {
            result.put(key, itemValue);
        }
    }

}
