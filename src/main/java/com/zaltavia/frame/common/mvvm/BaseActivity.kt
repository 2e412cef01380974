/*
 * Base screen that adds itself to ActivityStackManager on create and removes itself on destroy,
 * running setup in a fixed order: the getLayoutId layout, then initView, initData and
 * initListener.
 */
package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zaltavia.frame.common.manager.ActivityStackManager

abstract class BaseActivity : FragmentActivity() {

    val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStackManager.getInstance().add(this)
        // The content view is set before initView, so subclasses can already look up their views
        // there.
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    abstract fun initData()

    open fun initListener() {}

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().remove(this)
    }
}
