/*
 * Singleton list of activities in the order they were added; the last one is current, and there is
 * none when the list is empty.
 */
package com.zaltavia.frame.common.manager

import android.app.Activity

class ActivityStackManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun add(activity: Activity) = activities.add(activity)

    fun remove(activity: Activity) = activities.remove(activity)

    fun currentActivity(): Activity? = activities.lastOrNull()

    companion object {
        private val instance = ActivityStackManager()

        fun getInstance() = instance
    }
}
