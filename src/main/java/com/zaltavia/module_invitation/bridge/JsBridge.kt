package com.zaltavia.module_invitation.bridge

import android.app.Activity
import com.zaltavia.view.webview.X5WebView

/**
 * What the invite page reaches as window.jrcpsecret.
 */
class JsBridge(private val activity: Activity, private val webView: X5WebView?)
