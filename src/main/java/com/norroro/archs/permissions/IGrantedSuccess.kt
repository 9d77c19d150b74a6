/*
 * Callback that PermissionHelper runs once every requested permission is granted.
 */
package com.norroro.archs.permissions

interface IGrantedSuccess {
    fun onGranted()
}
