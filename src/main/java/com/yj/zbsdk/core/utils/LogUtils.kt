/*
 * Forwards error-level messages to Android's Log under the given tag.
 */
package com.yj.zbsdk.core.utils

import android.util.Log

object LogUtils {

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
