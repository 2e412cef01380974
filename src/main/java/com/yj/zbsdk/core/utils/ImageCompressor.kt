/*
 * Shrinks an image file to fit within a width and height, then writes it as a JPEG at the given
 * quality.
 */
package com.yj.zbsdk.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileOutputStream

object ImageCompressor {

    /**
     * Returns false on any failure, such as an undecodable source for which decodeFile gives null.
     */
    fun compress(source: String?, width: Int, height: Int, quality: Int, target: String?): Boolean = try {
        val bitmap = BitmapFactory.decodeFile(source)
        // The scale never exceeds 1, so images are never enlarged. A 4000x3000 image with limits
        // 1080 and 1920 gets min(1, 0.27, 0.64) = 0.27 and becomes 1080x810.
        val scale = minOf(1f, width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        FileOutputStream(target).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: Exception) {
        false
    }
}
