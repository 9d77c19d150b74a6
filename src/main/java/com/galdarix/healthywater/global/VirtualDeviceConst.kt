/*
 * Defines constants for an "add" placeholder entry and three virtual demo devices. Each entry is a
 * triple of a display name, a MAC-style string and a type id.
 */
package com.galdarix.healthywater.global

/**
 * 虚拟设备相关常量
 */
class VirtualDeviceConst {
    companion object {
        /** 新增占位设备 **/
        const val VIRTUAL_ADD_NAME = "add"
        const val VIRTUAL_ADD_MAC = "ADDFFFFFFF0"
        const val VIRTUAL_ADD_TYPE_ID = "add1461071080c000000000000000000000000000000000000000000000000001"

        /** 智能净水器 **/
        const val VIRTUAL_SMART_PURIFIER_NAME = "净水器(虚拟体验)"
        /**
         * The three virtual device MAC strings differ only in their final digit, as do their type
         * ids. Each name, MAC and type id triple has to stay together when entries are added or
         * renumbered.
         */
        const val VIRTUAL_SMART_PURIFIER_MAC = "VFFFFFFFF1"
        const val VIRTUAL_SMART_PURIFIER_TYPE_ID = "201461071080c000000000000000000000000000000000000000000000000001"

        /** 中央净水器 **/
        const val VIRTUAL_CENTRAL_PURIFIER_NAME = "中央净水器(虚拟体验)"
        const val VIRTUAL_CENTRAL_PURIFIER_MAC = "VFFFFFFFF2"
        const val VIRTUAL_CENTRAL_PURIFIER_TYPE_ID = "201461071080c000000000000000000000000000000000000000000000000002"

        /** 中央软水器 **/
        const val VIRTUAL_CENTRAL_SOFTENER_NAME = "中央软水器(虚拟体验)"
        const val VIRTUAL_CENTRAL_SOFTENER_MAC = "VFFFFFFFF3"
        const val VIRTUAL_CENTRAL_SOFTENER_TYPE_ID = "201461071080c000000000000000000000000000000000000000000000000003"
    }
}
