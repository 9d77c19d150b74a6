/*
 * Reports a clicked item of type T together with its index.
 */
package com.norroro.archs.view

interface IItemIndexedCallback<T> {

    fun onItemClick(index: Int, item: T)


}
