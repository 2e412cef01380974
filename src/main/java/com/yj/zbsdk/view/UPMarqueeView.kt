/*
 * ViewFlipper that replaces its children with the given views and cycles through them every three
 * seconds; calling it again restarts the cycle.
 */
package com.yj.zbsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

class UPMarqueeView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    fun setViews(views: List<View>) {
        removeAllViews()
        views.forEach { addView(it) }
        flipInterval = 3000
        startFlipping()
    }
}
