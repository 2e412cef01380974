package com.yj.zbsdk.util

import android.content.res.Resources

object DensityUtils {

    /**
     * Rounds to the nearest pixel using the system display metrics. At density 1.5, 15dp gives
     * 22.5 + 0.5, which becomes 23.
     */
    fun dp2px(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
