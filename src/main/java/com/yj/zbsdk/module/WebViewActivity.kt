/*
 * Shows a page in a WebView with JavaScript enabled, titled from the "title" extra.
 */
package com.yj.zbsdk.module

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity

class WebViewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.zb_activity_web_view

    override fun initData() {
        title = intent.getStringExtra("title")
        findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            // Setting a WebViewClient keeps link navigation inside this view instead of handing it
            // to a browser. A missing "url" extra throws.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url")!!)
        }
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }
}
