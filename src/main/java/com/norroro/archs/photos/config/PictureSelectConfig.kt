/*
 * Holds picture-selection settings in one process-wide instance, created lazily by getInstance
 * under a lock and shared by every caller; getCleanInstance returns that same object after
 * restoring defaults through reset, so earlier holders see the reset too.
 */
package com.norroro.archs.photos.config

import com.norroro.archs.photos.loader.IMediaSelectListener

class PictureSelectConfig private constructor() {

    var maxSelectNumber = 9
    var minSelectNumber = 0
    var selectModel = SelectModel.MULTIPLE
    var isCamera = false
    var outputCameraPath = ""

    var localMediaLoaderListener: IMediaSelectListener? = null

    enum class SelectModel {
        SINGLE,
        MULTIPLE
    }

    /**
     * Leaves selectModel unchanged and sets isCamera to true, although the field starts as false.
     */
    fun reset() {
        maxSelectNumber = 9
        minSelectNumber = 0
        isCamera = true
        localMediaLoaderListener = null
        outputCameraPath = ""
    }

    // 持有单例实例
    private class INNER {
        companion object {
            @JvmStatic
            var pictureSelectConfig: PictureSelectConfig? = null
        }
    }

    companion object {

        fun getCleanInstance(): PictureSelectConfig {
            val selectConfig = getInstance()
            selectConfig.reset()
            return selectConfig
        }

        @Synchronized
        fun getInstance(): PictureSelectConfig {
            // Synchronized, so concurrent first calls create only one instance.
            if (INNER.pictureSelectConfig == null) {
                INNER.pictureSelectConfig = PictureSelectConfig()
            }
            return INNER.pictureSelectConfig
                ?: throw Throwable("init PictureSelectConfig failure")
        }
    }
}
