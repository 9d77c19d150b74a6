/*
 * Numbers the request codes used when a screen is opened for a result; each code from 1 to 6 is
 * distinct, so a returned result can be matched to its request.
 */
package com.galdarix.healthywater.global

/**
 * 定义requestCode
 */
class RequestConst {
    companion object {
        //消息详情
        const val CODE_MESSAGE_DETAIL = 1
        //输入姓名
        const val CODE_INPUT_NAME = 2
        //输入昵称
        const val CODE_INPUT_NICK_NAME = 3
        //输入设备名称
        const val CODE_INPUT_DEVICE_NAME = 4
        //编辑项目位置
        const val CODE_EDIT_LOCATION = 5
        //编辑项目小区
        const val CODE_EDIT_ESTATE = 6

    }
}
