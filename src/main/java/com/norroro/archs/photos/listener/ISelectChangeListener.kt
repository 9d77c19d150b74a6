/*
 * Set as the grid adapter's selectChangeListener; receives the entry whose selection changed.
 */
package com.norroro.archs.photos.listener

import com.norroro.archs.photos.entity.LocalMedia

interface ISelectChangeListener {
    fun onSelectChanged(localMedia: LocalMedia)
}
