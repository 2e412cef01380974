/*
 * Screen width in pixels, taken from the system display metrics.
 */
package com.zaltavia.utils

import android.content.res.Resources

object ScreenUtils {

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels
}
