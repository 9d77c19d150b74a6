/*
 * Thin wrappers over Glide that tie each request to the target view through Glide.with(view).
 * Placeholder and error images are optional and can be given as drawables or as resource ids.
 */
package com.norroro.archs.image

import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images into views through Glide.
 */
class ImageLoader {

    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /**
     * The placeholder shows while the request runs, and the error image replaces it when the load
     * fails.
     */
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?) {
        Glide.with(view).load(url).apply(RequestOptions().placeholder(placeholder).error(error)).into(view)
    }

    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(view).load(url).apply(RequestOptions().placeholder(placeholder).error(error)).into(view)
    }
}
