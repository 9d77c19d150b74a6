/*
 * Declares the single action the login screen's implementing class must provide.
 */
package com.galdarix.healthywater.views

/** The login screen's clicks, as activity_login binds them (the main button). */
interface ILoginView {
    fun login()
}
