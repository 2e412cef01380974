/*
 * Sends the task details screen's apply, upload and submit POSTs with the token header, and parses
 * each answer as JSON. ok() treats code 0 as success and otherwise shows the server's msg, so
 * listeners run only on success.
 */
package com.yj.zbsdk.module.presenter

import android.view.View
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlConfig
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.net.HttpClient
import com.yj.zbsdk.core.net.request.RequestCallback
import com.yj.zbsdk.core.utils.MessageToaster
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity
import org.json.JSONObject
import java.io.File

class ZB_TaskDetailsPresenter(private val activity: ZB_TaskDetailsActivity) {

    interface OnSuccessListener {
        fun onSuccess()
    }

    interface OnSubmitListener {
        fun onSubmitted(orderCode: String)
    }

    var userTaskId = ""
    var uploadUrl = ""

    /**
     * While the user holds another unfinished task the server refuses with CODE_UNFINISHED, naming
     * it and its seconds left; an apply that the user confirmed gives that task up.
     */
    fun applyTask(taskId: String, listener: OnSuccessListener) {
        // After a CODE_UNFINISHED answer the activity needs confirmation, so the next apply sends
        // confirm=1.
        post("task/apply").param("task_id", taskId).param("confirm", if (activity.isNeedConfirm()) 1 else 0).answer {
            if (it.optInt("code") == CODE_UNFINISHED) {
                val data = it.getJSONObject("data")
                activity.oldTaskId = data.getString("task_id")
                activity.setNeedConfirm(true)
                activity.findViewById<View>(R.id.box_down_count).visibility = View.VISIBLE
                activity.startCountDown(data.getInt("count_down"))
            }
            // CODE_UNFINISHED is not 0, so ok() also shows its msg and the listener is not called.
            if (ok(it)) listener.onSuccess()
        }
    }

    fun uploadImage(path: String, listener: OnSuccessListener) {
        val file = File(path)
        // Because a file is attached, name travels in the query and the body is the JPEG itself.
        // uploadUrl is set before the listener runs, so the listener can read it.
        post("task/upload").param("name", file.name).file(file).answer {
            if (ok(it)) {
                uploadUrl = it.getJSONObject("data").getString("url")
                listener.onSuccess()
            }
        }
    }

    fun submitTask(content: String, listener: OnSubmitListener) {
        post("task/submit").param("content", content).answer {
            if (ok(it)) listener.onSubmitted(it.getJSONObject("data").getString("order_code"))
        }
    }

    /**
     * optInt falls back to 0, so an answer with no code counts as success.
     */
    private fun ok(answer: JSONObject) = (answer.optInt("code") == 0).also {
        if (!it) MessageToaster.getInstance().showError(answer.optString("msg"))
    }

    private fun post(path: String) =
        HttpClient.post(UrlConfig.getBaseUrl() + path).header("authorization", ConfigManager.getInstance().getToken())

    /**
     * Network and HTTP errors skip onAnswer and show RequestCallback's default toast.
     */
    private fun HttpClient.answer(onAnswer: (JSONObject) -> Unit) = execute(object : RequestCallback {
        override fun onSuccess(response: String) = onAnswer(JSONObject(response))
    })

    companion object {
        const val CODE_UNFINISHED = 1001
    }
}
