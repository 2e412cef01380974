/*
 * Builds a two-button warning that applying again gives up the unfinished task. The positive
 * button calls the confirm listener and the negative one calls the view-unfinished listener.
 */
package com.yj.zbsdk.core.dialog

import android.app.AlertDialog
import android.content.Context

class TaskUnfinishedDialog(private val context: Context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnViewUnfinishedListener {
        fun onViewUnfinished()
    }

    private var onConfirm: OnConfirmListener? = null
    private var onViewUnfinished: OnViewUnfinishedListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) = apply { onConfirm = listener }

    fun setOnViewUnfinishedListener(listener: OnViewUnfinishedListener) = apply { onViewUnfinished = listener }

    /**
     * The buttons read the listener fields only when clicked, so listeners set after show still
     * take effect. A button with no listener just closes the dialog.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage("您还有未完成的任务，继续报名将放弃它")
        .setPositiveButton("继续报名") { _, _ -> onConfirm?.onConfirm() }
        .setNegativeButton("查看未完成") { _, _ -> onViewUnfinished?.onViewUnfinished() }
        .show()
}
