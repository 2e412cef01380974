/*
 * Tracks live activities in creation order, with the last one on top. Each registration also
 * refreshes the application context kept for code that has no activity.
 */
package com.yj.zbsdk.core.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityStackManager {

    private val activities = ArrayList<Activity>()
    private lateinit var applicationContext: Context

    fun add(activity: Activity) {
        activities.add(activity)
        applicationContext = activity.applicationContext
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Throws until some activity has been added, because the field is lateinit.
     */
    fun getApplicationContext() = applicationContext

    fun startActivity(cls: Class<*>, extras: Bundle = Bundle()) {
        // With no activity left, the application context is used, and that context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        val context = activities.lastOrNull() ?: applicationContext
        context.startActivity(Intent(context, cls).putExtras(extras).addFlags(
            if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
