/*
 * Adds a lazily created view model and per-screen switches to BaseActivity. By the time this
 * onCreate continues, the base setup has already run initView, initData and initListener. It then
 * hides the action bar unless enableToolbar is true, makes the status bar transparent when asked,
 * and calls initViewObservable last.
 */
package com.zaltavia.frame.common.mvvm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseMvvmActivity<V : ViewDataBinding, VM : ViewModel> : BaseActivity(), View.OnClickListener {

    /**
     * Built on first read from the subclass's factory and class, so initData may already use it.
     */
    val viewModel: VM by lazy { ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!enableToolbar()) actionBar?.hide()
        if (enableImmersiveStatusBar()) window.statusBarColor = Color.TRANSPARENT
        initViewObservable()
    }

    abstract fun bindingVariableId(): Int

    abstract fun enableToolbar(): Boolean

    open fun enableImmersiveStatusBar() = false

    abstract fun onBindViewModelFactory(): ViewModelProvider.Factory

    abstract fun onBindViewModel(): Class<VM>

    abstract fun initViewObservable()

    override fun onClick(v: View?) {}
}
