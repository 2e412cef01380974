package com.zaltavia.module_invitation.fragment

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
        webView = view?.findViewById(R.id.webView)
    }


    override fun setupWebView() {
        // Safe calls throughout mean that if initView found no webView, all of this setup silently
        // does nothing.
        val settings = webView?.run { settings }
        // getDir with mode 0 creates each directory if it is absent, private to the app.
        settings?.run { setAppCachePath(requireActivity().getDir("appcache", 0).path) }
        settings?.run { setDatabasePath(requireActivity().getDir("databases", 0).path) }
        settings?.run { setGeolocationDatabasePath(requireActivity().getDir("geolocation", 0).path) }
        // Registered before loadUrl so the page can reach the bridge as jrcpsecret from its first
        // load.
        webView?.addJavascriptInterface(JsBridge(requireActivity(), webView), "jrcpsecret")
        webView?.loadUrl("https://user.app.example/invite")
    }

    override fun needsEventBus(): Boolean {
        return false
    }
}
