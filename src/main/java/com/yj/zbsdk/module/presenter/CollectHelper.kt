/*
 * Stores favourites and browse times in two private SharedPreferences files. zb_collect maps a
 * task id to its title, and the key's presence means collected; zb_browse maps a task id to its
 * last view time in milliseconds.
 */
package com.yj.zbsdk.module.presenter

import android.content.Context
import android.widget.ImageView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.utils.ToastUtils
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData

class CollectHelper {

    private fun store(name: String) = ActivityStackManager.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun isCollected(id: String) = store("zb_collect").contains(id)

    /**
     * Flips the stored state, then sets the icon and toast to match. For example, an uncollected
     * task is saved and gets the "on" icon.
     */
    fun toggleCollect(data: ZbTaskDetailsData, view: ImageView) {
        val collect = !isCollected(data.id)
        store("zb_collect").edit().apply { if (collect) putString(data.id, data.title) else remove(data.id) }.apply()
        view.setImageResource(if (collect) R.mipmap.zb_icon_collect_on else R.mipmap.zb_icon_collect_def)
        ToastUtils.show(if (collect) "收藏成功" else "已取消收藏")
    }

    fun saveBrowseRecord(data: ZbTaskDetailsData) {
        store("zb_browse").edit().putLong(data.id, System.currentTimeMillis()).apply()
    }
}
