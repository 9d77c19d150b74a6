/*
 * Item decoration giving every item fixed padding on all sides, so neighbours sit two paddings
 * apart: 16 px apart for a horizontal value of 8. vertical defaults to horizontal.
 */
package com.norroro.archs.widget.divider

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * The same space around every item: horizontal on its sides, vertical above and below.
 */
class SpacesItemDecoration @JvmOverloads constructor(private val horizontal: Int, private val vertical: Int = horizontal) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
