/*
 * Wraps a PagerSnapHelper and keeps the RecyclerView it was attached to, so the current position
 * can be looked up from the child the snap helper would snap to right now.
 */
package com.galdarix.healthywater.widget.recyclercard

import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView

/** Snaps a horizontal card list to one card at a time and tells which card is in place. */
class CardScaleHelper {

    private val snapHelper = PagerSnapHelper()

    private var recyclerView: RecyclerView? = null

    /** The adapter position of the card snapped in place (0 before any card is laid out). */
    val currentItemPos: Int
        get() {
            val layoutManager = recyclerView?.layoutManager ?: return 0
            // During a scroll this is the child nearest the snap point, which may not be the card
            // that finally settles.
            val view = snapHelper.findSnapView(layoutManager) ?: return 0
            return layoutManager.getPosition(view)
        }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(recyclerView)
    }
}
