/*
 * Lets a view be asked to close its own screen.
 */
package com.norroro.archs.view

interface IBackView {

    /**
     * 关闭当前界面
     */
    fun killSelf()
}
