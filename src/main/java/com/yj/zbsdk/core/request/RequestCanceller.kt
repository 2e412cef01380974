package com.yj.zbsdk.core.request

import com.yj.zbsdk.core.net.HttpClient

object RequestCanceller {

    /** Cancels every request in flight under the tag; their callbacks are not called. */
    fun cancel(tag: String) {
        val dispatcher = HttpClient.client.dispatcher()
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().tag() == tag }
            .forEach { it.cancel() }
    }
}
