/*
 * Local state is cleared first and the login bus is set to false last, so screens observing
 * KEY_BUS_LOGIN react only after the user and tokens are gone.
 */
package com.galdarix.healthywater.utils

import android.content.Context
import com.galdarix.healthywater.global.KeyConst
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.galdarix.user.center.api.TokenManager
import com.norroro.archs.bus.LiveEventBus

/** Logs the user out: clears the login and its landed cache, the user-centre tokens, and tells the screens. */
object LoginOutUtils {
    /** A login view model whose results the login screen also handles while it is set. */
    var loginViewModel: LoginViewModel? = null

    fun loginOut(context: Context) {
        UserConstant.reset()
        TokenManager.getInstance().clear()
        // False on this key is the logout signal its observers receive.
        LiveEventBus.get().with(KeyConst.KEY_BUS_LOGIN, Boolean::class.java).value = false
    }
}
