/*
 * Single shared image loader whose loadImage hands the URL to Glide for the given context and
 * target view.
 */
package com.zaltavia.utils.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideEngine private constructor() {

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        fun createGlideEngine() = instance
    }
}
