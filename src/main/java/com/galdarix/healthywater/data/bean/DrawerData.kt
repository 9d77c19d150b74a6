package com.galdarix.healthywater.data.bean

import android.os.Bundle

/**
 * 抽屉的数据
 * @param iconResId 图标
 * @param title 标题
 * @param toUI 跳转的页面
 */
data class DrawerData(
    var iconResId: Int,
    var title: String,
    var toUI: Class<*>,
    var bundle: Bundle?,
)
