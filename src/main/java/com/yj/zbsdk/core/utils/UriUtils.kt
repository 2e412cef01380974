package com.yj.zbsdk.core.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriUtils {

    /**
     * A file URI gives its path directly, and a content URI gives the DATA column of the first
     * row. A null URI, a null cursor or an empty result gives null.
     */
    fun getPath(uri: Uri?, context: Context): String? {
        if (uri?.scheme == "file") return uri.path
        context.contentResolver.query(uri ?: return null, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
