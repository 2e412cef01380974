// Stand-in for the Tencent X5 web view's settings (see WebView.kt); SDK 35 has no app cache, so
// that path is only kept.
package com.tencent.smtt.sdk

class WebSettings(private val settings: android.webkit.WebSettings) {

    var appCachePath: String? = null
        private set

    fun setAppCachePath(path: String) {
        appCachePath = path
    }

    fun setJavaScriptEnabled(enabled: Boolean) {
        settings.javaScriptEnabled = enabled
    }

    @Suppress("DEPRECATION")
    fun setDatabasePath(path: String) = settings.setDatabasePath(path)

    @Suppress("DEPRECATION")
    fun setGeolocationDatabasePath(path: String) = settings.setGeolocationDatabasePath(path)
}
