/*
 * Declares one callback, given the tapped View, for the password screen.
 */
package com.galdarix.healthywater.views

import android.view.View

/** The change-password screen's button. */
interface IModifyPwdView {
    fun modifyPassword(view: View)
}
