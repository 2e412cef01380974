/*
 * Shows an invitation web page inside a fragment. initView finds the X5WebView in the inflated
 * layout, and setupWebView then sets its storage paths, registers a JsBridge and loads the invite
 * page, so initView must run first.
 */
package com.zaltavia.module_invitation.fragment

import android.content.Context
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_invitation.R
import com.zaltavia.module_invitation.bridge.JsBridge
import com.zaltavia.view.webview.X5WebView

class InvitationNewFragment : BaseFragment() {

    private var url: String? = null
    private var webView: X5WebView? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            InvitationNewFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_invitation
    }

    override fun initView() {
        // view is null until the fragment's view exists; if webView stays null, every later safe
        // call on it is skipped.
        webView = view?.findViewById(R.id.webView)
    }


    override fun setupWebView() {
        val settings = webView?.settings
        // getDir creates each directory if it is absent.
        settings?.setAppCachePath(requireActivity().getDir("appcache", Context.MODE_PRIVATE).path)
        settings?.setDatabasePath(requireActivity().getDir("databases", Context.MODE_PRIVATE).path)
        settings?.setGeolocationDatabasePath(requireActivity().getDir("geolocation", Context.MODE_PRIVATE).path)
        // Page scripts reach the bridge as the global object jrcpsecret; it is added before
        // loadUrl so the loaded page can see it.
        webView?.addJavascriptInterface(JsBridge(requireActivity(), webView), "jrcpsecret")
        webView?.loadUrl("https://user.app.example/invite")
    }

    override fun needsEventBus(): Boolean {
        return false
    }
}
