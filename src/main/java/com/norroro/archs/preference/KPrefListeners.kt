/*
 * Maps preference names to mutable lists of change listeners; add registers listeners and get
 * hands back a name's list.
 */
package com.norroro.archs.preference

class KPrefListeners<T : Any?> private constructor() {
    private val listenersMap = hashMapOf<String, MutableList<OnPreferenceValueChanged<T>>>()

    companion object {

        fun <A : Any?> newInstance(): KPrefListeners<A> {
            return KPrefListeners()
        }
    }

    fun contains(name: String) = listenersMap.containsKey(name)

    /**
     * Replaces any list already stored under name, dropping its listeners.
     */
    fun add(name: String, list: MutableList<OnPreferenceValueChanged<T>>) {
        listenersMap[name] = list
    }

    /**
     * Appends to the stored list, creating a one-item list when name is absent or mapped to null.
     */
    fun add(name: String, listener: OnPreferenceValueChanged<T>) {
        if (listenersMap.containsKey(name)) {
            val list = listenersMap[name]
            if (list != null) {
                list.add(listener)
            } else {
                val newList = mutableListOf<OnPreferenceValueChanged<T>>()
                newList.add(listener)
                listenersMap[name] = newList
            }
        } else {
            val newList = mutableListOf<OnPreferenceValueChanged<T>>()
            newList.add(listener)
            listenersMap[name] = newList
        }
    }

    /**
     * Returns the stored mutable list itself, or null if nothing was registered under name.
     */
    fun get(name: String) = listenersMap[name]
}
