/*
 * Shared app-wide constants for paging, the mall channel and union identifiers, the bind timeout
 * and the remote success code, plus one mutable flag.
 */
package com.galdarix.healthywater.global

class CustomConstant {

    companion object{

        /**
          *  设备类型初始化成功
         */
        var IS_INITILIZE_DEVICE_TYPE = false

        /**
         *   数据库表格 默认用户
         */
        const val DEFALT_USERID = "0"

        /**
         *  默认分页加载的页数
         */
        const val PAGE_SIZE = 10

        /**
         *  公众号-渠道号
         */
        val MALL_CHANNEL_RRS = "YOUR_MALL_CHANNEL_RRS"

        /**
         *  公众号 -UNION_ID
         */
        val MALL_UNION_ID = "YOUR_MALL_UNION_ID"

        /**
         *  设备注册超时时间 90秒
         */
        val TIMEOUT_BIND_DEVICE = 90

        /**
         *  请求接口成功 返回码
         */
        const val REMOTE_RESULT_OK = "00000"
    }
}
