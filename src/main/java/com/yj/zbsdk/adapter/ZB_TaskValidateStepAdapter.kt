/*
 * Shows the proof steps a user must hand in. The text step gets an editable field whose text is
 * written back into its item, and every other step shows a picture that reports clicks to the
 * listener with its item and position.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData.ValidateStep

class ZB_TaskValidateStepAdapter(context: Context, items: MutableList<ValidateStep>) :
    ZB_BaseAdapter<ValidateStep>(context, items) {

    interface OnItemClickListener {
        fun <T> onItemClick(item: T, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Each holder gets one watcher, which reads adapterPosition at each change so a recycled
     * holder writes into the item it currently shows. getOrNull skips the -1 position of a
     * detached holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType).apply {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                getItems().getOrNull(adapterPosition)?.upContent = s.toString()
            }
        })
        img.setOnClickListener { listener?.onItemClick(getItems()[adapterPosition], adapterPosition) }
    }

    /**
     * Example: an item whose id is "2" shows the EditText with content as its hint. Any other item
     * shows user_content in the image, or content when user_content is null.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItems()[position]
        val isInput = item.id == getInputStepId()
        holder.text.text = "步骤${item.step}：${item.text}"
        holder.input.visibility = if (isInput) View.VISIBLE else View.GONE
        holder.img.visibility = if (isInput) View.GONE else View.VISIBLE
        holder.input.hint = item.content
        // The field accepts typing only while the apply status is "1", meaning applied.
        holder.input.isEnabled = applyTaskStatus == "1"
        ImageLoader.getInstance().displayImage(item.user_content ?: item.content, holder.img)
    }

    companion object {
        private var applyTaskStatus = ""

        fun setApplyTaskStatus(status: String) {
            applyTaskStatus = status
        }

        /** The kind of validate step whose proof is typed text. */
        fun getInputStepId() = "2"
    }
}
