/*
 * Preview pager whose check button follows the configured select model. In single mode, a tap
 * picks the current page and finishes selection at once. In multi mode, a tap toggles the page's
 * selection within the maximum and then redraws the selection UI.
 */
package com.norroro.archs.photos.ui

import android.widget.Toast
import com.norroro.archs.R
import com.norroro.archs.photos.config.PictureSelectConfig

class PreviewAllActivity : BasePreviewMediaActivity() {

    override fun setListener() {
        super.setListener()

        checkView().setOnClickListener {
            val index = viewPager().currentItem
            // Single mode replaces any earlier pick with the current page and completes
            // immediately, so it needs no limit check.
            if (PictureSelectConfig.getInstance().selectModel == PictureSelectConfig.SelectModel.SINGLE) {
                val localMedia = mediaList()[index]
                localMedia.isChecked = true
                mediaList()[index] = localMedia
                selectedList().clear()
                selectedList().add(localMedia)
                completeSelect()
            } else {
                // Multi mode refuses a new pick once the maximum is selected, as the grid does.
                if (!mediaList()[index].isChecked
                    && selectedList().size >= PictureSelectConfig.getInstance().maxSelectNumber
                ) {
                    Toast.makeText(
                        this@PreviewAllActivity,
                        getString(R.string.select_max_prompt, PictureSelectConfig.getInstance().maxSelectNumber),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                updateSelectStatus(index)
                refreshSelectUI()
            }
        }
    }

    override fun updateSelectStatus(position: Int) {
        // Flips the flag and then brings selectedList in line with it, adding only when absent and
        // removing only when present, so repeated toggles never duplicate or leave an entry before
        // the adapter receives the list.
        val localMedia = mediaList()[position]
        localMedia.isChecked = !localMedia.isChecked
        mediaList()[position] = localMedia
        if (localMedia.isChecked) {
            if (!selectedList().contains(localMedia)) {
                selectedList().add(localMedia)
            }
        } else {
            if (selectedList().contains(localMedia)) {
                selectedList().removeAt(selectedList().indexOf(localMedia))
            }
        }
        previewAdapter().updateSelectedList(selectedList())
    }
}
