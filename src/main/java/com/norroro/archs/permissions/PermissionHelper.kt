/*
 * Filters out the permissions already held, then routes the rest through a headless
 * PermissionFragment. That fragment sits under a fixed tag in the activity's or parent fragment's
 * FragmentManager and is reused across requests. It maps each request code to its callback pair
 * and queues requests made before it is created, replaying them in onCreate. On each result it
 * calls exactly one callback and forgets the code.
 */
package com.norroro.archs.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat

/**
 * Asks for runtime permissions: success runs when all are granted (at once if they already are),
 * failure when any is denied.
 */
class PermissionHelper private constructor(private val context: Context, private val fm: FragmentManager) {

    fun request(success: IGrantedSuccess, failure: IGrantedFailure, vararg permissions: String) {
        // Example: asking for camera and storage while camera is already held sends only storage
        // to the system dialog.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            success.onGranted()
            return
        }
        val fragment = fm.findFragmentByTag(TAG) as? PermissionFragment
            ?: PermissionFragment().also { fm.beginTransaction().add(it, TAG).commit() }
        fragment.request(missing.toTypedArray(), success, failure)
    }

    /**
     * Receives the permission results for the screen it is added to.
     */
    class PermissionFragment : Fragment() {
        private val pending = HashMap<Int, Pair<IGrantedSuccess, IGrantedFailure>>()
        private val waiting = ArrayList<Pair<Int, Array<String>>>()
        /**
         * Starts at 1 and grows with each request, so concurrent requests on one screen get
         * distinct codes.
         */
        private var nextCode = 1

        /** Asks at once when added; a request made while the screen's fragments start waits for onCreate. */
        fun request(permissions: Array<String>, success: IGrantedSuccess, failure: IGrantedFailure) {
            val code = nextCode++
            pending[code] = Pair(success, failure)
            if (isAdded) requestPermissions(permissions, code) else waiting.add(Pair(code, permissions))
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            waiting.forEach { requestPermissions(it.second, it.first) }
            waiting.clear()
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Unknown or already answered codes are ignored.
            val callbacks = pending.remove(requestCode) ?: return
            // An empty result, as when the dialog is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                callbacks.first.onGranted()
            } else {
                callbacks.second.onGrantedFailure()
            }
        }
    }

    companion object {
        private const val TAG = "permission_helper"

        @JvmStatic
        fun with(activity: FragmentActivity) = PermissionHelper(activity, activity.supportFragmentManager)

        @JvmStatic
        fun with(fragment: Fragment) = PermissionHelper(fragment.requireContext(), fragment.childFragmentManager)
    }
}
