/*
 * Turns one DiTraceNode into the flat string map handed to TraceManager.addDiNode, using the trace
 * id of the TraceImpl that created the mapper. The constructor takes the system from the node's
 * own "sys" extend entry and records the current time. toMap then writes the fixed fields, adds
 * extra fields chosen by system, and lays the node's extend entries over the top. App id, token
 * and node type are fetched lazily on first use and kept in fields, so repeated toMap calls on one
 * mapper report the same values.
 */
package com.galdarix.uhome.trace.core;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.SystemUtil;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.trace.model.DiTraceNode;
import com.galdarix.uhome.trace.model.TraceFields;

import java.util.HashMap;

// DI trace节点转化

public class DiTraceMapper {

    /**
     * Step value written for every DI node, in place of the SpanKind name that TraceContext
     * writes.
     */
    private static final String STEP_DI = "DI";

    private String nodeType;
    private String appId;
    private String token;
    private long timestamp;

    // trace自身id
    private String traceId;

    // 系统标识
    private TraceSystem system;

    // 持续时间
    private long span;

    // 实体DI trace
    private DiTraceNode traceNode;

    DiTraceMapper(String traceId, DiTraceNode diTraceNode) {
        setTraceId(traceId);
        setTraceNode(diTraceNode);
        // A missing "sys" entry gives null, which valueOf rejects, so parse falls back to APP; an
        // unknown name falls back the same way.
        setSystem(TraceSystem.parse(diTraceNode.getExtendInfo().get(TraceFields.SYSTEM)));
        // This creation time, not any time carried by the node, is what APP and USDK maps report
        // as the timestamp.
        setTimestamp(System.currentTimeMillis());
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAppId() {
        // A null or empty value triggers a ServiceContext lookup and the result is kept, so later
        // calls skip the lookup unless it came back empty; getToken works the same way.
        if (TextUtils.isEmpty(appId)) {
            setAppId(ServiceContext.getInstance().getAppId());
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            setToken(ServiceContext.getInstance().getToken());
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TraceSystem getSystem() {
        return system;
    }

    public void setSystem(TraceSystem system) {
        this.system = system;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSpan() {
        return span;
    }

    public void setSpan(long span) {
        this.span = span;
    }

    public DiTraceNode getTraceNode() {
        return traceNode;
    }

    public void setTraceNode(DiTraceNode traceNode) {
        this.traceNode = traceNode;
    }

    // 按网络类型确定节点类型
    private String resolveNodeType() {
        if (TextUtils.isEmpty(nodeType)) {
            // Network type codes 1 and 9 become "1", 0 and 4 become "2", 7 becomes "3", and any
            // other code becomes "0"; the first result is cached in nodeType and reused by later
            // calls.
            int netWorkMode = SystemUtil.getNetworkType(ServiceContext.getInstance().getContext());
            switch (netWorkMode) {
                case 0:
                    setNodeType("2");
                    break;
                case 1:
                    setNodeType("1");
                    break;
                case 4:
                    setNodeType("2");
                    break;
                case 7:
                    setNodeType("3");
                    break;
                case 9:
                    setNodeType("1");
                    break;
                default:
                    setNodeType("0");
                    break;
            }
        }

        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> result = new HashMap<>();

        putItem(result, getTraceId(), TraceFields.TRACE_ID);

        // 父span ID 不需要
        putItem(result, "", TraceFields.SPAN_ID);

        putItem(result, resolveNodeType(), TraceFields.NODE_TYPE);

        // step 节点统一取 DI
        putItem(result, STEP_DI, TraceFields.STEP);

        // 用于区分不同业务唯一标示
        putItem(result, traceNode.getBusinessId(), TraceFields.BUSINESS_ID);

        TraceSystem system = getSystem();
        // Only reachable after setSystem(null), since parse never returns null.
        if (system == null) {
            // 默认为 APP
            system = TraceSystem.APP;
        }
        putItem(result, system.name(), TraceFields.SYSTEM);

        // MODULE reports span instead of timestamp, app id, version and token; span stays 0 unless
        // setSpan was called.
        switch (system) {
            case APP:
            case USDK:
                putItem(result, String.valueOf(getTimestamp()), TraceFields.TIMESTAMP);
                putItem(result, getAppId(), TraceFields.APP_ID);
                putItem(result, traceNode.getVersion(), TraceFields.VERSION);
                putItem(result, getToken(), TraceFields.TOKEN);
                break;
            case MODULE:
                // 消耗时间
                putItem(result, String.valueOf(getSpan()), TraceFields.SPAN);
                break;
        }

        putItem(result, traceNode.getCode(), TraceFields.CODE);

        // 设备ID
        putItem(result, traceNode.getDeviceId(), TraceFields.DEVICE_ID);

        putItem(result, traceNode.getBusinessName(), TraceFields.BUSINESS_NAME);


        // Extend entries go last, so one sharing a key with a fixed field replaces it; e.g. an
        // extend "sys" of "foo" parses to APP above, but the map ends with "sys" = "foo".
        result.putAll(traceNode.getExtendInfo());

        return result;
    }

    /**
     * Null values are logged and stored as empty strings, so each fixed key is still present in
     * the map.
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
