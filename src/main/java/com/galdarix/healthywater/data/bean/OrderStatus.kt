/*
 * Lists the order states that ServiceOrderInfo.orderStatus matches by code string; a status
 * outside codes 1 to 5 falls back there to the raw code in grey.
 */
package com.galdarix.healthywater.data.bean

import android.graphics.Color

/** The states of a service order: the server's code, its label and the label's colour. */
enum class OrderStatus(val code: String, val status: String, val color: Int) {
    BOOKING_SUCCESS("1", "预约成功", Color.rgb(0x4a, 0x90, 0xe2)),
    RECEIVED_ORDER("2", "已接单", Color.rgb(0xf5, 0xa6, 0x23)),
    SERVICING("3", "服务中", Color.rgb(0x7e, 0xd3, 0x21)),
    FINISHED("4", "已完成", Color.GRAY),
    STRONGKNOT("5", "已关闭", Color.DKGRAY)
}
