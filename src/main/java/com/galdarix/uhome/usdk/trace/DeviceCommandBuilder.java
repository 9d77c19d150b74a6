/*
 * Builds tracing nodes for the device configuration and binding steps of the device SDK, and
 * attaches each one to the trace registered under the id "bind". Every public builder starts with
 * buildCommand. That creates a TraceNode from a name, a domain ("local" or "http"), a SpanKind and
 * a parent node, and stamps it with the app id and token from ServiceContext. The builder then
 * adds its own extend fields and passes the node to execute, which attaches it under
 * TraceSystem.USDK. Callers get the node back so they can pass it as the parent of later steps.
 * The class is a singleton reached through getInstance and holds no fields of its own.
 */
package com.galdarix.uhome.usdk.trace;

import android.text.TextUtils;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.data.ParamMap;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.entity.DeviceBaseInfo;
import com.galdarix.uhome.trace.core.SpanKind;
import com.galdarix.uhome.trace.core.TraceImpl;
import com.galdarix.uhome.trace.core.TraceManager;
import com.galdarix.uhome.trace.core.TraceSystem;
import com.galdarix.uhome.trace.model.TraceNode;
import com.galdarix.uhome.usdk.api.APSmartConfigResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKSoftApConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceCommandBuilder {

    /**
     * Returns the one instance created when Holder is first loaded; the JVM runs that class
     * initializer once, so concurrent first calls still get the same object.
     */
    public static DeviceCommandBuilder getInstance() {
        return Holder.instance;
    }

    /**
     * Looks up the trace by id on every call instead of keeping a reference. A node built before
     * that trace exists, or after it is gone, is not attached, and ERR_INTERNAL comes back instead
     * of the result of addTraceNodeForSystem. Every builder passes "bind" and ignores this return
     * value, so each builder returns its node whether or not it was attached.
     */
    private ErrorConst execute(String traceId, TraceNode node) {
        TraceImpl trace = TraceManager.getInstance().getTraceImpl(traceId);
        if (trace != null) {
            return trace.addTraceNodeForSystem(node, TraceSystem.USDK);
        }
        return ErrorConst.ERR_INTERNAL;
    }

    /**
     * SpanKind.SR node for the smart-link configuration request. ctype is "1" when useSecurity is
     * true and "2" otherwise. cfg "1" matches the no-password builder, while the soft AP builders
     * write "2". The pwd argument is not written to the node.
     */
    public TraceNode buildSmartLinkConfig(String ssid, String pwd, boolean useSecurity,
        ArrayList<String> uplusIDList, int timeout, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySmartLink", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("ctype", useSecurity ? "1" : "2");
        node.addExtend("cfg", "1");
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        // The ipm map holds the joined type ids, the ssid with null turned into "", and the
        // timeout; for example, type ids "a" and "b" are stored as "a,b".
        hMap.put("typeid", this.joinList(uplusIDList));
        hMap.put("ssid", ssid == null ? "" : ssid);
        hMap.put("timeout", timeout);
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CS node for the same operation name, carrying only ctype and cfg besides the common
     * aId and tk; no ver or ipm is added.
     */
    public TraceNode buildSmartLinkDeviceConfig(boolean useSecurity, String pwd, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySmartLink", "local", SpanKind.CS,
            parentSSNode);
        node.addExtend("ctype", useSecurity ? "1" : "2");
        node.addExtend("cfg", "1");
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CR node for a failed smart-link attempt. The int code becomes a string by
     * concatenation, so -1 is stored as "-1". The mac goes under usn, while the soft AP error
     * builders use dId.
     */
    public TraceNode buildSmartLinkErrorResult(
        int errorCode,
        String pwd,
        String mac,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySmartLink", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("code", "" + errorCode);
        node.addExtend("usn", mac);
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SS node closing a smart-link configuration. A null result, or one whose error is
     * null, gives a node with only ver, aId and tk and no code.
     */
    public TraceNode buildSmartLinkResult(
        APSmartConfigResult smartConfigResult,
        String mac,
        int securityType,
        TraceNode parentSSNode) {

        TraceNode node = this.buildCommand("configDeviceBySmartLink", "local", SpanKind.SS,
            parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        if (smartConfigResult != null && smartConfigResult.getResultError() != null) {
            node.addExtend("code", String.valueOf(smartConfigResult.getResultError().getErrorId()));
            // Device fields are added only on RET_USDK_OK with a device present. stype is the
            // securityType as a string when it is 0 or more, so 2 becomes "2", and null for -1 or
            // any lower value.
            if (smartConfigResult.getResultError() == uSDKErrorConst.RET_USDK_OK
                && smartConfigResult.getDevice() != null) {
                node.addExtend("dId", smartConfigResult.getDevice().getDeviceId());
                node.addExtend("stype", securityType > -1 ? String.valueOf(securityType) : null);
                node.addExtend("scm", smartConfigResult.getScm());
            }
        }
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SR node for the request to read soft AP config info; it has no ipm and no device id
     * yet.
     */
    public TraceNode buildSoftApInfoQuery(TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("cfg", "2");
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CS counterpart holding only cfg; buildSoftApStateQuery builds a node with the same
     * name, kind and fields.
     */
    public TraceNode buildSoftApInfoQueryState(TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.CS,
            parentSSNode);
        node.addExtend("cfg", "2");
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CR node for a failed info query; dId comes from the DeviceBaseInfo only when one is
     * given, so a null baseInfo leaves dId unset.
     */
    public TraceNode buildSoftApInfoErrorResult(
        int errorCode,
        DeviceBaseInfo baseInfo,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("code", "" + errorCode);
        if (baseInfo != null) {
            node.addExtend("dId", baseInfo.getDeviceId());
        }
        execute("bind", node);
        return node;
    }

    /**
     * infoResult and its error must be non-null, because code is read from infoResult.error on
     * every path. dId, taken from the config info's mac, is added only on RET_USDK_OK with config
     * info present.
     */
    public TraceNode buildSoftApInfoResult(
        uSDKDeviceManager.ConfigInfoResult infoResult,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.SS,
            parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        if (infoResult.error == uSDKErrorConst.RET_USDK_OK && infoResult.configInfo != null) {
            node.addExtend("dId", infoResult.configInfo.getMac());
        }
        node.addExtend("code", String.valueOf(infoResult.error.getErrorId()));
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SR node for the first soft AP configuration request. configInfo must be non-null,
     * because its mac is read straight into dId.
     */
    public TraceNode buildSoftApConfig(
        uSDKDeviceConfigInfo configInfo,
        boolean useSecurity,
        boolean useSearch,
        int timeout,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("ctype", useSecurity ? "1" : "2");
        node.addExtend("cfg", "2");
        node.addExtend("dId", configInfo.getMac());
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        hMap.put("ssid", configInfo.getApSsid() == null ? "" : configInfo.getApSsid());
        hMap.put("search", useSearch ? "1" : "0");
        hMap.put("timeout", timeout);
        // domain and port are added together and only when the main gateway domain is non-empty,
        // so a port is never recorded without its domain; country follows the same non-empty rule.
        if (!TextUtils.isEmpty(configInfo.getMainGatewayDomain())) {
            hMap.put("domain", configInfo.getMainGatewayDomain());
            hMap.put("port", configInfo.getMainGatewayPort());
        }
        if (!TextUtils.isEmpty(configInfo.getCountry())) {
            hMap.put("country", configInfo.getCountry());
        }
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CS node for soft AP configuration; buildSoftApConfigCancel produces the same
     * fields.
     */
    public TraceNode buildSoftApConfigState(
        uSDKDeviceConfigInfo configInfo,
        boolean useSecurity,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.CS,
            parentSSNode);
        node.addExtend("ctype", useSecurity ? "1" : "2");
        node.addExtend("cfg", "2");
        node.addExtend("dId", configInfo.getMac());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CR node for a failed soft AP configuration, recording the int code as a string and
     * the mac under dId.
     */
    public TraceNode buildSoftApConfigError(
        int errCode,
        String mac,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("code", "" + errCode);
        node.addExtend("dId", mac);
        execute("bind", node);
        return node;
    }

    public TraceNode buildSoftApConfigResult(
        APSmartConfigResult configResult,
        String mac,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.SS,
            parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        // dId is first set from the mac argument. When the result is RET_USDK_OK with a device,
        // dId is added again with the device id, and stype follows the device security version,
        // with values below 0 recorded as null.
        node.addExtend("dId", mac);
        if (configResult != null && configResult.getResultError() != null) {
            node.addExtend("code", String.valueOf(configResult.getResultError().getErrorId()));
            if (uSDKErrorConst.RET_USDK_OK == configResult.getResultError()
                && configResult.getDevice() != null) {
                node.addExtend("dId", configResult.getDevice().getDeviceId());
                node.addExtend("stype", configResult.getDevice().getSecurityVersion() > -1 ?
                    String.valueOf(configResult.getDevice().getSecurityVersion()) : null);
            }
        }
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SR node for the v2 soft AP request. ctype, ssid, timeout, background flag and type
     * ids all come from the single config object, which therefore must be non-null.
     */
    public TraceNode buildSoftApConfigV2(uSDKSoftApConfigInfo configInfo, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftap_v2", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("ctype", configInfo.isSecurity() ? "1" : "2");
        node.addExtend("cfg", "2");
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        hMap.put("ssid", configInfo.getSsid() == null ? "" : configInfo.getSsid());
        // 强制搜索
        hMap.put("search", "1");
        hMap.put("timeout", configInfo.getTimeout());
        // bkgcnt is "1" when the timer stays valid in the background and "0" otherwise.
        hMap.put("bkgcnt", configInfo.isTimerValidInBackground() ? "1" : "0");
        hMap.put("typeid", this.joinList(configInfo.getUplusIDList()));
        if (!TextUtils.isEmpty(configInfo.getMainGatewayDomain())) {
            hMap.put("domain", configInfo.getMainGatewayDomain());
            hMap.put("port", configInfo.getMainGatewayPort());
        }
        if (!TextUtils.isEmpty(configInfo.getCountry())) {
            hMap.put("country", configInfo.getCountry());
        }
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * Builds the same node as buildSoftApInfoQueryState.
     */
    public TraceNode buildSoftApStateQuery(TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.CS,
            parentSSNode);
        node.addExtend("cfg", "2");
        execute("bind", node);
        return node;
    }

    /**
     * errorCode must be non-null, because its id is written on every path. The mac is recorded as
     * dId only when the code is RET_USDK_OK and baseInfo is present.
     */
    public TraceNode buildSoftApInfoErrorCode(uSDKErrorConst errorCode,
        uSDKDeviceConfigInfo baseInfo, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getSoftApDeviceConfigInfo", "local", SpanKind.CR,
            parentSSNode);
        if (errorCode == uSDKErrorConst.RET_USDK_OK && baseInfo != null) {
            node.addExtend("dId", baseInfo.getMac());
        }
        node.addExtend("code", String.valueOf(errorCode.getErrorId()));
        execute("bind", node);
        return node;
    }

    /**
     * Same fields as buildSoftApConfigState, attached under parentNode; configInfo must be
     * non-null.
     */
    public TraceNode buildSoftApConfigCancel(uSDKDeviceConfigInfo configInfo,
        boolean useSecurity, TraceNode parentNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.CS,
            parentNode);
        node.addExtend("ctype", useSecurity ? "1" : "2");
        node.addExtend("cfg", "2");
        node.addExtend("dId", configInfo.getMac());
        execute("bind", node);
        return node;
    }

    /**
     * Same content as buildSoftApConfigError, with dId added before code.
     */
    public TraceNode buildSoftApConfigErrorState(int errorCode,
        String macAddr, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftAp", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("dId", macAddr);
        node.addExtend("code", "" + errorCode);
        execute("bind", node);
        return node;
    }

    /**
     * The only builder that links its node to a related SR node, using the parent it was given. A
     * null errorCode leaves code unset and also fails the RET_USDK_OK check, so the device fields
     * are skipped too.
     */
    public TraceNode buildSoftApV2Result(uSDKErrorConst errorCode, uSDKDevice device,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceBySoftap_v2", "local", SpanKind.SS,
            parentSSNode);
        node.setRelatedSRNode(parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        if (errorCode != null) {
            node.addExtend("code", String.valueOf(errorCode.getErrorId()));
        }
        if (uSDKErrorConst.RET_USDK_OK == errorCode && device != null) {
            node.addExtend("dId", device.getDeviceId());
            node.addExtend("stype", device.getSecurityVersion() > -1 ?
                String.valueOf(device.getSecurityVersion()) : null);
        }
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SR node for a bind info request. stype follows the same rule as elsewhere (negative
     * becomes null), and ipm holds the token with null turned into "", plus the timeout.
     */
    public TraceNode buildDeviceBindInfo(String deviceId,
        int securityVersion, String token, int timeout, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("dId", deviceId);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        hMap.put("token", token == null ? "" : token);
        hMap.put("timeout", timeout);
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CS node with only stype and dId besides aId and tk.
     */
    public TraceNode buildDeviceBindInfoState(String deviceId,
        int securityVersion, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.CS,
            parentSSNode);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.CR node for a failed bind info request; buildDeviceBindError builds identical
     * fields.
     */
    public TraceNode buildDeviceBindInfoError(String deviceId,
        int errorCode, int securityVersion, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("code", "" + errorCode);
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SS node closing a bind info request. ipm holds the bind info with null turned into
     * "", and code is written from the int given even on success; buildDeviceBindResult produces
     * the same fields.
     */
    public TraceNode buildDeviceBindInfoResult(String deviceId,
        int securityVersion, String bindInfo, int errorCode,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.SS,
            parentSSNode);
        node.addExtend("dId", deviceId);
        ParamMap hMap = new ParamMap();
        hMap.put("bindinfo", bindInfo == null ? "" : bindInfo);
        node.addExtend("ipm", hMap.build());
        node.addExtend("code", String.valueOf(errorCode));
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        execute("bind", node);
        return node;
    }

    /**
     * Same as buildDeviceBindInfo without the timeout entry in ipm.
     */
    public TraceNode buildDeviceBindInfoToken(String deviceId, int securityVersion,
        String token, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("dId", deviceId);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        hMap.put("token", token == null ? "" : token);
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * Same fields as buildDeviceBindInfoState.
     */
    public TraceNode buildDeviceBindInfoCancel(String deviceId, int securityVersion, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.CS, parentSSNode);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    public TraceNode buildDeviceBindError(String deviceId, int errorCode,
        int securityVersion, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.CR,
            parentSSNode);
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("code", "" + errorCode);
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    public TraceNode buildDeviceBindResult(
        String deviceId,
        int securityVersion,
        String bindInfo,
        int errorCode,
        TraceNode parentNode) {
        TraceNode node = this.buildCommand("getDeviceBindInfo", "local", SpanKind.SS,
            parentNode);
        node.addExtend("dId", deviceId);
        ParamMap hMap = new ParamMap();
        hMap.put("bindinfo", bindInfo == null ? "" : bindInfo);
        node.addExtend("ipm", hMap.build());
        node.addExtend("code", String.valueOf(errorCode));
        node.addExtend("stype", securityVersion > -1 ? String.valueOf(securityVersion) : null);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        execute("bind", node);
        return node;
    }

    /**
     * SpanKind.SR node for bindDevice_v2. ipm holds the client id read from ServiceContext at call
     * time, the device name with null turned into "", and the long timeout.
     */
    public TraceNode buildBindDeviceV2(String deviceId, String deviceName, long timeout,
        TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("bindDevice_v2", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        node.addExtend("dId", deviceId);
        ParamMap hMap = new ParamMap();
        hMap.put("clientid", ServiceContext.getInstance().getClientId());
        hMap.put("dname", deviceName == null ? "" : deviceName);
        hMap.put("timeout", timeout);
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * Node in the "http" domain named by a fixed endpoint string, so the remote call shows as its
     * own span. buildBindDeviceErrorUrl uses the same string, so the CS and CR nodes carry
     * matching names.
     */
    public TraceNode buildBindDeviceUrl(String deviceId, TraceNode parentNode) {
        String url = "https://uws.vendor.example/uds/v1/protected/bindDevice";
        TraceNode node = this.buildCommand(url, "http", SpanKind.CS, parentNode);
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    public TraceNode buildBindDeviceErrorUrl(String deviceId, int errorCode, TraceNode parentNode) {
        String url = "https://uws.vendor.example/uds/v1/protected/bindDevice";
        TraceNode node = this.buildCommand(url, "http", SpanKind.CR, parentNode);
        node.addExtend("code", String.valueOf(errorCode));
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    /**
     * Closes bindDevice_v2 with a SpanKind.SS node carrying the given code, so a failed bind is
     * recorded at the same kind as a finished one.
     */
    public TraceNode buildBindDeviceV2Error(String deviceId, int errorCode, TraceNode parentNode) {
        TraceNode node = this.buildCommand("bindDevice_v2", "local", SpanKind.SS, parentNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        node.addExtend("code", String.valueOf(errorCode));
        node.addExtend("dId", deviceId);
        execute("bind", node);
        return node;
    }

    /**
     * ctype is always "2" and cfg "1" here, and the clientId argument is stored in ipm under
     * typeid, with null turned into "".
     */
    public TraceNode buildConfigNoPassword(String deviceId, String clientId,
        int timeout, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceByNoPassword", "local", SpanKind.SR,
            parentSSNode);
        node.addExtend("ctype", "2");
        node.addExtend("cfg", "1");
        node.addExtend("dId", deviceId);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        ParamMap hMap = new ParamMap();
        hMap.put("typeid", clientId == null ? "" : clientId);
        hMap.put("timeout", timeout);
        node.addExtend("ipm", hMap.build());
        execute("bind", node);
        return node;
    }

    /**
     * Mirrors buildSmartLinkResult, except that stype comes from the device's own security version
     * instead of an argument.
     */
    public TraceNode buildConfigNoPasswordResult(APSmartConfigResult configResult, TraceNode parentSSNode) {
        TraceNode node = this.buildCommand("configDeviceByNoPassword", "local", SpanKind.SS,
            parentSSNode);
        node.addExtend("ver", SdkInfo.getInstance().getVersion());
        if (configResult != null && configResult.getResultError() != null) {
            node.addExtend("code", String.valueOf(configResult.getResultError().getErrorId()));
            if (configResult.getResultError() == uSDKErrorConst.RET_USDK_OK
                && configResult.getDevice() != null) {
                node.addExtend("dId", configResult.getDevice().getDeviceId());
                node.addExtend("stype", configResult.getDevice().getSecurityVersion() > -1
                    ? String.valueOf(configResult.getDevice().getSecurityVersion()) : null);
                node.addExtend("scm", configResult.getScm());
            }
        }
        execute("bind", node);
        return node;
    }

    /**
     * Common start of every builder. aId and tk are read from ServiceContext on each call, so a
     * token that has changed shows up on the next node built.
     */
    private TraceNode buildCommand(String name, String domain, SpanKind kind,
        TraceNode parentSSNode) {
        TraceNode node = TraceNode.createNode(name, domain, kind, parentSSNode);
        node.addExtend("aId", ServiceContext.getInstance().getAppId());
        node.addExtend("tk", ServiceContext.getInstance().getToken());
        return node;
    }

    /**
     * Returns "" when CollectionUtil reports the list empty; otherwise joins the elements with
     * commas.
     */
    private String joinList(List<String> uplusIDList) {
        if (CollectionUtil.isEmpty(uplusIDList)) {
            return "";
        } else {
            // Copies the list first so the loop runs over a snapshot. For example, "a","b","c"
            // gives "a,b,c", with no trailing comma because the last index skips the separator,
            // and a single element gives just that element.
            List<String> tmpList = new ArrayList<>(uplusIDList);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tmpList.size(); i++) {
                if (i == tmpList.size() - 1) {
                    sb.append(tmpList.get(i));
                } else {
                    sb.append(tmpList.get(i));
                    sb.append(",");
                }
            }
            return sb.toString();
        }

    }

    /**
     * Holder idiom: instance is created only when getInstance first touches this class, and JVM
     * class initialization keeps that creation to one.
     */
    private static class Holder {

        private static DeviceCommandBuilder instance = new DeviceCommandBuilder();
    }
}
