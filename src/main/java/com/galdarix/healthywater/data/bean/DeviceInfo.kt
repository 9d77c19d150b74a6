/*
 * Holds one device's name, model, online state and Wi-Fi type, plus an overall permission set and
 * a list of permissions, each paired with an auth type.
 */
package com.galdarix.healthywater.data.bean

/**
 * 设备信息
 */
class DeviceInfo {
    var deviceId: String? = null
    var deviceName: String? =null
    var property: ModelType? =null
    var online :Boolean? =null
    var wifiType: String?=null
    var totalPermission: Permission? =null

    var permissions: List<Permissions>? =null


    public data class Permissions(var auth:Permission?,var authType: String?)
    public data class Permission( var control: Boolean?,var set: Boolean?,var view:Boolean?)

}
