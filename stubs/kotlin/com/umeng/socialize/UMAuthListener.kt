// Stand-in for Umeng's sign-in (not served): what a sign-in tells its caller.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(p0: SHARE_MEDIA?)

    fun onComplete(p0: SHARE_MEDIA, p1: Int, data: MutableMap<String, String>)

    fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?)

    fun onCancel(p0: SHARE_MEDIA?, p1: Int)
}
