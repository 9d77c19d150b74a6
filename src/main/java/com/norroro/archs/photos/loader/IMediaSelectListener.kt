/*
 * The selector calls loadMedia once storage read permission is granted and shows the list in the
 * order returned.
 */
package com.norroro.archs.photos.loader

import android.content.Context
import com.norroro.archs.photos.entity.LocalMedia

/**
 * Lists the images the selector shows; PictureSelectConfig.localMediaLoaderListener replaces
 * the default LocalMediaLoader.
 */
interface IMediaSelectListener {
    fun loadMedia(context: Context): List<LocalMedia>
}
