/*
 * Holds device attribute keys used as command names, such as the flush status key; Companion is a
 * single instance with no members.
 */
package com.galdarix.healthywater.device;

/**
 * <p>Desc: 命令常量类.</p>
 */

public final class CommandConst {

    /**
     * 再生执行状态
     */
    public static final String ONE_KEY_REGENERATE_STATUS = "oneKeyRegenerateStatus";

    /**
     * 冲洗执行状态
     */
    public static final String FLUSH_STATUS = "flushStatus";

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
