/*
 * Supplies a do-nothing c_2 callback for showValuePicker's option chain.
 */
package com.galdarix.healthywater.ui.control

import com.bigkoo.pickerview.d.c_2

internal object NoOpValueSelectListener : c_2 {
    override fun a(options1: Int, options2: Int, options3: Int) {
        // 选项切换时不做处理
    }
}
