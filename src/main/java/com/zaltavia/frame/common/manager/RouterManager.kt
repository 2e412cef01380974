/*
 * Starts screens by path, starts them for a result, or opens web pages.
 */
package com.zaltavia.frame.common.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.yj.zbsdk.module.WebViewActivity

/**
 * The manifest gives each routed activity an intent-filter for zaltavia://route<path>. A path
 * that no activity takes is reported, as ARouter reports it.
 */
object RouterManager {

    fun navigate(path: String) {
        // With no current activity, the call does nothing.
        val activity = ActivityStackManager.getInstance().currentActivity() ?: return
        // setPackage limits matches to this app's own activities.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("zaltavia://route$path")).setPackage(activity.packageName)
        if (activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) return activity.startActivity(intent)
        Log.w("ARouter::", "There is no route match the path [$path]")
        Toast.makeText(activity, "There's no route matched!\n Path = [$path]", Toast.LENGTH_LONG).show()
    }

    /**
     * When the activity is a BaseActivity subclass, the result reaches its ACTIVITY_RESULT
     * callbacks.
     */
    fun startForResult(activity: Activity, cls: Class<*>, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, cls), requestCode)

    fun openWebPage(activity: Activity, title: String, url: String) = WebViewActivity.start(activity, title, url)
}
