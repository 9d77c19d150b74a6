/*
 * Checks that PreferenceProperty delegates keep their values in the app's preferences. A new Cache
 * first reads the default, and a second instance reads back the String and the Int the first one
 * wrote, so the values outlive any one object.
 */
package com.norroro.archs.common.preference

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencePropertyTest {

    /** Holds the landed cache the way UserConstant does. */
    class Cache(context: Context) {
        var cacheData by PreferenceProperty(context, "key_cache_landed", "")
        var launches by PreferenceProperty(context, "key_launches", 0)
    }

    @Test
    fun aWrittenValueSurvivesANewInstance() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("", Cache(context).cacheData)
        Cache(context).apply {
            cacheData = "{\"userId\":\"7\"}"
            launches = 3
        }
        val again = Cache(context)
        assertEquals("{\"userId\":\"7\"}", again.cacheData)
        assertEquals(3, again.launches)
    }
}
