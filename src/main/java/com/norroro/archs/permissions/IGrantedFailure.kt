/*
 * Callback that PermissionHelper runs when any requested permission is refused.
 */
package com.norroro.archs.permissions

interface IGrantedFailure {
    fun onGrantedFailure()
}
