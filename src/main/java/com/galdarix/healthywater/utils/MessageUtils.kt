/*
 * Static wrappers so that Java callers can log at debug or warning level with a tag, or at debug
 * level without one.
 */
package com.galdarix.healthywater.utils

import timber.log.Timber

/**
 * Log lines of the app's own classes, through Timber.
 */
object MessageUtils {
    @JvmStatic
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }

    @JvmStatic
    fun print(message: String) {
        Timber.d(message)
    }
}
