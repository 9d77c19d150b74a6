/*
 * Reports a click on a list item of type T, without its position.
 */
package com.norroro.archs.view

interface IItemCallback<T> {

    fun onItemClick(item: T)
}
