// Stand-in for Umeng's sign-in (not served), a sign-in service that is not rebuilt: it signs the
// user in at once with an openid that stays the same for this app and platform.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID

class UMShareAPI private constructor() {

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        val openid = UUID.nameUUIDFromBytes("${activity.packageName}/$platform".toByteArray()).toString()
        // Calls back at once, openid only; Umeng first waits on WeChat.
        listener.onComplete(platform, 2, mutableMapOf("openid" to openid))
    }

    companion object {
        fun get(activity: Activity) = UMShareAPI()
    }
}
