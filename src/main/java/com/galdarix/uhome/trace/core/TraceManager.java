/*
 * Keeps the tracing registry and event dispatch in one place: TraceImpl instances keyed by trace
 * id, on/off flags, the span-id numbering rules, and the paths that push trace maps to
 * MobEventSender. A single instance is created lazily through a holder class and reached with
 * getInstance. Span ids are dot-separated numeric paths such as 0.1.2; genSpanId routes a
 * TraceContext to the APP or USDK rule set, which copy a related node's id, append a segment, or
 * increment the last segment. The add*Node methods validate the map, some add common fields or
 * check a flag, and all valid calls end in sendEvent, which reduces the sender's boolean result to
 * an ErrorConst.
 */
package com.galdarix.uhome.trace.core;

import android.content.Context;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.trace.model.TraceNode;
import com.galdarix.uhome.trace.reflect.MobEventSender;
import com.galdarix.uhome.trace.util.TraceIdGenerator;
import com.galdarix.library.common.log.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TraceManager {

    /** 已注册的TraceImpl */
    private HashMap<String, TraceImpl> traceImpls;

    /** Trace功能是否开启 */
    private AtomicBoolean traceEnabled;

    /** DeviceInfo功能是否开启 */
    private AtomicBoolean diEnabled;

    private TraceManager()
    {
        this.traceImpls = new HashMap<String, TraceImpl>();
        // Both flags start enabled, so trace and device-info events are accepted until a caller
        // turns them off.
        this.traceEnabled = new AtomicBoolean(true);
        this.diEnabled = new AtomicBoolean(true);
    }

    /**
     * The nested holder is initialised on the first getInstance call, which the JVM performs once
     * under class-initialisation locking.
     */
    private static class SingletonHolder
    {
        private static TraceManager instance = new TraceManager();
    }

    public static TraceManager getInstance() {
        return SingletonHolder.instance;
    }

    public void registerTraceImpl(String traceId, TraceImpl traceImpl)
    {
        // A second registration with the same traceId replaces the earlier TraceImpl.
        this.traceImpls.put(traceId, traceImpl);
    }

    public boolean getTraceEnabled() {
        return traceEnabled.get();
    }

    public void setTraceEnabled(boolean enabled) {
        this.traceEnabled.set(enabled);
    }

    /**
     * Starts true and is read and written through the two accessors below; no add*Node method in
     * this class consults it.
     */
    private final AtomicBoolean traceUploadEnabled = new AtomicBoolean(true);

    public boolean getTraceUploadEnabled() {
        return traceUploadEnabled.get();
    }

    public void setTraceUploadEnabled(boolean enabled) {
        this.traceUploadEnabled.set(enabled);
    }

    public boolean getDiEnabled() {
        return diEnabled.get();
    }

    public void setDiEnabled(boolean enabled) {
        this.diEnabled.set(enabled);
    }

    public TraceImpl getTraceImpl(String traceId)
    {
        // Returns null for an unknown id after logging a warning, so callers must check the
        // result.
        TraceImpl impl = this.traceImpls.get(traceId);
        if(impl == null) {
            Logger.warn("no TraceImpl found in traceImplHashMap, App must call Trace.createTrace(businessId) first !!!");
        }
        return impl;
    }

    /**
     * 根据关联的节点，按所属系统生成有规则的SpanId
     * @param traceContext 待生成SpanId的实例
     * @param system APP:生成CS或CR的SpanId; USDK:生成CS、CR、SR或SS的SpanId
     * @param appNode APP侧生成CS SpanId时参考的节点
     * @param usdkNode 传给USDK侧的节点
     * @param relatedNode 关联的节点，可以为null
     */
    void genSpanId(TraceContext traceContext, TraceSystem system, TraceNode appNode, TraceNode usdkNode, TraceNode relatedNode)
    {
        // Only APP and USDK are handled; any other system leaves the context's span id untouched.
        switch (system)
        {
            case APP:
                genAppSpanId(traceContext, appNode, relatedNode);
                break;
            case USDK:
                genSdkSpanId(traceContext, usdkNode, relatedNode);
                break;
        }
    }

    /**
     * App侧生成SpanId <br/>
     * traceContext为null或类型为空时不处理；<br/>
     * CS：取appNode和relatedNode中较大的SpanId，将其最后一段+1；两者都为空时为0.1 <br/>
     * CR：使用关联CS节点的SpanId<br/>
     * */
    private synchronized void  genAppSpanId(TraceContext traceContext, TraceNode appNode, TraceNode relatedNode)
    {
        if(traceContext == null) {
            return;
        }

        SpanKind type = traceContext.getTraceNode().getType();
        if(type == null) {
            return;
        }

        String tempSpanId = "";
        switch (type)
        {
            case CS:
                if(appNode == null) {
                    if(relatedNode == null)
                    {
                        // appNode和relatedNode都为空时，CS SpanId = 【0.】+【1】
                        traceContext.setSpanId("0.1");
                    }
                    else
                    {
                        // SpanId = relatedNode.SpanId最后一段+1
                        tempSpanId = relatedNode.getSpanId();
                        // For a related id 0.1.3, pos points just after the last dot, curSpan is
                        // 3, and the new id is 0.1.4; an id with no dot, such as 7, gives pos 0
                        // and becomes 8.
                        int pos = tempSpanId.lastIndexOf(".") + 1;
                        String curSpan = tempSpanId.substring(pos);
                        traceContext.setSpanId(tempSpanId.substring(0, pos).concat(String.valueOf(Integer.parseInt(curSpan) + 1)));
                    }
                }
                else
                {
                    if(relatedNode == null)
                    {
                        // SpanId = appNode.SpanId最后一段+1
                        tempSpanId = appNode.getSpanId();
                    }
                    else
                    {
                        // 取appNode和relatedNode中按数值逐段比较较大的SpanId
                        if(compareSpanId(appNode.getSpanId(), relatedNode.getSpanId()) > 0) {
                            tempSpanId = appNode.getSpanId();
                        } else {
                            tempSpanId = relatedNode.getSpanId();
                        }
                    }

                    int pos = tempSpanId.lastIndexOf(".") + 1;
                    String curSpan = tempSpanId.substring(pos);
                    traceContext.setSpanId(tempSpanId.substring(0, pos).concat(String.valueOf(Integer.parseInt(curSpan) + 1)));
                }
                break;
            case CR:
                // CR generates no new number; it reuses the paired CS span so request and response
                // share one id.
                TraceNode csNode = traceContext.getTraceNode().getRelatedCSNode();
                if(csNode != null) {
                    traceContext.setSpanId(csNode.getSpanId());
                } else {
                    Logger.warn("genAppSpanId CR, but csNode is null!");
                }
                break;
            default:
                Logger.warn("genAppSpanId type error!");
                break;
        }
    }

    /**
     * 按点分隔的各段数值比较两个SpanId
     */
    private static int compareSpanId(String a, String b)
    {
        // split drops trailing empty strings, and each segment must parse as an integer or
        // Integer.valueOf throws NumberFormatException.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = Integer.valueOf(x[i]).compareTo(Integer.valueOf(y[i]));
            if (c != 0) {
                return c;
            }
        }
        // When one id is a prefix of the other, the longer one ranks higher, e.g. 0.1 < 0.1.1;
        // equal ids return 0.
        return Integer.valueOf(x.length).compareTo(Integer.valueOf(y.length));
    }

    /**
     * USDK生成SpanId, traceContext为null或类型为空时不处理
     * SR：有关联CS节点时使用其SpanId；否则为relatedNode的SpanId最后一段+1，relatedNode为空时为0.1
     * CS：有关联SR节点时为其SpanId后加【.1】；否则为关联CS节点的SpanId最后一段+1
     * SS的SpanId = 关联SR节点的SpanId
     * CR的SpanId = 关联CS节点的SpanId
     * */
    private void genSdkSpanId(TraceContext traceContext, TraceNode usdkNode, TraceNode relatedNode)
    {
        if(traceContext == null) {
            return;
        }

        SpanKind type = traceContext.getTraceNode().getType();
        TraceNode csNode = traceContext.getTraceNode().getRelatedCSNode();
        TraceNode srNode = traceContext.getTraceNode().getRelatedSRNode();

        if(type == null) {
            return;
        }

        String tempSpanId = "";
        switch (type)
        {
            case SR:
                // With a related CS node, the server-receive span takes the caller's CS id
                // unchanged.
                if(csNode != null) {
                    traceContext.setSpanId(csNode.getSpanId());
                }
                else
                {
                    if(relatedNode == null)
                    {
                        // 没有关联的CS节点和relatedNode时，SR SpanId = 【0.】+【1】
                        traceContext.setSpanId("0.1");
                    } else {
                        tempSpanId = relatedNode.getSpanId();
                        int pos = tempSpanId.lastIndexOf(".") + 1;
                        String curSpan = tempSpanId.substring(pos);
                        traceContext.setSpanId(tempSpanId.substring(0, pos).concat(String.valueOf(Integer.parseInt(curSpan) + 1)));
                    }
                }
                break;
            case CS:
                // A client call made while serving a request nests one level deeper: an SR id of
                // 0.2 gives a CS id of 0.2.1.
                if(srNode != null) {
                    traceContext.setSpanId(srNode.getSpanId().concat(".1"));
                }
                else {
                    // With neither an SR nor a CS related node, the span id stays unset and
                    // nothing is logged.
                    if(csNode != null) {
                        tempSpanId = csNode.getSpanId();
                        int pos = tempSpanId.lastIndexOf(".") + 1;
                        String curSpan = tempSpanId.substring(pos);
                        traceContext.setSpanId(tempSpanId.substring(0, pos).concat(String.valueOf(Integer.parseInt(curSpan) + 1)));
                    }
                }
                break;
            case SS:
                if(srNode != null) {
                    traceContext.setSpanId(srNode.getSpanId());
                } else {
                    Logger.warn("genSDKSpanId SS, but srNode is null!");
                }
                break;
            case CR:
                if(csNode != null) {
                    traceContext.setSpanId(csNode.getSpanId());
                } else {
                    Logger.warn("genSDKSpanId CR, but csNode is null!");
                }
                break;
            default:
                Logger.warn("genSDKSpanId type error!");
                break;
        }
    }

    /**
     * 添加DNS节点类型的Trace事件
     * */
    public ErrorConst addDnsNode(HashMap<String, String> map)
    {
        // Validation happens before any field is added; a valid map is modified in place, so the
        // caller's own map gains these keys.
        if(map == null) {
            Logger.error("addDNSNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // 补充通用字段
        map.put("bId", "dns");
        map.put("aId", ServiceContext.getInstance().getAppId());
        String token = ServiceContext.getInstance().getToken();
        // A null token is stored as an empty string so the tk key is always present.
        map.put("tk", token != null ? token : "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));

        // The content-based hash only tags the two log lines so they can be matched; maps with
        // equal contents share the same id.
        int id = map.hashCode();
        Logger.debug("addDNSNode map<%d> is : <%s>", id, map);
        // No enable flag is checked here, so DNS events are sent even when tracing or device info
        // is switched off.
        ErrorConst err = sendEvent(map);
        Logger.debug("addDNSNode sendEvent map<%d> ret %s", id, err);
        return err;
    }

    /**
     * 添加NET节点类型的Trace事件
     * */
    public ErrorConst addNetNode(HashMap<String, String> map)
    {
        if(map == null) {
            Logger.error("addNetNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // 补充通用字段
        map.put("uTraceId", TraceIdGenerator.generateTraceId());	// 补充UUID
        map.put("bId", "net");
        map.put("aId", ServiceContext.getInstance().getAppId());
        map.put("sys", TraceSystem.USDK.name());
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", SdkInfo.getInstance().getVersion());

        int id = map.hashCode();
        Logger.debug("addNetNode map<%d> is : <%s>", id, map);
        ErrorConst err = sendEvent(map);
        Logger.debug("addNetNode sendEvent map<%d> ret %s", id, err);
        return err;
    }

    /**
     * 添加Trace类型的Trace事件，Trace功能未开启时返回ERR_MODULE_UNSTARTED
     */
    public ErrorConst addTraceNode(HashMap<String, String> map)
    {
        // The flag is checked before the null test, so while tracing is off even a null map yields
        // ERR_MODULE_UNSTARTED.
        if(!this.getTraceEnabled()) {
            Logger.error("addTraceNode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if(map == null) {
            Logger.error("addTraceNode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Unlike the DNS and NET paths, no common fields are added; the map is sent as given.
        int id = map.hashCode();
        Logger.debug("addTraceNode map<%d> is : <%s>", id, map);
        ErrorConst err = sendEvent(map);
        Logger.debug("addTraceNode sendEvent map<%d> ret %s", id, err);
        return err;
    }

    /**
     * 添加DeviceInfo类型的Trace事件，DeviceInfo功能未开启时返回ERR_MODULE_UNSTARTED
     */
    public ErrorConst addDiNode(HashMap<String, String> map)
    {
        // The same order applies as in addTraceNode: a disabled module wins over a null map, and
        // the map is sent without added fields.
        if(!this.getDiEnabled()) {
            Logger.error("addDINode error : MODULE_UNSTARTED");
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if(map == null) {
            Logger.error("addDINode error : map is null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        int id = map.hashCode();
        Logger.debug("addDINode map<%d> is : <%s>", id, map);
        ErrorConst err = sendEvent(map);
        Logger.debug("addDINode sendEvent map<%d> ret %s", id, err);
        return err;
    }

    /**
     * 通过上报模块发送事件
     */
    private ErrorConst sendEvent(HashMap<String, String> map)
    {
        // The application Context comes from ServiceContext; true from sendTrace becomes
        // RET_USDK_OK and false becomes ERR_INTERNAL.
        Context context = ServiceContext.getInstance().getContext();
        boolean ret = MobEventSender.getInstance().sendTrace(context, map);
        return ret ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_INTERNAL;
    }
}
