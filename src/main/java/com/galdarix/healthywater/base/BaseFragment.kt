/*
 * Looks views up in the fragment's view; the result is null before the view exists or after it is
 * destroyed.
 */
package com.galdarix.healthywater.base

import android.support.v4.app.Fragment
import android.view.View

/**
 * Base of the older fragments, beside the older [BaseActivity]: views
 * are looked up in the fragment's view; a subclass that caches them clears its cache here.
 */
open class BaseFragment : Fragment() {
    open fun findViewById(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}
}
