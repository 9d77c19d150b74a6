/*
 * A plain holder that MineFragment fills and the mine layout reads. Each field notifies its own
 * bindings when set, so the screen changes only through these fields.
 */
package com.galdarix.healthywater.ui.main

import android.databinding.BaseObservable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField

/**
 * What the mine tab shows: the user's name (title), phone (subtitle) and avatar, whether someone is
 * logged in (visible: the orders row in place of the log-in row) and whether unread messages wait
 * (checked).
 */
class MineViewModel : BaseObservable() {
    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val avatar = ObservableField<String>()
    val visible = ObservableBoolean()
    val checked = ObservableBoolean()
}
