package com.galdarix.healthywater.data.bean

/**
 * app 版本信息
 */
data class AppVersion(var id :Int?, var appVersion:String?, var appTime:String?, var appDesc:String?,var appId:String?,var url :String?,var isforce :String?,var versionCode :String?)
