/*
 * Tencent X5 web view that turns JavaScript on for every instance when it is constructed.
 */
package com.zaltavia.view.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        settings.setJavaScriptEnabled(true)
    }
}
