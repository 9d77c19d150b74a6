/*
 * Queries MediaStore for each image's file path and MIME type and wraps every row in an unchecked
 * LocalMedia.
 */
package com.norroro.archs.photos.loader

import android.content.Context
import android.provider.MediaStore
import com.norroro.archs.photos.config.PictureMimeType
import com.norroro.archs.photos.entity.LocalMedia

/**
 * The device's images from MediaStore, newest first.
 */
class LocalMediaLoader : IMediaSelectListener {

    override fun loadMedia(context: Context): List<LocalMedia> {
        val list = mutableListOf<LocalMedia>()
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE)
        // A null cursor yields an empty list; use closes the cursor even if a row throws.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use {
            while (it.moveToNext()) {
                // Columns 0 and 1 follow the projection order; rows without a path are skipped.
                val path = it.getString(0) ?: continue
                list.add(LocalMedia(path, it.getString(1) ?: PictureMimeType.createImageType(path)))
            }
        }
        return list
    }
}
