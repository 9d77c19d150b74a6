/*
 * Holds command strings as constants in the companion object of a nested interface, so callers
 * read them as WaterBoxConst.CmdValue.X; CmdName declares nothing.
 */
package com.galdarix.healthywater.data.device

class WaterBoxConst {

    interface CmdName {

    }

    interface CmdValue {
        companion object {
            val NULL = ""
            val EXECUTE_STANDBY = "222001" // 执行待命
            val CANCEL_STANDBY = "222002" // 执行取消待命
            /**
             * DATA_VALUE0 is the same string that the status fields of WaterBoxData take by
             * default.
             */
            val DATA_VALUE0 = "322000"
            val DATA_VALUE1 = "322001"
            val DATA_VALUE2 = "322002"
            val DATA_VALUE3 = "322003"
            val DATA_VALUE4 = "322004"
            val DATA_VALUE5 = "322005"
        }
    }

}
