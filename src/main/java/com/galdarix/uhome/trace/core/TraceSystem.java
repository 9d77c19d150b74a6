/*
 * Names the system a trace comes from; parse turns null or unknown names into APP.
 */
package com.galdarix.uhome.trace.core;

// trace 系统标识

public enum TraceSystem {

    APP,
    USDK,
    MODULE;

    // 解析失败时返回 APP
    public static TraceSystem parse(String system) {
        try {
            return TraceSystem.valueOf(system);
        } catch (Exception e) {
            return APP;
        }
    }

}
