/*
 * Shows numbered task steps with their text and picture. Rows are enabled only while the shared
 * apply status is "1".
 */
package com.yj.zbsdk.adapter

import android.content.Context
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData.TaskStep

class ZB_TaskStepAdapter(context: Context, items: MutableList<TaskStep>) : ZB_BaseAdapter<TaskStep>(context, items) {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        holder.text.text = "步骤${item.step}：${item.text}"
        ImageLoader.getInstance().displayImage(item.img, holder.img)
        // The steps are to be followed once the task is applied for.
        holder.itemView.isEnabled = applyTaskStatus == "1"
    }

    companion object {
        /**
         * Shared by every instance. Setting it does not rebind rows already shown, and the empty
         * default leaves rows disabled until "1" is set.
         */
        private var applyTaskStatus = ""

        fun setApplyTaskStatus(status: String) {
            applyTaskStatus = status
        }
    }
}
