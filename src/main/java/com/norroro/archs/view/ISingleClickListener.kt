/*
 * Click listener that calls accept only when ClickGuard.allow() returns true; implementers
 * override accept, not onClick.
 */
package com.norroro.archs.view

import android.view.View
import com.norroro.archs.utils.ClickGuard

interface ISingleClickListener : View.OnClickListener {

    fun accept(view: View?)

    override fun onClick(v: View?) {
        // 仅在允许点击时执行,避免重复点击
        if (ClickGuard.allow()) {
            accept(v)
        }
    }
}
