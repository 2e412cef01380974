/*
 * Puts the text on the system clipboard as a plain-text clip labelled "text", replacing whatever
 * was there.
 */
package com.yj.zbsdk.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.yj.zbsdk.core.manager.ActivityStackManager

object ClipboardUtils {

    fun copy(text: String) {
        val context = ActivityStackManager.getApplicationContext()
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
