/*
 * Lets a view expose one entry point for its final function logic.
 */
package com.norroro.archs.view

interface IFuncView {

    /**
     * 最终功能逻辑
     */
    fun doFunc()
}
