/*
 * Callback taking a preference name and its value; T is contravariant.
 */
package com.norroro.archs.preference

interface OnPreferenceValueChanged<in T : Any?> {

    fun onChanged(name: String, value: T)
}
