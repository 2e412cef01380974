/*
 * Result callback for HttpClient; unless it is overridden, an error only shows a long toast.
 */
package com.yj.zbsdk.core.net.request

import com.yj.zbsdk.core.utils.MessageToaster

interface RequestCallback {

    fun onSuccess(response: String)

    fun onError(message: String) {
        MessageToaster.getInstance().showError(message)
    }
}
