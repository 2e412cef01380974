package com.yj.zbsdk.core.net.request

import com.yj.zbsdk.core.utils.MessageToaster

interface RequestCallback {

    fun onSuccess(response: String)

    /** A request that failed, or that the server did not answer, is told to the user. */
    fun onError(message: String) {
        MessageToaster.getInstance().showError(message)
    }
}
