/*
 * Default empty bodies let implementers override only the calls they need.
 */
package com.norroro.archs.view

/**
 * A screen that shows the loading state of its view model; by default it shows nothing.
 */
interface ILoadingView {

    fun showLoading() {
    }

    fun hideLoading() {
    }
}
