/*
 * Singleton that fetches one task's details from the server and opens the task details screen.
 * getTaskDetails sends an authorized, tagged GET, parses the answer with Gson, and hands the
 * caller's Callback the envelope only when its code is 0, or null otherwise.
 */
package com.yj.zbsdk

import android.os.Bundle
import com.google.gson.Gson
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.net.HttpClient
import com.yj.zbsdk.core.net.request.RequestCallback
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity

class ZbTaskApi private constructor() {

    interface Callback {
        fun onDetailsLoaded(info: ZbTaskDetailsInfo?)
    }

    /**
     * The tag lets RequestCanceller.cancel drop this request. On a network or HTTP error the
     * callback is never called, and only the default error toast appears.
     */
    fun getTaskDetails(id: String, changing: Boolean, source: Int, callback: Callback) {
        HttpClient.get(UrlConfig.getBaseUrl() + "task/details")
            .param("id", id)
            .param("changing", changing)
            .param("source", source)
            .header("authorization", ConfigManager.getInstance().getToken())
            .tag("GET_ZB_TASK_DETAILS")
            .execute(object : RequestCallback {
                override fun onSuccess(response: String) {
                    val info = Gson().fromJson(response, ZbTaskDetailsInfo::class.java)
                    callback.onDetailsLoaded(info.takeIf { it.code == 0 })
                }
            })
    }

    /**
     * Starts the screen from the top registered activity, or from the application context in a new
     * task, with id and source as extras.
     */
    fun openTaskDetails(id: String, source: Int) {
        ActivityStackManager.startActivity(ZB_TaskDetailsActivity::class.java, Bundle().apply {
            putString("id", id)
            putInt("source", source)
        })
    }

    companion object {
        private val instance = ZbTaskApi()

        fun getInstance() = instance
    }
}
