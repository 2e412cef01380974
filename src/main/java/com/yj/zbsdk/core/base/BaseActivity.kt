/*
 * Base for the module's screens. It keeps ActivityStackManager's list current through create and
 * destroy, and fans activity results out to the registered callbacks.
 */
package com.yj.zbsdk.core.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yj.zbsdk.core.event.ActivityResultCallback
import com.yj.zbsdk.core.event.EventCodes
import com.yj.zbsdk.core.event.result.ActivityResult
import com.yj.zbsdk.core.manager.ActivityStackManager

/**
 * Sets the layout, then calls initData, initListeners and requestDetails; hands activity results
 * to the callbacks registered for EventCodes.ACTIVITY_RESULT.
 */
abstract class BaseActivity : FragmentActivity() {

    private val resultCallbacks = ArrayList<Pair<Int, ActivityResultCallback<ActivityResult>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before setContentView and initData makes the application context available
        // to code those steps run, such as UrlConfig and ConfigManager.
        ActivityStackManager.add(this)
        if (!shouldShowTitleBar()) actionBar?.hide()
        setContentView(getLayoutId())
        initData()
        initListeners()
        requestDetails()
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()

    open fun initListeners() {}

    open fun requestDetails() {}

    open fun shouldShowTitleBar() = true

    open fun isSwipeBackEnabled() = true

    fun registerResultCallback(eventCode: Int, callback: ActivityResultCallback<ActivityResult>) {
        resultCallbacks.add(Pair(eventCode, callback))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every ACTIVITY_RESULT callback receives every result, so each callback must check
        // getRequestCode itself. Callbacks are never removed while the activity lives.
        resultCallbacks.filter { it.first == EventCodes.ACTIVITY_RESULT }
            .forEach { it.second.call(ActivityResult(requestCode, resultCode, data)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.remove(this)
    }
}
