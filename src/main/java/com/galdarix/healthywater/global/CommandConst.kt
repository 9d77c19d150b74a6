/*
 * Holds the string keys for the flush status and the one-key regenerate status commands.
 */
package com.galdarix.healthywater.global

class CommandConst {

    companion object{

        /**
         *  冲洗状态
         */
        const val FLUSH_STATUS = "flushStatus"

        /**
         *  一键再生
         */
        const val ONE_KEY_REGENERATE_STATUS = "oneKeyRegenerateStatus"
    }
}
