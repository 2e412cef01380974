/*
 * Base list adapter whose rows all inflate the same step layout with a text, an image and an
 * input. Subclasses only bind items and choose which views show.
 */
package com.yj.zbsdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R

abstract class ZB_BaseAdapter<T>(private val context: Context, private val items: MutableList<T>) :
    RecyclerView.Adapter<ZB_BaseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_text)
        val img: ImageView = view.findViewById(R.id.img)
        val input: EditText = view.findViewById(R.id.et_input)
    }

    /**
     * Replaces the contents of the constructor's list in place. Passing that same list here would
     * leave it empty, because clear() runs before addAll.
     */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItems(): List<T> = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_step, parent, false))
}
