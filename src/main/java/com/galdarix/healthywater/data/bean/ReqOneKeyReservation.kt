package com.galdarix.healthywater.data.bean

/**
 * Every field is nullable and mutable, so callers may pass null for unknown values and set them
 * later.
 */
data class ReqOneKeyReservation(
    var serviceType: String?,//维修类型
    var brandId: String?,//品牌id
    var type: String?,//产品型号
    var province: String?,//服务省份名称
    var city: String?,//服务城市名称
    var district: String?,//服务片区名称
    var address: String?,//详细地址（不含省市区）
    var regionCode: String?,//国标code
    var customerName: String?,//客户名称
    var tempPhone: String?,
    var phone: String?,//联系电话
    var appointmentAt: String?,//预约日期
    var appointmentTime: String?,//预约时间
    var description: String?,//客户控诉或者请求
    var mobile: String?,//微信端手机号
    var source: String?,
)
