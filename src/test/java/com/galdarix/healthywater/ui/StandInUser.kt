/*
 * Shared helpers for the UI tests. signIn adds a user to BackendStandIn and fills UserConstant as
 * a finished login would. awaitUntil pumps the main looper, frames included, until a condition
 * holds. tap clicks a view with DoubleUtils' click guard reset on both sides of the click.
 */
package com.galdarix.healthywater.ui

import android.os.Looper
import android.view.View
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.norroro.archs.config.JsonConverterProvider
import com.norroro.archs.utils.DoubleUtils
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn
import java.time.Duration

/** A user of the backend stand-in, logged in as the login screen leaves it; returns the user id. */
fun signIn(backend: BackendStandIn, phone: String, nickName: String): String {
    JsonConverterProvider.setHost("https://uhome.vendor.example")
    // The time-based token keeps every signed-in user distinct within one backend.
    val token = "token-" + System.nanoTime()
    val userId = backend.addUser(token, phone, nickName)
    UserConstant.accessToken = token
    UserConstant.userId = userId
    UserConstant.userInfo = UserInfo(userId = userId, phone = phone)
    return userId
}

/** Runs the main looper, frames included, until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    // At most 500 rounds, each advancing the looper clock 50 ms and sleeping 10 ms: about 25 s of
    // looper time before giving up.
    for (i in 0 until 500) {
        // idleFor moves the looper clock forward, so delayed posts and frame callbacks run as well
        // as queued work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("the screen never got there")
}

/**
 * Taps [view] as a user does, one tap apart from the last: the click guard (shared by all tests,
 * each on its own clock) forgets earlier taps, before and after this one.
 */
fun tap(view: View) {
    // lastClickTime is static, hence the null receiver. It is zeroed before the click, so this tap
    // is not dropped as a double click, and again after it, so the next tap is not dropped either.
    val lastClick = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
    lastClick.setLong(null, 0L)
    view.performClick()
    lastClick.setLong(null, 0L)
}
