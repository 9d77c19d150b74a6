package com.galdarix.uhome.trace.core;

// 记录步骤流程

public enum SpanKind {
    // 客户端发送请求
    CS,

    // 服务端收到请求
    SR,
    // 服务端发送响应
    SS,
    // 客户端收到响应
    CR
}
