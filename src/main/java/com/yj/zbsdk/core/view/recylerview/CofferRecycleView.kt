/*
 * RecyclerView preset to a vertical linear layout with nested scrolling off, so an enclosing
 * scroll view scrolls it along with its own content.
 */
package com.yj.zbsdk.core.view.recylerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CofferRecycleView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }
}
