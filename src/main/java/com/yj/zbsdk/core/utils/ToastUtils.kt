/*
 * Shows a short toast through MessageToaster and can be called from any thread.
 */
package com.yj.zbsdk.core.utils

object ToastUtils {

    fun show(message: String) {
        MessageToaster.getInstance().showMessage(message)
    }
}
