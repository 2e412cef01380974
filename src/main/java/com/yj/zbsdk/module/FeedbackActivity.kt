/*
 * Feedback screen that sends the typed text when the keyboard's action key is pressed, then thanks
 * the user and closes.
 */
package com.yj.zbsdk.module

import android.widget.EditText
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlConfig
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.net.HttpClient
import com.yj.zbsdk.core.net.request.RequestCallback
import com.yj.zbsdk.core.utils.ToastUtils

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.zb_activity_feedback

    override fun initData() {
        // Each action key press sends a new POST, and returning true consumes the action. On
        // failure the screen stays open and shows the default error toast.
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { view, _, _ ->
            HttpClient.post(UrlConfig.getBaseUrl() + "feedback")
                .param("content", view.text.toString())
                .header("authorization", ConfigManager.getInstance().getToken())
                .execute(object : RequestCallback {
                    override fun onSuccess(response: String) {
                        ToastUtils.show("感谢您的反馈！")
                        finish()
                    }
                })
            true
        }
    }
}
