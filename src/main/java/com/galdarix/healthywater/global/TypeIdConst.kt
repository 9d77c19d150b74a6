/*
 * Holds two fixed model-type id strings as constants, so code can compare a type id against them.
 */
package com.galdarix.healthywater.global

/**
 * 型号ID
 */
class TypeIdConst {

    companion object {
        const val ID_WS_9 = "201461071080c0142203f0d8d4d549000000aa1695cd5776f56e6de6d166c340"

        const val ID_CF_9 = "201461071080c0142205f0d8d4d549000000504988667c3e1f702523e6119c40"
    }

}
