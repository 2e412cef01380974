/*
 * Singleton that loads an address into an image view with Glide, tying each load to the view's
 * lifecycle.
 */
package com.yj.zbsdk.core.imageloader.core

import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader private constructor() {

    fun displayImage(url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).into(imageView)
    }

    companion object {
        private val instance = ImageLoader()

        fun getInstance() = instance
    }
}
