/*
 * Describes one trace step: a business name, protocol, SpanKind and creation time, plus optional
 * links to the CS or SR node it answers or follows. Nodes are built only through the static
 * factories. createNode dispatches on the kind and links the given related node as CS or SR
 * according to that kind. Trace and span ids stay unset until TraceImpl.buildTraceMap fills them
 * while recording the node, and TraceContext uses the creation timestamp to compute spans.
 */
package com.galdarix.uhome.trace.model;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.trace.core.SpanKind;

import java.util.HashMap;

// 用来填充trace上报的基本元素

public class TraceNode {

    // 业务名称
    private String businessName;

    // trace id
    private String traceId;
    // span id
    private String spanId;

    // 扩展信息，key v
    private HashMap<String, String> extendInfo;

    private String protocol;

    /**
     * Set once at construction and never changed, so a CR's span is measured between the nodes'
     * creation times, not the times they were added.
     */
    private long timestamp;

    // step节点的类型
    private SpanKind type;

    // 关联的 CS 节点
    private TraceNode relatedCSNode;

    // 关联的 SR 节点
    private TraceNode relatedSRNode;

    /**
     * Private: callers choose a kind only through the factories, and each factory fixes the kind
     * and the link field it fills.
     */
    private TraceNode(String name, String protocol, SpanKind kind) {
        extendInfo = new HashMap<>();
        this.businessName = name;
        this.protocol = protocol;
        this.type = kind;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 创建 CS 节点
     *
     * @return 请求节点
     */
    public static TraceNode createClientSend(String businessName, String protocol) {
        // A top-level CS with no related parent; TraceImpl may still link it to the previous APP
        // CS when it is added.
        return createChildClientSend(businessName, protocol, null);
    }

    /**
     * 创建 CR 节点
     *
     * @param relatedClientSend 请求节点
     * @return 响应节点
     */
    public static TraceNode createClientReceive(String businessName, String protocol, TraceNode relatedClientSend) {
        TraceNode traceNode = new TraceNode(businessName, protocol, SpanKind.CR);
        traceNode.setRelatedCSNode(relatedClientSend);
        return traceNode;
    }

    /**
     * 创建 CS 节点，并按父节点类型关联
     *
     * @param relatedParent parent node
     * @return child request node
     */
    private static TraceNode createChildClientSend(String businessName, String protocol, TraceNode relatedParent) {
        TraceNode traceNode = new TraceNode(businessName, protocol, SpanKind.CS);
        // The link follows the parent's kind: an SR parent fills relatedSRNode, a CS parent fills
        // relatedCSNode, and a CR, SS or untyped parent is not linked at all.
        if (relatedParent != null && relatedParent.getType() != null) {
            switch (relatedParent.getType()) {
                case SR:
                    traceNode.setRelatedSRNode(relatedParent);
                    break;
                case CS:
                    traceNode.setRelatedCSNode(relatedParent);
                    break;
                default:
                    break;
            }
        }
        return traceNode;
    }

    /**
     * 创建 SR 节点
     *
     * @param relatedClientSend 请求节点
     * @return SR 节点
     */
    private static TraceNode createServerReceive(String businessName, String protocol, TraceNode relatedClientSend) {
        TraceNode traceNode = new TraceNode(businessName, protocol, SpanKind.SR);
        traceNode.setRelatedCSNode(relatedClientSend);
        return traceNode;
    }

    /**
     * 创建 SS 节点
     *
     * @param relatedServerReceive SR 节点
     * @return 响应节点
     */
    private static TraceNode createServerSend(String businessName, String protocol, TraceNode relatedServerReceive) {
        TraceNode traceNode = new TraceNode(businessName, protocol, SpanKind.SS);
        traceNode.setRelatedSRNode(relatedServerReceive);
        return traceNode;
    }

    /**
     * 创建步骤
     *
     * @param bName     业务名称
     * @param protocol  业务协议类型
     * @param stepType  step节点的类型
     * @param relatedCS 关联的节点
     * @return 创建的步骤
     */
    public static TraceNode createNode(String bName, String protocol, SpanKind stepType, TraceNode relatedCS) {
        // The fourth argument's role depends on the kind: for SS it becomes the related SR, and
        // for the other kinds it is the related CS or parent; e.g. createNode(n, p, SS, sr) sets
        // relatedSRNode to sr.
        switch (stepType) {
            case SR:
                return createServerReceive(bName, protocol, relatedCS);
            case CS:
                return createChildClientSend(bName, protocol, relatedCS);
            case CR:
                return createClientReceive(bName, protocol, relatedCS);
            case SS:
                return createServerSend(bName, protocol, relatedCS);
        }
        return null;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getSpanId() {
        return this.spanId;
    }

    public void addExtend(String key, String value) {
        // Null keys and null or empty values are logged and ignored; an existing key is
        // overwritten.
        if (key == null || TextUtils.isEmpty(value)) {
            Logger.error("TraceNode add error: key = %s, value = %s", key, value);
        } else {
            extendInfo.put(key, value);
        }
    }

    public HashMap<String, String> getExtendInfo() {
        // A copy, so TraceContext.toMap's putAll and other callers never hold the live map.
        return new HashMap<String, String>(this.extendInfo);
    }

    public void setRelatedCSNode(TraceNode traceNode) {
        this.relatedCSNode = traceNode;
    }

    public TraceNode getRelatedCSNode() {
        return this.relatedCSNode;
    }

    public TraceNode getRelatedSRNode() {
        return this.relatedSRNode;
    }

    public void setRelatedSRNode(TraceNode traceNode) {
        this.relatedSRNode = traceNode;
    }

    public SpanKind getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        // Related nodes are shown by span id only, so a chain of linked nodes is not printed
        // recursively.
        return "TraceNode{" +
                "mBusinessName=" + businessName +
                ", mProtocol=" + protocol +
                ", mExtendInfo=" + extendInfo +
                ", mTraceId=" + traceId +
                ", mSpanId=" + spanId +
                ", mType=" + type +
                ", mRelatedCSNode=" + (relatedCSNode == null ? "null" : relatedCSNode.getSpanId()) +
                ", mRelatedSRNode=" + (relatedSRNode == null ? "null" : relatedSRNode.getSpanId()) +
                '}';
    }
}
