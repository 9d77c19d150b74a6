/*
 * Delegated property backed by the default SharedPreferences. The type of the default value picks
 * the typed getter and putter, so a String default reads with getString and writes with putString.
 */
package com.norroro.archs.common.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's default SharedPreferences under [key]; reads give [default] until
 * a value is written. Holds String, Int, Long, Float or Boolean.
 */
class PreferenceProperty<T>(context: Context, private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // Dispatch goes by default, not by the stored value, so a key stored as another type fails
        // in the SharedPreferences getter; any other default type throws on every read.
        when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is Boolean -> getBoolean(key, default)
            else -> throw IllegalArgumentException("unsupported preference type")
        } as T
    }

    /**
     * Each write opens its own editor and apply() saves it asynchronously; an unsupported value
     * throws before apply, so nothing is stored.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(preferences.edit()) {
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            else -> throw IllegalArgumentException("unsupported preference type")
        }.apply()
    }
}
