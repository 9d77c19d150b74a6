/*
 * Shows and dismisses DialogFragments by tag, with a shared default tag for callers that pass
 * none.
 */
package com.norroro.archs.utils

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

object DialogManager {
    val TAG = "DIALOG"

    fun displayDialog(df: DialogFragment, fm: FragmentManager, tag: String) {
        df.show(fm, tag)
    }

    fun displayDialog(df: DialogFragment, fm: FragmentManager) {
        df.show(fm, TAG)
    }

    fun dismissDialog(fm: FragmentManager, tag: String) {
        // The transaction is begun before the lookup, and if no DialogFragment has the tag it is
        // never committed. commitAllowingStateLoss lets the removal go ahead even after state is
        // saved.
        val ft = fm.beginTransaction()
        (fm.findFragmentByTag(tag) as? DialogFragment)?.apply {
            dismiss()
            ft.remove(this)
            ft.commitAllowingStateLoss()
        }
    }
    fun dismissDialog(fm: FragmentManager) {
        val ft = fm.beginTransaction()
        (fm.findFragmentByTag(TAG) as? DialogFragment)?.apply {
            dismiss()
            ft.remove(this)
            ft.commitAllowingStateLoss()
        }
    }
}
