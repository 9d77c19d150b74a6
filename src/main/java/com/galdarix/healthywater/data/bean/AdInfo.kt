package com.galdarix.healthywater.data.bean

/**
 * 广告信息
 */
data class AdInfo(var id :Int?, var picName:String?, var picUrl:String?, var picLinkUrl:String?,var picDesc:String?)
