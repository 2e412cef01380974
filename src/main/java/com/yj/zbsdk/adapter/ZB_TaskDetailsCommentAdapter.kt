/*
 * Shows each discussion entry as the nickname, a full-width colon and the content, with the row's
 * image always hidden.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.View
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData.Discuss

class ZB_TaskDetailsCommentAdapter(context: Context, items: MutableList<Discuss>) : ZB_BaseAdapter<Discuss>(context, items) {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItems()[position].let { "${it.nickname}：${it.content}" }
        holder.img.visibility = View.GONE
    }
}
