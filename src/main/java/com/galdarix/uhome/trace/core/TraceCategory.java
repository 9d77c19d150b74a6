package com.galdarix.uhome.trace.core;

// trace 类别
public class TraceCategory {

    // 绑定
    public static final String BIND = "bind";

    // 网络连接
    public static final String NET = "net";

    // 操作
    public static final String OP = "op";

    // 操作ACK
    public static final String OP_ACK = "opack";

    // 域名解析
    public static final String DNS = "dns";

}
