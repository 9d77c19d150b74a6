/*
 * Public entry point for app and DI callers. The static factories wrap a TraceImpl and return null
 * when tracing is disabled or, for createTrace, when the business id is empty. Add calls delegate
 * to the wrapped TraceImpl and convert its ErrorConst result to the numeric error id.
 */
package com.galdarix.uhome.trace.model;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.trace.core.TraceImpl;

// Trace流程主接口

public class TraceFacade {

    // 完成所有接口的实现
    private TraceImpl traceImpl;

    private TraceFacade(TraceImpl traceImpl) {
        this.traceImpl = traceImpl;
        Logger.debug("createTrace ok");
    }

    /**
     * 创建Trace，自动生成TraceId
     * @param bId 业务ID
     * @return TraceFacade 单个Trace的接口类，创建失败返回null
     */
    public static TraceFacade createTrace(String bId) {
        Logger.debug("createTrace with %s", bId);
        // Checked here as well as in createTraceImpl, so an empty id is reported with its own
        // message before reaching the core.
        if (TextUtils.isEmpty(bId)) {
            Logger.error("createTrace error, businessId is null or empty!");
            return null;
        } else {
            TraceImpl traceImpl = TraceImpl.createTraceImpl(bId);
            // Once the bId check has passed, null from createTraceImpl can only mean tracing is
            // disabled, which is why this message names that cause.
            if (traceImpl == null) {
                Logger.error("createTrace error, trace not enable!");
                return null;
            } else {
                return new TraceFacade(traceImpl);
            }
        }
    }

    /**
     * 创建DiTrace来进行DI上报，自动生成TraceId
     * @return 单个DiTrace Facade，创建失败返回null
     */
    public static TraceFacade createDiTrace() {
        Logger.debug("createDITrace");

        TraceImpl traceImpl = TraceImpl.createDiTraceImpl();
        if (traceImpl == null) {
            Logger.error("createDITrace error, trace not enable!");
            return null;
        } else {
            return new TraceFacade(traceImpl);
        }
    }

    public String getTraceId() {
        return traceImpl.getTraceId();
    }

    /**
     * 针对步骤节点手工记录每个步骤节点，app调用
     * @param traceNode 步骤节点
     * @return 错误码
     */
    public int addTraceNode(TraceNode traceNode) {
        // Returns the id of ERR_USDK_TRACE_IS_NOT_STARTED instead of throwing when there is no
        // impl.
        if (this.traceImpl == null) {
            Logger.error("addSendRequestTraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        } else {
            return this.traceImpl.addTraceNode(traceNode).getErrorId();
        }
    }

    /**
     * 针对步骤节点手工记录每个步骤节点，DI模块调用
     * @param traceNode DI trace 节点
     * @return 错误码
     */
    public int addDiTraceNode(DiTraceNode traceNode) {
        if (this.traceImpl == null) {
            Logger.error("addDITraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        } else {
            // A DI node is accepted on any facade, including one from createTrace; the mapper then
            // uses that trace's id.
            return this.traceImpl.addDiTraceNode(traceNode).getErrorId();
        }
    }

}
