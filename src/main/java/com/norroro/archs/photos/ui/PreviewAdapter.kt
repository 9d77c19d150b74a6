/*
 * Keeps its own copy of the selection list and redraws one cell when an entry's checked state
 * changes. Unchecked entries render at 0.4 alpha.
 */
package com.norroro.archs.photos.ui

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import com.norroro.archs.image.ImageLoader
import com.norroro.archs.photos.entity.LocalMedia

/**
 * The strip of selected photos under the preview; an unchecked one stays, dimmed.
 */
class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.Holder>() {

    private val items = mutableListOf<LocalMedia>()

    fun updateSelectedList(list: List<LocalMedia>) {
        items.clear()
        // Copies references, so later changes to the caller's list show only after another call.
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun updateSelectedMedia(localMedia: LocalMedia) {
        // The entry is found by path and MIME type. The passed object replaces the stored one so
        // its isChecked is used, and an entry not in the strip is ignored.
        val index = items.indexOf(localMedia)
        if (index >= 0) {
            items[index] = localMedia
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 56 dp in pixels: a density of 3 gives 168.
        val size = (parent.resources.displayMetrics.density * 56).toInt()
        val view = ImageView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = items[position]
        holder.image.alpha = if (media.isChecked) 1f else 0.4f
        ImageLoader().loadImage(holder.image, media.path)
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
