/*
 * Represents one trace: it generates a trace id, publishes it to ServiceContext, and turns each
 * added node into a map for TraceManager. Ordinary traces are registered with TraceManager under
 * their business id; DI traces are not. Each add call first checks that tracing is enabled, that
 * the node is non-null and that the trace id is set. For step nodes it remembers the last APP CS,
 * the last USDK CS and the last USDK SR, so a later CR or SS on the same instance can be paired
 * with its request and timed.
 */
package com.galdarix.uhome.trace.core;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.trace.model.DiTraceNode;
import com.galdarix.uhome.trace.model.TraceNode;
import com.galdarix.uhome.trace.util.TraceIdGenerator;

import java.util.HashMap;

// Trace流程主接口实现

public class TraceImpl {

    /**
     * Null for traces made by createDiTraceImpl.
     */
    private String businessId;

    //每一个trace 绑定自身的ID
    private String traceId;

    // APP 端 trace 关联节点
    private TraceNode lastAppClientSend;
    // USDK 端 trace 关联节点
    private TraceNode lastUsdkClientSend;
    // USDK 端 trace 关联节点
    private TraceNode lastUsdkServerReceive;

    /**
     * Private, so instances come only from the two factories. Each new instance overwrites the
     * trace id held by ServiceContext, which therefore reflects the most recently created trace.
     */
    private TraceImpl() {
        String traceId = TraceIdGenerator.generateTraceId();
        setTraceId(traceId);
        ServiceContext.getInstance().setTraceId(traceId);
    }

    /**
     * 创建 TraceImpl
     *
     * @param bId 业务ID
     * @return 创建的trace，trace禁用或bId为空时返回null
     */
    public static TraceImpl createTraceImpl(String bId) {
        // Either failure returns null before any instance is created, so nothing is registered.
        if (!TraceManager.getInstance().getTraceEnabled()) {
            Logger.error("createTraceImpl error: trace not enable");
            // trace not enable
            return null;
        }

        if (TextUtils.isEmpty(bId)) {
            Logger.error("createTraceImpl error, businessId is null or empty!");
            return null;
        }

        TraceImpl traceImpl = new TraceImpl();
        traceImpl.setBusinessId(bId);
        TraceManager.getInstance().registerTraceImpl(bId, traceImpl);

        return traceImpl;
    }

    /**
     * 创建 TraceImpl 用来录入DI trace
     *
     * @return 创建的trace，trace禁用时返回null
     */
    public static TraceImpl createDiTraceImpl() {
        TraceManager traceManager = TraceManager.getInstance();
        if (!traceManager.getTraceEnabled()) {
            Logger.error("createDITraceImpl error: trace not enable");
            // trace not enable
            return null;
        }

        TraceImpl traceImpl = new TraceImpl();
        traceImpl.setBusinessId(null);

        // DI trace 不注册到 TraceManager
        return traceImpl;
    }

    public String getTraceId() {
        return this.traceId;
    }

    private void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    private String getBusinessId() {
        return businessId;
    }

    private void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    // ------------------------------------ API -----------------------------------------------------

    public ErrorConst addTraceNode(TraceNode traceNode) {
        // Plain nodes are recorded as APP, so APP CS/CR pairing applies to them.
        return addTraceNodeForSystem(traceNode, TraceSystem.APP);
    }

    /**
     * 记录 trace
     *
     * @param traceNode 用来记录trace的节点
     * @param system    系统标识
     * @return 错误码
     */
    public ErrorConst addTraceNodeForSystem(TraceNode traceNode, TraceSystem system) {
        Logger.debug("addTraceNode node: %s, sys: %s", traceNode, system);

        TraceManager traceManager = TraceManager.getInstance();
        if (!traceManager.getTraceEnabled()) {
            Logger.error("addTraceNode error: trace not enable");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (traceNode == null) {
            Logger.error("addTraceNode error: node is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Fails with ERR_USDK_TRACE_IS_NOT_STARTED when the id generated in the constructor was
        // empty.
        if (TextUtils.isEmpty(getTraceId())) {
            Logger.error("addTraceNode error: traceId is empty!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED;
        }

        HashMap<String, String> traceMap = buildTraceMap(traceNode, system);
        return traceManager.addTraceNode(traceMap);
    }

    /**
     * 记录DI trace
     *
     * @param diTraceNode 用来记录 di trace 的节点
     * @return 错误码
     */
    public ErrorConst addDiTraceNode(DiTraceNode diTraceNode) {
        Logger.debug("addDITraceNode node: %s", diTraceNode);

        TraceManager traceManager = TraceManager.getInstance();
        if (!traceManager.getTraceEnabled()) {
            Logger.error("addDITraceNode error: trace not enable");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (diTraceNode == null) {
            Logger.error("addDITraceNode error: node is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        if (TextUtils.isEmpty(getTraceId())) {
            Logger.error("addDITraceNode error: traceId is empty!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED;
        }

        // A fresh mapper is built per node, so its cached app id, token and node type are fetched
        // anew for each DI node.
        DiTraceMapper diTraceMapper = new DiTraceMapper(getTraceId(), diTraceNode);
        return traceManager.addDiNode(diTraceMapper.toMap());
    }

    /**
     * Synchronized because it both reads and replaces the last* fields; concurrent adds on one
     * instance could otherwise pair a CR with the wrong CS.
     */
    private synchronized HashMap<String, String> buildTraceMap(TraceNode traceNode, TraceSystem system) {
        // 节点使用当前 TraceImpl 的 traceId
        if (traceNode != null) {
            // A new APP CS is linked to the previous APP CS, chaining successive requests; when a
            // previous one exists, this replaces any related CS set at creation.
            if (TraceSystem.APP == system && SpanKind.CS == traceNode.getType()) {
                if (lastAppClientSend != null) {
                    traceNode.setRelatedCSNode(lastAppClientSend);
                }
            }
            traceNode.setTraceId(getTraceId());
        }

        // The context must see the previous last* nodes, so they are replaced only after
        // recordNodes; storing first would hand genSpanId the current node as its own predecessor.
        TraceContext traceContext = new TraceContext(traceNode, getBusinessId(), system);
        traceContext.recordNodes(system, lastAppClientSend, lastUsdkClientSend, lastUsdkServerReceive);

        if (traceNode != null) {
            traceNode.setSpanId(traceContext.getSpanId());

            SpanKind type = traceNode.getType();
            // Only request-side kinds are stored. E.g. an APP CS at 1000 ms is kept, and an APP CR
            // added later at 1250 ms gets span 250. USDK keeps SR and CS separately for later SS
            // and CR.
            if (TraceSystem.APP == system) {
                if (SpanKind.CS == type) {
                    // APP 端 CS - CR 匹配
                    lastAppClientSend = traceNode;
                }
            } else if (TraceSystem.USDK == system) {
                if (SpanKind.SR == type) {
                    // SR - SS 匹配
                    lastUsdkServerReceive = traceNode;
                } else if (SpanKind.CS == type) {
                    // CS - CR 匹配
                    lastUsdkClientSend = traceNode;
                }
            }
        }

        return traceContext.toMap();
    }

}
