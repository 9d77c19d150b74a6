/*
 * One shared click listener that ignores every tap.
 */
package com.galdarix.healthywater.ui.control

import android.view.View

internal object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
