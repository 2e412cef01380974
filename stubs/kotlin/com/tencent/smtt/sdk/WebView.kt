// Stand-in for the Tencent X5 web view (tbssdk can't run on SDK 35), a renderer that is not
// rebuilt: android.webkit.WebView in a frame, with the members that the app calls.
package com.tencent.smtt.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Has no context-only constructor, which X5's WebView has.
 */
open class WebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val view = android.webkit.WebView(context).also { addView(it) }
    val settings = WebSettings(view.settings)

    fun addJavascriptInterface(bridge: Any, name: String) = view.addJavascriptInterface(bridge, name)

    fun loadUrl(url: String) = view.loadUrl(url)
}
