/*
 * Fills the picker with a folder's media passed in the starting intent under "key_content" instead
 * of loading it elsewhere, and closes when the title is tapped; a missing or empty list shows
 * nothing.
 */
package com.norroro.archs.photos.ui

import com.norroro.archs.photos.entity.LocalMedia

class PhotosSelectByFolderActivity : BasePhotoSelectorActivity() {

    override fun setListener() {
        super.setListener()

        mTvTitle.setOnClickListener {
            this@PhotosSelectByFolderActivity.finish()
        }
    }

    override fun loadLocalImage() {
        val bundle = intent.extras
        val localFolders = bundle?.getParcelableArrayList<LocalMedia>("key_content")
        if (localFolders != null && !localFolders.isEmpty()) {
            showMedia(localFolders, false)
        }
    }

}
