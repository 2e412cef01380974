/*
 * Base fragment that inflates getLayoutId and, once the view exists, calls initView and then
 * setupWebView, which subclasses may override.
 */
package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        setupWebView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun setupWebView() {}

    /** Whether the fragment takes events from an event bus; this program has none. */
    abstract fun needsEventBus(): Boolean
}
