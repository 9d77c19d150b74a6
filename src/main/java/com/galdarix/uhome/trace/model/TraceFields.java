/*
 * String keys shared by the trace maps, together with a few short digit values. DiTraceMapper and
 * TraceContext write many of these keys, and DiTraceMapper reads "sys" back from extend entries.
 * Changing a key's text changes every map the trace code emits.
 */
package com.galdarix.uhome.trace.model;

// trace 统一字段

public final class TraceFields {

    // ############# map key #####################

    // 往返时间
    public static final String ROUND_TRIP_TIME = "rrt";

    // 异常描述对象
    public static final String EXCEPTION = "exp";

    // 具体描述信息
    public static final String DESCRIPTION = "desc";

    public static final String REQUEST_HEADER = "rqHd";

    // uToken Key
    public static final String TOKEN = "tk";

    // 用户唯一标识ID
    public static final String USER_ID = "uId";

    // 操作流水号
    public static final String USN = "usn";

    // 时间戳
    public static final String TIMESTAMP = "ts";

    // 错误码
    public static final String CODE = "code";

    // 消息发送client 端类型
    public static final String CTYPE = "ctype";

    /**
     * From here on, the ONE, TWO, THREE, ZERO and FLAG constants are digit strings, and several
     * share the same value, so unlike the keys they are not distinct from one another.
     */
    public static final String CTYPE_ONE = "1";

    public static final String CTYPE_TWO = "2";

    public static final String STYPE = "stype";

    public static final String STYPE_ZERO = "0";

    public static final String STYPE_ONE = "1";

    public static final String STYPE_TWO = "2";

    // 配置属性
    public static final String CONFIG = "cfg";

    public static final String CONFIG_ONE = "1";

    public static final String CONFIG_TWO = "2";

    public static final String CONFIG_THREE = "3";

    /**
     * Distinct from SYSTEM ("sys"), the key that DiTraceMapper parses into a TraceSystem.
     */
    public static final String SUB_SYSTEM = "subSys";

    // 系统标识
    public static final String SYSTEM = "sys";

    // 用于区分不同业务唯一标示
    public static final String BUSINESS_ID = "bId";

    /**
     * Holds a SpanKind name in TraceContext maps and the fixed "DI" in DiTraceMapper maps.
     */
    public static final String STEP = "step";

    // 操作
    public static final String OP = "op";

    // 操作流水号
    public static final String OP_NO = "opno";

    // 操作ACK code
    public static final String OP_ACK = "opack";

    // 请求追踪id
    public static final String TRACE_ID = "uTraceId";

    // span id
    public static final String SPAN_ID = "uSpanId";

    // 持续时间
    public static final String SPAN = "span";

    // 应用ID
    public static final String APP_ID = "aId";

    // 设备ID
    public static final String DEVICE_ID = "dId";

    // 业务名称
    public static final String BUSINESS_NAME = "bName";

    // 节点类型
    public static final String NODE_TYPE = "ntype";

    public static final String PIPE = "pipe";

    // 固件类型
    public static final String MODEL = "model";

    // 固件协议版本号
    public static final String PROTOCOL_VERSION = "pver";

    public static final String IP = "ip";

    // 域名
    public static final String DOMAIN = "dmn";

    public static final String SCHEME = "scm";

    public static final String FLAG_ONE = "1";

    public static final String FLAG_TWO = "2";

    // 版本号
    public static final String VERSION = "ver";

    // 请求协议
    public static final String PROTOCOL = "prot";

    public static final String IP_MODE = "ipm";

}
